/*
 * Exercises the login paths against the stub backend: the launcher's skip button, the
 * user-agreement popup, password and SMS-code login on the current login screen, and the older
 * login, invitation, password and phone screens. Each test begins logged out, with the agreement
 * marked accepted and location, storage and phone-state permissions granted, so screens do not
 * stop for prompts. Drivers are registered with random mobile numbers so tests can share one
 * backend. Checks read the latest tip dialog or toast, and waitFor polls until replies from the
 * backend arrive.
 */
package com.branotor.driver.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branotor.driver.MainActivity;
import com.branotor.driver.R;
import com.branotor.driver.Screens;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.login.LoginAcitivity2;
import com.branotor.driver.activity.login.LoginActivity;
import com.branotor.driver.activity.login.LoginByPasswordActivity;
import com.branotor.driver.activity.login.LoginByPhoneActivity;
import com.branotor.driver.activity.login.RegisterInvitedActivity;
import com.branotor.driver.activity.login.LuancherActivity;
import com.branotor.driver.activity.webView.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import boby.com.common.utils.SharePreUtils;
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

/** Launch (skip), the user-agreement popup, login on LoginAcitivity2, WeChat sign-in, the legacy login screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Shared by every test; mobile() draws all generated numbers from it.
     */
    private static final Random RANDOM = new Random();
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        // Kept so tests can register drivers and read back the SMS codes the backend recorded.
        server = Screens.backend();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so permission requests do not interrupt the login flows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Account.exit(app);
        // Set after Account.exit so the popup stays away in every test except agreementPopup,
        // which turns this flag off again.
        Account.isAgreeUserProtocol = true;
    }

    @Test
    public void launchSkipGoesOnAtOnce() {
        // Marks the first launch as already done, so the launcher takes the skip path rather than
        // the guide.
        SharePreUtils.putBoolean(app, "isFirstLuancher", false);
        LuancherActivity launcher = start(LuancherActivity.class);
        // Right after creation nothing has been started yet, so it is the skip tap alone that
        // moves the launcher on.
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        tap(launcher, R.id.skip_time);
        opens(launcher, LoginAcitivity2.class);
        assertTrue(launcher.isFinishing());

        // With a token in memory the same skip tap must lead to the main screen instead of login.
        Account.token = "saved";
        launcher = start(LuancherActivity.class);
        tap(launcher, R.id.skip_time);
        opens(launcher, MainActivity.class);
    }

    @Test
    public void agreementPopup() {
        Account.isAgreeUserProtocol = false;
        LoginAcitivity2 login = start(LoginAcitivity2.class);
        // The popup is expected to open from the focus callback, so the test calls it directly and
        // then idles the looper.
        login.onWindowFocusChanged(true);                      // the window gains focus, as on a device
        Screens.idle();
        // The popup is private, so it is read by reflection through the appUserProtocol field and
        // then its commonPopupWindow field; renaming either field breaks this line.
        PopupWindow popup = ReflectionHelpers.getField(ReflectionHelpers.getField(login, "appUserProtocol"), "commonPopupWindow");
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        TextView text = content.findViewById(R.id.tv_user_protocol);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // Four links but only two URLs: i % 2 maps links 0 and 2 to the agreement page and links 1
        // and 3 to the privacy page.
        assertEquals(4, links.length);
        String[] urls = {"driverAgreement.html", "driverPrivacy.html"};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(text);
            // getNextStartedActivity consumes the intent, so each click is checked against the one
            // activity it started.
            Intent web = shadowOf(login).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url").endsWith(urls[i % 2]));
        }
        // Disagreeing must show the refusal toast and leave the popup open; only agreeing closes
        // it.
        content.findViewById(R.id.tv_disagree).performClick();
        Screens.idle();
        assertEquals("你需要同意后才能继续使用星途物流的服务", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        content.findViewById(R.id.tv_agree).performClick();
        Screens.idle();
        assertFalse(popup.isShowing());
        // Clearing the flag in memory and loading it back proves that agreeing saved the choice,
        // not only set the field.
        Account.isAgreeUserProtocol = false;
        Account.load(app);
        assertTrue(Account.isAgreeUserProtocol);
    }

    @Test
    public void passwordAndCodeLogin() {
        String mobile = mobile();
        server.addDriver(mobile, "secret1", "南昌市");
        LoginAcitivity2 login = start(LoginAcitivity2.class);
        // Empty fields are rejected on the screen before any request, in order: the phone first,
        // then the password.
        tap(login, R.id.tv_login);
        assertEquals("请先输入手机号码！", tip());
        type(login, R.id.et_phone, mobile);
        tap(login, R.id.tv_login);
        assertEquals("请先输入密码！", tip());
        type(login, R.id.et_passWord, "wrong");
        tap(login, R.id.tv_login);
        // The wrong-password reply arrives asynchronously from the backend, so the test polls for
        // the tip instead of reading it at once.
        waitFor(() -> "密码错误".equals(tip()));
        type(login, R.id.et_passWord, "secret1");
        tap(login, R.id.tv_login);
        opens(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // A successful login leaves a non-empty token in the account.
        assertTrue(Account.token != null && !Account.token.isEmpty());
    }

    @Test
    public void codeLogin() {
        String mobile = mobile(), stranger = mobile();
        server.addDriver(mobile, "secret1", "南昌市");
        LoginAcitivity2 login = start(LoginAcitivity2.class);
        // Text typed in password mode must be cleared by the switch to code mode, as the asserts
        // below check.
        type(login, R.id.et_passWord, "typed");
        tap(login, R.id.tv_change_login);
        assertEquals("密码登录", text(login, R.id.tv_change_login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_getCheckCode).getVisibility());
        EditText code = login.findViewById(R.id.et_passWord);
        assertEquals("", code.getText().toString());
        assertEquals("请输入验证码", code.getHint().toString());

        // Dropping the first two digits leaves nine digits, which must fail the phone check on the
        // screen before any request is made.
        type(login, R.id.et_phone, mobile.substring(2));
        tap(login, R.id.tv_getCheckCode);
        assertEquals("请先输入正确的手机号码", tip());
        type(login, R.id.et_phone, stranger);
        tap(login, R.id.tv_getCheckCode);
        waitFor(() -> "该手机号码未注册,请先注册".equals(tip()));
        // The backend must have recorded no login code for an unregistered number.
        assertNull(server.smsCode(stranger, "login"));
        type(login, R.id.et_phone, mobile);
        tap(login, R.id.tv_getCheckCode);
        // The button turns into a countdown label once the code request succeeds, so its suffix
        // shows the code was sent.
        waitFor(() -> text(login, R.id.tv_getCheckCode).endsWith("秒后重发"));
        tap(login, R.id.tv_login);
        assertEquals("请先输入验证码！", tip());
        // A wrong code is rejected by the server; the real one is then read from the backend's
        // record of login codes sent to this number.
        type(login, R.id.et_passWord, "12345");
        tap(login, R.id.tv_login);
        waitFor(() -> "验证码错误".equals(tip()));
        type(login, R.id.et_passWord, server.smsCode(mobile, "login"));
        tap(login, R.id.tv_login);
        opens(login, MainActivity.class);

        // The login activity still exists after opening the main screen, so switching back is
        // tested on the same screen and the same EditText.
        tap(login, R.id.tv_change_login);              // and back to the password mode
        assertEquals("验证码登录", text(login, R.id.tv_change_login));
        assertEquals(View.GONE, login.findViewById(R.id.tv_getCheckCode).getVisibility());
        // Back in password mode the field's input type is text with the password variation, so its
        // contents are masked.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, code.getInputType());
    }

    @Test
    public void legacySmsLoginThenInvitationCode() throws Exception {
        String fresh = mobile();
        // The inviter is a second registered driver whose own invitation code is fetched from the
        // backend's user_info.
        String inviter = invitationCode(server.addDriver(mobile(), "pw", "南昌市"));
        LoginActivity legacy = start(LoginActivity.class);
        tap(legacy, R.id.tv_getCheckCode);
        assertEquals("请先输入手机号码！", tip());
        // Ten digits, so the 11-digit rule trips rather than the empty-field check.
        type(legacy, R.id.et_phone, fresh.substring(1));
        tap(legacy, R.id.tv_getCheckCode);
        assertEquals("请输入11位手机号码！", tip());
        type(legacy, R.id.et_phone, fresh);
        tap(legacy, R.id.tv_getCheckCode);
        waitFor(() -> text(legacy, R.id.tv_getCheckCode).endsWith("秒后重发"));
        tap(legacy, R.id.tv_login);
        assertEquals("请先输入验证码！", tip());
        type(legacy, R.id.et_code, server.smsCode(fresh, "login"));
        tap(legacy, R.id.tv_login);                     // a new number: code 1, the invitation step
        // The invitation screen starts only after the server reply, so the test waits until an
        // activity has been started before following it.
        waitFor(() -> shadowOf(legacy).peekNextStartedActivity() != null);
        Activity invited = follow(legacy);
        assertEquals(RegisterInvitedActivity.class, invited.getClass());
        tap(invited, R.id.tv_login);
        assertEquals("请先填写邀请码", tip());
        type(invited, R.id.et_invitationCode, "NOSUCH");
        tap(invited, R.id.tv_login);
        // This screen reports an unknown code as a toast, not through the tip dialog.
        waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        type(invited, R.id.et_invitationCode, inviter);
        tap(invited, R.id.tv_login);
        opens(invited, MainActivity.class);
        assertTrue(invited.isFinishing());
    }

    @Test
    public void legacyPasswordAndPhoneScreens() {
        String mobile = mobile();
        server.addDriver(mobile, "secret1", "南昌市");
        LoginByPasswordActivity byPassword = start(LoginByPasswordActivity.class,
                new Intent(app, LoginByPasswordActivity.class).putExtra("phone", mobile));
        // The screen shows the number it was given in the phone extra.
        assertEquals(mobile, text(byPassword, R.id.tv_phone));
        tap(byPassword, R.id.tv_login);
        assertEquals("请先填写密码", tip());
        type(byPassword, R.id.et_passWord, "wrong");
        tap(byPassword, R.id.tv_login);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(byPassword, R.id.et_passWord, "secret1");
        tap(byPassword, R.id.tv_login);
        // Success is taken as the token being set and the latest dialog no longer showing.
        waitFor(() -> Account.token != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(byPassword).peekNextStartedActivity());   // the screen leads nowhere after login

        tap(byPassword, R.id.forgetPassWord);
        Activity byPhone = follow(byPassword);
        assertEquals(LoginByPhoneActivity.class, byPhone.getClass());
        assertEquals(mobile, text(byPhone, R.id.tv_phone));
        // Only the code sent by the sibling screen further down can make the login through this
        // screen succeed.
        tap(byPhone, R.id.tv_getCheckCode);             // its get-code button sends nothing
        assertNull(server.smsCode(mobile, "login"));
        tap(byPhone, R.id.tv_register);
        assertEquals("请先填写验证码", tip());
        type(byPhone, R.id.et_code, "12345");
        tap(byPhone, R.id.tv_register);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the token lets the later wait tell that the phone-code login set a new one.
        Account.token = null;
        LoginActivity sender = start(LoginActivity.class);   // a login code, sent from the sibling screen
        type(sender, R.id.et_phone, mobile);
        tap(sender, R.id.tv_getCheckCode);
        // Waits until the backend has recorded the code, since the request from the sibling screen
        // is asynchronous.
        waitFor(() -> server.smsCode(mobile, "login") != null);
        type(byPhone, R.id.et_code, server.smsCode(mobile, "login"));
        tap(byPhone, R.id.tv_register);
        waitFor(() -> Account.token != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(byPhone).peekNextStartedActivity());     // a dead end too
    }

    // ---------------------------------------------------------------------------------------------

    static String mobile() {
        // Builds an 11-digit number: 17 followed by nine zero-padded random digits; e.g. nextInt
        // returning 4521 gives 17000004521.
        return "17" + String.format("%09d", RANDOM.nextInt(1000000000));
    }

    /** The driver's own invitation code, as user_info reports it. */
    private String invitationCode(String token) throws Exception {
        // Calls the backend's user_info endpoint directly, outside the app, with the driver's
        // token in a header, and reads data.invitationCode from the JSON reply; try-with-resources
        // closes the reader.
        HttpURLConnection call = (HttpURLConnection) new URL(server.baseUrl() + "user_info").openConnection();
        call.setRequestMethod("POST");
        call.setRequestProperty("token", token);
        try (InputStreamReader in = new InputStreamReader(call.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data").get("invitationCode").getAsString();
        }
    }

    /**
     * Sets the field's text directly; no key events are sent, which is enough for screens that
     * read the field on tap.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

}
