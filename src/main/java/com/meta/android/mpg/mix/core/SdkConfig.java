/*
 * Holds process-wide SDK settings in one lazily created instance. init keeps the application
 * context, package name and app id, then starts error reporting, SdkContext, the component
 * registry and the app initializer, and registers a device-parameter provider with ParamsRegistry.
 * setConfig and getConfig keep an InitConfig in memory and mirror it as JSON in SpStore under
 * "init-config", so init must run first because both use the stored context.
 */
package com.meta.android.mpg.mix.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.meta.android.mpg.mix.common.InitConfig;
import com.meta.android.mpg.mix.component.ComponentRegistry;
import com.meta.android.mpg.mix.device.DeviceParams;
import com.meta.android.mpg.mix.startup.AppInitializer;
import com.meta.android.mpg.mix.startup.ParamsProvider;
import com.meta.android.mpg.mix.startup.ParamsRegistry;
import com.meta.android.mpg.mix.utils.ErrorReporter;
import com.meta.android.mpg.mix.utils.JsonUtils;
import com.meta.android.mpg.mix.utils.Log2;
import com.meta.android.mpg.mix.utils.SdkContext;
import com.meta.android.mpg.mix.utils.SpStore;

import java.util.Map;

public final class SdkConfig {
    private Context context;
    private String appId;
    private String packageName;
    private InitConfig config;

    private SdkConfig() {
    }

    /**
     * The instance is built only when getInstance first touches this holder, and class
     * initialization yields a single instance without locking.
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static final SdkConfig INSTANCE = new SdkConfig();
    }

    public static SdkConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    private void initServices(Context context) {
        AppInitializer.getInstance().init(context);

        // The provider calls DeviceParams.getParams on each getParams call, so values are read
        // when asked for rather than captured at init.
        ParamsRegistry.getInstance().register(new ParamsProvider() {
            @Override
            public Map<String, String> getParams() {
                return DeviceParams.getParams();
            }
        });
    }

    public void init(Context context, String appId) {
        if (context == null) {
            Log2.e(" context is null,please init sdk first.");
            return;
        }

        ErrorReporter.init();
        // The application context is kept, not the passed one, so the singleton holds no Activity;
        // the cast below requires it to be an Application.
        this.context = context.getApplicationContext();
        this.packageName = context.getPackageName();
        this.appId = appId;

        SdkContext.init((Application) this.context);
        ComponentRegistry.getInstance().init(this.context);
        initServices(this.context);
    }

    public void setConfig(InitConfig config) {
        if (config == null) {
            // A null config is ignored and the previous one stays.
            return;
        }
        this.config = config;
        SpStore.put(context, "init-config", JsonUtils.toJson(config));
    }

    public InitConfig getConfig() {
        if (this.config == null) {
            // On first read the config is restored from stored JSON; if none is stored, a default
            // InitConfig is cached in memory but not written back.
            String json = SpStore.get(context, "init-config", null);
            this.config = json != null ? JsonUtils.fromJson(json, InitConfig.class) : new InitConfig();
        }
        return this.config;
    }

    public String getPackageName() {
        return packageName;
    }
}
