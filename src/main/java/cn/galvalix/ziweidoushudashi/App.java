/*
 * Keeps process-wide session state in static fields that screens read and write directly, plus an
 * instance reference for code that needs a Context. onCreate derives the page URLs from the
 * server_url string and then loads the saved login state through PrefsUtil, so these values are
 * set before any activity starts. readLoginState can be called again after a login or logout to
 * resync the flags from storage. showLoading and dismissLoading share one loadingDialog field, so
 * at most one loading dialog is open at a time.
 */
package cn.galvalix.ziweidoushudashi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.galvalix.ziweidoushudashi.bean.UserInfoBean;
import cn.galvalix.ziweidoushudashi.share.LoadingDialog;
import cn.galvalix.ziweidoushudashi.xutls.PrefsUtil;
import com.youzan.mobile.growinganalytics.AnalyticsAPI;
import com.youzan.mobile.growinganalytics.ExceptionHandler;

/**
 * The application: the session state every screen reads (who is logged in, the current person),
 * the server address and the one loading dialog.
 */
public class App extends Application {
    /** The app's server; the setting server_url points it at the stand-in server on this machine. */
    public static String baseUrl;
    public static String userId = "";
    /** "1" once the user has logged in on this device. */
    public static String loginFlag = "0";
    public static String signKey = "";
    /** The current person; "1" while no person has been added. */
    public static String contactId = "1";
    /** "Y" for a guest, "N" for a logged-in user. */
    public static String guestFlag = "Y";
    /** "Y" when the user is logged out and pays with a phone number. */
    public static String loginOut = "Y";
    public static UserInfoBean userInfo;
    public static String shareUrl;
    public static String cartUrl;
    public static String orderUrl;
    public static String couponUrl;
    public static String customerServiceUrl;

    private static App instance;
    private LoadingDialog loadingDialog;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance and getContext already work for anything the calls below
        // touch.
        instance = this;
        baseUrl = getString(R.string.server_url);
        // Each page URL is baseUrl plus a relative path, so the server_url value must end with a
        // slash, and these lines must follow the line that reads it.
        shareUrl = baseUrl + "share.html";
        cartUrl = baseUrl + "shop/cart.html";
        orderUrl = baseUrl + "shop/order.html";
        couponUrl = baseUrl + "shop/coupon.html";
        customerServiceUrl = baseUrl + "service.html?id=";
        readLoginState();
        AnalyticsAPI.getInstance(this);
        ExceptionHandler.init();
    }

    /** Reads the stored login state and person. */
    public void readLoginState() {
        userId = (String) PrefsUtil.get(this, "userId", "");
        // Counts as logged in only when the stored "login" value is the Integer 1. The default 0
        // or a value stored as another type reads as logged out, which sets the three flags to
        // "0", "Y" and "Y".
        boolean loggedIn = Integer.valueOf(1).equals(PrefsUtil.get(this, "login", 0));
        loginFlag = loggedIn ? "1" : "0";
        guestFlag = loggedIn ? "N" : "Y";
        loginOut = loggedIn ? "N" : "Y";
        contactId = (String) PrefsUtil.get(this, "contactId", "1");
        String name = (String) PrefsUtil.get(this, "userName", "");
        // userInfo is built only for a saved person; with the default contactId "1" the field
        // keeps whatever it held before.
        if (!"1".equals(contactId)) {
            userInfo = new UserInfoBean(name, (String) PrefsUtil.get(this, "userXing", ""));
        }
    }

    public void showLoading(Activity activity) {
        // Closing any earlier dialog first means a second call replaces the dialog instead of
        // stacking another on top.
        dismissLoading();
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
