/*
 * Fetches, for one report type, the bought list of the signed-in user and current contact, and
 * hands it to the view. The request runs on an IO thread and the answer is delivered on the main
 * thread, so the view callback and the toast may touch widgets. Nothing is cached, so each call
 * starts a new request.
 */
package cn.galvalix.ziweidoushudashi.presenter;

import android.content.Context;

import cn.galvalix.ziweidoushudashi.ApiService;
import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.DaYunBean;
import cn.galvalix.ziweidoushudashi.mvp.view.ReportBuyView;
import cn.galvalix.ziweidoushudashi.networks.ResponseObserver;
import cn.galvalix.ziweidoushudashi.networks.RetrofitManager;
import cn.galvalix.ziweidoushudashi.networks.XResponse;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Loads which dayun steps or months of a report the current person has bought. */
public class ReportBuyPresenter {
    private final Context context;
    private final ReportBuyView view;

    public ReportBuyPresenter(Context context, ReportBuyView view) {
        this.context = context;
        this.view = view;
    }

    public void loadReportBuy(String reportType) {
        // The shared fields come first, then the user and contact ids, read from App at call time;
        // after the contact changes, a new call is needed.
        RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class)
                .getReportBuyList(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName,
                        AppConfig.getTimeZoneOffset(), App.userId, App.contactId, reportType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<DaYunBean>(context) {
                    @Override
                    public void onNext(XResponse<DaYunBean> response) {
                        // Any code but 0 leaves the view untouched; only the server message is
                        // toasted, and ToastUtil drops it when it is empty.
                        if (response.getCode() == 0) {
                            view.onDaYunLoaded(response.getData());
                        } else {
                            ToastUtil.show(context, response.getMessage());
                        }
                    }
                });
    }
}
