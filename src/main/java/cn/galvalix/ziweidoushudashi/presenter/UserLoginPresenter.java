/*
 * Drives phone-number login. sendVerifyCode asks the server to send a code, loginUser exchanges
 * the phone number and code for a user id, and loadYouZanToken hands a shop session token to the
 * Youzan SDK. A successful login writes the user id and a login marker to preferences, may update
 * App.userId, then starts loadYouZanToken with the new id before telling the view. Only loginUser
 * shows the loading dialog. Requests run on the IO scheduler and callbacks on the main thread.
 */
package cn.galvalix.ziweidoushudashi.presenter;

import android.content.Context;
import android.util.Log;

import cn.galvalix.ziweidoushudashi.ApiService;
import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.bean.GetUserIdBean;
import cn.galvalix.ziweidoushudashi.bean.YouZanTokenBean;
import cn.galvalix.ziweidoushudashi.bean.myselfbean.VerifyCodeBean;
import cn.galvalix.ziweidoushudashi.mvp.view.UserLoginView;
import cn.galvalix.ziweidoushudashi.networks.NetworkErrorHandler;
import cn.galvalix.ziweidoushudashi.networks.ResponseObserver;
import cn.galvalix.ziweidoushudashi.networks.RetrofitManager;
import cn.galvalix.ziweidoushudashi.networks.XResponse;
import cn.galvalix.ziweidoushudashi.share.LoadingDialog;
import cn.galvalix.ziweidoushudashi.xutls.PrefsUtil;
import cn.galvalix.ziweidoushudashi.xutls.SignUtil;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserLoginPresenter {

    private Context context;
    private UserLoginView view;
    /**
     * Built without a message, unlike the dialogs in the other presenters, and shown only by
     * loginUser.
     */
    private final LoadingDialog loadingDialog;

    public UserLoginPresenter(Context context, UserLoginView view) {
        this.context = context;
        this.view = view;
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * Sends phoneNumber, a fixed "86", App.signKey, zoneNumber and verifyCode after the shared
     * fields.
     */
    public void loginUser(String phoneNumber, String zoneNumber, String verifyCode) {
        loadingDialog.show();
        RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class)
                .loginUser(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName, AppConfig.getTimeZoneOffset(), App.userId, phoneNumber, "86", App.signKey, zoneNumber, verifyCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<GetUserIdBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XResponse<GetUserIdBean> value) {
                        // Dismissed before the code check, so the dialog closes for every reply.
                        loadingDialog.dismiss();
                        if (value.getCode() == 0) {
                            if (value != null) {
                                // Both preference keys are written before App.userId is touched,
                                // storing the returned id and a login marker of 1.
                                PrefsUtil.put(context, "userId", value.data.getUserId());
                                PrefsUtil.put(context, "login", 1);
                                // App.userId is replaced only when App.loginFlag is not "1".
                                // Calling equals on the literal also treats a null flag as not
                                // "1", so a null flag leads to the update.
                                if (!"1".equals(App.loginFlag)) {
                                    App.userId = value.data.getUserId();
                                }
                                // The token request is only started here, and onLoginSuccess runs
                                // right after it, before the token reply arrives. The view
                                // therefore cannot rely on the Youzan session being set when it is
                                // notified.
                                loadYouZanToken(value.data.getUserId());
                                view.onLoginSuccess();
                            }
                        } else {
                            // A non-zero code toasts the server's message; nothing is stored and
                            // the view is not told.
                            ToastUtil.show(context, value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog closes before NetworkErrorHandler reports the failure;
                        // onLoginSuccess is not called.
                        loadingDialog.dismiss();
                        NetworkErrorHandler.handleError(context, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Signs the request and asks the server to send a code. Type "2" is both part of the signed
     * text and sent as its own field. No loading dialog is shown.
     */
    public void sendVerifyCode(String phoneNumber, String zoneNumber, String json) {
        Log.e("hhjson", json);
        ApiService apiService = RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class);
        // Request signature: hash of the hashed, encoded query string with a salt appended
        String params = "version=" + AppConfig.getVersion() + "&language=" + AppConfig.getLanguage() + "&client=A&app=app_wannianli" + "&timeZoneOffSet=" + AppConfig.getTimeZoneOffset() + "&userId=" + App.userId + "&phoneNumber=" + phoneNumber + "&zoneNumber=" + zoneNumber + "&type=2&deviceID=1234-qerd-r45t-12we" + "&sign=" + App.signKey;
        // The signed text lists the values the request sends, with App.signKey in the sign field.
        // A change to the request arguments that is not copied into params produces a signature
        // over different values. encryptParams runs first, its output is hashed with md5, and that
        // hex string is hashed again with the salt suffix; only thirdSign is sent.
        String firstSign = SignUtil.encryptParams(params);
        String secondSign = SignUtil.md5(firstSign);
        String thirdSign = SignUtil.md5(secondSign + "&salt=YOUR_SIGN_SALT");

        apiService.sendVerifyCode(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName, AppConfig.getTimeZoneOffset(), App.userId,
                phoneNumber, zoneNumber, "2", App.signKey, thirdSign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<VerifyCodeBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XResponse<VerifyCodeBean> value) {
                        // Code 0 passes the returned data to the view. Code 1149 gets a fixed
                        // local message instead of the server's. Any other non-zero code toasts
                        // the server's message.
                        if (value.getCode() == 0) {
                            if (value != null) {
                                view.showVerifyCode(value.getData());
                            }
                        } else if (value.getCode() == 1149) {
                            ToastUtil.show(context, "获取验证码达到上限");
                        } else {
                            ToastUtil.show(context, value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure handling is only NetworkErrorHandler; the view is not told.
                        NetworkErrorHandler.handleError(context, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The server sees the id as "wnl_" plus userId, so "1001" becomes "wnl_1001". loginUser calls
     * this with the id from the login reply.
     */
    public void loadYouZanToken(String userId) {
        RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class)
                .getYouZanToken(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName, AppConfig.getTimeZoneOffset(), "wnl_" + userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<YouZanTokenBean>(context) {
                    @Override
                    public void onNext(XResponse<YouZanTokenBean> response) {
                        super.onNext(response);
                        if (response.getCode() == 0) {
                            if (response != null) {
                                YouZanTokenBean value = response.getData();
                                // A code 0 reply with null data is skipped without a toast.
                                // Otherwise the access token, cookie key and cookie value are
                                // copied into a YouzanToken, and YouzanSDK.sync passes it to the
                                // SDK along with the context.
                                if (value != null) {
                                    YouzanToken youzanToken = new YouzanToken();
                                    youzanToken.setAccessToken(value.getAccess_token());
                                    youzanToken.setCookieKey(value.getCookie_key());
                                    youzanToken.setCookieValue(value.getCookie_value());
                                    YouzanSDK.sync(context, youzanToken);
                                }
                            }

                        } else {
                            // A non-zero code toasts the server's message, and YouzanSDK.sync is
                            // not called.
                            ToastUtil.show(context, response.getMessage());
                        }
                    }
                });
    }

}
