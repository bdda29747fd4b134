/*
 * Drives BindPhoneDialog inside a Robolectric activity with a signed-in user. It covers binding, a
 * wrong code, changing a bound phone and the switch-account button. Both listeners given to show
 * append to heard, so each test asserts the sequence of close results, events and switched users.
 */
package com.meta.android.mpg.mix.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meta.android.mpg.foundation.internal.ResourceHelper;
import com.meta.android.mpg.mix.account.UserAccountManager;
import com.meta.android.mpg.mix.common.InitConfig;
import com.meta.android.mpg.mix.core.SdkConfig;
import com.meta.android.mpg.mix.event.EventDispatcher;
import com.meta.android.mpg.mix.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneDialogTest {
    /**
     * Collects in order what is reported: the dialog's boolean result, event codes, and switched
     * users.
     */
    private final List<Object> heard = new ArrayList<>();
    private FragmentManager fm;
    private UserInfo user;

    @Before
    public void setUp() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkConfig.getInstance().init(game, "app-1");
        user = UserAccountManager.getInstance().signIn();
        fm = game.getFragmentManager();
    }

    @Test
    public void bindsAPhone() {
        // Registered only in this test, so only here does heard also get event 1004.
        EventDispatcher.getInstance().register(heard::add);
        View dialog = show(false, "user_center");
        SmsSteps.submit(dialog, "13800000000");
        // Idling the main looper runs pending work such as the dismissal before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("13800000000", user.phone);
        // The dialog's result true arrives before event 1004, and the dialog is gone afterwards.
        assertEquals(List.of(true, 1004), heard);
        assertEquals("成功绑定手机号", ShadowToast.getTextOfLatestToast());
        assertNull(fm.findFragmentByTag(BindPhoneDialog.TAG));
    }

    @Test
    public void wrongCodeKeepsTheDialogAndCloseTellsFalse() {
        View dialog = show(false, "user_center");
        text(dialog, "et_phone").setText("13800000000");
        text(dialog, "et_code").setText("wrong");
        // A wrong code leaves the phone unbound and the dialog open.
        text(dialog, "tv_next").performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(user.phone);

        // The close icon reports false as the result.
        close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), heard);
        assertNull(fm.findFragmentByTag(BindPhoneDialog.TAG));
    }

    @Test
    public void changeConfirmsTheBoundPhoneThenBindsANewOne() {
        // A bound phone with isModify true opens with the current number shown and locked.
        user.phone = "13800000000";
        View dialog = show(true, "user_center");
        assertEquals("13800000000", text(dialog, "et_phone").getText().toString());
        assertFalse(text(dialog, "et_phone").isEnabled());

        // The first step confirms the bound phone; on success both fields clear and the
        // description text changes.
        SmsSteps.submit(dialog, null);
        assertEquals("", text(dialog, "et_phone").getText().toString());
        assertEquals("", text(dialog, "et_code").getText().toString());
        assertEquals("请输入要绑定的新手机号", text(dialog, "tv_desc").getText().toString());

        // The second step binds the new number; heard holds only true because no dispatcher
        // listener is registered here.
        SmsSteps.submit(dialog, "13900000000");
        assertEquals("13900000000", user.phone);
        assertEquals(List.of(true), heard);
    }

    @Test
    public void switchAccountShowsOnlyAfterLoginInAccountMode2() {
        InitConfig config = new InitConfig();
        SdkConfig.getInstance().setConfig(config);
        // Mode 0 hides switch account even after login.
        assertEquals(View.GONE, text(show(false, "after_login"), "tvSwitchAccount").getVisibility());
        close();
        config.accountMode = 2;
        SdkConfig.getInstance().setConfig(config);
        // Mode 2 opened from user_center still hides it.
        assertEquals(View.GONE, text(show(false, "user_center"), "tvSwitchAccount").getVisibility());
        close();

        // Only mode 2 with from after_login shows it.
        View switchAccount = text(show(false, "after_login"), "tvSwitchAccount");
        assertEquals(View.VISIBLE, switchAccount.getVisibility());
        switchAccount.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag(BindPhoneDialog.TAG));
        // The click closes the dialog and reports a user whose uuid differs from the signed-in
        // one.
        assertNotEquals(user.uuid, ((UserInfo) heard.get(heard.size() - 1)).uuid);
    }

    private View show(boolean isModify, String from) {
        // Idling first lets pending work from an earlier close finish before the next dialog is
        // added.
        shadowOf(Looper.getMainLooper()).idle();
        BindPhoneDialog.show(fm, isModify, from, true, heard::add, heard::add);
        // Runs the show transaction now so the fragment and its view exist for the tag lookup.
        fm.executePendingTransactions();
        return fm.findFragmentByTag(BindPhoneDialog.TAG).getView();
    }

    private void close() {
        fm.findFragmentByTag(BindPhoneDialog.TAG).getView().findViewById(ResourceHelper.getId("iv_close")).performClick();
    }

    private static TextView text(View dialog, String id) {
        return dialog.findViewById(ResourceHelper.getId(id));
    }
}
