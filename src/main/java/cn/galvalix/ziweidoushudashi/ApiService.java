package cn.galvalix.ziweidoushudashi;

import java.util.List;

import cn.galvalix.ziweidoushudashi.bean.ShopClassifyBean;
import cn.galvalix.ziweidoushudashi.bean.YouZanTokenBean;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.YunShiBean;
import cn.galvalix.ziweidoushudashi.networks.XResponse;
import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server routes. Every route takes the form fields in the order the presenters pass
 * them and answers {code, message, data}.
 */
public interface ApiService {

    // Fortune and reports (YunShiPresenter, ReportBuyPresenter)
    @FormUrlEncoded
    @POST("doushu/reportBuyList")
    Observable<XResponse<cn.galvalix.ziweidoushudashi.bean.huanglibean.DaYunBean>> getReportBuyList(
            @Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app,
            @Field("timeZoneOffSet") String timeZoneOffSet, @Field("userId") String userId,
            @Field("contactId") String contactId, @Field("reportType") String reportType);

    @FormUrlEncoded
    @POST("doushu/getYunShi")
    Observable<XResponse<YunShiBean>> getYunShi(@Field("version") String version, @Field("language") String language,
                                               @Field("client") String client, @Field("app") String app,
                                               @Field("timeZoneOffSet") String timeZoneOffSet, @Field("userId") String userId,
                                               @Field("contactId") String contactId, @Field("date") String date);

    // My tab and login (UserLoginPresenter)

    // Almanac (HuangLiPresenter, DoushuYiJiPresenter, HuangLiOrderPresenter, RemindStatusPresenter)

    // Home (HomeStatePresenter, HuangLiDetailPresenter)

    // Shop (ShopClassifyPresenter)
    @FormUrlEncoded
    @POST("shop/getShopClassify")
    Observable<XResponse<List<ShopClassifyBean>>> getShopClassify(@Field("version") String version, @Field("language") String language,
                                                                  @Field("client") String client, @Field("app") String app,
                                                                  @Field("timeZoneOffSet") String timeZoneOffSet, @Field("userId") String userId,
                                                                  @Field("loginFlag") String loginFlag);

    @FormUrlEncoded
    @POST("shop/getShopYouZanToken")
    Observable<XResponse<YouZanTokenBean>> getShopYouZanToken(@Field("version") String version, @Field("language") String language,
                                                              @Field("client") String client, @Field("app") String app,
                                                              @Field("timeZoneOffSet") String timeZoneOffSet, @Field("userId") String userId);

}
