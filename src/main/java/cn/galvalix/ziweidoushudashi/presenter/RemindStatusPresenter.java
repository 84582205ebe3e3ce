/*
 * Reads and writes the user's reminder settings. loadRemindStatus fetches the current status for a
 * RemindStatusView, and submitRemindSettings sends new values. Both send App.userId and
 * App.loginFlag with the shared request fields, run on the IO scheduler and deliver to a
 * ResponseObserver on the main thread. The two calls are not chained, so a submit does not reload
 * the status shown in the view.
 */
package cn.galvalix.ziweidoushudashi.presenter;

import android.content.Context;

import cn.galvalix.ziweidoushudashi.ApiService;
import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.bean.myselfbean.RemindStatusBean;
import cn.galvalix.ziweidoushudashi.mvp.view.RemindStatusView;
import cn.galvalix.ziweidoushudashi.networks.ResponseObserver;
import cn.galvalix.ziweidoushudashi.networks.RetrofitManager;
import cn.galvalix.ziweidoushudashi.networks.XResponse;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RemindStatusPresenter {

    private Context context;
    private RemindStatusView view;

    public RemindStatusPresenter(Context context, RemindStatusView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Only onNext is overridden, so request failures get ResponseObserver's error handling alone.
     */
    public void loadRemindStatus() {
        RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class)
                .getRemindStatus(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName, AppConfig.getTimeZoneOffset(), App.userId, App.loginFlag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<RemindStatusBean>(context) {
                    @Override
                    public void onNext(XResponse<RemindStatusBean> response) {
                        super.onNext(response);
                        // Code 0 passes the status to the view. Any other code toasts the server's
                        // message and the view is not called.
                        if (response.getCode() == 0) {
                            view.showRemindStatus(response.getData());
                        } else {
                            ToastUtil.show(context, response.getMessage());
                        }
                    }
                });
    }

    /**
     * The six values are sent as given, in this order, after App.loginFlag; nothing is checked
     * here. The type parameter is Object because the reply's data is never read.
     */
    public void submitRemindSettings(String yiRemindSwitch, String yiTime, String jiRemindSwitch, String jiTime, String jieRi, String jieQi) {
        RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class)
                .submitRemindSettings(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName, AppConfig.getTimeZoneOffset(),
                        App.userId, App.loginFlag, yiRemindSwitch, yiTime, jiRemindSwitch, jiTime, jieRi, jieQi)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<Object>(context) {
                    @Override
                    public void onNext(XResponse<Object> response) {
                        super.onNext(response);
                        // Success is silent. Only a non-zero code produces a toast with the
                        // server's message, and the view is never called.
                        if (response.getCode() != 0) {
                            ToastUtil.show(context, response.getMessage());
                        }
                    }
                });
    }
}
