/*
 * Loads HuangLi data and JiuGongFeiXing data for a given date and time and passes each result to a
 * HuangLiView. loadHuangLi wraps its request in a loading dialog, shown before the call and
 * dismissed on both result paths, and reports failures to the view. loadJiuGongFeiXing runs
 * without the dialog and only toasts or logs its failures. Both use plain RxJava Observers with an
 * IO-thread request and main-thread delivery, and the two requests do not depend on each other.
 */
package cn.galvalix.ziweidoushudashi.presenter;

import android.content.Context;

import cn.galvalix.ziweidoushudashi.ApiService;
import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.HuangLiBean;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.JiuGongFeiXingBean;
import cn.galvalix.ziweidoushudashi.mvp.view.HuangLiView;
import cn.galvalix.ziweidoushudashi.networks.NetworkErrorHandler;
import cn.galvalix.ziweidoushudashi.networks.RetrofitManager;
import cn.galvalix.ziweidoushudashi.networks.XResponse;
import cn.galvalix.ziweidoushudashi.share.LoadingDialog;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HuangLiPresenter {

    private Context context;
    private HuangLiView view;
    /**
     * Created once in the constructor and reused, so every loadHuangLi call shows and dismisses
     * the same dialog instance.
     */
    private final LoadingDialog loadingDialog;

    public HuangLiPresenter(Context context, HuangLiView view) {
        this.context = context;
        this.view = view;
        loadingDialog = new LoadingDialog(context);
        // The same message text appears for every load.
        loadingDialog.setMessage("加载中...");
    }

    public void loadHuangLi(String date, String time) {
        // Shown before the request starts. Both onNext and onError dismiss it, so it stays up
        // until one of them runs.
        loadingDialog.show();
        RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class)
                .getHuangLi(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName, AppConfig.getTimeZoneOffset(), App.userId, date, time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<HuangLiBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XResponse<HuangLiBean> value) {
                        // Dismissed before the code check, so the dialog closes for a success and
                        // for a non-zero code alike.
                        loadingDialog.dismiss();
                        // Code 0 passes the data to the view. Any other code sets the view's error
                        // state and toasts the server's message.
                        if (value.getCode() == 0) {
                            if (value != null) {
                                view.showHuangLi(value.getData());
                            }
                        } else {
                            view.showError();
                            ToastUtil.show(context, value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed first, then NetworkErrorHandler reports the
                        // exception, then the view shows its error state.
                        loadingDialog.dismiss();
                        NetworkErrorHandler.handleError(context, e);
                        view.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the same request fields and threading as loadHuangLi, but shows no loading indicator
     * and never calls view.showError.
     */
    public void loadJiuGongFeiXing(String date, String time) {
        RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class)
                .getJiuGongFeiXing(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName, AppConfig.getTimeZoneOffset(), App.userId, date, time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<JiuGongFeiXingBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XResponse<JiuGongFeiXingBean> value) {
                        if (value.getCode() == 0) {
                            if (value != null) {
                                view.showJiuGongFeiXing(value.getData());
                            }
                        } else {
                            // A non-zero code only shows a toast, as a transport failure does in
                            // onError; the almanac above stays.
                            ToastUtil.show(context, value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure is only reported through NetworkErrorHandler; the
                        // view is not told.
                        NetworkErrorHandler.handleError(context, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
