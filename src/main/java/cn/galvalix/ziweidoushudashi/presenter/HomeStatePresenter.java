/*
 * Loads the home screen state on each call and passes it to a HomeStateView. Unlike the other
 * presenters' requests, this one carries today's date from TimeUtils where they send a time zone
 * offset. It also sends a channel name and the fixed value "S". A ResponseObserver subclass
 * handles the reply: its base callbacks run first, then the view gets either the data or an error
 * signal.
 */
package cn.galvalix.ziweidoushudashi.presenter;

import android.content.Context;

import cn.galvalix.ziweidoushudashi.ApiService;
import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.bean.HomeStateBean;
import cn.galvalix.ziweidoushudashi.mvp.view.HomeStateView;
import cn.galvalix.ziweidoushudashi.networks.ResponseObserver;
import cn.galvalix.ziweidoushudashi.networks.RetrofitManager;
import cn.galvalix.ziweidoushudashi.networks.XResponse;
import cn.galvalix.ziweidoushudashi.xutls.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeStatePresenter {

    private Context context;
    private HomeStateView view;

    public HomeStatePresenter(Context context, HomeStateView view) {
        this.context = context;
        this.view = view;
    }

    public void loadHomeState() {
        // A new ApiService is created on every call. The two branches differ only in the channel
        // argument.
        ApiService apiService = RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class);
        Observable<XResponse<HomeStateBean>> observable;
        // The channel name sent to the server depends on the build flavour
        if (AppConfig.isYingYongBao()) {
            observable = apiService.getHomeState(AppConfig.getVersion(), AppConfig.getLanguage(), "A",
                    AppConfig.appName, TimeUtils.getCurrentDate(), App.userId, "YINGYONGBAO", "S");
        } else {
            observable = apiService.getHomeState(AppConfig.getVersion(), AppConfig.getLanguage(), "A",
                    AppConfig.appName, TimeUtils.getCurrentDate(), App.userId, "HUAWEI", "S");
        }

        // The request runs on the IO scheduler and results come back on the main thread, where the
        // view is updated.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<HomeStateBean>(context) {
                    @Override
                    public void onNext(XResponse<HomeStateBean> response) {
                        // The base observer's onNext runs before the code check, so its handling
                        // applies to every response, including non-zero codes.
                        super.onNext(response);
                        if (response.getCode() == 0) {
                            view.showHomeState(response.getData());
                        } else {
                            view.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Once the base class has handled the exception, the view shows its error
                        // state, the same as for a non-zero code.
                        super.onError(e);
                        view.showError();
                    }
                });
    }
}
