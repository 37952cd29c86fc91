/*
 * Robolectric tests that drive the wallet, bank card, withdrawal and oil card screens against the
 * stub backend. Before each test a new driver is registered there, and its token and certification
 * flag go into the static Account fields the screens read. Tests tap views through the Screens
 * helpers, wait for asynchronous loads with Screens.waitFor, and check toasts, tips, dialogs and
 * popups. A screen started for a result is filled in by bindCard or saveOilCard, and giveBack
 * hands its result to the caller by hand. Server-side effects, such as the balance after a
 * withdrawal, are checked by opening a fresh screen.
 */
package com.branotor.driver.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.branotor.driver.R;
import com.branotor.driver.Screens;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.oilCard.BindOilCardActivity;
import com.branotor.driver.activity.oilCard.MyOilCardActivity;
import com.branotor.driver.activity.pay.BindBankActivity;
import com.branotor.driver.activity.userInfo.MyBankActivity;
import com.branotor.driver.activity.userInfo.MyWallentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.BackendServer;

import static com.branotor.driver.Screens.closeTips;
import static com.branotor.driver.Screens.row;
import static com.branotor.driver.Screens.text;
import static com.branotor.driver.Screens.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J1-J3, J5, J6: the wallet, bank cards, withdrawal and the oil card, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Added to the time so that two drivers made within the same microsecond still get different
     * numbers.
     */
    private static int seq;
    private BackendServer backend;
    private String mobile;

    @Before
    public void driver() {
        backend = Screens.backend();
        // floorMod keeps the suffix in 0..9999999 and %07d pads it, so 42 gives "15810000042"; the
        // number is always eleven digits, and the 1581 prefix keeps it apart from PayJobsTest's
        // 1582 numbers.
        mobile = String.format("1581%07d", Math.floorMod(System.nanoTime() / 1000 + seq++, 10000000L));
        Account.token = backend.addDriver(mobile, "pw123456", "南昌市");
        // Certified by default; bankCards clears the flag for one check and then sets it back.
        Account.isCertification = true;
    }

    /** J1, J2: add cards through the bind screen (empty fields refused, at most three), set the default, unbind. */
    @Test
    public void bankCards() throws InterruptedException {
        Account.isCertification = false;
        // An uncertified driver gets no add button on the card list.
        assertEquals(View.GONE, Screens.start(MyBankActivity.class).findViewById(R.id.addBank).getVisibility());
        Account.isCertification = true;
        // Built through a controller so the test can call pause().resume() and make the list
        // reload in onResume after each bind.
        ActivityController<MyBankActivity> screen = Robolectric.buildActivity(MyBankActivity.class).setup();
        MyBankActivity bank = screen.get();
        RecyclerView rows = bank.findViewById(R.id.rv_recycler);

        Screens.tap(bank, R.id.addBank);
        BindBankActivity bind = (BindBankActivity) Screens.follow(bank);
        // With every field empty, the holder name is checked first; once four fields are filled,
        // the missing bank name is reported.
        Screens.tap(bind, R.id.submit);
        assertEquals("请先填写持卡人姓名", ShadowToast.getTextOfLatestToast());
        fill(bind, R.id.et_name, "张三", R.id.et_idCard, "360102199001011234", R.id.et_mobile, mobile,
                R.id.et_bankId, "6222001234567890");
        Screens.tap(bind, R.id.submit);
        assertEquals("请先填写银行名称", ShadowToast.getTextOfLatestToast());
        bindCard(bank, bind, "6222001234567890", "工商银行");
        screen.pause().resume();
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 1);

        String[] more = {"6217002345678901", "6228483456789012"};
        for (int i = 0; i < more.length; i++) {
            Screens.tap(bank, R.id.addBank);
            bindCard(bank, (BindBankActivity) Screens.follow(bank), more[i], "建设银行");
            screen.pause().resume();
            // A fresh local per pass, because the lambda below may only capture an effectively
            // final value.
            int count = i + 2;
            Screens.waitFor(() -> rows.getAdapter().getItemCount() == count);
        }
        Screens.tap(bank, R.id.addBank);
        assertEquals("最多添加三张银行卡", ShadowToast.getTextOfLatestToast());
        // The fourth add is refused with a toast and starts no bind screen.
        assertNull(shadowOf(bank).getNextStartedActivity());
        ((SmartRefreshLayout) bank.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        screen.pause().resume();                                           // the refresh and onResume load at once
        Screens.waitFor(() -> rows.getAdapter().getItemCount() >= 3);
        // Two loads are in flight at once; the pause lets the later one land, so the count is
        // checked after both and must still be three, not a doubled list.
        Thread.sleep(300);
        Screens.idle();
        assertEquals(3, rows.getAdapter().getItemCount());

        row(rows, 2).performClick();
        // A tap on the third row asks to make it the default; after the reload that card is listed
        // first.
        answer("是否设置为默认银行卡", DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(() -> tip("设置成功") && rows.getAdapter().getItemCount() == 3);
        assertEquals("6228483456789012", text(row(rows, 0), R.id.tv_bankNo));

        row(rows, 0).performLongClick();
        // A long press on the first row unbinds it, and the first card bound moves to the top.
        answer("是否解除该银行卡绑定", DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(() -> tip("解绑成功") && rows.getAdapter().getItemCount() == 2);
        assertEquals("6222001234567890", text(row(rows, 0), R.id.tv_bankNo));
    }

    /**
     * The wallet (its balance; bank cards, oil card, withdrawal), then J3: the card from the popup (or
     * bound from it), the amount rules, submit; the balance drops on the server.
     */
    @Test
    public void withdraw() {
        backend.addBalance(mobile, "100");
        MyWallentActivity wallet = Screens.start(MyWallentActivity.class);
        // The wallet shows the balance with two decimals, while the withdraw screen below shows
        // the same 100 as "100.0".
        Screens.waitFor(() -> "100.00".equals(text(wallet, R.id.tv_balance)));
        Screens.tap(wallet, R.id.ll_bank);
        assertTrue(Screens.follow(wallet) instanceof MyBankActivity);
        Screens.tap(wallet, R.id.ll_oilCard);
        assertTrue(Screens.follow(wallet) instanceof MyOilCardActivity);
        Screens.tap(wallet, R.id.tv_withdraw);
        Activity withdraw = Screens.follow(wallet);
        assertEquals("100.0", text(withdraw, R.id.tv_withdrawdeposit_balance));
        Screens.waitFor(() -> "请先绑定银行卡".equals(text(withdraw, R.id.tv_toWithdraw)));
        Screens.tap(withdraw, R.id.ll_toWithdraw);
        // Binding from the withdraw screen's row turns its prompt from bind-a-card into
        // choose-a-card.
        bindCard(withdraw, (BindBankActivity) Screens.follow(withdraw), "6222001234567890", "工商银行");
        Screens.waitFor(() -> "请先选择银行卡".equals(text(withdraw, R.id.tv_toWithdraw)));

        EditText money = withdraw.findViewById(R.id.et_money);
        money.setText("20");
        Screens.tap(withdraw, R.id.commit);
        // An amount with no chosen card is refused before the amount is checked.
        assertEquals("请先选择提现银行", ShadowToast.getTextOfLatestToast());
        Screens.tap(withdraw, R.id.ll_toWithdraw);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        row(popup.getContentView().findViewById(R.id.mRecyclerView), 0).performClick();
        Screens.idle();
        assertFalse(popup.isShowing());
        // Only the first four and last four digits of the chosen card are shown.
        assertEquals("工商银行 6222******7890", text(withdraw, R.id.tv_toWithdraw));

        money.setText("");
        Screens.tap(withdraw, R.id.commit);
        assertEquals("请先输入提现金额", ShadowToast.getTextOfLatestToast());
        money.setText(".");
        // A lone "." counts as no amount at all.
        Screens.tap(withdraw, R.id.commit);
        assertEquals("请先输入提现金额", ShadowToast.getTextOfLatestToast());
        Screens.tap(withdraw, R.id.ll_toWithdraw);
        popup.getContentView().findViewById(R.id.bindBank).performClick();
        Screens.idle();
        bindCard(withdraw, (BindBankActivity) Screens.follow(withdraw), "6217002345678901", "建设银行");
        // The same popup's list holds the card bound from it, added after the first one.
        RecyclerView cards = popup.getContentView().findViewById(R.id.mRecyclerView);
        Screens.waitFor(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals("6217002345678901", text(row(cards, 1), R.id.tv_bankNo));
        money.setText("4.99");
        Screens.tap(withdraw, R.id.commit);
        assertEquals("提现金额不能小于5元", ShadowToast.getTextOfLatestToast());
        money.setText("12.345");
        // Typing is cut to two decimals: 12.345 becomes 12.34 with no rounding.
        assertEquals("12.34", money.getText().toString());
        money.setText("100.01");
        // An amount over the balance is replaced by the balance and a toast says so.
        assertEquals("100.0", money.getText().toString());
        assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());
        money.setText("");
        // The withdraw-all link fills in the whole balance.
        Screens.tap(withdraw, R.id.tv_withdrawdeposit_all);
        assertEquals("100.0", money.getText().toString());

        money.setText("20.5");
        Screens.tap(withdraw, R.id.commit);
        Screens.waitFor(() -> tip("提交申请成功"));
        closeTips();
        assertTrue(withdraw.isFinishing());
        Activity again = Screens.start(MyWallentActivity.class);
        // The server takes 20.5 off the 100, so a new wallet screen shows 79.50.
        Screens.waitFor(() -> "79.50".equals(text(again, R.id.tv_balance)));
    }

    /** J5, J6: bind (empty field refused), edit, the recharge options (none chosen refused), delete. Recharge: PayJobsTest. */
    @Test
    public void oilCard() {
        MyOilCardActivity oil = Screens.start(MyOilCardActivity.class);
        // With no card the bind link is shown and the card block is hidden.
        Screens.waitFor(() -> oil.findViewById(R.id.tv_bindOilCard).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, oil.findViewById(R.id.ll_oilCard).getVisibility());
        Screens.tap(oil, R.id.tv_bindOilCard);
        BindOilCardActivity bind = (BindOilCardActivity) Screens.follow(oil);
        fill(bind, R.id.et_name, "李四", R.id.et_oilCard, "1000113200001234");
        Screens.tap(bind, R.id.commit);
        // Name and card number are given but the phone is empty, so the phone is refused.
        assertEquals("请先填写电话号码", ShadowToast.getTextOfLatestToast());
        saveOilCard(oil, bind, "李四", mobile, "1000113200001234");
        Screens.waitFor(() -> "1000113200001234".equals(text(oil, R.id.tv_cardNum)));
        assertEquals("李四", text(oil, R.id.tv_name));
        assertEquals(mobile, text(oil, R.id.tv_phone));
        RecyclerView amounts = oil.findViewById(R.id.mRecycler);
        // A bound card shows five recharge options.
        Screens.waitFor(() -> amounts.getAdapter().getItemCount() == 5);

        Screens.tap(oil, R.id.tv_edit);
        // Edit reuses the bind screen; the new number replaces the old one on the card screen.
        saveOilCard(oil, (BindOilCardActivity) Screens.follow(oil), "李四", mobile, "1000113200005678");
        Screens.waitFor(() -> "1000113200005678".equals(text(oil, R.id.tv_cardNum)));

        Screens.tap(oil, R.id.charge);
        assertEquals("请先选择充值金额", ShadowToast.getTextOfLatestToast());
        // Charging with no option chosen is refused and opens no pay screen.
        assertNull(shadowOf(oil).getNextStartedActivity());

        oil.findViewById(R.id.ll_oilCard).performLongClick();
        // A long press on the card block asks to delete it; the bind link shows again afterwards.
        answer("是否删除该张油卡", DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(() -> tip("删除成功") && oil.findViewById(R.id.tv_bindOilCard).getVisibility() == View.VISIBLE);
    }

    /** Binds a card on the bind screen the other one opened, and hands the result back. */
    private void bindCard(Activity caller, BindBankActivity bind, String cardNo, String bankName) {
        // All five fields are filled, bank name included, so the bind screen's checks pass.
        fill(bind, R.id.et_name, "张三", R.id.et_idCard, "360102199001011234", R.id.et_mobile, mobile,
                R.id.et_bankId, cardNo, R.id.et_bankName, bankName);
        Screens.tap(bind, R.id.submit);
        Screens.waitFor(() -> tip("添加成功"));
        closeTips();
        // The bind screen finishes itself once the success tip is closed.
        assertTrue(bind.isFinishing());
        giveBack(caller, bind);
    }

    /**
     * Saves an oil card on a bind screen opened by caller for a result, then hands the result back
     * as bindCard does.
     */
    private void saveOilCard(Activity caller, BindOilCardActivity bind, String name, String phone, String no) {
        fill(bind, R.id.et_name, name, R.id.et_phone, phone, R.id.et_oilCard, no);
        Screens.tap(bind, R.id.commit);
        Screens.waitFor(() -> tip("提交成功"));
        closeTips();
        assertTrue(bind.isFinishing());
        giveBack(caller, bind);
    }

    /** The finished screen's result goes to the screen that started it for a result. */
    private static void giveBack(Activity caller, Activity finished) {
        // Takes the caller's next start-for-result request and checks that it opened the finished
        // screen's class, so each result goes back to the request it answers.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(finished.getClass().getName(), request.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(finished).getResultCode());
        // Robolectric does not send the result back by itself; receiveResult runs the caller's
        // onActivityResult, and idle lets the reloads it starts run.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.idle();
    }

    /** Taps the button of the AlertDialog on top after checking its message. */
    private static void answer(String message, int button) {
        // Only the newest dialog is looked at, so the step that opens it must come just before.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        Screens.idle();
    }

    /**
     * Takes pairs: a view id at each even index and its text right after it; every view must be an
     * EditText.
     */
    private static void fill(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

}
