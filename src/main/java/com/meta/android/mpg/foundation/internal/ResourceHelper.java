/*
 * Resolves resource ids at run time by name through Resources.getIdentifier, against the
 * application from SdkContext. Because of this, SdkContext.init must run before any lookup.
 */
package com.meta.android.mpg.foundation.internal;

import android.content.Context;

import com.meta.android.mpg.mix.utils.SdkContext;

/**
 * Looks the SDK's resources up by name in the app's package, so that no R class is needed.
 */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    private static int identifier(String name, String type) {
        Context context = SdkContext.getContext();
        // getIdentifier returns 0 when no resource of that name and type exists; getString then
        // throws Resources.NotFoundException.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(String name) {
        return identifier(name, "id");
    }

    public static int getLayout(String name) {
        return identifier(name, "layout");
    }

    public static String getString(String name) {
        return SdkContext.getContext().getString(identifier(name, "string"));
    }
}
