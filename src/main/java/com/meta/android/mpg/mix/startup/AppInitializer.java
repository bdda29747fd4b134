/*
 * Adds a provider to ParamsRegistry so reports carry the package name and app id.
 */
package com.meta.android.mpg.mix.startup;

import android.content.Context;

import com.meta.android.mpg.mix.core.SdkConfig;

import java.util.HashMap;
import java.util.Map;

public final class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the app's own params: its package name and app id.
     */
    public void init(Context context) {
        // The package name is read once here. The app id is read from SdkConfig on each getParams
        // call, so a later config change shows in later reports.
        final String packageName = context.getPackageName();
        ParamsRegistry.getInstance().register(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("packageName", packageName);
            params.put("appId", SdkConfig.getInstance().getAppId());
            return params;
        });
    }
}
