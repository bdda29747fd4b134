/*
 * Runs the SDK end to end in one Robolectric test and prints each outcome instead of asserting it.
 * The outcomes are the ad ids, a real-name check through RealNameActivity, binding a phone in the
 * user center, and an order paid through PayPresenter. All steps share one activity and the SDK
 * singletons, so init must come first. Each UI step waits for the main looper before the next view
 * lookup, and only an exception fails the test.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meta.android.mpg.common.RealNameActivity;
import com.meta.android.mpg.foundation.internal.ResourceHelper;
import com.meta.android.mpg.mix.bindphone.BindPhoneDialog;
import com.meta.android.mpg.mix.bindphone.SmsSteps;
import com.meta.android.mpg.mix.core.SdkConfig;
import com.meta.android.mpg.mix.host.UserCenterHostDialog;
import com.meta.android.mpg.mix.model.OrderInfo;
import com.meta.android.mpg.mix.pay.PayPresenter;
import com.meta.android.mpg.mix.pay.PayView;
import com.meta.android.mpg.mix.task.PayTask;
import com.meta.android.mpg.mix.ui.OrderProvider;

import org.cocos2dx.javascript.MetaADInterfaceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * README's example: a game, its activity played by a plain Activity under Robolectric (the engine
 * is not rebuilt), uses the SDK's jobs in turn and prints each result.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        // setup() takes the activity through create, start and resume, so it can host dialog
        // fragments.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkConfig.getInstance().init(game, "demo-app");
        MetaADInterfaceManager ads = MetaADInterfaceManager.getInstance(game);
        System.out.println("ad ids: " + ads.GetMetaADAppId() + " reward " + ads.GetMetaADRewardAD()
                + " interstitial " + ads.GetMetaADInterstitialAD() + " banner " + ads.GetMetaADBannerAD());

        ads.showMetaRealNameActivity();
        // Robolectric only records the start, so the intent is taken from the shadow and the
        // screen is built from it by hand.
        Intent started = shadowOf(game).getNextStartedActivity();
        Activity realName = Robolectric.buildActivity(RealNameActivity.class, started).setup().get();
        ((TextView) realName.findViewById(ResourceHelper.getId("et_name"))).setText("张三");
        ((TextView) realName.findViewById(ResourceHelper.getId("et_id_card"))).setText("110101199003071234");
        // With an 18-character ID the account check passes; the outcome is read back from the log
        // under the tag RealName------------->.
        realName.findViewById(ResourceHelper.getId("tv_submit")).performClick();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RealName------------->")) {
            System.out.println("real name: " + item.msg);
        }

        new UserCenterHostDialog().show(game.getFragmentManager(), "user_center");
        // Runs the committed transaction so the dialog and its nested fragments have views.
        idle();
        // This is the host dialog's own view; tv_bind_phone and tv_user are found through it
        // because the nested fragments' views sit inside it.
        View center = game.getFragmentManager().findFragmentByTag("user_center").getView();
        center.findViewById(ResourceHelper.getId("tv_bind_phone")).performClick();
        idle();
        // The same three-level path as in UserCenterTest: host child manager, then the centre in
        // fl_container_common, then its child manager.
        View dialog = ((BindPhoneDialog) game.getFragmentManager().findFragmentByTag("user_center").getChildFragmentManager()
                .findFragmentById(ResourceHelper.getId("fl_container_common")).getChildFragmentManager()
                .findFragmentByTag(BindPhoneDialog.TAG)).getView();
        SmsSteps.submit(dialog, "13800000000");
        // Idling lets the bound phone reach tv_user before it is printed.
        idle();
        // Newlines in the user line become spaces so it prints on one line.
        System.out.println("user center: " + ((TextView) center.findViewById(ResourceHelper.getId("tv_user"))).getText().toString().replace('\n', ' '));

        // Fills the order at once with order- plus the scene id, so scene 1001 gives order-1001.
        PayTask fill = (sceneId, ext, category, sceneType, payType, extra, callback) -> callback.onFill(Map.of("o", "order-" + sceneId));
        // Pay type 2 goes through the alipay channel, which answers unpaid unless a test has set
        // it to paid, so this prints loading, a failure with code 8, then loading hidden.
        new PayPresenter(new GamePayView()).pay(2, "1001", "", 1, 1, fill);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prints each view callback; getOrder returns a fixed game order.
     */
    private static class GamePayView implements PayView, OrderProvider {
        @Override
        public void showLoading() {
            System.out.println("pay: loading");
        }

        @Override
        public void hideLoading() {
            System.out.println("pay: loading hidden");
        }

        @Override
        public void onPaySuccess() {
            System.out.println("pay: success");
        }

        @Override
        public void onPayFail(int code, String msg) {
            System.out.println("pay: failed " + code + " " + msg);
        }

        @Override
        public void onRealNameRequired(String msg) {
            System.out.println("pay: real name required " + msg);
        }

        @Override
        public void onTokenError(String msg) {
            System.out.println("pay: token error " + msg);
        }

        @Override
        public OrderInfo getOrder() {
            return new OrderInfo("game-order");
        }
    }
}
