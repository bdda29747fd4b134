/*
 * Merges the registry's common params with an event's own params and logs the result through Log2.
 */
package com.meta.android.mpg.mix.analytics;

import com.meta.android.mpg.mix.startup.ParamsRegistry;
import com.meta.android.mpg.mix.utils.Log2;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events, written to the log with the common params; no analytics server is rebuilt.
 */
public final class StatHelper {
    private StatHelper() {
    }

    public static void reportBindPhoneShow(boolean isModify, String from) {
        Map<String, Object> params = new HashMap<>();
        params.put("isModify", isModify);
        params.put("from", from);
        send("bind_phone_show", params);
    }

    public static void send(String event, Map<String, ?> params) {
        // Copying first leaves the registry's map untouched. Event params go in second and win on
        // shared keys: if both maps hold from, the event's value is kept.
        Map<String, Object> all = new HashMap<>(ParamsRegistry.getInstance().getParams());
        all.putAll(params);
        Log2.d("StatHelper", event, all);
    }
}
