/*
 * Decides, for each file, whether it should be deleted.
 */
package com.meta.android.mpg.mix.policy;

import java.io.File;

public interface DeleteFilter {
    boolean shouldDelete(File f);
}
