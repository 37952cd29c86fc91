/*
 * Drives the account screens end to end under Robolectric against a stub backend. Each test starts
 * a screen, types into fields and taps views, then checks the tips, toasts, dialogs and started
 * intents that follow. setUp gives every test a signed-out account, granted permissions, a mounted
 * card that holds the app's picture folder, and new broadcast singletons. tearDown drops the
 * geocoder that locatedIn installs. The helpers at the end play the outside parties: photo and
 * licencePhotos act as camera and crop app, wechatAnswers as the WeChat app, and locatedIn as the
 * location service. passwordLogin reports which password the backend now accepts.
 */
package com.branotor.driver.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;

import com.amap.api.location.AMapLocationClient;
import com.branotor.driver.AppConfig;
import com.branotor.driver.MainActivity;
import com.branotor.driver.R;
import com.branotor.driver.Screens;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.login.BindMobileActivity;
import com.branotor.driver.activity.login.BindMobileActivity2;
import com.branotor.driver.activity.login.LoginAcitivity2;
import com.branotor.driver.activity.login.LoginActivity;
import com.branotor.driver.activity.login.LoginSetPasswordActivity;
import com.branotor.driver.activity.login.ReSetPasswordActivity;
import com.branotor.driver.activity.login.RegisterActivity;
import com.branotor.driver.activity.login.ValidateRegisteredDrivingLicenseActivity;
import com.branotor.driver.activity.setting.SettingActivity;
import com.branotor.driver.activity.userInfo.ChangePasswordActivity;
import com.branotor.driver.activity.userInfo.MyInfoActivity;
import com.branotor.driver.activity.webView.WebViewActivity;
import com.branotor.driver.reciver.LocalBroadcastManager;

import com.branotor.driver.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

import stubserver.BackendServer;

import static com.branotor.driver.Screens.opens;
import static com.branotor.driver.Screens.text;
import static com.branotor.driver.Screens.tip;
import static com.branotor.driver.Screens.follow;
import static com.branotor.driver.Screens.start;
import static com.branotor.driver.Screens.tap;
import static com.branotor.driver.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration with licence recognition, invitation code, passwords, phone change, WeChat sign-in, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Shared by all tests to vary phone numbers, plates, openids and one pixel of each picture, so
     * values seeded into the stub backend by one test normally differ from another's.
     */
    private static final Random RANDOM = new Random();
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        // The stub backend the screens talk to. Tests seed it with drivers, fleet vehicles and
        // recognised card fields, and read the SMS codes it issued from it.
        server = Screens.backend();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens' location, storage, phone-state and camera checks pass;
        // a denied camera permission ends in a toast instead of the camera, as
        // CertificationJobsTest shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // One card for the whole run, as on a device: AppConfig fixed its paths when first loaded.
        File pictures = new File(AppConfig.SAVE_IMG_PATH);
        pictures.mkdirs();
        // The picture folder's grandparent is reported as the card root, so the paths AppConfig
        // fixed lie inside what the screens see as external storage.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().getParentFile().toPath());
        // Signs out whatever account an earlier test left. Setting the protocol flag keeps screens
        // from stopping for it, and the settings test expects the flag to survive a later load.
        Account.exit(app);
        Account.isAgreeUserProtocol = true;
        // A fresh process: the in-app broadcasts reach no screen an earlier run left open.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "instance", null);
        // The support library manager keeps its own singleton, so it is cleared as well as the
        // app's.
        ReflectionHelpers.setStaticField(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);
    }

    @After
    public void tearDown() {
        // locatedIn hands AMapLocationClient a shadow geocoder; clearing it leaves the next test
        // without an address until it calls locatedIn itself.
        AMapLocationClient.setGeocoderForTest(null);
    }

    /**
     * A new driver goes from the login screen through licence recognition, the join check and the
     * register form to the main screen, with each validation tip checked on the way.
     */
    @Test
    public void registerWithRecognisedLicence() throws Exception {
        // 10000 + nextInt(89999) gives 10000 to 99998, so the plate always ends in five digits.
        String mobile = mobile(), plate = "赣A" + (10000 + RANDOM.nextInt(89999));
        // Three colours give three different JPEGs. blurred is never registered with the backend,
        // so recognising it fails.
        byte[] front = picture(Color.RED), back = picture(Color.BLUE), blurred = picture(Color.GRAY);
        // Ties this exact picture, by its Base64 text, to the field recognition should return for
        // it.
        server.registerCardFields(b64(front), Collections.singletonMap("vehicle_license_plate_num", plate));
        server.registerCardFields(b64(back), Collections.singletonMap("vehicle_license_gross_mass", "4495kg"));
        // Registration checks for a location, as registrationWithoutLocationFix shows, so one is
        // set before any screen starts.
        locatedIn("南昌市");

        LoginAcitivity2 login = start(LoginAcitivity2.class);
        tap(login, R.id.tv_register);
        Activity validate = follow(login);
        assertEquals(ValidateRegisteredDrivingLicenseActivity.class, validate.getClass());
        tap(validate, R.id.tv_next);
        // Next with no licence side recognised only shows a tip and opens nothing.
        assertEquals("请先添加识别行驶证正反面信息", tip());

        // A picture with no registered fields: recognition fails with a tip and the screen stays
        // open.
        photo(validate, R.id.tv_validate_license_positive, blurred);
        waitFor(() -> "证件识别失败，请重新添加识别!".equals(tip()));
        photo(validate, R.id.tv_validate_license_positive, front);
        // Recognition runs asynchronously, so the test waits for the plate to reach its label.
        waitFor(() -> plate.equals(text(validate, R.id.tv_license_number)));
        photo(validate, R.id.tv_validate_license_resver, back);
        waitFor(() -> "4495kg".equals(text(validate, R.id.tv_total_mass)));

        tap(validate, R.id.tv_next);                   // the vehicle has not joined yet
        // The join refusal comes as an alert dialog rather than a tip.
        AlertDialog join = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您需要先加盟才能注册", shadowOf(join).getMessage().toString());
        join.dismiss();
        server.addFleetVehicle(plate);
        // After the plate joins the fleet, the front side is recognised again before next is
        // tapped a second time. The wait that follows is on the loading dialog closing.
        photo(validate, R.id.tv_validate_license_positive, front);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // the loading tip closes
        tap(validate, R.id.tv_next);
        Activity register = follow(validate);
        assertEquals(RegisterActivity.class, register.getClass());

        // Ten digits: the number is rejected before any code is requested.
        type(register, R.id.et_phone, mobile.substring(1));
        tap(register, R.id.tv_getCheckCode);
        assertEquals("请先输入正确的手机号码", tip());
        type(register, R.id.et_phone, mobile);
        tap(register, R.id.tv_getCheckCode);
        // The countdown label shows the code request went out, so the backend now holds a code for
        // this number.
        waitFor(() -> text(register, R.id.tv_getCheckCode).endsWith("秒后重发"));
        // The purpose passed to smsCode differs per screen: register here, informationChange for
        // binding, forgetPassword for resets.
        type(register, R.id.et_code, server.smsCode(mobile, "register"));
        type(register, R.id.et_passWord, "pass01");
        type(register, R.id.et_again_password, "pass02");
        tap(register, R.id.tv_register);
        assertEquals("两次输入密码不一致", tip());
        type(register, R.id.et_again_password, "pass01");
        tap(register, R.id.tv_register);
        // The form's own checkbox is checked even though Account.isAgreeUserProtocol is already
        // true.
        assertEquals("请先同意用户协议", tip());
        ((CheckBox) register.findViewById(R.id.regeistCheckBox)).setChecked(true);
        tap(register, R.id.tv_register);
        opens(register, MainActivity.class);
        // Reaching the main screen finishes the whole chain beneath it: register, validate and
        // login.
        assertTrue(register.isFinishing() && validate.isFinishing() && login.isFinishing());
        assertTrue(Account.token != null && !Account.token.isEmpty());
    }

    /**
     * On the login screen's WeChat path, a cancelled answer and a denied answer both stay on the
     * screen. An openid with no account goes through licence validation and phone binding to the
     * main screen.
     */
    @Test
    public void weChatSignIn() throws Exception {
        // A random openid, so the backend normally has no account for it.
        String openid = "oWx" + RANDOM.nextInt(1000000000), mobile = mobile();
        locatedIn("南昌市");
        LoginAcitivity2 login = start(LoginAcitivity2.class);
        tap(login, R.id.iv_wx_login);
        // The tap hands off to the WeChat app, seen here only as an intent to its package.
        assertEquals("com.tencent.mm", shadowOf(login).getNextStartedActivity().getComponent().getPackageName());
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        wechatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("获取授权失败", ShadowToast.getTextOfLatestToast());
        // Neither failure starts another screen.
        assertNull(shadowOf(login).peekNextStartedActivity());

        // An openid no account has: registration, then the phone on BindMobileActivity2.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, server.wechatAuthCode(openid));
        // The code exchange is asynchronous, so the test waits until the login screen starts its
        // next screen, which carries the openid.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(openid, shadowOf(login).peekNextStartedActivity().getStringExtra("wxOpenId"));
        Activity validate = follow(login);
        licencePhotos(validate);
        tap(validate, R.id.tv_next);
        Activity bind = follow(validate);
        assertEquals(BindMobileActivity2.class, bind.getClass());
        // Ten digits again; this screen words its tip differently from RegisterActivity.
        type(bind, R.id.et_phone, mobile.substring(1));
        tap(bind, R.id.tv_getCheckCode);
        assertEquals("请输入11位手机号码！", tip());
        type(bind, R.id.et_phone, mobile);
        // Submitting before a code was typed is refused by tip.
        tap(bind, R.id.tv_register);
        assertEquals("请先输入验证码！", tip());
        tap(bind, R.id.tv_getCheckCode);
        // No countdown check here: the test waits until the backend has issued the code, then
        // types it.
        waitFor(() -> server.smsCode(mobile, "informationChange") != null);
        type(bind, R.id.et_code, server.smsCode(mobile, "informationChange"));
        tap(bind, R.id.tv_register);
        opens(bind, MainActivity.class);
    }

    /**
     * An existing driver's number is bound to one openid, and a second openid is then refused for
     * that number. The legacy login screen refuses the unbound openid and signs in the bound one.
     * LoginAcitivity2 then signs in the bound openid straight to the main screen.
     */
    @Test
    public void weChatBindsExistingNumberThenSignsIn() {
        String openid = "oWx" + RANDOM.nextInt(1000000000), mobile = mobile();
        server.addDriver(mobile, "pw", "南昌市");
        BindMobileActivity2 bind = start(BindMobileActivity2.class, new Intent(app, BindMobileActivity2.class).putExtra("wechatId", openid));
        type(bind, R.id.et_phone, mobile);                     // an account without WeChat: bound to this openid
        tap(bind, R.id.tv_getCheckCode);
        waitFor(() -> server.smsCode(mobile, "informationChange") != null);
        type(bind, R.id.et_code, server.smsCode(mobile, "informationChange"));
        tap(bind, R.id.tv_register);
        opens(bind, MainActivity.class);

        // Appending b gives a second openid that differs from the bound one.
        BindMobileActivity2 taken = start(BindMobileActivity2.class, new Intent(app, BindMobileActivity2.class).putExtra("wechatId", openid + "b"));
        type(taken, R.id.et_phone, mobile);
        tap(taken, R.id.tv_getCheckCode);
        // The refusal comes at the code request, before any code is sent.
        waitFor(() -> "该手机号码已绑定微信！".equals(tip()));

        // Back leads to the legacy login screen, which signs in by openid alone.
        taken.onBackPressed();
        Intent back = shadowOf(taken).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The back intent was only recorded, so a real LoginActivity is built from it by hand.
        ActivityController<LoginActivity> legacy = Robolectric.buildActivity(LoginActivity.class, back).setup();
        tap(legacy.get(), R.id.ll_wechat);
        assertEquals("com.tencent.mm", shadowOf(legacy.get()).getNextStartedActivity().getComponent().getPackageName());
        wechatAnswers(BaseResp.ErrCode.ERR_OK, server.wechatAuthCode(openid + "b"));
        // The unbound openid is reported by toast, not by tip.
        waitFor(() -> "该微信未绑定手机号码".equals(ShadowToast.getTextOfLatestToast()));
        wechatAnswers(BaseResp.ErrCode.ERR_OK, server.wechatAuthCode(openid));
        waitFor(() -> "登录成功".equals(tip()));
        // The main screen opens only some time after the success tip, so the looper is run 1.3 s
        // first.
        later(1300);
        opens(legacy.get(), MainActivity.class);
        legacy.pause().stop().destroy();                       // the finished screen goes, with its receiver

        // Clearing the token makes the new login screen start signed out. Since the openid is
        // bound, the answer alone signs in, with no tap needed.
        Account.token = null;
        LoginAcitivity2 login = start(LoginAcitivity2.class);
        wechatAnswers(BaseResp.ErrCode.ERR_OK, server.wechatAuthCode(openid));
        opens(login, MainActivity.class);
        assertTrue(login.isFinishing() && Account.token != null);
    }

    /**
     * The password is reset by SMS, changed from the profile, and set on LoginSetPasswordActivity.
     * After each step passwordLogin confirms which password the backend now takes.
     */
    @Test
    public void forgotSetAndChangePassword() {
        // stranger is never added to the backend, so its reset is refused as unregistered.
        String mobile = mobile(), stranger = mobile();
        server.addDriver(mobile, "old1", "南昌市");
        LoginAcitivity2 login = start(LoginAcitivity2.class);
        tap(login, R.id.tv_forget_password);
        Activity reset = follow(login);
        assertEquals(ReSetPasswordActivity.class, reset.getClass());
        type(reset, R.id.et_phone, stranger);
        tap(reset, R.id.tv_getCheckCode);
        waitFor(() -> "该手机号码未注册,请先注册".equals(tip()));
        type(reset, R.id.et_phone, mobile);
        tap(reset, R.id.tv_getCheckCode);
        waitFor(() -> text(reset, R.id.tv_getCheckCode).endsWith("秒后重发"));
        type(reset, R.id.et_code, server.smsCode(mobile, "forgetPassword"));
        type(reset, R.id.et_passWord, "new1");
        type(reset, R.id.et_again_password, "new2");
        tap(reset, R.id.tv_setPassword);
        assertEquals("两次输入密码不一致", tip());
        type(reset, R.id.et_again_password, "new1");
        tap(reset, R.id.tv_setPassword);
        waitFor(() -> "重置成功".equals(tip()));
        later(1300);
        assertTrue(reset.isFinishing());
        // The old password now fails, and the backend's message is the tip passwordLogin returns.
        assertEquals("密码错误", passwordLogin(mobile, "old1"));
        assertEquals(null, passwordLogin(mobile, "new1"));

        // passwordLogin has just signed this driver in, so the profile's password change applies
        // to this number.
        MyInfoActivity info = start(MyInfoActivity.class);
        tap(info, R.id.ll_changePassword);
        Activity change = follow(info);
        assertEquals(ChangePasswordActivity.class, change.getClass());
        // Only the new password is typed; the screen asks for it a second time before sending.
        type(change, R.id.et_passWord, "chg2");
        tap(change, R.id.tv_setPassword);
        assertEquals("请再次输入新密码", tip());
        type(change, R.id.et_again_password, "chg2");
        tap(change, R.id.tv_setPassword);
        waitFor(() -> "修改成功".equals(tip()));
        later(1300);
        assertTrue(change.isFinishing());
        assertEquals(null, passwordLogin(mobile, "chg2"));

        LoginSetPasswordActivity set = start(LoginSetPasswordActivity.class);
        type(set, R.id.et_passWord, "set3");
        tap(set, R.id.tv_setPassword);
        assertEquals("请先输入确认密码", tip());
        type(set, R.id.et_checkPassWord, "set4");
        tap(set, R.id.tv_setPassword);
        assertEquals("两次输入密码不一致", tip());
        type(set, R.id.et_checkPassWord, "set3");
        tap(set, R.id.tv_setPassword);
        // LoginSetPasswordActivity shows no success tip that the test waits on; success is seen as
        // the loading dialog closing and then as a working login.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, passwordLogin(mobile, "set3"));
    }

    @Test
    public void changePhone() {
        // taken already belongs to a driver; fresh is used only as the new number.
        String mobile = mobile(), taken = mobile(), fresh = mobile();
        server.addDriver(taken, "pw", "南昌市");
        // addDriver's return value is used as the signed-in token.
        Account.token = server.addDriver(mobile, "pw", "南昌市");
        Account.mobile = mobile;
        MyInfoActivity info = start(MyInfoActivity.class);
        assertEquals(mobile, text(info, R.id.tv_mobile));
        tap(info, R.id.ll_mobile);
        // The request intent is kept because Robolectric delivers the result only when
        // receiveResult is called with it.
        Intent request = shadowOf(info).peekNextStartedActivityForResult().intent;
        Activity bind = follow(info);
        assertEquals(BindMobileActivity.class, bind.getClass());
        tap(bind, R.id.tv_getCheckCode);
        assertEquals("请先输入手机号码！", tip());
        type(bind, R.id.et_phone, taken);
        tap(bind, R.id.tv_getCheckCode);
        // A number that already has an account is refused at the code request.
        waitFor(() -> "该手机号码已注册".equals(tip()));
        type(bind, R.id.et_phone, fresh);
        tap(bind, R.id.tv_getCheckCode);
        waitFor(() -> text(bind, R.id.tv_getCheckCode).endsWith("秒后重发"));
        tap(bind, R.id.tv_upload);
        assertEquals("请先输入验证码！", tip());
        type(bind, R.id.et_code, server.smsCode(fresh, "informationChange"));
        tap(bind, R.id.tv_upload);
        waitFor(() -> "更改成功".equals(tip()));
        later(1300);
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Handing the result back makes MyInfoActivity show the new number, which the next wait
        // checks.
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> fresh.equals(text(info, R.id.tv_mobile)));
        // The old password now signs in with the new number.
        assertEquals(null, passwordLogin(fresh, "pw"));
    }

    @Test
    public void settings() {
        String mobile = mobile();
        Account.token = server.addDriver(mobile, "pw", "南昌市");
        // Saving persists the token, so logging out has something to remove from storage.
        Account.save(app);
        // The main screen is started so that logout can be seen finishing it.
        MainActivity main = start(MainActivity.class);
        SettingActivity setting = start(SettingActivity.class);
        tap(setting, R.id.aboutUs);
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("http://www.company.example", about.getStringExtra("url"));
        assertEquals("关于我们", about.getStringExtra("title"));
        tap(setting, R.id.clearCache);
        later(1100);
        // The cache toast appears only after a delay, hence the 1.1 s of looper time.
        assertEquals("已清楚缓存", ShadowToast.getTextOfLatestToast());
        tap(setting, R.id.loginout);
        opens(setting, LoginAcitivity2.class);
        assertTrue(main.isFinishing());
        // load overwrites the in-memory value. A null token shows that logout removed the saved
        // one, while the protocol flag is kept.
        Account.token = "left in memory";
        Account.load(app);                                     // the next start
        assertNull(Account.token);
        assertTrue(Account.isAgreeUserProtocol);
    }

    /**
     * Without a location, the register form and the bind screen both refuse by tip. Once a
     * location arrives, the still-open register screen accepts it and its request reaches the
     * backend.
     */
    @Test
    public void registrationWithoutLocationFix() {
        String mobile = mobile();
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_phone, mobile);
        // Any code will do: the location check comes first, and the backend later rejects this
        // code.
        type(register, R.id.et_code, "123456");
        type(register, R.id.et_passWord, "pass01");
        type(register, R.id.et_again_password, "pass01");
        ((CheckBox) register.findViewById(R.id.regeistCheckBox)).setChecked(true);
        tap(register, R.id.tv_register);
        assertEquals("请先开启定位功能", tip());

        BindMobileActivity2 bind = start(BindMobileActivity2.class, new Intent(app, BindMobileActivity2.class).putExtra("wechatId", "oWxNoFix"));
        type(bind, R.id.et_phone, mobile);
        type(bind, R.id.et_code, "123456");
        tap(bind, R.id.tv_register);
        // The bind screen reports asynchronously, so the test waits for its tip.
        waitFor(() -> "请先开启定位".equals(tip()));

        ActivityController<RegisterActivity> left = Robolectric.buildActivity(RegisterActivity.class).setup();
        left.pause().stop().destroy();                         // left before any fix: it locates no more
        // The client is read from the screen's private field to check that destroy stopped it.
        assertFalse(((AMapLocationClient) ReflectionHelpers.getField(left.get(), "mapLocationClient")).isStarted());
        locatedIn("南昌市");                                    // the fix comes late: the open screen takes it
        // 3.1 s of looper time lets the open register screen's client pick up the new location.
        later(3100);
        tap(register, R.id.tv_register);
        // A wrong-code reply from the backend shows the location check passed.
        waitFor(() -> "验证码错误".equals(tip()));
    }

    /**
     * Destroying the reset screen mid-countdown freezes its label: 5 s later the text is
     * unchanged.
     */
    @Test
    public void leavingDuringTheCodeCountdownStopsIt() {
        String mobile = mobile();
        server.addDriver(mobile, "pw", "南昌市");
        ActivityController<ReSetPasswordActivity> reset = Robolectric.buildActivity(ReSetPasswordActivity.class).setup();
        type(reset.get(), R.id.et_phone, mobile);
        tap(reset.get(), R.id.tv_getCheckCode);
        waitFor(() -> text(reset.get(), R.id.tv_getCheckCode).endsWith("秒后重发"));
        reset.pause().stop().destroy();
        String shown = text(reset.get(), R.id.tv_getCheckCode);
        later(5000);
        assertEquals(shown, text(reset.get(), R.id.tv_getCheckCode));
    }

    // ---------------------------------------------------------------------------------------------

    static String mobile() {
        // 15 plus nine zero-padded digits gives 11 digits; for example, nextInt returning 42
        // yields 15000000042.
        return "15" + String.format("%09d", RANDOM.nextInt(1000000000));
    }

    /** Password login on a fresh LoginAcitivity2: null when it reaches the main screen, else the error shown. */
    private static String passwordLogin(String mobile, String password) {
        LoginAcitivity2 login = start(LoginAcitivity2.class);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_passWord, password);
        tap(login, R.id.tv_login);
        // Either outcome ends the wait: finishing means the main screen took over, and a non-empty
        // tip means an error.
        waitFor(() -> login.isFinishing() || tip() != null && !tip().isEmpty());
        return login.isFinishing() ? null : tip();
    }

    private static void later(long millis) {
        // Advances the main looper's clock, running posted and delayed messages that fall due
        // within the time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The WeChat app's answer to the sign-in request, delivered to WXEntryActivity the way the SDK's channel sends it. */
    private void wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "formLoginActivity";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token pair marks the bundle as a message from WeChat, as the SDK's own sender adds
        // it.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // send only starts an activity, so WXEntryActivity is built from the recorded intent to
        // handle the answer.
        MMessageActV2.send(app, args);
        Activity entry = start(WXEntryActivity.class, shadowOf(app).getNextStartedActivity());
        // The entry screen only relays the answer and finishes at once.
        assertTrue(entry.isFinishing());
    }

    /** Both licence sides recognised, of a vehicle that has joined. */
    private void licencePhotos(Activity validate) throws Exception {
        // Its own plate and colours keep these pictures' recognised fields apart from other
        // tests'.
        String plate = "赣B" + (10000 + RANDOM.nextInt(89999));
        byte[] front = picture(Color.GREEN), back = picture(Color.YELLOW);
        server.registerCardFields(b64(front), Collections.singletonMap("vehicle_license_plate_num", plate));
        server.registerCardFields(b64(back), Collections.singletonMap("vehicle_license_gross_mass", "4495kg"));
        // The vehicle joins before the photos, so next on the validate screen proceeds to the bind
        // screen.
        server.addFleetVehicle(plate);
        photo(validate, R.id.tv_validate_license_positive, front);
        waitFor(() -> plate.equals(text(validate, R.id.tv_license_number)));
        photo(validate, R.id.tv_validate_license_resver, back);
        waitFor(() -> "4495kg".equals(text(validate, R.id.tv_total_mass)));
    }

    /** The device is at a fix whose address is in the given city. */
    private void locatedIn(String city) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.68);
        fix.setLongitude(115.86);
        // The current time keeps the last known location recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Geocoder geocoder = new Geocoder(app, Locale.CHINA);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("江西省");
        address.setLocality(city);
        // The shadow geocoder answers this single address for any position.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        AMapLocationClient.setGeocoderForTest(geocoder);
    }

    /** A licence side: 拍照 in the photo sheet, the camera's picture, the crop's output, the recognition call. */
    private static void photo(Activity screen, int side, byte[] picture) throws Exception {
        tap(screen, side);
        // The photo sheet is the latest dialog; its camera button starts the capture.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_camera).performClick();
        // Running the looper lets the screen start the camera intent before the test reads it.
        Screens.idle();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data, so the picture must already be in camera.jpg when the
        // result arrives.
        write(new File(AppConfig.SAVE_IMG_PATH, "camera.jpg"), picture);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output is written to the file the crop intent named, which the screen then
        // sends for recognition.
        write(new File(out.getPath()), picture);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Screens.idle();
    }

    /**
     * An 8 by 8 JPEG of one colour with one random pixel, so two calls with the same colour
     * normally give different bytes and different Base64 keys.
     */
    private static byte[] picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.setPixel(RANDOM.nextInt(8), RANDOM.nextInt(8), RANDOM.nextInt());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static void write(File file, byte[] bytes) throws Exception {
        // try-with-resources closes the stream before the screen reads the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * setText fires the field's text watchers, as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

}
