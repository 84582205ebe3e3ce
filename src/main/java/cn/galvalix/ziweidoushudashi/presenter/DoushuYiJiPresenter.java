/*
 * Fetches DoushuYiJi data from the server in two independent ways. Both methods build the
 * ApiService from RetrofitManager at App.baseUrl and send the same leading fields: version,
 * language, the client value "A", app name, time zone offset and App.userId. cacheDoushuJson
 * stores the raw JSON body in preferences and never touches the view. loadDoushuYiJi runs an
 * RxJava request and reports either the data or an error to the view. Neither call depends on the
 * other, so they can run in any order.
 */
package cn.galvalix.ziweidoushudashi.presenter;

import android.content.Context;

import cn.galvalix.ziweidoushudashi.ApiService;
import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.bean.wnlbean.DoushuYiJiBean;
import cn.galvalix.ziweidoushudashi.mvp.view.DoushuYiJiView;
import cn.galvalix.ziweidoushudashi.networks.NetworkErrorHandler;
import cn.galvalix.ziweidoushudashi.networks.RetrofitManager;
import cn.galvalix.ziweidoushudashi.networks.XResponse;
import cn.galvalix.ziweidoushudashi.xutls.PrefsUtil;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoushuYiJiPresenter {

    /**
     * Used for preference writes and toasts; the view receives every outcome of loadDoushuYiJi.
     */
    private Context context;
    private DoushuYiJiView view;

    public DoushuYiJiPresenter(Context context, DoushuYiJiView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Starts an asynchronous Retrofit call and returns at once. Only a successful HTTP response
     * changes state, so a failed call or an unsuccessful status leaves the value stored under
     * "jierijson" as it was.
     */
    public void cacheDoushuJson() {
        RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class)
                .getDoushuYiJiJson(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName, AppConfig.getTimeZoneOffset(), App.userId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                // string() reads the whole body into memory and can throw
                                // IOException, in which case nothing is written to preferences.
                                String result = response.body().string();
                                PrefsUtil.put(context, "jierijson", result);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * date and time are passed through unchanged, followed by two empty strings for the last two
     * request fields. subscribeOn puts the request on the IO scheduler and observeOn delivers the
     * result on the Android main thread, so the view and toast calls below run on the UI thread.
     */
    public void loadDoushuYiJi(String date, String time) {
        RetrofitManager.getInstance().getRetrofit(App.baseUrl).create(ApiService.class)
                .getDoushuYiJi(AppConfig.getVersion(), AppConfig.getLanguage(), "A", AppConfig.appName, AppConfig.getTimeZoneOffset(), App.userId, date, time, "", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<DoushuYiJiBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XResponse<DoushuYiJiBean> value) {
                        // Only code 0 passes data to the view. Any other code, for example 5, both
                        // sets the view's error state and toasts the server's message.
                        if (value.getCode() == 0) {
                            if (value != null) {
                                view.showDoushuYiJi(value.getData());
                            }
                        } else {
                            view.showError();
                            ToastUtil.show(context, value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing failures arrive here instead of in onNext. The
                        // view's error state is set before NetworkErrorHandler reports the
                        // exception.
                        view.showError();
                        NetworkErrorHandler.handleError(context, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
