/*
 * Startup options; the tests expect accountMode 2 to allow account switching.
 */
package com.meta.android.mpg.mix.common;

public class InitConfig {
    public int accountMode;
}
