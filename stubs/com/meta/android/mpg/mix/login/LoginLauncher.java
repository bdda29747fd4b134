/*
 * Stand-in for the sign-in screen (not rebuilt): signs a new guest in and tells the listener.
 */
package com.meta.android.mpg.mix.login;

import android.app.Activity;

import com.meta.android.mpg.mix.account.UserAccountManager;
import com.meta.android.mpg.mix.callback.AccountSwitchListener;
import com.meta.android.mpg.mix.model.UserInfo;

public final class LoginLauncher {
    private static final LoginLauncher INSTANCE = new LoginLauncher();

    private LoginLauncher() {
    }

    public static LoginLauncher getInstance() {
        return INSTANCE;
    }

    public void startLogin(Activity activity, int from, boolean canClose, AccountSwitchListener listener) {
        UserInfo user = UserAccountManager.getInstance().signIn();
        if (listener != null) {
            listener.onAccountSwitched(user);
        }
    }
}
