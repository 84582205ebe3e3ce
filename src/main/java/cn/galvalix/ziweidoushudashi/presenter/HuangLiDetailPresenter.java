/*
 * Requests detailed HuangLi data for the current user and login flag and passes it to a
 * HuangLiDetailView. The request runs on the IO scheduler and the reply is delivered on the main
 * thread through a ResponseObserver.
 */
package cn.galvalix.ziweidoushudashi.presenter;

import android.content.Context;

import cn.galvalix.ziweidoushudashi.ApiService;
import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.HuangLiBean;
import cn.galvalix.ziweidoushudashi.mvp.view.HuangLiDetailView;
import cn.galvalix.ziweidoushudashi.networks.ResponseObserver;
import cn.galvalix.ziweidoushudashi.networks.RetrofitManager;
import cn.galvalix.ziweidoushudashi.networks.XResponse;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HuangLiDetailPresenter {
    private Context context;
    private HuangLiDetailView view;

    public HuangLiDetailPresenter(Context context, HuangLiDetailView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Sends App.loginFlag after App.userId. Only onNext is overridden, so transport errors are
     * handled solely by ResponseObserver's onError and the view is never told about them.
     */
    public void loadHuangLiDetail() {
        RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class)
                .getHuangLiDetail(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName, AppConfig.getTimeZoneOffset(),
                        App.userId, App.loginFlag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<HuangLiBean>(context) {
                    @Override
                    public void onNext(XResponse<HuangLiBean> response) {
                        super.onNext(response);
                        // Only code 0 reaches the view. Any other code toasts the server's message
                        // and leaves the view as it was.
                        if (response.getCode() == 0) {
                            view.showHuangLiDetail(response.getData());
                        } else {
                            ToastUtil.show(context, response.getMessage());
                        }
                    }
                });
    }

}
