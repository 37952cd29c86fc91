/*
 * Exercises TkApi's account calls (mobile check, SMS code, register, login, forget-password)
 * against the BackendServer from Screens.backend(), asserting on the code and msg the backend
 * returns. Each test starts with Account.token cleared and uses a fresh mobile number from
 * mobile(). call() turns each Flowable into a plain Result by subscribing with a CommonSubscriber
 * and waiting until either callback has stored an answer. The register test sets Account.token
 * from the register answer before calling getDriverInfo.
 */
package com.branotor.driver.net;

import com.branotor.driver.Screens;
import com.branotor.driver.account.Account;
import com.branotor.driver.model.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import io.reactivex.Flowable;
import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Accounts through TkApi against the backend stand-in, with the arguments the login, register and
 * reset-password screens pass.
 */
@RunWith(RobolectricTestRunner.class)
public class TkApiAccountTest {
    /**
     * Seeded from the clock so numbers differ between runs. mobile() prefixes "137" to eight
     * zero-padded digits, e.g. next=42 gives "13700000042", and wraps at 100000000 back to
     * "13700000000".
     */
    private static long next = System.nanoTime() % 100000000L;
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Screens.backend();
        // Clears any token left by an earlier test, so each test starts logged out.
        Account.token = null;
    }

    @Test
    public void registerWithTheSentCodeThenLogInWithThePassword_wrongCodeAndTakenMobileRefused() {
        String mobile = mobile();
        // verifyMobile answers true for an unregistered number and false once it is registered.
        assertTrue(call(TkApi.verifyMobile(mobile)).getData());
        assertEquals(200, call(TkApi.getSms("register", mobile)).getCode());
        // Reads the code the backend issued for this number and the "register" purpose.
        String code = backend.smsCode(mobile, "register");

        // Picks a code that cannot match: "111111" if the real one is "000000", otherwise
        // "000000".
        Result<String> wrong = call(TkApi.register(mobile, "pw-1", code.equals("000000") ? "111111" : "000000", "", "",
                null, null, "南昌市"));
        assertNotEquals(200, wrong.getCode());
        assertEquals("验证码错误", wrong.getMsg());

        Result<String> registered = call(TkApi.register(mobile, "pw-1", code, "", "", null, null, "南昌市"));
        assertEquals(registered.getMsg(), 200, registered.getCode());
        Account.token = registered.getData();
        assertEquals(mobile, call(TkApi.getDriverInfo()).getData().getPhoneNumber());
        assertFalse(call(TkApi.verifyMobile(mobile)).getData());

        Account.token = null;
        // The login answer's data is an untyped Object, so it is cast to a Map to read "token".
        Result<Object> login = call(TkApi.login(mobile, "pw-1", "", "1", "1"));
        assertEquals(login.getMsg(), 200, login.getCode());
        assertFalse(((String) ((Map) login.getData()).get("token")).isEmpty());

        // A fresh valid code is requested so the refusal below comes from the number being taken,
        // not from the code.
        call(TkApi.getSms("register", mobile));
        Result<String> taken = call(TkApi.register(mobile, "pw-2", backend.smsCode(mobile, "register"), "", "",
                null, null, "南昌市"));
        assertNotEquals(200, taken.getCode());
        assertEquals("该手机号码已注册", taken.getMsg());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        String mobile = mobile();
        backend.addDriver(mobile, "old-pw", "南昌市");
        assertFalse(call(TkApi.verifyMobile(mobile)).getData());
        call(TkApi.getSms("forgetPassword", mobile));

        Result<Object> reset = call(TkApi.forgetPassword(mobile, "new-pw", backend.smsCode(mobile, "forgetPassword")));
        assertEquals(reset.getMsg(), 200, reset.getCode());
        assertEquals("密码错误", call(TkApi.login(mobile, "old-pw", "", "1", "1")).getMsg());
        Result<Object> login = call(TkApi.login(mobile, "new-pw", "", "1", "1"));
        assertEquals(login.getMsg(), 200, login.getCode());
    }

    private static synchronized String mobile() {
        return "137" + String.format("%08d", next++ % 100000000L);
    }

    /** Subscribes as the screens do and waits on the main looper for the answer (failures as code and msg). */
    static <T> Result<T> call(Flowable<Result<T>> flowable) {
        // A one-element array lets the anonymous subscriber store the answer despite the
        // effectively-final rule.
        @SuppressWarnings("unchecked")
        Result<T>[] out = new Result[1];
        flowable.subscribeWith(new CommonSubscriber<T>() {
            @Override
            public void onSuccess(Result<T> result) {
                out[0] = result;
            }

            @Override
            public void onError(int code, String msg) {
                // Errors become a Result carrying only code and msg, so tests assert on failures
                // the same way as on successes.
                Result<T> failed = new Result<>();
                failed.setCode(code);
                failed.setMsg(msg);
                out[0] = failed;
            }
        });
        // Returns only once one of the callbacks has filled out[0].
        Screens.waitFor(() -> out[0] != null);
        return out[0];
    }
}
