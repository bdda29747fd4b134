/*
 * Deletes files and directory trees under a per-file filter, and makes sure a file's parent
 * directories exist before it is written. The one-argument delete uses a filter that accepts every
 * file.
 */
package com.meta.android.mpg.mix.storage;

import com.meta.android.mpg.mix.utils.ErrorReporter;
import com.meta.android.mpg.mix.policy.DeleteFilter;

import java.io.File;

public class FileUtils {

    private static final DeleteFilter filter = f -> accept(f);

    static {
        DefaultFileFilter defaultFilter = DefaultFileFilter.INSTANCE;
        DefaultFileCallback defaultCallback = DefaultFileCallback.INSTANCE;
    }

    private static void setSize(float KB) {
    }

    public static boolean delete(File f) {
        return delete(f, filter);
    }

    /**
     * Returns true for a null or missing path. Directories recurse, but once one child fails the
     * && short-circuits, so later children are skipped. The directory itself is removed only if it
     * is empty afterwards. Files the filter keeps count as success, so a tree where every file is
     * rejected stays in place and the call still returns true. A path that is neither file nor
     * directory gives false.
     */
    public static boolean delete(File f, DeleteFilter filter) {
        if (f == null || !f.exists()) {
            return true;
        }

        if (f.isDirectory()) {
            //先删除文件
            boolean ok = true;
            String[] fileNameArray = f.list();
            if (fileNameArray != null) {
                for (String fileName : fileNameArray) {
                    File subF = new File(f, fileName);
                    if (ok && delete(subF, filter)) {
                        ok = true;
                    } else {
                        ok = false;
                    }
                }
            }

            //尝试删除文件夹
            String[] leftList = f.list();
            if (leftList == null || leftList.length == 0) {
                ok = ok && f.delete();
                return ok;
            }

            return ok;
        } else if (f.isFile()) {
            if (filter.shouldDelete(f)) {
                return f.delete();
            }
            return true;
        } else {
            return false;
        }
    }

    private static boolean accept(File f) {
        return true;
    }

    private static boolean canDelete(File f, File rootDir) {
        return true;
    }

    /**
     * Returns true when the file or its parent (the working folder for a bare name) already
     * exists. Otherwise it creates the parent directories and reports a failure.
     */
    public static boolean prepareForWrite(File f) {
        if (f.exists()) {
            return true;
        }

        File parent = f.getParentFile();
        if (parent == null || parent.exists()) {
            return true;
        }

        // Example: for a/b/c.txt where a is missing, mkdirs creates both a and a/b. A false result
        // is reported and returned.
        boolean created = parent.mkdirs();
        if (!created) {
            ErrorReporter.report("<h4xd6d> preWrite failed %s", f);
        }
        return created;
    }
}
