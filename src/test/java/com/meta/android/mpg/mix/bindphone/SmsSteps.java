/*
 * Helper for Robolectric tests that performs a whole bind-phone submission on a dialog view that
 * is already shown, in one call. It depends on the get-code click writing the code to the log
 * under tag MPG before performClick returns.
 */
package com.meta.android.mpg.mix.bindphone;

import android.view.View;
import android.widget.TextView;

import com.meta.android.mpg.foundation.internal.ResourceHelper;

import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * What a user does in the bind-phone dialog: types the phone (unless null), asks for a code,
 * reads it from the log as the SMS, types it and presses Next.
 */
public final class SmsSteps {
    private SmsSteps() {
    }

    public static void submit(View dialog, String phone) {
        // A null phone leaves the field as it is, so whatever number it already holds is
        // submitted.
        if (phone != null) {
            ((TextView) dialog.findViewById(ResourceHelper.getId("et_phone"))).setText(phone);
        }
        dialog.findViewById(ResourceHelper.getId("tv_get_code")).performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MPG");
        // The newest MPG entry must be the one the get-code click wrote. The six characters before
        // the message's last character are taken as the code: for a 20-character message that is
        // indexes 13 to 18.
        String sms = logs.get(logs.size() - 1).msg;
        ((TextView) dialog.findViewById(ResourceHelper.getId("et_code"))).setText(sms.substring(sms.length() - 7, sms.length() - 1));
        dialog.findViewById(ResourceHelper.getId("tv_next")).performClick();
    }
}
