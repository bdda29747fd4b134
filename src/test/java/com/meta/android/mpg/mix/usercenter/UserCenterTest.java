/*
 * Walks through the user center as a player would, inside a Robolectric activity. It opens the
 * host dialog and finds the centre fragment in fl_container_common. It then checks the home tab's
 * user line, the account-security and more pages with their back buttons, phone binding through
 * SmsSteps, the change-phone title once bound, and closing. Every click is followed by idling the
 * main looper, because fragment transactions are committed later on the main thread.
 */
package com.meta.android.mpg.mix.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meta.android.mpg.foundation.internal.ResourceHelper;
import com.meta.android.mpg.mix.account.UserAccountManager;
import com.meta.android.mpg.mix.bindphone.BindPhoneDialog;
import com.meta.android.mpg.mix.bindphone.SmsSteps;
import com.meta.android.mpg.mix.core.SdkConfig;
import com.meta.android.mpg.mix.host.UserCenterHostDialog;
import com.meta.android.mpg.mix.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Test
    public void opensTabsGoesBackBindsPhoneAndCloses() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkConfig.getInstance().init(game, "app-1");
        UserInfo user = UserAccountManager.getInstance().signIn();
        new UserCenterHostDialog().show(game.getFragmentManager(), "user_center");
        idle();
        // Fragments nest three deep: the host dialog's child manager holds the centre, and the
        // centre's child manager holds the tabs UserCenter1 to 3 and the bind-phone dialog.
        FragmentManager host = game.getFragmentManager().findFragmentByTag("user_center").getChildFragmentManager();
        Fragment center = host.findFragmentById(ResourceHelper.getId("fl_container_common"));
        FragmentManager tabs = center.getChildFragmentManager();
        View home = tabs.findFragmentByTag("UserCenter1").getView();
        // The user line joins the nickname and the phone status with a newline; an unbound user
        // shows 未绑定手机号.
        assertEquals(user.nickName + "\n未绑定手机号", text(home, "tv_user"));

        click(home, "tv_secondary");
        assertEquals("账号与安全", text(tabs.findFragmentByTag("UserCenter2").getView(), "tv_title"));
        click(tabs.findFragmentByTag("UserCenter2").getView(), "tv_back");
        // Back removes the page fragment itself, not just its view, since the tag no longer
        // resolves.
        assertNull(tabs.findFragmentByTag("UserCenter2"));

        click(home, "tv_extra");
        View extra = tabs.findFragmentByTag("UserCenter3").getView();
        assertEquals("更多", text(extra, "tv_title"));
        // The more page must match the centre's width; the first assert rules out both widths
        // being zero.
        assertTrue(center.getView().getWidth() > 0);
        assertEquals(center.getView().getWidth(), extra.getWidth());
        click(extra, "tv_back");
        assertNull(tabs.findFragmentByTag("UserCenter3"));

        click(home, "tv_bind_phone");
        // The bind dialog lives in the same tab manager; SmsSteps types the phone and the logged
        // code, then presses Next.
        SmsSteps.submit(tabs.findFragmentByTag(BindPhoneDialog.TAG).getView(), "13800000000");
        // Idling lets the bound phone reach the home tab before the user line is read.
        idle();
        assertEquals(user.nickName + "\n13800000000", text(home, "tv_user"));
        click(home, "tv_bind_phone");
        // Once a phone is bound, the same button opens the dialog titled 修改手机号.
        assertEquals("修改手机号", text(tabs.findFragmentByTag(BindPhoneDialog.TAG).getView(), "tv_title"));

        click(home, "tv_close");
        assertNull(game.getFragmentManager().findFragmentByTag("user_center"));
    }

    private static void click(View page, String id) {
        page.findViewById(ResourceHelper.getId(id)).performClick();
        // Idles after every click, so the transactions and posted work the click started finish
        // before the next lookup.
        idle();
    }

    private static String text(View page, String id) {
        return ((TextView) page.findViewById(ResourceHelper.getId(id))).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
