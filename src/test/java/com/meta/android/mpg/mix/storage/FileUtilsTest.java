/*
 * Tests FileUtils against real files in a temporary folder that JUnit removes after each test. The
 * first test runs a filtered delete and then a full delete on the same tree. The second test shows
 * that prepareForWrite creates the missing parent folders but not the file itself.
 */
package com.meta.android.mpg.mix.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deleteSparesWhatTheFilterKeepsAndItsFolder() throws Exception {
        File root = tmp.newFolder("root");
        File kept = new File(tmp.newFolder("root", "sub"), "kept.txt");
        File dropped = new File(root, "sub/dropped.txt");
        File other = new File(root, "other.txt");
        assertTrue(kept.createNewFile() && dropped.createNewFile() && other.createNewFile());

        // The filter accepts every file except kept.txt, so the files dropped.txt and other.txt
        // go, while kept.txt and its folder sub must stay.
        assertTrue(FileUtils.delete(root, f -> !f.getName().equals("kept.txt")));
        assertTrue(kept.exists());
        assertFalse(dropped.exists() || other.exists());

        assertTrue(FileUtils.delete(root));
        assertFalse(root.exists());
    }

    @Test
    public void prepareForWriteMakesTheParent() {
        File file = new File(tmp.getRoot(), "a/b/c.txt");
        assertTrue(FileUtils.prepareForWrite(file));
        assertTrue(file.getParentFile().isDirectory());
        assertFalse(file.exists());
        // A bare relative name has no parent folder, and the call must still report success.
        assertTrue(FileUtils.prepareForWrite(new File("mpg-not-written.txt")));
    }
}
