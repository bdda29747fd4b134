/*
 * Receives the newly active user after an account switch.
 */
package com.meta.android.mpg.mix.callback;

import com.meta.android.mpg.mix.model.UserInfo;

public interface AccountSwitchListener {
    void onAccountSwitched(UserInfo user);
}
