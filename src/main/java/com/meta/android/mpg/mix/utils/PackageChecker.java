/*
 * Checks one package's presence by asking PackageManager for its info and treating
 * NameNotFoundException as absent.
 */
package com.meta.android.mpg.mix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageChecker {
    private PackageChecker() {
    }

    /**
     * True when WeChat is installed.
     */
    public static boolean check(Context context) {
        try {
            // On Android 11 and later the package must also be visible to this app, or it reads as
            // absent.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
