/*
 * Callbacks the presenter uses to move the bind-phone dialog forward.
 */
package com.meta.android.mpg.mix.bindphone;

public interface BindPhoneView {
    void onBindSuccess();

    void onRebindRequired();
}
