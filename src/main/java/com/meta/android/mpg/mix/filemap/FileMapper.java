/*
 * Wraps RandomAccessFile and FileChannel to open files, map regions into memory, copy between
 * channels and resize files. Mapping, unmapping and transfer all hold one private lock, so these
 * calls do not overlap across threads. Unmapping flushes the buffer. It then calls the platform's
 * FileChannelImpl.unmap, when reflection found that method at class load, to release the mapping
 * without waiting for garbage collection. Errors in that path are reported, not thrown.
 */
package com.meta.android.mpg.mix.filemap;

import com.meta.android.mpg.mix.utils.ErrorReporter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class FileMapper {
    /**
     * Null when the class cannot be loaded, which also leaves unmapMethod null.
     */
    private static final Class<?> fileChannelImplClass = loadFileChannelClass();

    // Hidden FileChannelImpl.unmap(MappedByteBuffer), used to release a mapping right away
    private static final Method unmapMethod = loadUnmapMethod();

    public static RandomAccessFile open(File file, String mode) throws FileNotFoundException {
        return new RandomAccessFile(file, mode);
    }

    private static Class<?> loadFileChannelClass() {
        try {
            return Class.forName("sun.nio.ch.FileChannelImpl");
        } catch (ClassNotFoundException ignored) {
            return null;
        }
    }

    /**
     * Maps read-write, so the file must have been opened in a writable mode such as "rw".
     */
    public static MappedByteBuffer map(RandomAccessFile file, long position, long size) throws IOException {
        return map(file, FileChannel.MapMode.READ_WRITE, position, size);
    }

    public static MappedByteBuffer map(RandomAccessFile file, FileChannel.MapMode mapMode, long position, long size) throws IOException {
        synchronized (lock) {
            return file.getChannel().map(mapMode, position, size);
        }
    }

    /**
     * force writes changes back to the file before clear resets position and limit; a null buffer
     * skips the flush.
     */
    public static void unmap(MappedByteBuffer buffer) {
        synchronized (lock) {
            if (buffer != null) {
                try {
                    buffer.force().clear();
                } catch (Throwable e) {
                    ErrorReporter.report(e, "<h4xd6d>");
                }
            }
        }
        try {
            if (unmapMethod != null) {
                // The class object is passed as the receiver, which reflection ignores when the
                // target method is static.
                unmapMethod.invoke(fileChannelImplClass, buffer);
            }
        } catch (Throwable e) {
            ErrorReporter.report(e, "<h4xd6d>");
        }
    }

    public static void transfer(FileChannel src, long srcPosition, FileChannel dest, long destPosition, long count) throws IOException {
        synchronized (lock) {
            // dest is positioned first because transferTo writes at the target channel's current
            // position, so the bytes land at destPosition.
            src.transferTo(srcPosition, count, dest.position(destPosition));
        }
    }

    /**
     * Grows or truncates the file to newLength; it returns true or throws, never false.
     */
    public static boolean setLength(File file, long newLength) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(newLength);
        }
        return true;
    }

    private static Method loadUnmapMethod() {
        try {
            if (fileChannelImplClass != null) {
                Method method = fileChannelImplClass.getDeclaredMethod("unmap", MappedByteBuffer.class);
                method.setAccessible(true);
                return method;
            }
        } catch (NoSuchMethodException ignored) {
        }
        return null;
    }

    /**
     * Initialized after the other static fields but only read inside methods, so it is set before
     * any use.
     */
    private static final Object lock = new Object();
}
