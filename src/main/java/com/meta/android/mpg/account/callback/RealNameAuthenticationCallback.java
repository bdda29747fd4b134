/*
 * Receives the outcome of the real-name check that RealNameActivity runs.
 */
package com.meta.android.mpg.account.callback;

import com.meta.android.mpg.account.model.RealNameResult;

public interface RealNameAuthenticationCallback {
    void realNameAuthenticationResult(RealNameResult realNameResult);
}
