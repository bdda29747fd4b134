/*
 * Collects device model, brand, OS release and API level into a new string map on each call;
 * sdkInt is the level as text, such as 33.
 */
package com.meta.android.mpg.mix.device;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class DeviceParams {
    private DeviceParams() {
    }

    public static Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        return params;
    }
}
