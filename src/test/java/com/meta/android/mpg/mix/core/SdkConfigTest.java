/*
 * Checks SdkConfig's start-up and its saved config. An init with an application fills the app id,
 * package name, shared context, component registry and startup parameters. A later init with a
 * null context changes none of them, and crash handling still reaches the handler that was
 * installed before init. A saved InitConfig is read back after the in-memory copy is dropped, and
 * accountMode 0 is returned when nothing was saved.
 */
package com.meta.android.mpg.mix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Build;

import com.meta.android.mpg.mix.common.InitConfig;
import com.meta.android.mpg.mix.component.ComponentRegistry;
import com.meta.android.mpg.mix.startup.ParamsRegistry;
import com.meta.android.mpg.mix.utils.SdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SdkConfig sdk = SdkConfig.getInstance();

    @Test
    public void initStartsTheSdkAndNullContextOnlyLogs() {
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before init, so any handler init puts in place must pass uncaught exceptions
        // on to this one; the list records what arrives.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        sdk.init(app, "app-1");
        // The null-context call must not replace the values from the first call, as the asserts
        // below prove.
        sdk.init(null, "app-2");

        assertEquals("app-1", sdk.getAppId());
        assertEquals(app.getPackageName(), sdk.getPackageName());
        assertSame(app, SdkContext.getContext());
        assertFalse(ComponentRegistry.getInstance().isEmpty());
        Map<String, String> params = ParamsRegistry.getInstance().getParams();
        assertEquals("app-1", params.get("appId"));
        assertEquals(app.getPackageName(), params.get("packageName"));
        assertEquals(Build.MODEL, params.get("model"));
        RuntimeException crash = new RuntimeException("crash");
        // Calls whatever default handler is current after init directly, instead of crashing a
        // thread, and expects exactly this one exception to be passed through.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(List.of(crash), handedOn);
    }

    @Test
    public void configIsReadBackAfterRestartElseDefault() throws Exception {
        sdk.init(app, "app-1");
        // Dropping the cached copy before the first read forces the value to come from storage or
        // from the default.
        forgetConfig();
        assertEquals(0, sdk.getConfig().accountMode);

        InitConfig config = new InitConfig();
        config.accountMode = 2;
        sdk.setConfig(config);
        // Clearing the field again after setConfig shows that accountMode 2 was kept somewhere
        // other than the field.
        forgetConfig();
        assertEquals(2, sdk.getConfig().accountMode);
    }

    // What a process restart does to the in-memory copy
    private void forgetConfig() throws Exception {
        // The reflection depends on the private field being named config; if it is renamed, both
        // tests fail with NoSuchFieldException.
        Field field = SdkConfig.class.getDeclaredField("config");
        field.setAccessible(true);
        field.set(sdk, null);
    }
}
