/*
 * Exercises FileMapper on real temporary files. It writes four bytes through a read-write memory
 * mapping, then copies two bytes between channels at different offsets, then truncates a file with
 * setLength.
 */
package com.meta.android.mpg.mix.filemap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileMapperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesThroughMappingThenTransfersAndResizes() throws Exception {
        File file = tmp.newFile();
        try (RandomAccessFile raf = FileMapper.open(file, "rw")) {
            MappedByteBuffer buffer = FileMapper.map(raf, 0, 4);
            buffer.put("abcd".getBytes());
            // The buffer is unmapped before the file closes; the bytes are then checked on disk,
            // and no MPG log entry may appear.
            FileMapper.unmap(buffer);
        }
        assertArrayEquals("abcd".getBytes(), Files.readAllBytes(file.toPath()));
        // unmap reports any failure of its own
        assertTrue(ShadowLog.getLogsForTag("MPG").isEmpty());

        File copy = tmp.newFile();
        try (RandomAccessFile src = FileMapper.open(file, "r"); RandomAccessFile dest = FileMapper.open(copy, "rw")) {
            // Two bytes taken from source position 1 ("bc") land at destination position 2. The
            // empty copy grows to four bytes, and the test expects the gap at 0 and 1 to read as
            // zeros.
            FileMapper.transfer(src.getChannel(), 1, dest.getChannel(), 2, 2);
        }
        assertArrayEquals(new byte[]{0, 0, 'b', 'c'}, Files.readAllBytes(copy.toPath()));

        // Truncates the file from four bytes to one; both the true result and the new length of 1
        // are checked.
        assertTrue(FileMapper.setLength(copy, 1));
        assertEquals(1, copy.length());
    }
}
