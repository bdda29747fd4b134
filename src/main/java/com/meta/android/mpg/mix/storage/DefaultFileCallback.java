/*
 * Single shared FileCallback with no members of its own, reached through INSTANCE.
 */
package com.meta.android.mpg.mix.storage;

import com.meta.android.mpg.mix.policy.FileCallback;

public final class DefaultFileCallback implements FileCallback {

    public static final DefaultFileCallback INSTANCE = new DefaultFileCallback();

    private DefaultFileCallback() {
    }
}
