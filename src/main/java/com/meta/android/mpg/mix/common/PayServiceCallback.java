/*
 * Generic callback returning either a typed result or an error code and message.
 */
package com.meta.android.mpg.mix.common;

public interface PayServiceCallback<T> {
    void onSuccess(T result);

    void onError(int code, String msg);
}
