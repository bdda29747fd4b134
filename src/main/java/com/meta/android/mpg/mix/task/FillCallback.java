/*
 * Receives the order params a PayTask has filled in.
 */
package com.meta.android.mpg.mix.task;

import java.util.Map;

public interface FillCallback {
    void onFill(Map<String, String> params);
}
