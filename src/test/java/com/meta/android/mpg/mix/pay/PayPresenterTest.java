/*
 * Runs PayPresenter against a view that records each callback as a short string in heard. PayTask
 * lambdas supply the order: order fills at once with order-7, and slow keeps the callback so the
 * test can fire it later. Each test checks the exact sequence of view calls for one path: paid,
 * unpaid, no real name, WeChat missing, busy/cancel/timeout and empty fill. The paid path also
 * checks the MPG log events. setUp signs in a new guest before every test, so a real-name pass has
 * to be made inside the test.
 */
package com.meta.android.mpg.mix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.meta.android.mpg.mix.account.UserAccountManager;
import com.meta.android.mpg.mix.channel.PayChannelFactory;
import com.meta.android.mpg.mix.core.SdkConfig;
import com.meta.android.mpg.mix.model.OrderInfo;
import com.meta.android.mpg.mix.task.FillCallback;
import com.meta.android.mpg.mix.task.PayTask;
import com.meta.android.mpg.mix.ui.OrderProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayPresenterTest {
    private final List<String> heard = new ArrayList<>();
    private final PayPresenter presenter = new PayPresenter(new RecordingView());
    /**
     * Set only by slow, and null until a slow pay has run, so tests that read it must pay with
     * slow first.
     */
    private FillCallback pendingFill;
    /**
     * The map key o carries the order number, which the paid test then finds in the report as
     * orderNo=order-7.
     */
    private final PayTask order = (sceneId, ext, category, sceneType, payType, extra, callback) -> callback.onFill(Map.of("o", "order-7"));
    private final PayTask slow = (sceneId, ext, category, sceneType, payType, extra, callback) -> pendingFill = callback;

    @Before
    public void setUp() {
        SdkConfig.getInstance().init(RuntimeEnvironment.getApplication(), "app-1");
        UserAccountManager.getInstance().signIn();
    }

    @After
    public void tearDown() {
        // paid is a static in PayChannelFactory; without this reset, a paid test would make later
        // tests' channels answer paid.
        PayChannelFactory.setPaid(false);
    }

    @Test
    public void paysAnOrderAndReports() {
        // Marks the signed-in guest as verified; without this, the presenter sends the user to the
        // real-name check instead of paying.
        passRealName();
        PayChannelFactory.setPaid(true);
        // Pay type 2 goes through the channel named alipay, as the unpaid message in
        // unpaidOrderFails shows; type 1 is WeChat.
        presenter.pay(2, "scene", "ext", 1, 3, order);

        assertEquals(List.of("loading", "success", "hide"), heard);
        assertFalse(presenter.isPaying());
        String reports = ShadowLog.getLogsForTag("MPG").toString();
        assertTrue(reports.contains("pay_request") && reports.contains("pay_start"));
        assertTrue(reports.contains("orderNo=order-7") && reports.contains("appId=app-1"));
    }

    @Test
    public void unpaidOrderFails() {
        passRealName();
        presenter.pay(2, "scene", "ext", 1, 3, order);
        // Code 8 and the text come from the channel, which answers unpaid with its name followed
        // by unpaid.
        assertEquals(List.of("loading", "fail 8 alipay unpaid", "hide"), heard);
        assertTrue(ShadowLog.getLogsForTag("MPG").toString().contains("pay_fail"));
    }

    @Test
    public void userWithoutRealNameIsSentToTheCheck() {
        presenter.pay(2, "scene", "ext", 1, 3, order);
        // The presenter calls onRealNameRequired first and then onPayFail with code 8, all between
        // loading and hide.
        assertEquals(List.of("loading", "realName", "fail 8 请先完成实名认证", "hide"), heard);
    }

    @Test
    public void weChatMissingShowsToastUntilInstalled() {
        presenter.pay(1, "scene", "ext", 1, 3, order);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // While the package com.tencent.mm is absent, only a toast appears and the view hears
        // nothing.
        assertTrue(heard.isEmpty());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package with Robolectric's package manager is enough for the next pay to
        // get past the WeChat check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        presenter.pay(1, "scene", "ext", 1, 3, order);
        assertEquals("loading", heard.get(0));
    }

    @Test
    public void busyWhilePayingThenCancelAndTimeoutEndIt() {
        presenter.pay(2, "scene", "ext", 1, 3, slow);
        // This second call comes while the first order is still unfilled, so it only shows a
        // toast; heard still holds a single loading.
        presenter.pay(2, "scene", "ext", 1, 3, slow);
        assertEquals("正在支付中,请稍后...", ShadowToast.getTextOfLatestToast());
        assertTrue(presenter.isPaying());
        // cancelPay clears the paying flag, but as the next assert shows, the view hears nothing
        // until the timeout.
        presenter.cancelPay();
        assertFalse(presenter.isPaying());

        // Advancing the main looper by 5 seconds fires the pay timeout, which reports fail 9 and
        // hides loading, so the timeout is no longer than 5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("loading", "fail 9 pay timeout", "hide"), heard);
        // A fill after the timeout is dropped
        pendingFill.onFill(Map.of("o", "late"));
        // The late fill adds no entry, so heard still holds only the three calls from the timeout.
        assertEquals(3, heard.size());
    }

    @Test
    public void emptyFillFails() {
        presenter.pay(2, "scene", "ext", 1, 3, slow);
        // An empty order map fails with code 8 and the text pay fail.
        pendingFill.onFill(Collections.emptyMap());
        assertEquals(List.of("loading", "fail 8 pay fail", "hide"), heard);
    }

    private static void passRealName() {
        // The ID has 18 characters, the only length the account check accepts.
        UserAccountManager.getInstance().checkRealName("张三", "110101199003071234");
    }

    /**
     * Also implements OrderProvider, so the same object can serve as the source of the game order.
     */
    private class RecordingView implements PayView, OrderProvider {
        @Override
        public void showLoading() {
            heard.add("loading");
        }

        @Override
        public void hideLoading() {
            heard.add("hide");
        }

        @Override
        public void onPaySuccess() {
            heard.add("success");
        }

        @Override
        public void onPayFail(int code, String msg) {
            heard.add("fail " + code + " " + msg);
        }

        @Override
        public void onRealNameRequired(String msg) {
            heard.add("realName");
        }

        @Override
        public void onTokenError(String msg) {
            heard.add("token");
        }

        @Override
        public OrderInfo getOrder() {
            return new OrderInfo("game-order");
        }
    }
}
