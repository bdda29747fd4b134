/*
 * Checks that the provider with authority com.meta.android.mpg.download serves files under the
 * app's files/download folder. It covers the URI built for a file, reading the content, a query's
 * name and size, and FileNotFoundException for a file that does not exist.
 */
package com.meta.android.mpg.shared.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MpgDownloadFileProviderTest {

    @Test
    public void servesDownloadedFileByContentUri() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download");
        dir.mkdirs();
        // The file must lie under a root configured for the provider; getUriForFile throws
        // IllegalArgumentException for a file outside every root.
        File file = new File(dir, "game.txt");
        Files.write(file.toPath(), "hello".getBytes());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.meta.android.mpg.download", file);
        // The segment download names the root, and game.txt is the file's path relative to it.
        assertEquals("content://com.meta.android.mpg.download/download/game.txt", uri.toString());

        try (InputStream in = resolver.openInputStream(uri)) {
            assertEquals("hello", new String(in.readAllBytes()));
        }
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            // Without a projection, column 0 is the display name and column 1 the size; 5 is the
            // byte length of hello.
            assertEquals("game.txt", cursor.getString(0));
            assertEquals(5, cursor.getLong(1));
        }
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(Uri.parse("content://com.meta.android.mpg.download/download/missing.txt")));
    }
}
