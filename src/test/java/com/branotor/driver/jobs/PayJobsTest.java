package com.branotor.driver.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.branotor.driver.R;
import com.branotor.driver.Screens;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.oilCard.BindOilCardActivity;
import com.branotor.driver.activity.oilCard.MyOilCardActivity;
import com.branotor.driver.activity.pay.WallentPayActivity;
import com.branotor.driver.activity.proxy.ProxyActivity;
import com.branotor.driver.model.Agent;
import com.branotor.driver.wxapi.WXPayEntryActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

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

/**
 * Jobs J4, J7, M2: paying an oil card recharge on WallentPayActivity with WeChat (the WeChat app's
 * answer played into WXPayEntryActivity through the SDK's own channel) and with Alipay (the PayTask
 * stand-in answers unpaid unless the test says otherwise), and buying an agent level.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private static int seq;
    private BackendServer backend;
    private String mobile;
    private int paymentsBefore;

    @Before
    public void driver() {
        backend = Screens.backend();
        // Each test gets its own driver: "1582" plus seven digits of the microsecond clock, padded
        // with zeros. seq keeps two calls in the same microsecond apart, and floorMod keeps the
        // digits non-negative. At 123456789012 µs with seq 0 the number is 15826789012.
        mobile = String.format("1582%07d", Math.floorMod(System.nanoTime() / 1000 + seq++, 10000000L));
        Account.token = backend.addDriver(mobile, "pw123456", "南昌市");
        Account.isCertification = true;
    }

    /** J4, M2: the pay request from the server's answer, then WeChat's answers: cancel, failure, success. */
    @Test
    public void wechat() {
        WallentPayActivity pay = payScreen();
        Screens.tap(pay, R.id.pay);
        // PayUtil hands the server's answer to the WeChat SDK, which finds no WeChat app on this device.
        Screens.waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq")));
        // The launch-failure tip must not show once the request has reached the SDK.
        assertFalse(tip("拉起支付失败"));
        Map<String, Object> payment = payments().get(0);
        assertEquals("1", payment.get("payType"));
        assertEquals("100", payment.get("payMoney"));
        assertEquals("2-100", payment.get("dataConfigId"));

        // Cancel closes only the answer screen, so the pay screen stays for another try.
        Activity answer = wechatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, payment);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
        assertFalse(pay.isFinishing());
        wechatAnswer(BaseResp.ErrCode.ERR_COMM, payment);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        wechatAnswer(BaseResp.ErrCode.ERR_AUTH_DENIED, payment);
        assertEquals("获取授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // Only success closes the pay screen, with RESULT_OK for the screen that opened it.
        wechatAnswer(BaseResp.ErrCode.ERR_OK, payment);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // What WeChat tells the app does not pay the server: only the pay channel's notice would.
        assertEquals(false, payments().get(0).get("paid"));
    }

    /** J4: Alipay answers unpaid (支付失败, the screen stays); paid (支付完成, closes) only where this test says so. */
    @Test
    public void alipay() {
        WallentPayActivity pay = payScreen();
        Screens.tap(pay, R.id.fl_payAli);
        Screens.tap(pay, R.id.pay);
        Screens.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", payments().get(0).get("payType"));
        assertFalse(pay.isFinishing());

        PayTask.setNextResultForTest("9000");
        Screens.tap(pay, R.id.pay);
        Screens.waitFor(() -> tip("支付完成"));
        closeTips();
        assertTrue(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // Each tap on pay makes a new payment on the server, so two exist since the screen opened.
        assertEquals(2, payments().size());
        assertEquals(false, payments().get(1).get("paid"));
    }

    /** J7: the agent levels, and a level taken to the pay screen with its price. */
    @Test
    public void agentLevels() {
        // The last four digits of the number make the level title differ per run, so position
        // finds only this level.
        String title = "V" + mobile.substring(7);
        backend.addAgentLevel(title, 198.0, "推荐司机得奖励");
        // Cleared so that the wait below knows ProxyActivity has loaded the code again.
        Account.invitationCode = null;
        ProxyActivity proxy = Screens.start(ProxyActivity.class);
        RecyclerView list = proxy.findViewById(R.id.mRecyclerView);
        @SuppressWarnings("unchecked")
        List<Agent> agents = ((BaseQuickAdapter<Agent, ?>) list.getAdapter()).getData();
        Screens.waitFor(() -> position(agents, title) >= 0 && Account.invitationCode != null);
        View row = row(list, position(agents, title));
        assertEquals("198.0元", text(row, R.id.tv_description));
        assertEquals("成为" + title + "级代理", text(row, R.id.tv_money));
        assertEquals("推荐司机得奖励", text(row, R.id.tv_des));

        row.performClick();
        Screens.idle();
        WallentPayActivity pay = (WallentPayActivity) Screens.follow(proxy);
        assertEquals("198.0元", text(pay, R.id.tv_paymuch));
        // The pay screen always asks the oil card endpoint, which has no card or option to charge here.
        paymentsBefore = backend.payments().size();
        Screens.tap(pay, R.id.pay);
        Screens.waitFor(() -> "请先绑定油卡".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(payments().isEmpty());
    }

    /** Binds an oil card, chooses the first recharge option and opens the pay screen as MyOilCardActivity does. */
    private WallentPayActivity payScreen() {
        BindOilCardActivity bind = Screens.start(BindOilCardActivity.class);
        ((EditText) bind.findViewById(R.id.et_name)).setText("王五");
        ((EditText) bind.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) bind.findViewById(R.id.et_oilCard)).setText("9" + mobile);
        Screens.tap(bind, R.id.commit);
        Screens.waitFor(() -> tip("提交成功"));
        closeTips();
        MyOilCardActivity oil = Screens.start(MyOilCardActivity.class);
        RecyclerView amounts = oil.findViewById(R.id.mRecycler);
        // The options load from the server. Tapping before all five are in would pick from a
        // partial list.
        Screens.waitFor(() -> amounts.getAdapter().getItemCount() == 5);
        row(amounts, 0).performClick();
        Screens.tap(oil, R.id.charge);
        WallentPayActivity pay = (WallentPayActivity) Screens.follow(oil);
        assertEquals("100元", text(pay, R.id.tv_paymuch));
        // Counted after the screen opens, so payments() holds only what the pay taps make.
        paymentsBefore = backend.payments().size();
        return pay;
    }

    /**
     * The WeChat app's answer to the pay request: a PayResp sent through the SDK's own message channel
     * to the app's WXPayEntryActivity, carrying back the prepay id and the extData of the request.
     */
    private Activity wechatAnswer(int errCode, Map<String, Object> payment) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The prepay id of the server's payment, which the answer carries back.
        resp.prepayId = (String) payment.get("prepayid");
        resp.extData = "5";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Set as the WeChat app would set it, because the SDK handling the intent in
        // WXPayEntryActivity looks for this token.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // Robolectric records the start instead of running it, so the recorded intent is started
        // by hand.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        return Screens.start(WXPayEntryActivity.class, sent);
    }

    /** The payments made on the server since the pay screen opened, oldest first. */
    private List<Map<String, Object>> payments() {
        List<Map<String, Object>> all = backend.payments();
        // A view of the server's list past the count taken when the pay screen opened.
        // paymentsBefore must not exceed the list's size.
        return all.subList(paymentsBefore, all.size());
    }

    private static int position(List<Agent> agents, String title) {
        // Returns -1 when no level has the title, and the wait in agentLevels relies on that.
        for (int i = 0; i < agents.size(); i++) if (title.equals(agents.get(i).getLevel_title())) return i;
        return -1;
    }

}
