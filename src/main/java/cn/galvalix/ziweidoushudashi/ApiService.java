/*
 * Declares the app's server calls as a Retrofit interface. Each method is a form-encoded POST
 * whose @Field names become the body keys, and whose path is resolved against the base URL the
 * Retrofit instance was built with. Nearly every call opens with the same fields (version,
 * language, client, app, timeZoneOffSet, userId), followed by the fields specific to its route.
 * Most calls return an RxJava Observable of XResponse around a typed bean, so nothing is sent
 * until something subscribes. The festivals call instead returns a Retrofit Call with the raw
 * body, to be executed or enqueued by the caller.
 */
package cn.galvalix.ziweidoushudashi;

import cn.galvalix.ziweidoushudashi.bean.GetUserIdBean;
import cn.galvalix.ziweidoushudashi.bean.YouZanTokenBean;
import cn.galvalix.ziweidoushudashi.bean.myselfbean.VerifyCodeBean;
import java.util.List;

import cn.galvalix.ziweidoushudashi.bean.HomeStateBean;
import cn.galvalix.ziweidoushudashi.bean.ShopClassifyBean;
import cn.galvalix.ziweidoushudashi.bean.YouZanTokenBean;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.HuangLiBean;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.JiuGongFeiXingBean;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.YunShiBean;
import cn.galvalix.ziweidoushudashi.bean.myselfbean.HuangLiOrderBean;
import cn.galvalix.ziweidoushudashi.bean.myselfbean.RemindStatusBean;
import cn.galvalix.ziweidoushudashi.bean.wnlbean.DoushuYiJiBean;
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

    /**
     * Same leading fields as getReportBuyList, but it ends with a date instead of reportType, so
     * the answer concerns one person, named by contactId, on one day. Arguments are positional, so
     * a caller must keep contactId before date.
     */
    @FormUrlEncoded
    @POST("doushu/getYunShi")
    Observable<XResponse<YunShiBean>> getYunShi(@Field("version") String version, @Field("language") String language,
                                               @Field("client") String client, @Field("app") String app,
                                               @Field("timeZoneOffSet") String timeZoneOffSet, @Field("userId") String userId,
                                               @Field("contactId") String contactId, @Field("date") String date);

    // My tab and login (UserLoginPresenter)
    @FormUrlEncoded
    @POST("user/login")
    Observable<XResponse<GetUserIdBean>> loginUser(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("timeZoneOffSet") String timeZoneOffSet,
            @Field("userId") String userId, @Field("phoneNumber") String phoneNumber, @Field("areaCode") String areaCode,
            @Field("sign") String sign, @Field("zoneNumber") String zoneNumber, @Field("verifyCode") String verifyCode);

    /**
     * Unlike loginUser it sends both sign and signature plus a type field, and no areaCode or
     * verifyCode. Its order also differs from loginUser's, with zoneNumber before sign here.
     * Arguments must therefore follow this declaration, not the login one, or values land under
     * the wrong keys.
     */
    @FormUrlEncoded
    @POST("user/sendVerifyCode")
    Observable<XResponse<VerifyCodeBean>> sendVerifyCode(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("timeZoneOffSet") String timeZoneOffSet,
            @Field("userId") String userId, @Field("phoneNumber") String phoneNumber, @Field("zoneNumber") String zoneNumber,
            @Field("type") String type, @Field("sign") String sign, @Field("signature") String signature);

    /**
     * Takes only the six common fields. getShopYouZanToken has the same parameter list and returns
     * the same YouZanTokenBean, so the route path is the only difference between the two.
     */
    @FormUrlEncoded
    @POST("user/youZanToken")
    Observable<XResponse<YouZanTokenBean>> getYouZanToken(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("timeZoneOffSet") String timeZoneOffSet,
            @Field("userId") String userId);

    // Almanac (HuangLiPresenter, DoushuYiJiPresenter, HuangLiOrderPresenter, RemindStatusPresenter)
    @FormUrlEncoded
    @POST("huangli/day")
    Observable<XResponse<HuangLiBean>> getHuangLi(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("timeZoneOffSet") String timeZoneOffSet,
            @Field("userId") String userId, @Field("date") String date, @Field("time") String time);

    /**
     * Same fields in the same order as getHuangLi, so one argument list fits both calls; only the
     * route and the bean the data is read into differ.
     */
    @FormUrlEncoded
    @POST("huangli/jiuGongFeiXing")
    Observable<XResponse<JiuGongFeiXingBean>> getJiuGongFeiXing(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("timeZoneOffSet") String timeZoneOffSet,
            @Field("userId") String userId, @Field("date") String date, @Field("time") String time);

    /**
     * The getHuangLi fields with birthday and sex appended last; all travel as strings, so their
     * format is whatever the caller builds.
     */
    @FormUrlEncoded
    @POST("huangli/doushuYiJi")
    Observable<XResponse<DoushuYiJiBean>> getDoushuYiJi(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("timeZoneOffSet") String timeZoneOffSet,
            @Field("userId") String userId, @Field("date") String date, @Field("time") String time,
            @Field("birthday") String birthday, @Field("sex") String sex);

    /** The year's festivals and solar terms, kept as raw JSON. */
    @FormUrlEncoded
    @POST("huangli/festivals")
    Call<ResponseBody> getDoushuYiJiJson(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("timeZoneOffSet") String timeZoneOffSet,
            @Field("userId") String userId);

    /**
     * Needs only the common fields; the orders returned are looked up by the userId sent.
     */
    @FormUrlEncoded
    @POST("huangli/orders")
    Observable<XResponse<HuangLiOrderBean>> getHuangLiOrder(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("timeZoneOffSet") String timeZoneOffSet,
            @Field("userId") String userId);

    /**
     * Adds loginFlag after userId; App keeps that flag as "1" after login and "0" otherwise.
     */
    @FormUrlEncoded
    @POST("remind/status")
    Observable<XResponse<RemindStatusBean>> getRemindStatus(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("timeZoneOffSet") String timeZoneOffSet,
            @Field("userId") String userId, @Field("loginFlag") String loginFlag);

    /**
     * Sends every reminder setting in one request: a switch and a time for yi, the same pair for
     * ji, then jieRi and jieQi. The data part is declared as Object, so whatever payload comes
     * back needs no bean.
     */
    @FormUrlEncoded
    @POST("remind/save")
    Observable<XResponse<Object>> submitRemindSettings(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("timeZoneOffSet") String timeZoneOffSet,
            @Field("userId") String userId, @Field("loginFlag") String loginFlag,
            @Field("yiRemindSwitch") String yiRemindSwitch, @Field("yiTime") String yiTime,
            @Field("jiRemindSwitch") String jiRemindSwitch, @Field("jiTime") String jiTime,
            @Field("jieRi") String jieRi, @Field("jieQi") String jieQi);

    // Home (HomeStatePresenter, HuangLiDetailPresenter)
    @FormUrlEncoded
    @POST("home/state")
    Observable<XResponse<HomeStateBean>> getHomeState(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("date") String date,
            @Field("userId") String userId, @Field("channel") String channel, @Field("type") String type);

    /** Today's almanac; the server picks the day in the sender's time zone. */
    @FormUrlEncoded
    @POST("home/huangliDetail")
    Observable<XResponse<HuangLiBean>> getHuangLiDetail(@Field("version") String version, @Field("language") String language,
            @Field("client") String client, @Field("app") String app, @Field("timeZoneOffSet") String timeZoneOffSet,
            @Field("userId") String userId, @Field("loginFlag") String loginFlag);

    // Shop (ShopClassifyPresenter)
    @FormUrlEncoded
    @POST("shop/getShopClassify")
    Observable<XResponse<List<ShopClassifyBean>>> getShopClassify(@Field("version") String version, @Field("language") String language,
                                                                  @Field("client") String client, @Field("app") String app,
                                                                  @Field("timeZoneOffSet") String timeZoneOffSet, @Field("userId") String userId,
                                                                  @Field("loginFlag") String loginFlag);

    /**
     * Same parameters and bean as getYouZanToken; only the shop route differs, so a caller picks
     * between them by which token it needs.
     */
    @FormUrlEncoded
    @POST("shop/getShopYouZanToken")
    Observable<XResponse<YouZanTokenBean>> getShopYouZanToken(@Field("version") String version, @Field("language") String language,
                                                              @Field("client") String client, @Field("app") String app,
                                                              @Field("timeZoneOffSet") String timeZoneOffSet, @Field("userId") String userId);

}
