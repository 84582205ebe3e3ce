package cn.galvalix.ziweidoushudashi;

import cn.galvalix.ziweidoushudashi.bean.GetUserIdBean;
import cn.galvalix.ziweidoushudashi.bean.YouZanTokenBean;
import cn.galvalix.ziweidoushudashi.bean.myselfbean.VerifyCodeBean;
import java.util.List;

import cn.galvalix.ziweidoushudashi.bean.ShopClassifyBean;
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

    // My tab and login (UserLoginPresenter)
    @FormUrlEncoded
    @POST("user/login")
    Observable<XResponse<GetUserIdBean>> loginUser(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("timeZoneOffSet") String timeZoneOffSet,
            @Field("userId") String userId, @Field("phoneNumber") String phoneNumber, @Field("areaCode") String areaCode,
            @Field("sign") String sign, @Field("zoneNumber") String zoneNumber, @Field("verifyCode") String verifyCode);

    @FormUrlEncoded
    @POST("user/sendVerifyCode")
    Observable<XResponse<VerifyCodeBean>> sendVerifyCode(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("timeZoneOffSet") String timeZoneOffSet,
            @Field("userId") String userId, @Field("phoneNumber") String phoneNumber, @Field("zoneNumber") String zoneNumber,
            @Field("type") String type, @Field("sign") String sign, @Field("signature") String signature);

    @FormUrlEncoded
    @POST("user/youZanToken")
    Observable<XResponse<YouZanTokenBean>> getYouZanToken(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("timeZoneOffSet") String timeZoneOffSet,
            @Field("userId") String userId);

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
