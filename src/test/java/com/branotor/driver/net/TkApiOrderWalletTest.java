/*
 * Exercises TkApi's order and wallet calls against the BackendServer from Screens.backend(),
 * reusing TkApiAccountTest.call to wait for each answer. setUp registers a fresh driver and logs
 * in with its token, so every test acts as a new driver. The order test drives one order through
 * statuses 0 to 7 and reads the newest flow entry after each step via lastFlow. The wallet test
 * checks the withdrawal limit against the balance, and the last test records request URLs without
 * sending them.
 */
package com.branotor.driver.net;

import com.branotor.driver.Screens;
import com.branotor.driver.account.Account;
import com.branotor.driver.model.OrderFlowBean;
import com.branotor.driver.model.OrderPointDetailBean;
import com.branotor.driver.model.OrdersBean;
import com.branotor.driver.model.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import stubserver.BackendServer;

import static com.branotor.driver.net.TkApiAccountTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Orders and the wallet through TkApi against the backend stand-in, with the arguments the order
 * list, order details, photo and withdrawal screens pass.
 */
@RunWith(RobolectricTestRunner.class)
public class TkApiOrderWalletTest {
    /**
     * Same scheme as TkApiAccountTest, with prefix "136", so numbers from the two classes never
     * coincide.
     */
    private static long next = System.nanoTime() % 100000000L;
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Screens.backend();
        // addDriver returns the new driver's token, which becomes the session for the test.
        Account.token = backend.addDriver(mobile(), "pw", "南昌市");
    }

    @Test
    public void orderTakenAndRunThroughItsStepsToSigned() {
        // One order in the driver's area with one cargo and two points, of types 1 and 3.
        String id = backend.addOrder("{\"type\":1,\"areaName\":\"南昌市\",\"carTime\":\"2024-05-01 08:00\",\"driverPrice\":\"300\","
                + "\"cargos\":[{\"goods\":\"钢材\",\"weight\":\"5\",\"volume\":\"8\",\"points\":["
                + "{\"type\":1,\"addr\":\"青山湖区仓库\",\"latitude\":28.68,\"longitude\":115.95,\"contact\":\"王\",\"mobile\":\"13800000001\"},"
                + "{\"type\":3,\"addr\":\"红谷滩工地\",\"latitude\":28.69,\"longitude\":115.85,\"contact\":\"李\",\"mobile\":\"13800000002\"}]}]}");
        // The new order is expected first in the area's "grab" list.
        List<OrdersBean> grab = call(TkApi.orderList(1, 10, "南昌市", "grab")).getData();
        assertEquals(id, grab.get(0).getOrder_id());

        // Status "0" then "1" need no point details; each step must appear as the newest flow
        // entry.
        assertEquals(200, call(TkApi.receiverOrGoAddr(id, "0", "", "", "", "", false)).getCode());
        assertEquals("0", lastFlow(id).getStatus());
        assertEquals(200, call(TkApi.receiverOrGoAddr(id, "1", "", "", "", "", false)).getCode());
        assertEquals("1", lastFlow(id).getStatus());

        // Type 1 runs first, then type 3, each through status 2, a location check and steps 3
        // onwards.
        for (String pointType : new String[]{"1", "3"}) {
            OrderPointDetailBean point = null;
            for (OrderPointDetailBean p : call(TkApi.orderPointList("1", id)).getData()) {
                if (p.getType().equals(pointType)) point = p;
            }
            // A type-1 point is read from its start fields, any other from its end fields.
            String addr = "1".equals(pointType) ? point.getStart_point() : point.getEnd_point();
            assertEquals(200, call(TkApi.receiverOrGoAddr(id, "2", pointType, addr, point.getOrder_sub_id(),
                    point.getOrder_cargo_id(), false)).getCode());
            OrderFlowBean flow = lastFlow(id);
            assertEquals("2", flow.getStatus());

            // Arguments are longitude then latitude; a far-off position is refused and the point's
            // own coordinates are accepted.
            assertEquals(false, call(TkApi.checkEndLocation(flow.getFlow_id(), flow.getType(), 116.5, 29.5)).getData());
            double lat = Double.parseDouble("1".equals(pointType) ? point.getStart_point_latitude() : point.getEnd_point_latitude());
            double lng = Double.parseDouble("1".equals(pointType) ? point.getStart_point_longitude() : point.getEnd_point_longitude());
            assertEquals(true, call(TkApi.checkEndLocation(flow.getFlow_id(), flow.getType(), lng, lat)).getData());

            // Type 1 runs statuses 3 to 6 and type 3 runs 3 to 7.
            int last = "1".equals(pointType) ? 6 : 7;
            for (int status = 3; status <= last; status++) {
                boolean photos = status >= 6;           // CompeteloadGoodsActivity sends 6 and 7 with pictures
                // For status 6 on a type-1 flow the cargo id is sent empty.
                String cargoId = status == 6 && "1".equals(flow.getType()) ? "" : flow.getOrder_cargo_id();
                Result<Object> step = call(TkApi.stepConfirmation(id, "" + status, flow.getType(), flow.getAddr(),
                        flow.getOrder_sub_id(), photos ? "http://127.0.0.1/files/a.jpg" : "", photos ? "完好" : "",
                        photos ? "8" : "", photos ? "5" : "", cargoId, flow.getFlow_id(), "", ""));
                assertEquals(step.getMsg(), 200, step.getCode());
                assertEquals("" + status, lastFlow(id).getStatus());
            }
        }
        // After type 3 reaches 7, the newest flow has type "2" and is marked signed, and the order
        // is in the "processing" list.
        OrderFlowBean signed = lastFlow(id);
        assertEquals("2", signed.getType());
        assertEquals("true", signed.getSign_after_status());
        assertEquals(id, call(TkApi.orderList(1, 10, "", "processing")).getData().get(0).getOrder_id());
    }

    @Test
    public void withdrawalAboveTheBalanceRefusedAndOneWithinItLowersTheBalance() {
        String mobile = call(TkApi.getDriverInfo()).getData().getPhoneNumber();
        backend.addBalance(mobile, "100");
        assertEquals(200, call(TkApi.bindBankCard("6222020200112233445", "张三", "工商银行", "360102199001011234", mobile)).getCode());
        String card = call(TkApi.bankCardList()).getData().get(0).getBank_card_id();

        // With a balance of 100, 100.01 is refused and 30.5 succeeds, leaving 100 − 30.5 = 69.5.
        Result<Object> above = call(TkApi.balanceWithdraw(card, "100.01"));
        assertNotEquals(200, above.getCode());
        assertEquals("提现金额不能大于余额", above.getMsg());
        assertEquals(200, call(TkApi.balanceWithdraw(card, "30.5")).getCode());
        // A delta of 0 works because 69.5 is exact in binary floating point.
        assertEquals(69.5, Double.parseDouble(call(TkApi.getData(1)).getData().getBalance()), 0);
    }

    /** The payment and storage-token calls go to their own server, over https. */
    @Test
    public void payAndUploadTokenRequestsGoOverHttps() {
        List<HttpUrl> sent = new ArrayList<>();
        // The call factory records each URL and throws, so no request leaves the process; test()
        // subscribes, which makes Retrofit build the request.
        TKApiImpl api = TkApi.retrofit(TkApi.baseUrl()).newBuilder().callFactory(request -> {
            sent.add(request.url());
            throw new IllegalStateException("not sent");
        }).build().create(TKApiImpl.class);
        api.payAli("1", null, 1, null, 2, 1).test();
        api.payWechat("1", null, 1, null, 1, 1).test();
        api.oosUploadToken().test();
        // One URL per call, three in all, each checked for https.
        assertEquals(3, sent.size());
        for (HttpUrl url : sent) {
            assertTrue(url.toString(), url.isHttps());
        }
    }

    /**
     * The newest entry is the last in the list; an empty list would throw.
     */
    private static OrderFlowBean lastFlow(String orderId) {
        List<OrderFlowBean> flows = call(TkApi.orderFlow(orderId)).getData();
        return flows.get(flows.size() - 1);
    }

    private static synchronized String mobile() {
        return "136" + String.format("%08d", next++ % 100000000L);
    }
}
