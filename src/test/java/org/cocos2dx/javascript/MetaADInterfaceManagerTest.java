/*
 * Checks the real-name flow that MetaADInterfaceManager starts. The manager launches
 * RealNameActivity as a new task from the application; the test types a name and ID and submits.
 * The outcome is read from the activity, the signed-in user and the RealName log. A valid
 * 18-character ID finishes the screen and marks the user, while a short one leaves the user
 * unmarked and logs Failed---->QuitGame.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.meta.android.mpg.common.RealNameActivity;
import com.meta.android.mpg.foundation.internal.ResourceHelper;
import com.meta.android.mpg.mix.account.UserAccountManager;
import com.meta.android.mpg.mix.core.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MetaADInterfaceManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SdkConfig.getInstance().init(app, "app-1");
        // A new guest for each test, so realName starts out false.
        UserAccountManager.getInstance().signIn();
        // Clears the cached manager so each test builds one from the current application; the
        // field can be reached because the test shares its package.
        MetaADInterfaceManager.instance = null;
    }

    @Test
    public void realNameCheckPassesAndMarksTheUser() {
        Activity screen = submit("张三", "110101199003071234");
        assertTrue(screen.isFinishing());
        assertTrue(UserAccountManager.getInstance().getUserInfo().realName);
        assertTrue(ShadowLog.getLogsForTag("RealName------------->").toString().contains("Success---->"));
    }

    @Test
    public void failedRealNameCheckIsLoggedAsFailed() {
        // A 4-character ID fails the account service's length check.
        submit("张三", "1101");
        assertFalse(UserAccountManager.getInstance().getUserInfo().realName);
        assertTrue(ShadowLog.getLogsForTag("RealName------------->").toString().contains("Failed---->QuitGame"));
    }

    private Activity submit(String name, String idCard) {
        MetaADInterfaceManager.getInstance(app).showMetaRealNameActivity();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RealNameActivity.class.getName(), started.getComponent().getClassName());
        // Starting an activity from an application context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag must be set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Robolectric does not launch the recorded intent itself; building the activity from it
        // gives the screen exactly that intent.
        Activity screen = Robolectric.buildActivity(RealNameActivity.class, started).setup().get();
        ((TextView) screen.findViewById(ResourceHelper.getId("et_name"))).setText(name);
        ((TextView) screen.findViewById(ResourceHelper.getId("et_id_card"))).setText(idCard);
        screen.findViewById(ResourceHelper.getId("tv_submit")).performClick();
        return screen;
    }
}
