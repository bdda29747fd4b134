/*
 * Static holder for the Application set by init; getContext returns null until init runs.
 */
package com.meta.android.mpg.mix.utils;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * The application, for the SDK's parts that have no context of their own.
 */
public final class SdkContext {
    /**
     * An Application lives as long as the process, so holding it statically keeps no screen alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application application;

    private SdkContext() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getContext() {
        return application;
    }
}
