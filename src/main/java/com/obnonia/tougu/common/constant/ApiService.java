package com.obnonia.tougu.common.constant;

import com.obnonia.tougu.common.bean.BaseEntity;
import com.obnonia.tougu.common.bean.LoginInfo;
import com.obnonia.tougu.common.bean.PictureBean;
import com.obnonia.tougu.common.bean.UserInfo;
import com.obnonia.tougu.common.bean.WeChatBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The advisory server's HTTP interface, relative to RetrofitManager's base URL. Every reply is a
 * BaseEntity envelope (code 2000 = success). Passwords travel as MD5Utils.md5(password, "UTF-8");
 * appId is the app number (TGMobileApp token), channel the distribution channel.
 */
public interface ApiService {

    /** Account and password login. */
    @FormUrlEncoded
    @POST("api/loginByPassword")
    Observable<BaseEntity<LoginInfo>> loginByPassword(@Field("account") String account,
                                                      @Field("password") String password,
                                                      @Field("registrationId") String registrationId,
                                                      @Field("appId") int appId);

    /** Phone login: loginType "1" = carrier one-key login (no code), "2" = SMS code. */
    @FormUrlEncoded
    @POST("api/loginV2")
    Observable<BaseEntity<LoginInfo>> loginV2(@Field("channel") String channel,
                                              @Field("phone") String phone,
                                              @Field("loginType") String loginType,
                                              @Field("code") String code,
                                              @Field("registrationId") String registrationId,
                                              @Field("appId") int appId);

    /** SMS code for the phone login (type 3). */
    @FormUrlEncoded
    @POST("api/sendVerificationCode")
    Observable<BaseEntity> sendVerificationCode(@Field("phone") String phone,
                                                @Field("type") int type,
                                                @Field("appId") int appId);

    /** SMS code for registering (type 1) or resetting the password (type 2). */
    @FormUrlEncoded
    @POST("api/getVerificationCode")
    Observable<BaseEntity> getVerificationCode(@Field("phone") String phone,
                                               @Field("type") int type);

    @FormUrlEncoded
    @POST("api/register")
    Observable<BaseEntity> register(@Field("phone") String phone,
                                    @Field("password") String password,
                                    @Field("code") String code);

    @FormUrlEncoded
    @POST("api/resetPassword")
    Observable<BaseEntity> resetPassword(@Field("phone") String phone,
                                         @Field("password") String password,
                                         @Field("code") String code);

    @FormUrlEncoded
    @POST("api/modifyPassword")
    Observable<BaseEntity> modifyPassword(@Field("account") String account,
                                          @Field("oldPassword") String oldPassword,
                                          @Field("newPassword") String newPassword);

    /** Deletes the account; reason is the chosen reasons joined by ';'. */
    @FormUrlEncoded
    @POST("api/cancelAccount")
    Observable<BaseEntity> cancelAccount(@Field("token") String token,
                                         @Field("reason") String reason);

    @GET("api/getUserInfo")
    Observable<BaseEntity<UserInfo>> getUserInfo(@Query("token") String token,
                                                 @Query("appType") int appType);

    /** Adverts by place: 1 guest banner, 2 pop-up after login, 3 member banner, 4 big banner, 5 start page, 6 gift. */
    @GET("api/getAdvertisements")
    Observable<BaseEntity<List<PictureBean>>> getAdvertisements(@Query("type") int type,
                                                                @Query("appId") int appId);

    /** The paid member's WeChat page, empty when the user has not paid. */
    @GET("api/getWeChatPayInfo")
    Observable<BaseEntity<WeChatBean>> getWeChatPayInfo(@Query("token") String token);

    /** App settings for guests, among them the VIP advisory page. */
    @GET("api/config")
    Observable<BaseEntity<WeChatBean>> config();
}
