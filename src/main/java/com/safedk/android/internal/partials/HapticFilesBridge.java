/*
 * Gates file calls made for the package "com.immersion" behind FilesBridge.isFilesEnabled, with
 * one static wrapper per call. Each wrapper logs its own signature and asks the toggle with
 * PARTIAL_SDK_PACKAGE. If allowed, it forwards its arguments unchanged to the real Context, File,
 * FileChannel, FileOutputStream or RandomAccessFile call. Denied queries return false, an empty
 * string, 0 or an empty array, while denied opens, reads and writes throw, so callers take their
 * normal I/O failure path.
 */
package com.safedk.android.internal.partials;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class HapticFilesBridge {

    /**
     * Package key sent to the toggle; HapticNetworkBridge and HapticThreadBridge write the same
     * literal inline.
     */
    private static final String PARTIAL_SDK_PACKAGE = "com.immersion";


    public static FileOutputStream contextOpenFileOutput(Context context, String name, int mode) throws FileNotFoundException {
        Logger.d("HapticFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/HapticFilesBridge;->contextOpenFileOutput(Landroid/content/Context;Ljava/lang/String;I)Ljava/io/FileOutputStream;");

        // A denied open throws FileNotFoundException, the type openFileOutput itself uses when it
        // cannot open a file.
        if (FilesBridge.isFilesEnabled(PARTIAL_SDK_PACKAGE))
            return context.openFileOutput(name, mode);
        throw new FileNotFoundException();
    }

    public static boolean fileCanRead(File file) {
        Logger.d("HapticFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/HapticFilesBridge;->fileCanRead(Ljava/io/File;)Z");
        // A denied check reports the file as unreadable.
        if (FilesBridge.isFilesEnabled(PARTIAL_SDK_PACKAGE))
            return file.canRead();
        return false;
    }

    /**
     * position is passed through, so the read does not move the channel's own position. A denied
     * read throws IOException rather than returning -1, which callers would take as end of stream.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static int fileChannelRead(FileChannel fileChannel, ByteBuffer buffer, long position) throws IOException {
        Logger.d("HapticFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/HapticFilesBridge;->fileChannelRead(Ljava/nio/channels/FileChannel;Ljava/nio/ByteBuffer;J)I");

        if (FilesBridge.isFilesEnabled(PARTIAL_SDK_PACKAGE))
            return fileChannel.read(buffer, position);
        throw new IOException();
    }

    public static boolean fileDelete(File file) {
        Logger.d("HapticFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/HapticFilesBridge;->fileDelete(Ljava/io/File;)Z");
        // A denied delete reports false and leaves the file in place.
        if (FilesBridge.isFilesEnabled(PARTIAL_SDK_PACKAGE))
            return file.delete();
        return false;
    }

    public static String fileGetName(File file) {
        Logger.d("HapticFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/HapticFilesBridge;->fileGetName(Ljava/io/File;)Ljava/lang/String;");
        // A denied call returns a new empty String, never null.
        if (FilesBridge.isFilesEnabled(PARTIAL_SDK_PACKAGE))
            return file.getName();
        return new String();
    }

    public static String fileGetPath(File file) {
        Logger.d("HapticFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/HapticFilesBridge;->fileGetPath(Ljava/io/File;)Ljava/lang/String;");
        if (FilesBridge.isFilesEnabled(PARTIAL_SDK_PACKAGE))
            return file.getPath();
        return new String();
    }

    public static long fileLength(File file) {
        Logger.d("HapticFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/HapticFilesBridge;->fileLength(Ljava/io/File;)J");
        // A denied call returns 0L, matching what File.length returns for a missing file.
        if (FilesBridge.isFilesEnabled(PARTIAL_SDK_PACKAGE))
            return file.length();
        return 0L;
    }

    public static File[] fileListFiles(File file) {
        Logger.d("HapticFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/HapticFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");
        // A denied call returns an empty array, so iteration does nothing; the allowed path may
        // still give null.
        if (FilesBridge.isFilesEnabled(PARTIAL_SDK_PACKAGE))
            return file.listFiles();
        return new File[0];
    }

    /**
     * Checked on every write, so a stream opened while access was allowed fails at its next write
     * once access is denied.
     */
    public static void fileOutputStreamWrite(FileOutputStream fileOutputStream, byte[] bytes, int offset, int length) throws IOException {
        Logger.d("HapticFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/HapticFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;[BII)V");
        if (FilesBridge.isFilesEnabled(PARTIAL_SDK_PACKAGE)) {
            fileOutputStream.write(bytes, offset, length);
            return;
        }
        throw new IOException();
    }

    public static RandomAccessFile randomAccessFileCtor(File file, String mode) throws FileNotFoundException{
        Logger.d("HapticFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/HapticFilesBridge;->randomAccessFileCtor(Ljava/io/File;Ljava/lang/String;)Ljava/io/RandomAccessFile;");
        // Same guard as the ExoPlayer overload, except that this one takes a File rather than a
        // path string.
        if (FilesBridge.isFilesEnabled(PARTIAL_SDK_PACKAGE))
            return new RandomAccessFile(file, mode);
        throw new FileNotFoundException();
    }
}
