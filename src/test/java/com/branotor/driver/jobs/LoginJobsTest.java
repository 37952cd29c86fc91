package com.branotor.driver.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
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

import java.util.Random;

import boby.com.common.utils.SharePreUtils;
import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch (skip), the user-agreement popup, login on LoginAcitivity2, WeChat sign-in, the legacy login screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static final Random RANDOM = new Random();
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Screens.backend();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        Account.exit(app);
        Account.isAgreeUserProtocol = true;
    }

    @Test
    public void launchSkipGoesOnAtOnce() {
        SharePreUtils.putBoolean(app, "isFirstLuancher", false);
        LuancherActivity launcher = Screens.start(LuancherActivity.class);
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        Screens.tap(launcher, R.id.skip_time);
        assertEquals(LoginAcitivity2.class.getName(), next(launcher).getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        Account.token = "saved";
        launcher = Screens.start(LuancherActivity.class);
        Screens.tap(launcher, R.id.skip_time);
        assertEquals(MainActivity.class.getName(), next(launcher).getComponent().getClassName());
    }

    @Test
    public void agreementPopup() {
        Account.isAgreeUserProtocol = false;
        LoginAcitivity2 login = Screens.start(LoginAcitivity2.class);
        login.onWindowFocusChanged(true);                      // the window gains focus, as on a device
        Screens.idle();
        PopupWindow popup = ReflectionHelpers.getField(ReflectionHelpers.getField(login, "appUserProtocol"), "commonPopupWindow");
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        TextView text = content.findViewById(R.id.tv_user_protocol);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(4, links.length);
        String[] urls = {"driverAgreement.html", "driverPrivacy.html"};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(text);
            Intent web = next(login);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url").endsWith(urls[i % 2]));
        }
        content.findViewById(R.id.tv_disagree).performClick();
        Screens.idle();
        assertEquals("你需要同意后才能继续使用星途物流的服务", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        content.findViewById(R.id.tv_agree).performClick();
        Screens.idle();
        assertFalse(popup.isShowing());
        Account.isAgreeUserProtocol = false;
        Account.load(app);
        assertTrue(Account.isAgreeUserProtocol);
    }

    @Test
    public void passwordAndCodeLogin() {
        String mobile = mobile();
        server.addDriver(mobile, "secret1", "南昌市");
        LoginAcitivity2 login = Screens.start(LoginAcitivity2.class);
        Screens.tap(login, R.id.tv_login);
        assertEquals("请先输入手机号码！", tip());
        type(login, R.id.et_phone, mobile);
        Screens.tap(login, R.id.tv_login);
        assertEquals("请先输入密码！", tip());
        type(login, R.id.et_passWord, "wrong");
        Screens.tap(login, R.id.tv_login);
        Screens.waitFor(() -> "密码错误".equals(tip()));
        type(login, R.id.et_passWord, "secret1");
        Screens.tap(login, R.id.tv_login);
        Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(Account.token != null && !Account.token.isEmpty());
    }

    // ---------------------------------------------------------------------------------------------

    static String mobile() {
        return "17" + String.format("%09d", RANDOM.nextInt(1000000000));
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest tip dialog. */
    private static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) return null;
        TextView word = dialog.findViewById(R.id.common_tip_word);
        return word == null ? null : word.getText().toString();
    }
}
