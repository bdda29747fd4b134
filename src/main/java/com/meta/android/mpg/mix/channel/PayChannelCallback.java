/*
 * Reports a channel's payment outcome as a success flag, code and message.
 */
package com.meta.android.mpg.mix.channel;

public interface PayChannelCallback {
    void onResult(boolean result, int code, String msg);
}
