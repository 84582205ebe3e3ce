/*
 * Loads shop categories for a ShopClassifyView and, separately, requests a YouZan token for a
 * given user. The category load shows a loading dialog before the request and dismisses it in both
 * onNext and onError. The token request has no dialog and no view call. Both run on the IO
 * scheduler and deliver to a ResponseObserver on the main thread.
 */
package cn.galvalix.ziweidoushudashi.presenter;

import android.content.Context;

import cn.galvalix.ziweidoushudashi.ApiService;
import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.bean.ShopClassifyBean;
import cn.galvalix.ziweidoushudashi.bean.YouZanTokenBean;
import cn.galvalix.ziweidoushudashi.mvp.view.ShopClassifyView;
import cn.galvalix.ziweidoushudashi.networks.ResponseObserver;
import cn.galvalix.ziweidoushudashi.networks.RetrofitManager;
import cn.galvalix.ziweidoushudashi.networks.XResponse;
import cn.galvalix.ziweidoushudashi.share.LoadingDialog;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ShopClassifyPresenter {
    private Context context;
    private ShopClassifyView view;
    /**
     * One dialog is built in the constructor and reused by every loadShopClassify call.
     */
    private final LoadingDialog loadingDialog;

    public ShopClassifyPresenter(Context context, ShopClassifyView view) {
        this.context = context;
        this.view = view;
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("加载中...");
    }

    public void loadShopClassify() {
        // Shown before the request; both onNext and onError dismiss it.
        loadingDialog.show();
        RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class)
                .getShopClassify(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName, AppConfig.getTimeZoneOffset(), App.userId, App.loginFlag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<List<ShopClassifyBean>>(context) {
                    @Override
                    public void onNext(XResponse<List<ShopClassifyBean>> response) {
                        // The base onNext runs first, then the dialog closes whatever the code is.
                        super.onNext(response);
                        loadingDialog.dismiss();
                        // Code 0 passes the category list to the view. Any other code toasts the
                        // server's message and the view is not called.
                        if (response.getCode() == 0) {
                            view.showShopClassify(response.getData());
                        } else {
                            ToastUtil.show(context, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first, then the dialog is closed; the view is not
                        // told of the failure.
                        super.onError(e);
                        loadingDialog.dismiss();
                    }
                });
    }


    /**
     * The user id is sent with a "wnl_" prefix, so "42" becomes "wnl_42". On code 0 this observer
     * does nothing beyond ResponseObserver's handling; a non-zero code toasts the server's
     * message.
     */
    public void loadYouZanToken(String userId) {
        RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class)
                .getShopYouZanToken(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName, AppConfig.getTimeZoneOffset(), "wnl_" + userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<YouZanTokenBean>(context) {
                    @Override
                    public void onNext(XResponse<YouZanTokenBean> response) {
                        super.onNext(response);
                        if (response.getCode() != 0) {
                            ToastUtil.show(context, response.getMessage());
                        }
                    }
                });
    }
}
