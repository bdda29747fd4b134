/*
 * Reads the app's manifest through PackageManager and keeps the names of declared activities and
 * providers that lie in the SDK's package. isEmpty then tells whether any such component is
 * declared. Both methods lock on the single instance.
 */
package com.meta.android.mpg.mix.component;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meta.android.mpg.mix.utils.Log2;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own activities and providers that the app's manifest declares.
 */
public final class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();
    private final List<String> components = new ArrayList<>();

    private ComponentRegistry() {
    }

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Clearing first makes a repeated init replace the list rather than add duplicates.
        components.clear();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_PROVIDERS);
            keep(info.activities);
            keep(info.providers);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves the list empty, so isEmpty returns true.
            Log2.e("package not found: " + context.getPackageName());
        }
    }

    private void keep(ComponentInfo[] declared) {
        // PackageInfo arrays are null when the app declares none of that kind.
        if (declared != null) {
            for (ComponentInfo component : declared) {
                if (component.name.startsWith("com.meta.android.mpg.")) {
                    components.add(component.name);
                }
            }
        }
    }

    public synchronized boolean isEmpty() {
        return components.isEmpty();
    }
}
