/*
 * Fetches today's fortune for the signed-in user and current contact and passes it to the view.
 * The date sent is the device's local date from TimeUtils, so the result follows the phone's clock
 * and time zone. Network work runs on an IO thread and results arrive on the main thread.
 */
package cn.galvalix.ziweidoushudashi.presenter;

import android.content.Context;

import cn.galvalix.ziweidoushudashi.ApiService;
import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.YunShiBean;
import cn.galvalix.ziweidoushudashi.mvp.view.YunShiView;
import cn.galvalix.ziweidoushudashi.networks.ResponseObserver;
import cn.galvalix.ziweidoushudashi.networks.RetrofitManager;
import cn.galvalix.ziweidoushudashi.networks.XResponse;
import cn.galvalix.ziweidoushudashi.xutls.TimeUtils;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Loads the current person's fortune for today. */
public class YunShiPresenter {
    private Context context;
    private YunShiView view;

    public YunShiPresenter(Context context, YunShiView view) {
        this.context = context;
        this.view = view;
    }

    public void requestYunShi() {
        // subscribeOn acts on the subscription wherever it sits in the chain, so the request still
        // runs on an IO thread although observeOn is placed before it.
        RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class)
                .getYunShi(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName, AppConfig.getTimeZoneOffset(),
                        App.userId, App.contactId, TimeUtils.getCurrentDate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<YunShiBean>(context) {
                    @Override
                    public void onNext(XResponse<YunShiBean> response) {
                        // The base ResponseObserver handling runs first; then code 0 shows the
                        // data and any other code toasts the server message.
                        super.onNext(response);
                        if (response.getCode() == 0) {
                            view.showYunShi(response.getData());
                        } else {
                            ToastUtil.show(context, response.getMessage());
                        }
                    }
                });
    }
}
