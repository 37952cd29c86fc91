/*
 * Checks the Mine tab of the main screen and the screens reached from it against the stub backend:
 * the masked phone and certification status, a menu whose items change once certification is
 * approved, My info with its avatar popup, album and crop round trip, the invitation reward with
 * agent levels, and the customer-service screen fed through the chat manager. setUp signs in a
 * fresh driver and empties the chat manager. mineTab builds MainActivity, keeps it in the main
 * field and waits for the profile to load, so menu and assertWebPage can only run after main has
 * been set. Lists are read by forcing a fixed 480-pixel-wide layout so RecyclerView and ListView
 * create their rows in the test.
 */
package com.branotor.driver.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branotor.driver.AppConfig;
import com.branotor.driver.MainActivity;
import com.branotor.driver.R;
import com.branotor.driver.Screens;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.invited.ShareActivity;
import com.branotor.driver.activity.login.BindMobileActivity;
import com.branotor.driver.activity.proxy.ProxyActivity;
import com.branotor.driver.activity.setting.SettingActivity;
import com.branotor.driver.activity.userInfo.ChangePasswordActivity;
import com.branotor.driver.activity.userInfo.MyInfoActivity;
import com.branotor.driver.activity.webView.WebViewActivity;
import com.branotor.driver.fragments.main.MineFragment;
import com.hedgehog.ratingbar.RatingBar;
import com.quavenia.im.chat.common.entity.JXCommonQuestion;
import com.quavenia.im.chat.common.entity.JXCustomerConfig;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.ui.view.JXInitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab and what hangs off it: the profile summary and menu, My info (avatar through the
 * popup), the invitation reward with the agent levels, and customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /** A 1x1 PNG, as a camera or album hands back a picture. */
    static final byte[] PICTURE = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=", 0);
    /**
     * Used to approve certification and add agent levels from inside a test.
     */
    private BackendServer backend;
    /**
     * The signed-in driver's number, used in the masked-phone, My info and agent-level checks.
     */
    private String mobile;
    /**
     * Set by mineTab or by the test itself; menu and assertWebPage read the activity from it, so
     * they need it set first.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        backend = Screens.backend();
        mobile = Screens.signedInDriver("137");
        // Emptying the chat manager keeps conversations and questions from earlier tests out of
        // the empty-list checks.
        JXImManager.getInstance().clear();
    }

    @Test
    public void mineTabShowsProfileAndMenuByCertification() {
        MineFragment mine = mineTab();
        // Masks characters 3 to 6; e.g. 13712345678 becomes 137****5678.
        String masked = mobile.substring(0, 3) + "****" + mobile.substring(7);
        assertEquals(masked, text(mine.getView(), R.id.tv_userId));
        assertEquals("未认证", text(mine.getView(), R.id.tv_userStatus));
        // Before certification the income and rating block is hidden.
        assertEquals(View.GONE, mine.getView().findViewById(R.id.ll_info).getVisibility());
        assertEquals(Arrays.asList("我的信息", "我的钱包", "邀请奖励", "用户协议", "软件说明", "设置", "客服中心"), menu(mine));
        // assertWebPage taps the item, follows the started web screen and checks both its title
        // and the URL its WebView loaded.
        assertWebPage(mine, "软件说明", "http://api.freight-app.example/h5/SoftwareInformationServiceAgreement", "软件信息服务协议");
        menu(mine, "设置");
        // The settings item only starts the activity; its intent is read and consumed without
        // following it.
        assertEquals(SettingActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        backend.reviewCertification(mobile, true);
        // The pause and resume make the tab load the profile again, and the status is polled until
        // the approval shows.
        main.pause().resume();
        Screens.waitFor(() -> "已认证".equals(text(mine.getView(), R.id.tv_userStatus)));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.ll_info).getVisibility());
        assertEquals("0元", text(mine.getView(), R.id.tv_todayIncome));
        assertEquals("5分", text(mine.getView(), R.id.tv_score));
        // The third argument is the float delta, so the rating must equal exactly 5.
        assertEquals(5f, ((RatingBar) mine.getView().findViewById(R.id.ratingbar)).getStar(), 0f);
        assertEquals(Arrays.asList("我的信息", "我的钱包", "邀请奖励", "司机守则", "司机责任", "用户协议", "隐私政策", "设置", "客服中心"),
                menu(mine));
        assertWebPage(mine, "司机守则", "http://api.freight-app.example/h5/DriverCodeConduct", "司机行为规范");
        assertWebPage(mine, "司机责任", "http://api.freight-app.example/h5/DriverLiabilityBreachContract", "司机违约责任条款");
        assertWebPage(mine, "用户协议", "http://api.freight-app.example/website/page/h5/driverAgreement.html", "用户协议");
        assertWebPage(mine, "隐私政策", "http://api.freight-app.example/website/page/h5/driverPrivacy.html", "隐私政策");
    }

    @Test
    public void mineTabKeepsSavedProfileWhenLoadFails() {
        Account.nickName = "老司机";
        Account.isCertification = true;
        // A saved profile in memory with a token the backend turns down, so loading fails and the
        // expired-login toast appears.
        Account.token = "expired";
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.tap(main.get(), R.id.tab_mine);
        MineFragment mine = (MineFragment) main.get().getSupportFragmentManager().findFragmentByTag("mine");
        Screens.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The nickname and status shown come from the saved fields, since no profile arrived from
        // the server.
        assertEquals("老司机", text(mine.getView(), R.id.tv_userId));
        assertEquals("已认证", text(mine.getView(), R.id.tv_userStatus));
        // Nine items is the certified menu, picked from the saved isCertification flag alone.
        assertEquals(9, menu(mine).size());
        menu(mine, "客服中心");                                   // no profile from the server: nothing opens
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void myInfoShowsDetailsOpensChangesAndTakesNewAvatar() {
        MineFragment mine = mineTab();
        menu(mine, "我的信息");
        MyInfoActivity info = (MyInfoActivity) Screens.follow(main.get());
        // My info reads the same nickname the account holds and the full, unmasked number.
        assertEquals(Account.nickName, text(info.getWindow().getDecorView(), R.id.tv_nickName));
        assertEquals(mobile, text(info.getWindow().getDecorView(), R.id.tv_mobile));
        Screens.tap(info, R.id.ll_mobile);
        // Each row opens its screen; follow consumes each intent, so the next tap is checked on
        // its own.
        assertTrue(Screens.follow(info) instanceof BindMobileActivity);
        Screens.tap(info, R.id.ll_changePassword);
        assertTrue(Screens.follow(info) instanceof ChangePasswordActivity);

        // A crop that wrote nothing: the picture cannot be read.
        pickAvatar(info, new byte[0]);
        // The empty crop file cannot be decoded, so a toast is shown and no upload changes the
        // avatar.
        assertEquals("图片解析失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", Account.avatar);

        pickAvatar(info, PICTURE);
        // The upload is asynchronous; the avatar field changes only once the server has answered.
        Screens.waitFor(() -> !Account.avatar.isEmpty());
        assertTrue(Account.avatar, Account.avatar.contains("/files/avatarDir/"));
        assertEquals("头像修改成功", tip());
        String avatar = Account.avatar;
        // Blanking the field before the reload proves the value that comes back is the one the
        // server kept, not the one in memory.
        Account.avatar = "";
        main.pause().resume();                         // the Mine tab reloads what the server keeps
        Screens.waitFor(() -> !Account.avatar.isEmpty());
        assertEquals(avatar, Account.avatar);
        // showsPicture rejects bitmaps decoded from the app's own resources, so this passes only
        // once the loaded image is in the view.
        Screens.waitFor(() -> showsPicture(mine.getView().findViewById(R.id.iv_avatar)));
    }

    @Test
    public void inviteRewardShowsCodeAndAgentLevels() {
        // The level name carries the phone number, so the row is unique to this test on a shared
        // backend.
        backend.addAgentLevel("金牌" + mobile, 99.5, "享受订单分成");
        MineFragment mine = mineTab();
        // The code is expected as six upper-case hex characters; the message shows the actual code
        // if the match fails.
        assertTrue(Account.invitationCode, Account.invitationCode.matches("[0-9A-F]{6}"));
        menu(mine, "邀请奖励");
        ShareActivity share = (ShareActivity) Screens.follow(main.get());
        assertEquals(Account.invitationCode, text(share.getWindow().getDecorView(), R.id.tv_invitationCode));
        Screens.tap(share, R.id.ll_proxy);
        ProxyActivity proxy = (ProxyActivity) Screens.follow(share);
        RecyclerView list = proxy.findViewById(R.id.mRecyclerView);
        // The agent list loads asynchronously; its row is found by title so other levels on the
        // backend do not matter, and that index is then used for the price and description
        // columns.
        Screens.waitFor(() -> rows(list, R.id.tv_money).contains("成为金牌" + mobile + "级代理"));
        int row = rows(list, R.id.tv_money).indexOf("成为金牌" + mobile + "级代理");
        assertEquals("99.5元", rows(list, R.id.tv_description).get(row));
        assertEquals("享受订单分成", rows(list, R.id.tv_des).get(row));
    }

    @Test
    public void customerServiceListsConversationsAndAnswersCommonQuestions() {
        MineFragment mine = mineTab();
        menu(mine, "客服中心");
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(JXInitActivity.class.getName(), next.getComponent().getClassName());
        // Opening customer service fills the chat manager's customer config, whose name must be
        // the account nickname with a non-empty cid.
        JXCustomerConfig customer = JXImManager.Config.getInstance().getCustomerConfig();
        assertEquals(Account.nickName, customer.getName());
        assertFalse(customer.getCid().isEmpty());

        // Nothing handed to the chat service yet: both lists say so.
        ActivityController<JXInitActivity> chat = Robolectric.buildActivity(JXInitActivity.class, next).setup();
        Screens.idle();
        assertEquals(View.VISIBLE, chat.get().findViewById(R.id.tv_conversation_empty).getVisibility());
        assertEquals(View.VISIBLE, chat.get().findViewById(R.id.tv_question_empty).getVisibility());

        // Dates are relative to now: 20 seconds ago must read as just now, and 5 minutes 5 seconds
        // ago as 5 minutes ago.
        long now = System.currentTimeMillis();
        // The HTML body must come out with tags and spaces removed, and an unread count of 2 shows
        // the badge.
        JXImManager.getInstance().addConversation(conversation("在线客服", "<p>您好， 请问 有什么可以帮您？</p>",
                JXConversation.MessageType.TEXT, now - 20 * 1000L, 2));
        // A null body with the IMAGE type is shown as the picture marker, and zero unread leaves
        // the badge invisible rather than gone.
        JXImManager.getInstance().addConversation(conversation("投诉建议", null, JXConversation.MessageType.IMAGE,
                now - 5 * 60 * 1000L - 5000, 0));
        JXImManager.getInstance().addCommonQuestion(question("q1", "怎么接单？", "在接单页点击抢单。"));
        JXImManager.getInstance().addCommonQuestion(question("q2", "怎么提现？", "在我的钱包点击提现。"));
        // Pause and resume make the screen read both lists from the manager again.
        chat.pause().resume();
        Screens.idle();
        ListView conversations = chat.get().findViewById(R.id.lv_conversation);
        // The rows exist only after a layout pass, so the window is laid out before the list is
        // read.
        layout(chat.get());
        assertEquals(Arrays.asList("在线客服", "投诉建议"), rows(conversations, R.id.tv_title));
        assertEquals(Arrays.asList("您好，请问有什么可以帮您？", "[图片]"), rows(conversations, R.id.tv_lastmessage));
        assertEquals(Arrays.asList("刚刚", "5分钟前"), rows(conversations, R.id.tv_timestamp));
        assertEquals(View.VISIBLE, conversations.getChildAt(0).findViewById(R.id.tv_unreadcount).getVisibility());
        assertEquals("2", text(conversations.getChildAt(0), R.id.tv_unreadcount));
        assertEquals(View.INVISIBLE, conversations.getChildAt(1).findViewById(R.id.tv_unreadcount).getVisibility());

        ListView questions = chat.get().findViewById(R.id.lv_question);
        // Questions are numbered from 1 in list order, and all answers start hidden.
        assertEquals(Arrays.asList("1、怎么接单？", "2、怎么提现？"), rows(questions, R.id.tv_question));
        assertEquals(Arrays.asList(false, false), answersShown(chat.get(), questions));
        questions.getChildAt(0).findViewById(R.id.rl_question).performClick();
        // Tapping a question opens its answer and closes any other; tapping the open one again
        // closes it.
        assertEquals(Arrays.asList(true, false), answersShown(chat.get(), questions));
        questions.getChildAt(1).findViewById(R.id.rl_question).performClick();
        assertEquals(Arrays.asList(false, true), answersShown(chat.get(), questions));
        questions.getChildAt(1).findViewById(R.id.rl_question).performClick();
        assertEquals(Arrays.asList(false, false), answersShown(chat.get(), questions));

        // A long press on an answer opens a dialog whose first item copies the answer text to the
        // clipboard.
        questions.getChildAt(0).findViewById(R.id.tv_answer).performLongClick();
        AlertDialog copy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("复制", copy.getListView().getAdapter().getItem(0));
        shadowOf(copy).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) chat.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("在接单页点击抢单。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    /* ----------------------------------------------------------------------------------------- */

    /** The main screen with the Mine tab chosen, once the profile has loaded. */
    private MineFragment mineTab() {
        // setup() takes the activity through create, start and resume; idling lets posted work run
        // before the tab tap.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        Screens.tap(main.get(), R.id.tab_mine);
        MineFragment mine = (MineFragment) main.get().getSupportFragmentManager().findFragmentByTag("mine");
        assertNotNull("Mine tab not shown", mine);
        // A score of 5 points is taken as the sign that the profile reply has arrived and been
        // bound to the view.
        Screens.waitFor(() -> "5分".equals(text(mine.getView(), R.id.tv_score)));
        layout(main.get());
        return mine;
    }

    private void assertWebPage(MineFragment mine, String item, String url, String title) {
        menu(mine, item);
        WebViewActivity page = (WebViewActivity) Screens.follow(main.get());
        assertEquals(title, text(page.getWindow().getDecorView(), R.id.tv_title));
        // The URL is read from the WebView's shadow, which records the last URL it was asked to
        // load.
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Album → crop → the crop app writes what it made into the file the screen named. */
    private void pickAvatar(MyInfoActivity info, byte[] cropped) {
        Screens.tap(info, R.id.ll_avatar);
        // The avatar popup is not held by the test, so it is taken as the application's latest
        // popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_select_photo).performClick();
        // Choosing the album must close the popup before the picker is started.
        assertFalse(popup.isShowing());
        // getNextStartedActivityForResult consumes the request, so the crop request read next is a
        // separate one.
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // Writes the album picture under the app's image save path and hands its file URI back as
        // the picker result.
        File picked = write(new File(AppConfig.SAVE_IMG_PATH, "album.png"), PICTURE);
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent names its output file in EXTRA_OUTPUT; the test writes the given bytes
        // there, acting as the crop app, then returns RESULT_OK with no data.
        write(new File(((Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()), cropped);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        Screens.idle();
    }

    static File write(File file, byte[] bytes) {
        // Parent directories are created first; any IO failure is rethrown as AssertionError so
        // the test fails here.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** A picture loaded from a file or the server, not a placeholder of the app's own. */
    static boolean showsPicture(ImageView view) {
        Drawable d = view.getDrawable();
        // Robolectric records the resource id a bitmap was decoded from, returning -1 when it came
        // from no resource, such as a file or a downloaded stream.
        return d instanceof BitmapDrawable && shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId() == -1;
    }

    /** The words of the latest tip dialog. */
    static String tip() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string, not null, when there is no dialog or it lacks the tip view, so
        // equals checks inside waitFor do not throw.
        TextView word = dialog == null ? null : (TextView) dialog.findViewById(R.id.common_tip_word);
        return word == null ? "" : word.getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void layout(Activity activity) {
        // A height of 1600 pixels leaves room for every menu row used here; the width is fixed at
        // 480.
        layout(activity, 1600);
    }

    static void layout(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the whole window with exact sizes so lists bind the rows that fit
        // in that height; rows beyond it are not created.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
    }

    /** The text of view id in each row shown. */
    static List<String> rows(ViewGroup list, int id) {
        // Lays out the list's own activity first; children without the given view are skipped.
        layout((Activity) list.getContext());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private List<String> menu(MineFragment mine) {
        layout(main.get());
        // Menu labels are read from the item text of each laid-out row of the Mine tab's
        // RecyclerView.
        return rows((RecyclerView) mine.getView().findViewById(R.id.rv_menu), R.id.tv_item);
    }

    private void menu(MineFragment mine, String label) {
        RecyclerView rv = mine.getView().findViewById(R.id.rv_menu);
        // The label's index among the row texts is used as the RecyclerView child index, so the
        // item must lie within the laid-out height.
        int i = menu(mine).indexOf(label);
        if (i < 0) fail("no menu item " + label);
        rv.getChildAt(i).performClick();
        Screens.idle();
    }

    private static List<Boolean> answersShown(Activity chat, ListView questions) {
        // Idling and then laying out apply the visibility changes from earlier clicks before the
        // answers are read.
        Screens.idle();
        layout(chat);
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < questions.getChildCount(); i++) {
            out.add(questions.getChildAt(i).findViewById(R.id.tv_answer).getVisibility() == View.VISIBLE);
        }
        return out;
    }

    /**
     * Builds a conversation record with the fields the conversation rows display, ready to add to
     * the chat manager.
     */
    private static JXConversation conversation(String subject, String body, JXConversation.MessageType type, long date, int unread) {
        JXConversation c = new JXConversation();
        c.setSubject(subject);
        c.setBody(body);
        c.setMessageType(type);
        c.setDate(date);
        c.setUnreadCount(unread);
        return c;
    }

    private static JXCommonQuestion question(String id, String q, String a) {
        return new JXCommonQuestion(id, q, a);
    }
}
