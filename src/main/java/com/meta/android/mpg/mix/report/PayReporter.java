/*
 * Logs the payment stages request, start and fail through StatHelper. All three share four base
 * params, and fail adds a code and reason.
 */
package com.meta.android.mpg.mix.report;

import com.meta.android.mpg.mix.analytics.StatHelper;

import java.util.HashMap;
import java.util.Map;

public final class PayReporter {
    private PayReporter() {
    }

    public static void request(String payType, String orderNo, String sceneType, String ext) {
        StatHelper.send("pay_request", params(payType, orderNo, sceneType, ext));
    }

    public static void start(String payType, String orderNo, String sceneType, String ext) {
        StatHelper.send("pay_start", params(payType, orderNo, sceneType, ext));
    }

    public static void fail(String payType, String orderNo, String sceneType, String ext, int code, String reason) {
        // params returns a fresh mutable HashMap, so fail can add its two keys without affecting
        // other calls.
        Map<String, Object> params = params(payType, orderNo, sceneType, ext);
        params.put("code", code);
        params.put("reason", reason);
        StatHelper.send("pay_fail", params);
    }

    private static Map<String, Object> params(String payType, String orderNo, String sceneType, String ext) {
        Map<String, Object> params = new HashMap<>();
        params.put("payType", payType);
        // Null values are kept, since HashMap accepts them, and they log as null.
        params.put("orderNo", orderNo);
        params.put("sceneType", sceneType);
        params.put("ext", ext);
        return params;
    }
}
