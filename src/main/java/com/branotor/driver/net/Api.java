package com.branotor.driver.net;

import com.branotor.driver.model.AccessToken;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.TokenModel;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The calls of the older login screen (LoginActivity): SMS login or WeChat login by openid, the SMS
 * code, and WeChat's OAuth exchange of the authorisation code for an access token and openid.
 * Same server, header and threading as TkApi; the WeChat call goes to wx.baseUrl when that system
 * property is set, else to WeChat's API host, and its answer is not wrapped in a Result.
 */
public class Api {

    /**
     * The trailing slash is required: Retrofit resolves the relative path sns/oauth2/access_token
     * against this base.
     */
    private static final String WX_BASE_URL = "https://api.weixin.qq.com/";

    interface LoginApi {
        @FormUrlEncoded
        @POST("msg_login")
        Flowable<Result<TokenModel>> login(@Field("mobile") String mobile, @Field("vcode") String vcode,
                                           @Field("wxopenId") String wxopenId);

        @FormUrlEncoded
        @POST("message/send")
        Flowable<Result<Object>> getSms(@Field("action") String action, @Field("mobile") String mobile);
    }

    interface WxApi {
        @GET("sns/oauth2/access_token")
        Flowable<AccessToken> getAccessToken(@Query("appid") String appId, @Query("secret") String secret,
                                             @Query("code") String code, @Query("grant_type") String grantType);
    }

    private static LoginApi loginApi;
    private static String loginBaseUrl;
    private static WxApi wxApi;
    private static String wxBaseUrl;

    /**
     * synchronized, so two threads cannot build two clients or pair a client with the wrong url.
     */
    private static synchronized LoginApi loginApi() {
        String url = TkApi.baseUrl();
        // Rebuilt whenever TkApi.baseUrl changes, so a server switch takes effect on the next
        // call.
        if (loginApi == null || !url.equals(loginBaseUrl)) {
            loginApi = TkApi.retrofit(url).create(LoginApi.class);
            loginBaseUrl = url;
        }
        return loginApi;
    }

    private static synchronized WxApi wxApi() {
        // Read on every call, so setting or clearing the property applies to the next request.
        String url = System.getProperty("wx.baseUrl");
        // Empty counts as unset and falls back to WeChat's host.
        if (url == null || url.isEmpty()) {
            url = WX_BASE_URL;
        }
        if (wxApi == null || !url.equals(wxBaseUrl)) {
            wxApi = TkApi.retrofit(url).create(WxApi.class);
            wxBaseUrl = url;
        }
        return wxApi;
    }

    /**
     * Either phone and smsCode, or wxOpenId alone. Code 1: a new user (data carries the token), 8: finish.
     */
    public static Flowable<Result<TokenModel>> login(String phone, String smsCode, String wxOpenId) {
        return TkApi.io(loginApi().login(phone, smsCode, wxOpenId));
    }

    public static Flowable<Result<Object>> getSms(String phone) {
        // Always sends action "login"; no other code is requested here.
        return TkApi.io(loginApi().getSms("login", phone));
    }

    public static Flowable<AccessToken> getAcessToken(String appId, String appSecret, String code) {
        // grant_type is fixed to authorization_code, the OAuth grant that trades the code for a
        // token; a code serves only one exchange.
        return TkApi.io(wxApi().getAccessToken(appId, appSecret, code, "authorization_code"));
    }
}
