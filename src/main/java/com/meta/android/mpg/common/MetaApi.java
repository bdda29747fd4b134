/*
 * Entry point that opens RealNameActivity and keeps the caller's callback in a static field, which
 * the activity reads on submit.
 */
package com.meta.android.mpg.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meta.android.mpg.account.callback.RealNameAuthenticationCallback;

public final class MetaApi {
    // Heard by RealNameActivity when the check ends
    static RealNameAuthenticationCallback realNameCallback;

    private MetaApi() {
    }

    public static void showMetaRealNameActivity(Context context, RealNameAuthenticationCallback callback) {
        // Set before starting so the activity finds it; each call replaces the earlier callback.
        realNameCallback = callback;
        Intent intent = new Intent(context, RealNameActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
