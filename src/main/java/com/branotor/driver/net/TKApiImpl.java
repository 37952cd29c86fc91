/*
 * Declares the driver app's HTTP API as a Retrofit service. Each abstract method binds one
 * endpoint path, an HTTP verb and a parameter encoding, and returns an RxJava Flowable that emits
 * the decoded response. Relative paths resolve against the base URL the Retrofit instance is built
 * with; the BASE_URL constants hold candidate base URLs for each environment, and a method whose
 * annotation holds a full URL bypasses that base. Parameters travel as form fields, query strings,
 * a caller-built RequestBody or a multipart part. Every method except the two bank card checks
 * wraps its response in Result, and Retrofit's Rx adapter sends a fresh request on each
 * subscription.
 */
package com.branotor.driver.net;

import com.branotor.driver.model.Agent;
import com.branotor.driver.model.AliPayResult;
import com.branotor.driver.model.AuthInfoBean;
import com.branotor.driver.model.BankCheckBean;
import com.branotor.driver.model.CarTypeModel;
import com.branotor.driver.model.CenterActivities;
import com.branotor.driver.model.ChageOrderStatusResultBean;
import com.branotor.driver.model.CheckBankNumModel;
import com.branotor.driver.model.CheckRegister;
import com.branotor.driver.model.CityBean;
import com.branotor.driver.model.CommontDetailBean;
import com.branotor.driver.model.CouponBean;
import com.branotor.driver.model.CurOrderBean;
import com.branotor.driver.model.DriverCertificationBean;
import com.branotor.driver.model.DriverLicenseBean;
import com.branotor.driver.model.HeadPicBean;
import com.branotor.driver.model.IdCardBean;
import com.branotor.driver.model.IntegalDetails;
import com.branotor.driver.model.InvitedHistory;
import com.branotor.driver.model.OilCarChargeBean;
import com.branotor.driver.model.OilCardBean;
import com.branotor.driver.model.OosUploadToken;
import com.branotor.driver.model.OrderDetailsBean;
import com.branotor.driver.model.OrderFlowBean;
import com.branotor.driver.model.OrderListBean;
import com.branotor.driver.model.OrderPointDetailBean;
import com.branotor.driver.model.OrdersBean;
import com.branotor.driver.model.OrdersDetailBean;
import com.branotor.driver.model.PayMentBean;
import com.branotor.driver.model.PayResultBean;
import com.branotor.driver.model.RechargeBean;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.RewardBean;
import com.branotor.driver.model.ServiceBean;
import com.branotor.driver.model.Share;
import com.branotor.driver.model.ShareBean;
import com.branotor.driver.model.Token;
import com.branotor.driver.model.UserInfoBean;
import com.branotor.driver.model.VehicleLicenseBean;
import com.branotor.driver.model.WallentBean;
import com.branotor.driver.model.WallentDetails;
import com.branotor.driver.model.WithdrawalRechargeBean;
import com.branotor.driver.model.WxLogregBean;
import com.branotor.driver.model.WxPayRusult;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * API接口层
 *
 */

public interface TKApiImpl {
    //baseUrl
    //正式环境
    String BASE_URL_online = "http://api.driver-platform.example/driver/";
    //开发调试环境2 220
    String BASE_URL_220 = "http://192.168.101.220:9800/driver/";
    //开发调试环境2 225
    String BASE_URL_225 = "http://192.168.101.200:9800/driver/";

    /**
     * Second set of base URLs, matching the first set value for value. For each environment
     * suffix, BASE_URL and BASE_URL2 hold the same string, so choosing one set over the other
     * changes nothing until their values are edited apart. When changing a host, update both sets,
     * or a client built from one set will diverge from a client built from the other. Each value
     * ends with a slash, which Retrofit needs so that relative endpoint paths such as
     * "info/getDriverInfo" are appended under the "driver/" segment rather than replacing it.
     */
    String BASE_URL2_online = "http://api.driver-platform.example/driver/";

    //开发调试环境2 220
    String BASE_URL2_220 = "http://192.168.101.220:9800/driver/";

    //开发调试环境2 225
    String BASE_URL2_225 = "http://192.168.101.200:9800/driver/";

    /**
     * 图片上传目录
     */
    String AVATAR_UPLOAD_IMAGE_DIRECTORY = "avatarDir";
    /**
     * Directory name for certification images, a plain string like the avatar directory above it.
     * Nothing in this interface reads these directory constants. Their values are fixed at compile
     * time, so renaming one changes only what callers that reference it send from then on.
     */
    String CERTIFICATION_UPLOAD_IMAGE_DIRECTORY = "certificationDir";
    /**
     * Directory name for images attached to order service steps. It is one of three order-related
     * directories that keep service, reimbursement and abnormal-report pictures under separate
     * names.
     */
    String ORDER_SERVER_UPLOAD_IMAGE_DIRECTORY = "orderServerDir";
    /**
     * Directory name for order reimbursement images, distinct from the service directory so that
     * the two kinds of order pictures do not share one name.
     */
    String ORDER_REIMBURSEMENT_UPLOAD_IMAGE_DIRECTORY = "orderReimbursementDir";
    /**
     * Directory name for abnormal-report images. Its value follows the same camel-case pattern as
     * the other order directories, with "abnormalReport" embedded in it.
     */
    String ORDER_ABNORMALREPORT_UPLOAD_IMAGE_DIRECTORY = "orderAbnormalReportDir";

    /**
     * 图片服务器Url
     */
    String BASE_IMAGEURL = "https://images.driver-platform.example/";

    /**
     * 获取公众号文章Url
     */
    String ARTICLE_URL = "http://203.0.113.10/api/article/article?article_id=";

    /*----------------------------------------中心组-------------------------------------------------------*/
    /**
     * 身份证
     */
    @POST("card/getCardInfo")
    Flowable<Result<IdCardBean>> getIdCardInfo(@Body RequestBody requestBody);
    /**
     * 机动车驾驶证
     */
    @POST("card/getCardInfo")
    Flowable<Result<DriverLicenseBean>> getDriverLicenseInfo(@Body RequestBody requestBody);
    /**
     * 行驶证
     */
    @POST("card/getCardInfo")
    Flowable<Result<VehicleLicenseBean>> getVehicleLicenseInfo(@Body RequestBody requestBody);

    /**
     * Sends driver profile changes as a caller-built RequestBody, so the field names and content
     * type come entirely from the body the caller assembles, not from annotations here. The return
     * type is raw Result with no type argument, so Gson or whatever converter is installed binds
     * no model for any data in the response. A caller can inspect only the generic outcome, and
     * must re-read the profile, for example through getDriverInfo, to see the stored values.
     */
    @POST("info/updateDriverInfo")
    Flowable<Result> updateDriverInfo(@Body RequestBody requestBody);

    /**
     * GET with no arguments, so the request has neither a query string nor a body. Anything
     * identifying the driver must come from outside this method. The payload is parsed into
     * UserInfoBean, the same model getUserInfo returns from a different endpoint that instead
     * sends the token as an explicit form field. Changing UserInfoBean therefore affects how both
     * responses are decoded.
     */
    @GET("info/getDriverInfo")
    Flowable<Result<UserInfoBean>> getDriverInfo();

    /**
     * 阿里云服务上传图片
     *
     * @param savePath 命名
     * @param file     文件
     * @return
     */
    @Multipart
    @POST("https://mock.yonyoucloud.com/mock/1636/tkhy/api/common/fileupload")
    Flowable<Result<HeadPicBean>> fileUpload(
            @Query("savePath") String savePath, @Part MultipartBody.Part file
    );

    /**
     * 上传图片
     *
     * @param requestBody
     * @return
     */
    @POST("upload/image")
    Flowable<Result> uploadImage(@Body RequestBody requestBody);

    /**
     * 获取司机资质信息
     *
     * @return
     */
    @GET("auth/getDriverCard")
    Flowable<Result<DriverCertificationBean>> getDriverCard();

    /**
     * 更新司机资质信息
     *
     * @param requestBody
     * @return
     */
    @POST("auth/updateDriverCard")
    Flowable<Result> updateDriverCard(@Body RequestBody requestBody);

    /**
     * 获取所有城市信息
     *
     * @return
     */
    @GET("area/cityList")
    Flowable<Result<List<CityBean>>> getAllCityList();

    /**
     * 开通城市列表
     *
     * @return
     */
    @GET("area/openCityList")
    Flowable<Result<List<CityBean>>> getCityList();

    /**
     * 获取共享模式二维码
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST(value = "share")
    Flowable<Result<List<Share>>> getShareInfo(@Field("token") String token);

    /**
     * 添加银行卡信息
     *
     * @param requestBody
     * @return
     */
    @POST("bankCard/bindBankCard")
    Flowable<Result> bindBankCard(@Body RequestBody requestBody);


    /**
     * 获取已开通银行卡列表
     *
     * @return
     */
    @GET("bankCard/bankCardList")
    Flowable<Result<List<BankCheckBean>>> bankCardList();

    /**
     * 银行卡校验
     *
     * @param cardNo 银行卡号
     * @return
     */
    @GET("https://ccdcapi.alipay.com/validateAndCacheCardInfo.json?_input_charset=utf-8&cardBinCheck=true")
    Flowable<BankCheckBean> validateAndCacheCardInfo(@Query("cardNo") String cardNo);

    /**
     * 银行卡详细信息校验
     *
     * @param Authorization ， 阿里云AppCode
     * @param acct_name     ， R 姓名
     * @param acct_pan      ，R 卡号
     * @param cert_id       ， R 证件号
     * @param cert_type     ，R 证件类型
     * @param needBelongArea , B 是否需要归属地查询（传1时，返回归属地信息（会有耗时增加））
     * @param phone_num     , R 手机号
     * @return
     */
    @GET("https://ali-bankcard4.showapi.com/bank4")
    Flowable<CheckBankNumModel> checkBank(@Header("Authorization") String Authorization, @Query("acct_name") String acct_name, @Query("acct_pan") String acct_pan,
                                          @Query("cert_id") String cert_id, @Query("cert_type") String cert_type, @Query("needBelongArea") boolean needBelongArea
            , @Query("phone_num") String phone_num);

    /**
     * 刷新用户Token
     *
     * @return
     */
    @GET("rongCloud/getToken")
    Flowable<Result> getRongCloudToken();

    /**
     * 关于页面
     */
    //隐私政策
    String Privacy_Url = "http://api.driver-platform.example/website/page/h5/driverPrivacy.html";
    //官网
    String OfficialWebsite_Url = "http://www.driver-platform.example";
    //用户协议
    String UserAgreement_Url = "http://api.driver-platform.example/website/page/h5/driverAgreement.html";
    //司机信息保密协议
    String DriverLiabilityBreachContract_Url = "http://api.driver-platform.example/h5/DriverLiabilityBreachContract";
    //软件信息服务协议
    String SoftwareInformationServiceAgreement_Url = "http://api.driver-platform.example/h5/SoftwareInformationServiceAgreement";
    //知识产权条款
    String IntellectualPropertyClausesDriverApp_Url = "http://api.driver-platform.example/h5/IntellectualPropertyClausesDriverApp";
    //货主条款
    String CargoTermsDriver_Url = "http://api.driver-platform.example/h5/CargoTermsDriver";


    /**
     * 司机行为准则
     */
    String DriverCodeConduct_Url = "http://api.driver-platform.example/h5/DriverCodeConduct";


    /**
     * 检查手机号是否已经注册
     *
     * @param mobile
     * @return
     */
    @GET("check_reg")
    Flowable<Result<CheckRegister>> checkRegister(@Query(value = "mobile") String mobile);

    /**
     * 发送验证码
     *
     * @param action
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("message/send")
    Flowable<Result> getSms(@Field("action") String action, @Field("mobile") String mobile);


    /**
     * 用户注册
     *
     * @param requestBody
     * @return
     */
    @POST("login/register")
    Flowable<Result> register(@Body RequestBody requestBody);

    /**
     * 用户登录--密码登陆
     *
     * @param mobile 手机号码
     * @param pwd    密码
     * @return
     */
    @FormUrlEncoded
    @POST("login/login")
    Flowable<Result> login(@Field("mobile") String mobile, @Field("pwd") String pwd, @Field("code") String code, @Field("deviceType") String deviceType, @Field("phoneToken") String phoneToken);

    /**
     * 忘记密码
     *
     * @param mobile 手机号码
     * @param code   验证码
     * @param pwd    新密码
     * @return
     */
    @FormUrlEncoded
    @POST("login/forgetPassword")
    Flowable<Result> forgetPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("pwd") String pwd);

    /**
     * 修改密码
     *
     * @param pwd 新密码
     * @return
     */
    @FormUrlEncoded
    @POST("login/updatePassword")
    Flowable<Result> updatePassword(@Field("pwd") String pwd);

    /**
     * 用户登录--短信快捷登陆
     *
     * @param mobile 手机号码
     * @param vcode  验证码
     * @return
     */
    @FormUrlEncoded
    @POST("msg_login")
    Flowable<Result<Token>> msgLogin(@Field("mobile") String mobile, @Field("vcode") String vcode,
                                     @Field("wxopenId") String wxopenId, @Field("adcode") String adcode, @Field("citycode") String citycode);

    /**
     * 用户登录--密码登陆
     *
     * @param mobile   手机号码
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("pwd_login")
    Flowable<Result<Token>> LoginByPassWord(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * 阿里资源上传
     */
    @POST("https://203.0.113.10/upload_token.php")
    Flowable<Result<OosUploadToken>> oosUploadToken();

    /**
     * 用户登录--短信快捷登陆
     *
     * @param mobile 手机号码
     * @return
     */
    @FormUrlEncoded
    @POST("login/verifyMobile")
    Flowable<Result> verifyMobile(@Field("mobile") String mobile);

    /**
     * 获取用户基本信息
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("user_info")
    Flowable<Result<UserInfoBean>> getUserInfo(@Field("token") String token);

    /**
     * 修改手机号码获取新手机号-第一步
     *
     * @param vcode  验证码
     * @param mobile 新手机号码
     * @return
     */
    @GET("check_old_mobile")
    Flowable<Result> checkOldMobile(@Query("vcode") String vcode, @Query("mobile") String mobile);

    /**
     * 修改手机号码获取新手机号-第一步
     *
     * @param vcode  验证码
     * @param mobile 新手机号码
     * @return
     */
    @GET("bind_new_mobile")
    Flowable<Result> bindNewMobile(@Query("vcode") String vcode, @Query("mobile") String mobile);

    /**
     * 设置密码
     *
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("set_pwd")
    Flowable<Result> setPwd(@Field("password") String password);

    /**
     * 修改登陆密码设置新密码
     *
     * @param password 密码
     * @param vcode    验证码
     * @return
     */
    @FormUrlEncoded
    @POST("reset_pwd")
    Flowable<Result> resetPwd(@Field("password") String password, @Field("vcode") String vcode);

    /**
     * 获取我的钱包相关信息
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("get_user_wallet")
    Flowable<Result<WallentBean>> getUserWallet(@Field("token") String token);

    /**
     * 充值记录列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("recharge_list")
    Flowable<Result<List<RechargeBean>>> getRechargeList(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * 支付方式列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("payment_list")
    Flowable<Result<List<PayMentBean>>> getPayMentList(@Field("token") String token);

    /**
     * 支付宝支付方式
     *
     * @param orderId        订单ID
     * @param rechargeId     充值项ID
     * @param type           1,订单奖励，2,小费支付
     * @param couponId       优惠券ID
     * @param payType        支付方式 1,微信，2支付宝
     * @param priceDifferent 1, 直接支付(商家支付), 2叠加支付(平台和商家共同支付)(支付超时情况下才用)
     * @return
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10/api/driver_pay/pay_order ")
    Flowable<Result<PayResultBean<String>>> payAli(@Field("orderId") String orderId,
                                                   @Field("rechargeId") Long rechargeId,
                                                   @Field("type") Integer type,
                                                   @Field("couponId") String couponId,
                                                   @Field("payType") Integer payType,
                                                   @Field("couponType") Integer priceDifferent);

    /**
     * 微信支付方式
     *
     * @return
     */
    @FormUrlEncoded
    @POST("https://203.0.113.10/api/driver_pay/pay_order ")
    Flowable<Result<PayResultBean<WxPayRusult>>> payWechat(@Field("orderId") String orderId,
                                                           @Field("rechargeId") Long rechargeId,
                                                           @Field("type") Integer type,
                                                           @Field("couponId") String couponId,
                                                           @Field("payType") Integer payType,
                                                           @Field("couponType") Integer priceDifferent);

    /**
     * 获取用户积分记录列表
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("score_history_list")
    Flowable<Result<List<IntegalDetails>>> getScoreHistoryList(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * 获取用户充值记录
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("pay_history")
    Flowable<Result<List<WallentDetails>>> getPayHistory(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * 获取用户优惠券列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("coupon_list")
    Flowable<Result<List<CouponBean>>> getCouponList(@Field("token") String token);

    /**
     * 获取历史邀请记录
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("invite_history_list")
    Flowable<Result<List<InvitedHistory>>> getInvitedHistory(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * 获取共享模式二维码
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST(value = "invited_home")
    Flowable<Result<RewardBean>> invitedHome(@Field("token") String token);

    /**
     * 获取签约车型列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST(value = "car_type")
    Flowable<Result<List<CarTypeModel>>> getCarTypeList(@Field("token") String token);

    /**
     * 获取用户资质信息
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST(value = "authInfo")
    Flowable<Result<AuthInfoBean>> getAuthInfo(@Field("token") String token);

    /**
     * 认证资质提交
     *
     * @return
     */
    @FormUrlEncoded
    @POST("auth")
    Flowable<Result> auth(@Field("favCity") String favCity
                                        , @Field("idCardPositive") String idCardPositive
                                        , @Field("idCardNegative") String idCardNegative
                                        , @Field("driverLicense") String driverLicense
                                        , @Field("driverLicenseNegative") String driverLicenseNegative
                                        , @Field("drivingLicense") String drivingLicense
                                        , @Field("drivingLicenseNegative") String drivingLicenseNegative
                                        , @Field("carNum") String carNum
                                        , @Field("carType") String carType
                                        , @Field("load") String load
                                        , @Field("volume") String volume
                                        , @Field("long") String longer
                                        , @Field("width") String width
                                        , @Field("heigh") String heigh
                                        , @Field("carImg") String carImg
                                        , @Field("isProfile") Integer isCommon
                                        , @Field("companyAuth") String companyAuth
                                        , @Field("poweOfAttorney") String poweOfAttorney



    );

    /**
     * 绑定邀请码
     *
     * @param invitedCode
     * @return
     */
    @FormUrlEncoded
    @POST("bind_invited_code")
    Flowable<Result> bindInvitedCode(@Field("invitedCode") String invitedCode);

    /**
     * 司机状态设置
     *
     * @param isStop
     * @return
     */
    @FormUrlEncoded
    @POST("stop_working")
    Flowable<Result> stopWorking(@Field("isStop") int isStop);

    /**
     * 共享司机列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("delegate_list")
    Flowable<Result<List<Agent>>> getDelegateList(@Field("token") String token);


    @FormUrlEncoded
    @POST("col_driver")
    Flowable<Result> colDriver(@Field("driverId") String driverId, @Field("isCol") boolean isCol);

    /**
     * Form-encoded bank card binding with four string fields: bankcard, idcard, mobile and name.
     * Retrofit omits any field whose value is null rather than sending an empty string, so a
     * missing argument reaches the server as an absent key. This route is separate from
     * bindBankCard and bindCard, which take a caller-built RequestBody on other paths. Changing
     * the field names here does not affect those two.
     */
    @FormUrlEncoded
    @POST("bind_bank_card")
    Flowable<Result> bind_bank_card(@Field("bankcard") String bankcard, @Field("idcard") String idcard
            , @Field("mobile") String mobile, @Field("name") String name);

    /**
     * 申请提款
     *
     * @param amount 提款金额
     * @param carNo  银行卡号
     * @return
     */
    @FormUrlEncoded
    @POST("withdraw")
    Flowable<Result> withdraw(@Field("amount") String amount, @Field("carNo") String carNo);

    /**
     * 手机绑定微信号第一步
     *
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("login/checkBindWeChat")
    Flowable<Result> checkBindWeChat(@Field("mobile") String mobile);

    /**
     * 手机绑定微信号第二步
     *
     * @param mobile
     * @param code
     * @param openId
     * @param deviceType
     * @param phoneToken
     * @return
     */
    @FormUrlEncoded
    @POST("login/bindWeChat")
    Flowable<Result> bindWeChat(@Field("mobile") String mobile
            , @Field("code") String code, @Field("openId") String openId, @Field("deviceType") String deviceType, @Field("phoneToken") String phoneToken);

    /**
     * 微信登录第一步，检查是否存在微信openId
     *
     * @param openId
     * @param deviceType
     * @param phoneToken
     * @return
     */
    @FormUrlEncoded
    @POST("login/checkOpenIdExists")
    Flowable<Result> checkOpenIdExists(@Field("openId") String openId
            , @Field("deviceType") String deviceType, @Field("phoneToken") String phoneToken);

    /**
     * 微信登录第二步(是否开通城市)
     *
     * @param openId
     * @return
     */
    @GET("wx_logreg")
    Flowable<Result<WxLogregBean>> wxLogreg(@Query("wxopenId") String openId);

    /**
     * Form-encoded POST carrying the order id as a String. Other order methods such as runOrder
     * and getOrderDetails declare it as long. Retrofit converts a long field with toString, so an
     * id of 1024 is sent as orderId=1024 either way, and both styles produce the same wire format
     * for numeric ids. The response is raw Result, so the caller learns only whether the cancel
     * succeeded, not any updated order state.
     */
    @FormUrlEncoded
    @POST("cancle_order")
    Flowable<Result> cancleOrder(@Field("orderId") String orderId);

    /**
     * 订单相关api
     */

    /**
     * @param pageIndex 页码
     * @param pageSize  分页大小
     * @param status    订单查询状态
     * @param latitude  司机当前位置纬度
     * @param longitude 司机当前位置经度
     * @return
     */
    @FormUrlEncoded
    @POST("begin_order")
    Flowable<Result<List<OrderListBean>>> beginOrder(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize,
                                                     @Field("status") int status, @Field("latitude") float latitude,
                                                     @Field("longitude") float longitude);

    /**
     * 订单中心列表
     *
     * @param pageIndex 页码
     * @param pageSize  分页大小
     * @param status    订单查询状态
     * @return
     */
    @FormUrlEncoded
    @POST("order_center")
    Flowable<Result<List<OrderListBean>>> orderCenter(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize,
                                                      @Field("status") int status);

    /**
     * 注册新版本 绑定银行卡接口
     *
     * @param body
     * @return
     */
    @POST("auth/bindCard")
    Flowable<Result> bindCard(@Body RequestBody body);

    /**
     * 进入工作间接口
     *
     * @param isStop
     * @return
     */
    @FormUrlEncoded
    @POST("order/stopWorking")
    Flowable<Result> stopWorking(@Field("isStop") String isStop);

    /**
     * 提交订单货物信息接口
     *
     * @param picArr
     * @param note
     * @param orderId
     * @param pointId
     * @param orderStatus
     * @param volume
     * @param load
     * @return
     */
    @FormUrlEncoded
    @POST("check_order_state")
    Flowable<Result> checkOrderState(@Field("picture_arr") String picArr, @Field("note") String note, @Field("orderId") long orderId,
                                     @Field("pointId") long pointId, @Field("orderStatus") Integer orderStatus,
                                     @Field("volume") String volume, @Field("load") String load);

    @POST("check_order_state")
    Flowable<Result> checkOrderState(@Body RequestBody body);

    /**
     * 签约服务类列表
     *
     * @param latitude  当前位置纬度
     * @param longitude 当前位置经度
     * @return
     */
    @FormUrlEncoded
    @POST("service_class_list")
    Flowable<Result<List<ServiceBean>>> getServiceClassList(@Field("latitude") Double latitude,
                                                            @Field("longitude") Double longitude);

    /**
     * 创建服务订单
     *
     * @param orderId   订单ID
     * @param serviceId 服务项ID
     * @return
     */
    @FormUrlEncoded
    @POST("create_service")
    Flowable<Result> createService(@Field("orderId") String orderId,
                                   @Field("serviceId") String serviceId);

    /**
     * 申请奖励提款
     *
     * @param carNo  银行卡ID
     * @param amount 提款金额
     * @return
     */
    @FormUrlEncoded
    @POST("coupon/withdraw")
    Flowable<Result> balanceWithdraw(@Field("bankCardId") String carNo, @Field("money") String amount);

    /**
     * 获取当前未完成订单
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("cur_order")
    Flowable<Result<CurOrderBean>> curOrder(@Field("token") String token);

    /**
     * 司机开始运输接口
     *
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("run_order")
    Flowable<Result> runOrder(@Field("orderId") long orderId);

    /**
     * 获取绑定绑定油卡列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("bind_oil_card_list")
    Flowable<Result<List<OilCardBean>>> getOilCardList(@Field("token") String token);

    /**
     * 检验红包
     *
     * @param type
     * @param classification
     * @return
     */

    @GET("coupon/detail")
    Flowable<Result<List<CommontDetailBean>>> detail(@Query("classification") Integer classification, @Query("flag") Integer type);

    /**
     * 邀请有奖
     *
     * @return
     */
    @GET("coupon/invitationWithPrize")
    Flowable<Result<RewardBean>> invitationWithPrize();

    /**
     * 获取用户账户
     *
     * @return
     */
    @GET("coupon/getUserAccount")
    Flowable<Result> getUserAccount();

    /**
     * @param type
     * @return
     */
    @GET("coupon/getData")
    Flowable<Result<WithdrawalRechargeBean>> getData(@Query("type") Integer type);

    /**
     * GET with no parameters, returning a single ShareBean. It is separate from getShareInfo,
     * which POSTs a token form field to the path "share" and returns a list of Share models. The
     * two methods hit different paths and decode into different models, so changing one does not
     * alter the other's request or parsing.
     */
    @GET("share/getShare")
    Flowable<Result<ShareBean>> getShare();

    /**
     * 删除绑定银行卡
     *
     * @param bindCardId
     * @return
     */
    @FormUrlEncoded
    @POST("bankCard/untieBankCard")
    Flowable<Result> untieBankCard(@Field("bankCardId") String bindCardId);

    /**
     * 设为默认银行卡
     *
     * @param bindCardId
     * @return
     */
    @FormUrlEncoded
    @POST("bankCard/defaultBankCard")
    Flowable<Result> defaultBankCard(@Field("bankCardId") String bindCardId);

    /**
     * 获取订单详情
     *
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("order_details")
    Flowable<Result<OrderDetailsBean>> getOrderDetails(@Field("orderId") long orderId);

    /**
     * 修改订单状态
     *
     * @param orderId
     * @param status
     * @param pointId
     * @return
     */
    @FormUrlEncoded
    @POST("change_order_status")
    Flowable<Result<ChageOrderStatusResultBean>> changeOrderStatus(@Field("orderId") long orderId, @Field("status") int status, @Field("pointId") Long pointId);

    /**
     * 油卡充值支持列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("oil_card_list")
    Flowable<Result<List<OilCarChargeBean>>> getOilChargeCardList(@Field("token") String token);

    /**
     * 绑定油卡
     *
     * @param phone    手机号码
     * @param carNo    油卡汇号
     * @param userName 持卡人
     * @return
     */
    @FormUrlEncoded
    @POST("bind_oil_card")
    Flowable<Result> bindOildCard(@Field("mobile") String phone, @Field("carNo") String carNo, @Field("userName") String userName);

    /**
     * 支付宝油卡充值支付方式
     *
     * @param dataConfigId 汇商平台返回的充值产品数据的id
     * @param oilId        充值的卡号
     * @param payMoney     充值金额
     * @param payType      支付方式-1:微信,2:支付宝
     * @return
     */
    @FormUrlEncoded
    @POST("oil/pullPayment")
    Flowable<Result<AliPayResult>> aliOilPullPayment(@Field("dataConfigId") String dataConfigId, @Field("oilId") String oilId,
                                                     @Field("payMoney") String payMoney, @Field("payType") Integer payType);

    /**
     * 微信油卡充值支付方式
     *
     * @param dataConfigId 汇商平台返回的充值产品数据的id
     * @param oilId        充值的卡号
     * @param payMoney     充值金额
     * @param payType      支付方式-1:微信,2:支付宝
     * @return
     */
    @FormUrlEncoded
    @POST("oil/pullPayment")
    Flowable<Result<WxPayRusult>> wxOilPullPayment(@Field("dataConfigId") String dataConfigId, @Field("oilId") String oilId,
                                                   @Field("payMoney") String payMoney, @Field("payType") Integer payType);

    /**
     * 保存油卡
     *
     * @param requestBody
     * @return
     */
    @POST("oil/saveCard")
    Flowable<Result> saveCard(@Body RequestBody requestBody);

    /**
     * 去支付保存到后台数据库
     *
     * @param dataConfigId 活动配置的ID
     * @param oilId        设备Id
     * @param payMoney     充值金额
     * @return
     */
    @FormUrlEncoded
    @POST("oil/payCard")
    Flowable<Result> payCard(@Field("dataConfigId") String dataConfigId, @Field("oilId") String oilId, @Field("payMoney") String payMoney);

    /**
     * 移除油卡
     *
     * @param oilId
     * @return
     */
    @FormUrlEncoded
    @POST("oil/removeCard")
    Flowable<Result> removeCard(@Field("oilId") String oilId);

    /**
     * 获取油卡列表
     *
     * @return
     */
    @GET("oil/getCard")
    Flowable<Result<List<OilCardBean>>> getCard();

    /**
     * Paged GET that sends pageNum and pageSize as query parameters. Both are primitive ints, so
     * they are always present: pageNum 2 with pageSize 20 yields "?pageNum=2&pageSize=20" after
     * the path. The parameter is named pageNum, as in orderList, rather than pageIndex, which most
     * other paged calls here use, so a shared paging helper must send the right key for each
     * endpoint. The result is a list of CenterActivities, and the page count is not part of the
     * declared type.
     */
    @GET("activity/activityList")
    Flowable<Result<List<CenterActivities>>> activityList(@Query("pageNum") int pageNum
            , @Query("pageSize") int pageSize);


    /**
     * 生成二维码
     *
     * @param orderId 流程id
     * @return
     */
    @FormUrlEncoded
    @POST("order/generateQRCode")
    Flowable<Result> generateQRCode(@Field("flowId") String orderId);

    /**
     * 用户修改信息
     *
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("update_userInfo")
    Flowable<Result<Token>> updateUserInfo(@Field("mobile") String mobile, @Field("headPic") String headPic, @Field("userName") String userName,
                                           @Field("birthday") String birthday, @Field("weChatId") String weChatId, @Field("favBegTime") String favBegTime,
                                           @Field("favEndTime") String favEndTime, @Field("favZone") String favZone);


    /**
     * 司机绑定手机号
     *
     * @return
     */
    @GET("info/bindPhone")
    Flowable<Result> bindPhone(@Query("phone") String phone, @Query("code") String code);


    /**
     * 是否同城
     *
     * @return
     */
    @FormUrlEncoded
    @POST("order/existOrder")
    Flowable<Result> existOrder(@Field("areaName") String areaName);

    /***
     * 司机强制放单
     * @return
     */
    @POST("order/receiverOrGoAddr")
    Flowable<Result> receiverOrGoAddr(@Body RequestBody body);

    /***
     * 中心订单
     * @param areaName
     * @param orderStatus
     * @param pageNum
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("order/orderList")
    Flowable<Result<List<OrdersBean>>> orderList(@Field("areaName") String areaName, @Field("orderStatus") String orderStatus,
                                                 @Field("pageNum") Integer pageNum, @Field("pageSize") Integer pageSize);

    /***
     * 中心订单
     * @param areaName
     * @param pageNum
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("order/lookBackOrderList")
    Flowable<Result<List<OrdersBean>>> lookBackOrderList(@Field("areaName") String areaName,
                                                         @Field("pageNum") Integer pageNum, @Field("pageSize") Integer pageSize);

    /***
     * 订单详情
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("order/orderDetail")
    Flowable<Result<OrdersDetailBean>> orderDetail(@Field("orderId") String orderId);

    /***
     * 订单流程详情
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("order/orderFlow")
    Flowable<Result<List<OrderFlowBean>>> orderFlow(@Field("orderId") String orderId);

    /***
     * 订单节点列表
     * @param classify
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("order/orderPointList")
    Flowable<Result<List<OrderPointDetailBean>>> orderPointList(@Field("classify") String classify, @Field("orderId") String orderId);

    /***
     * 更新司机位置
     * @param latitude
     * @param longitude
     * @return
     */
    @FormUrlEncoded
    @POST("order/updateLocation")
    Flowable<Result> updateLocation(@Field("latitude") String latitude, @Field("longitude") String longitude);

    /***
     * 更新订单为已完成
     * @param orderSubId
     * @param flowId
     * @return
     */
    @FormUrlEncoded
    @POST("order/updateOrderToCompleted")
    Flowable<Result> updateOrderToCompleted(@Field("orderSubId") String orderSubId, @Field("flowId") String flowId);

    /***
     * 检查终点位置
     * @param flowId
     * @param type
     * @param longitude
     * @param latitude
     * @return
     */
    @FormUrlEncoded
    @POST("order/checkEndLocation")
    Flowable<Result> checkEndLocation(@Field("flowId") String flowId, @Field("type") String type,
                                      @Field("longitude") double longitude, @Field("latitude") double latitude);

    /***
     * 司机上传回单
     * @param body
     * @return
     */
    @POST("order/stepConfirmation")
    Flowable<Result> stepConfirmation(@Body RequestBody body);

    @POST("order/abnormalReport")
    Flowable<Result> abnormalReport(@Body RequestBody body);


    /***
     * 线上订单支付情况
     * @param orderId
     * @return
     */
    @GET("order/getTimeoutFeeAndDistance")
    Flowable<Result> getTimeoutFeeAndDistance(@Query("orderId") String orderId);

    /**
     * GET with no parameters and a raw Result response. No query, form field or body is attached,
     * so the request is the same on every call, and each subscription sends it again. Any data the
     * endpoint returns is left unbound to a model, so a caller needing the values must read them
     * from Result's generic content.
     */
    @GET("statistics/dayOnline")
    Flowable<Result> dayOnline();

}
