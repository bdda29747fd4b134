/*
 * Single shared PathFilter with no members of its own, reached through INSTANCE.
 */
package com.meta.android.mpg.mix.storage;

import com.meta.android.mpg.mix.policy.PathFilter;

public final class DefaultFileFilter implements PathFilter {

    public static final DefaultFileFilter INSTANCE = new DefaultFileFilter();

    private DefaultFileFilter() {
    }
}
