/*
 * Wraps each endpoint of the Retrofit interface TKApiImpl in a static method that builds any
 * request body and then routes the call through io(), so the work runs off the main thread and the
 * result arrives on it. Every wrapper gets the interface from api(), which caches one Retrofit
 * instance per base URL and rebuilds it when baseUrl() answers with a different URL, so a server
 * switch takes effect on the next call. One Gson instance both decodes responses and encodes the
 * JSON bodies that json() assembles from key, value pairs. Endpoints declared with a raw Result go
 * through typed() instead of io() to get a parameterized return type.
 */
package com.branotor.driver.net;

import com.branotor.driver.AppConfig;
import com.branotor.driver.account.Account;
import com.branotor.driver.model.Agent;
import com.branotor.driver.model.AliPayResult;
import com.branotor.driver.model.BankCheckBean;
import com.branotor.driver.model.CenterActivities;
import com.branotor.driver.model.CityBean;
import com.branotor.driver.model.CurOrderBean;
import com.branotor.driver.model.DriverCertificationBean;
import com.branotor.driver.model.OilCardBean;
import com.branotor.driver.model.OrderFlowBean;
import com.branotor.driver.model.OrderListBean;
import com.branotor.driver.model.OrderPointDetailBean;
import com.branotor.driver.model.OrdersBean;
import com.branotor.driver.model.OrdersDetailBean;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.Token;
import com.branotor.driver.model.UserInfoBean;
import com.branotor.driver.model.VehicleLicenseBean;
import com.branotor.driver.model.WithdrawalRechargeBean;
import com.branotor.driver.model.WxPayRusult;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The server calls the screens make, one static method each, on the Retrofit interface TKApiImpl.
 * Each call runs on the io scheduler and is observed on the main thread; Account.token travels in
 * the "token" header of every request. What the screens leave out (token, device type, pay type,
 * argument order, the JSON body of the @Body endpoints) is filled in here.
 * <p>
 * The server is the one AppConfig.selectedServerIdIndex picks (1 = 225, 2 = 220, 3 = online); the
 * system property tk.baseUrl, when set, takes its place.
 */
public class TkApi {

    /**
     * Media type of every body that json() builds, so the server reads it as UTF-8 JSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Device type and push token sent with the login calls, as LoginAcitivity2 sends them.
     */
    private static final String DEVICE_TYPE = "1";
    private static final String PHONE_TOKEN = "1";
    /**
     * payType of oil/pullPayment: 1 WeChat, 2 Alipay.
     */
    private static final int PAY_TYPE_WX = 1;
    private static final int PAY_TYPE_ALI = 2;

    /**
     * The same instance backs the Retrofit converter and json(), so request bodies and responses
     * follow one set of Gson rules.
     */
    private static final Gson gson = new Gson();
    /**
     * The cached interface and the URL it was built for; they are read and written only inside the
     * synchronized api(), which keeps the pair consistent.
     */
    private static TKApiImpl api;
    private static String apiBaseUrl;

    static String baseUrl() {
        // A non-empty system property wins over the configured index; an empty string counts as
        // unset.
        String url = System.getProperty("tk.baseUrl");
        if (url != null && !url.isEmpty()) {
            return url;
        }
        // Any index other than 1 or 2, including 0 or a negative value, falls through to the
        // online server.
        switch (AppConfig.selectedServerIdIndex) {
            case 1:
                return TKApiImpl.BASE_URL_225;
            case 2:
                return TKApiImpl.BASE_URL_220;
            default:
                return TKApiImpl.BASE_URL_online;
        }
    }

    /**
     * Built again whenever the chosen server changes.
     */
    static synchronized TKApiImpl api() {
        // The URL is recomputed on every call, so changing AppConfig.selectedServerIdIndex from 1
        // to 2 makes the next call build a new interface for the other server.
        String url = baseUrl();
        // String comparison rather than identity, because baseUrl() may return an equal URL from a
        // different source.
        if (api == null || !url.equals(apiBaseUrl)) {
            api = retrofit(url).create(TKApiImpl.class);
            apiBaseUrl = url;
        }
        return api;
    }

    static Retrofit retrofit(String baseUrl) {
        // The interceptor reads Account.token on each request rather than when the client is
        // built, so a login or logout changes the header without rebuilding the client; a null
        // token sends an empty header. header() replaces any token header already set on the
        // request.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", Account.token == null ? "" : Account.token)
                        .build()))
                .build();
        // Retrofit requires the base URL to end with a slash, otherwise build() throws.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    static <T> Flowable<T> io(Flowable<T> flowable) {
        // Requests run on the io scheduler and emissions, including errors, are delivered on the
        // main thread, where CommonSubscriber may show a toast.
        return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * For the endpoints TKApiImpl declares with a raw Result: gives data the type the callers read.
     */
    @SuppressWarnings("unchecked")
    private static <T> Flowable<Result<T>> typed(Flowable<Result> flowable) {
        // The double cast changes only the compile-time type and checks nothing at runtime; data
        // stays whatever object the converter produced for the raw Result.
        return io((Flowable<Result<T>>) (Flowable) flowable);
    }

    /**
     * A JSON object of the given key, value pairs; null values are left out.
     */
    private static RequestBody json(Object... keysAndValues) {
        // A LinkedHashMap keeps the keys in the order given; a repeated key keeps its first
        // position but takes the later value.
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments must come in key, value pairs with String keys: an odd count throws
        // ArrayIndexOutOfBoundsException at i + 1, and a non-String key throws ClassCastException.
        // Example: json("avatar", "a.png") gives {"avatar":"a.png"}.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json(map);
    }

    private static RequestBody json(Map<String, Object> map) {
        // Serialization happens when the wrapper method is called, so values changed afterwards
        // are not sent.
        return RequestBody.create(JSON, gson.toJson(map));
    }

    /*---------------------------------------- 登录注册 ----------------------------------------*/

    public static Flowable<Result<Token>> LoginByPassWord(String mobile, String password) {
        // Declared with a typed Result in TKApiImpl, so only io() is needed here.
        return io(api().LoginByPassWord(mobile, password));
    }

    public static Flowable<Result<Object>> login(String mobile, String pwd, String code, String deviceType, String phoneToken) {
        // deviceType and phoneToken come from the caller here, unlike checkOpenIdExists and
        // bindWeChat, which fill in the constants.
        return typed(api().login(mobile, pwd, code, deviceType, phoneToken));
    }

    public static Flowable<Result<Token>> msgLogin(String mobile, String vcode, String wxopenId, String adcode, String citycode) {
        return io(api().msgLogin(mobile, vcode, wxopenId, adcode, citycode));
    }

    /**
     * data true: the number is not registered yet.
     */
    public static Flowable<Result<Boolean>> verifyMobile(String mobile) {
        return typed(api().verifyMobile(mobile));
    }

    public static Flowable<Result<Result>> getSms(String action, String mobile) {
        return typed(api().getSms(action, mobile));
    }

    public static Flowable<Result<Object>> forgetPassword(String mobile, String pwd, String code) {
        // The interface takes the code before the password, so the order is swapped from this
        // method's parameters.
        return typed(api().forgetPassword(mobile, code, pwd));
    }

    public static Flowable<Result<Object>> setPwd(String password) {
        return typed(api().setPwd(password));
    }

    public static Flowable<Result<Object>> updatePassword(String pwd) {
        return typed(api().updatePassword(pwd));
    }

    public static Flowable<Result<Object>> checkOldMobile(String vcode, String mobile) {
        return typed(api().checkOldMobile(vcode, mobile));
    }

    public static Flowable<Result<UserInfoBean>> getUserInfo() {
        // The token goes as an argument as well as in the header the interceptor adds.
        return io(api().getUserInfo(Account.token));
    }

    public static Flowable<Result<UserInfoBean>> getDriverInfo() {
        return io(api().getDriverInfo());
    }

    /**
     * data: the new token.
     */
    public static Flowable<Result<String>> register(String mobile, String password, String code, String inviteCode, String openId,
                                                    String vehicleLicensePositive, String vehicleLicenseNegative, String areaName) {
        // Keys whose values are null, such as an absent inviteCode or openId, are dropped from the
        // body.
        return typed(api().register(json("mobile", mobile, "password", password, "code", code, "inviteCode", inviteCode,
                "openId", openId, "vehicleLicensePositive", vehicleLicensePositive,
                "vehicleLicenseNegative", vehicleLicenseNegative, "areaName", areaName)));
    }

    public static Flowable<Result<Result>> bindInvitedCode(String invitedCode) {
        return typed(api().bindInvitedCode(invitedCode));
    }

    public static Flowable<Result<Object>> checkOpenIdExists(String openId) {
        // The device type and push token are the fixed constants, so callers pass only the openId.
        return typed(api().checkOpenIdExists(openId, DEVICE_TYPE, PHONE_TOKEN));
    }

    public static Flowable<Result<Object>> checkBindWeChat(String mobile) {
        return typed(api().checkBindWeChat(mobile));
    }

    public static Flowable<Result<Object>> bindWeChat(String mobile, String code, String openId) {
        return typed(api().bindWeChat(mobile, code, openId, DEVICE_TYPE, PHONE_TOKEN));
    }

    public static Flowable<Result<Object>> bindPhone(String phone, String code) {
        return typed(api().bindPhone(phone, code));
    }

    /*---------------------------------------- 资质认证 ----------------------------------------*/

    public static Flowable<Result<Object>> updateDriverInfo(String avatar) {
        return typed(api().updateDriverInfo(json("avatar", avatar)));
    }

    public static Flowable<Result<DriverCertificationBean>> getDriverCard() {
        return io(api().getDriverCard());
    }

    /**
     * params: "side" = "face" (front) or "back".
     */
    public static Flowable<Result<VehicleLicenseBean>> getVehicleLicenseInfo(String imageBase64, Map<String, String> params) {
        // image and cardType are put first; params is added afterwards, so a params entry with
        // either key overrides them.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("image", imageBase64);
        body.put("cardType", "vehicleLicense");
        body.putAll(params);
        return io(api().getVehicleLicenseInfo(json(body)));
    }

    public static Flowable<Result<Object>> idCardBindCard(String positive, String negative) {
        // idCardBindCard, driverLicenseBindCard and vehicleLicenseBindCard call the same endpoint
        // and differ only in the pair of keys they send.
        return typed(api().bindCard(json("id_card_positive", positive, "id_card_negative", negative)));
    }

    public static Flowable<Result<Object>> driverLicenseBindCard(String positive, String negative) {
        return typed(api().bindCard(json("driver_license_positive", positive, "driver_license_negative", negative)));
    }

    public static Flowable<Result<Object>> vehicleLicenseBindCard(String positive, String negative) {
        return typed(api().bindCard(json("vehicle_license_positive", positive, "vehicle_license_negative", negative)));
    }

    /**
     * Keys as DriverCertificationBean names them; "" leaves a field unchanged.
     */
    public static Flowable<Result<Object>> updateDriverCard(String favCity, String vehicleFront, String vehicleSide, String vehicleRear,
                                                            String companyAuth, String powerOfAttorney, String carInfoStatus) {
        // Each value is sent under its underscore key; nulls are dropped by Gson, while "" is sent
        // as an empty string.
        return typed(api().updateDriverCard(json("fav_city", favCity, "vehicle_front", vehicleFront, "vehicle_side", vehicleSide,
                "vehicle_rear", vehicleRear, "company_auth", companyAuth, "power_of_attorney", powerOfAttorney,
                "car_info_status", carInfoStatus)));
    }

    /**
     * dir: one of TKApiImpl's *_UPLOAD_IMAGE_DIRECTORY. data: the URL of the stored image.
     */
    public static Flowable<Result<Object>> uploadImage(String dir, String imageBase64) {
        // The body carries the whole base64 text, so it grows with the image size.
        return typed(api().uploadImage(json("dir", dir, "image", imageBase64)));
    }

    public static Flowable<Result<List<CityBean>>> getAllCityList() {
        return io(api().getAllCityList());
    }

    public static Flowable<Result<List<CityBean>>> getCityList() {
        return io(api().getCityList());
    }

    /*---------------------------------------- 银行卡 油卡 ----------------------------------------*/

    public static Flowable<Result<List<BankCheckBean>>> bankCardList() {
        return io(api().bankCardList());
    }

    public static Flowable<Result<Object>> untieBankCard(String bankCardId) {
        return typed(api().untieBankCard(bankCardId));
    }

    public static Flowable<Result<Object>> defaultBankCard(String bankCardId) {
        return typed(api().defaultBankCard(bankCardId));
    }

    public static Flowable<Result<Object>> bindBankCard(String bank_no, String username, String bank_name, String id_card, String mobile) {
        // The parameters already carry the server's key names, so each one maps to the key of the
        // same name.
        return typed(api().bindBankCard(json("bank_no", bank_no, "username", username, "bank_name", bank_name,
                "id_card", id_card, "mobile", mobile)));
    }

    public static Flowable<Result<Object>> balanceWithdraw(String bankCardId, String money) {
        // money is passed on as the string the caller gives; nothing here parses or checks it.
        return typed(api().balanceWithdraw(bankCardId, money));
    }

    public static Flowable<Result<WxPayRusult>> wxOilPullPayment(String dataConfigId, String oilId, String payMoney) {
        // WeChat and Alipay use separate interface methods because the answer has a different data
        // type; the pay type constant is what tells the server which channel to prepare.
        return io(api().wxOilPullPayment(dataConfigId, oilId, payMoney, PAY_TYPE_WX));
    }

    public static Flowable<Result<AliPayResult>> aliOilPullPayment(String dataConfigId, String oilId, String payMoney) {
        return io(api().aliOilPullPayment(dataConfigId, oilId, payMoney, PAY_TYPE_ALI));
    }

    public static Flowable<Result<List<OilCardBean>>> getCard() {
        return io(api().getCard());
    }

    public static Flowable<Result<Object>> removeCard(String oilId) {
        return typed(api().removeCard(oilId));
    }

    public static Flowable<Result<Object>> saveCard(String phone, String name, String oilCardNo, String oilId) {
        return typed(api().saveCard(json("phone", phone, "name", name, "oil_card_no", oilCardNo, "oil_id", oilId)));
    }

    public static Flowable<Result<WithdrawalRechargeBean>> getData(int type) {
        return io(api().getData(type));
    }

    /*---------------------------------------- 活动 代理 ----------------------------------------*/

    public static Flowable<Result<List<CenterActivities>>> getActivityList(int pageNum, int pageSize) {
        return io(api().activityList(pageNum, pageSize));
    }

    public static Flowable<Result<List<Agent>>> getDelegateList() {
        // As with getUserInfo, the token is passed explicitly besides the header.
        return io(api().getDelegateList(Account.token));
    }

    /*---------------------------------------- 订单 ----------------------------------------*/

    public static Flowable<Result<CurOrderBean>> curOrder() {
        return io(api().curOrder(Account.token));
    }

    public static Flowable<Result<Object>> runOrder(long orderId) {
        // The order id is a long here, while most order endpoints below take it as a String.
        return typed(api().runOrder(orderId));
    }

    public static Flowable<Result<List<OrderListBean>>> beginOrder(int pageIndex, int pageSize, int status, float latitude, float longitude) {
        // Coordinates go as floats, which keep about seven significant digits, far less than the
        // doubles that checkEndLocation sends.
        return io(api().beginOrder(pageIndex, pageSize, status, latitude, longitude));
    }

    public static Flowable<Result<List<OrderListBean>>> orderCenter(int pageIndex, int pageSize, int status) {
        return io(api().orderCenter(pageIndex, pageSize, status));
    }

    public static Flowable<Result<List<OrdersBean>>> orderList(Integer pageNum, Integer pageSize, String areaName, String orderStatus) {
        // The interface takes areaName and orderStatus before the paging values, so the order
        // differs from this method's; the boxed Integers allow null.
        return io(api().orderList(areaName, orderStatus, pageNum, pageSize));
    }

    public static Flowable<Result<List<OrdersBean>>> lookBackOrderList(Integer pageNum, Integer pageSize, String areaName) {
        return io(api().lookBackOrderList(areaName, pageNum, pageSize));
    }

    /**
     * status "0" take the order, "1" start service, "2" go to the point.
     */
    public static Flowable<Result<Object>> receiverOrGoAddr(String orderId, String status, String type, String addr,
                                                            String orderSubId, String orderCargoId, boolean isBack) {
        // isBack is a boolean, so it is encoded as JSON true or false rather than as a string like
        // the other fields.
        return typed(api().receiverOrGoAddr(json("orderId", orderId, "status", status, "type", type, "addr", addr,
                "orderSubId", orderSubId, "orderCargoId", orderCargoId, "isBack", isBack)));
    }

    public static Flowable<Result<Object>> existOrder(String areaName) {
        return typed(api().existOrder(areaName));
    }

    public static Flowable<Result<Object>> stopWorking(String isStop) {
        return typed(api().stopWorking(isStop));
    }

    public static Flowable<Result<OrdersDetailBean>> orderDetail(String orderId) {
        return io(api().orderDetail(orderId));
    }

    public static Flowable<Result<List<OrderFlowBean>>> orderFlow(String orderId) {
        return io(api().orderFlow(orderId));
    }

    public static Flowable<Result<List<OrderPointDetailBean>>> orderPointList(String classify, String orderId) {
        return io(api().orderPointList(classify, orderId));
    }

    public static Flowable<Result<Object>> checkEndLocation(String flowId, String type, double longitude, double latitude) {
        // Longitude comes before latitude here, whereas updateLocation takes latitude first.
        return typed(api().checkEndLocation(flowId, type, longitude, latitude));
    }

    public static Flowable<Result<Object>> updateOrderToCompleted(String orderSubId, String flowId) {
        return typed(api().updateOrderToCompleted(orderSubId, flowId));
    }

    public static Flowable<Result<Object>> stepConfirmation(String orderId, String status, String type, String addr, String orderSubId,
                                                            String picture, String remark, String volume, String load,
                                                            String orderCargoId, String flowId, String money, String note) {
        // Every field is a String, so volume, load and money reach the server as JSON strings;
        // fields the current step does not use can be passed as null to leave them out.
        return typed(api().stepConfirmation(json("orderId", orderId, "status", status, "type", type, "addr", addr,
                "orderSubId", orderSubId, "picture", picture, "remark", remark, "volume", volume, "load", load,
                "orderCargoId", orderCargoId, "flowId", flowId, "money", money, "note", note)));
    }

    public static Flowable<Result<Object>> abnormalReport(String orderId, String picture, String isNeedPayment, String description) {
        // isNeedPayment is a String, not a boolean, so it is sent in quotes.
        return typed(api().abnormalReport(json("orderId", orderId, "picture", picture, "isNeedPayment", isNeedPayment,
                "description", description)));
    }

    public static Flowable<Result<Object>> getTimeoutFeeAndDistance(String orderId) {
        return typed(api().getTimeoutFeeAndDistance(orderId));
    }

    public static Flowable<Result<Object>> updateLocation(String latitude, String longitude) {
        // Both coordinates are sent as the strings given, with no formatting applied here.
        return typed(api().updateLocation(latitude, longitude));
    }

    public static Flowable<Result<Object>> dayOnline() {
        return typed(api().dayOnline());
    }
}
