/*
 * Fetches the user's HuangLi order data and passes it to a HuangLiOrderView. It uses the shared
 * request fields, runs the request on the IO thread and delivers the reply to a ResponseObserver
 * on the main thread.
 */
package cn.galvalix.ziweidoushudashi.presenter;

import android.content.Context;

import cn.galvalix.ziweidoushudashi.ApiService;
import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.bean.myselfbean.HuangLiOrderBean;
import cn.galvalix.ziweidoushudashi.mvp.view.HuangLiOrderView;
import cn.galvalix.ziweidoushudashi.networks.ResponseObserver;
import cn.galvalix.ziweidoushudashi.networks.RetrofitManager;
import cn.galvalix.ziweidoushudashi.networks.XResponse;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HuangLiOrderPresenter {

    private Context context;
    private HuangLiOrderView view;

    public HuangLiOrderPresenter(Context context, HuangLiOrderView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Returns at once; the result arrives later on the main thread. Only onNext is overridden, so
     * a failed request gets ResponseObserver's error handling alone and no view call.
     */
    public void loadHuangLiOrder() {
        RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class)
                .getHuangLiOrder(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName, AppConfig.getTimeZoneOffset(), App.userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<HuangLiOrderBean>(context) {
                    @Override
                    public void onNext(XResponse<HuangLiOrderBean> response) {
                        super.onNext(response);
                        // A non-zero code toasts the server's message instead of calling the view,
                        // so the view keeps whatever it showed before.
                        if (response.getCode() == 0) {
                            view.showHuangLiOrder(response.getData());
                        } else {
                            ToastUtil.show(context, response.getMessage());
                        }
                    }
                });
    }
}
