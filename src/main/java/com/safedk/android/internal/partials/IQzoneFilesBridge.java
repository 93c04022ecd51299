/*
 * Puts file checks, opens and reads for a fixed package id behind FilesBridge.isFilesEnabled. Each
 * method logs, runs the check on every call and then either delegates to the java.io call or
 * refuses. Opens and reads refuse by throwing the exception the real call declares; queries refuse
 * with false, 0L, an empty string or an empty array. Because the check is repeated per call, a
 * stream opened while allowed can still have a later read refused through fileInputStreamRead.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class IQzoneFilesBridge {

    /**
     * Single package id used by every check in this class.
     */
    private static final String PACKAGE_ID = "com.IQzone";

    public static boolean fileCanExecute(File thisFile) {
        Logger.d("IQzoneFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/IQzoneFilesBridge;->fileCanExecute(Ljava/io/File;)Z");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (thisFile.canExecute());
        }
        else {
            // A refused permission query returns false, so the file appears not executable;
            // canRead and canWrite below refuse the same way.
            return (false);
        }
    }


    public static boolean fileCanRead(File thisFile) {
        Logger.d("IQzoneFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/IQzoneFilesBridge;->fileCanRead(Ljava/io/File;)Z");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (thisFile.canRead());
        }
        else {
            return (false);
        }
    }


    public static boolean fileCanWrite(File thisFile) {
        Logger.d("IQzoneFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/IQzoneFilesBridge;->fileCanWrite(Ljava/io/File;)Z");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (thisFile.canWrite());
        }
        else {
            return (false);
        }
    }


    public static boolean fileDelete(File thisFile) {
        Logger.d("IQzoneFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/IQzoneFilesBridge;->fileDelete(Ljava/io/File;)Z");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (thisFile.delete());
        }
        else {
            // Refused deletes report false, the same value as a delete that removed nothing.
            return (false);
        }
    }


    public static boolean fileExists(File thisFile) {
        Logger.d("IQzoneFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/IQzoneFilesBridge;->fileExists(Ljava/io/File;)Z");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (thisFile.exists());
        }
        else {
            // Refusal makes the file look absent rather than raising an error.
            return (false);
        }
    }


    public static String fileGetPath(File thisFile) {
        Logger.d("IQzoneFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/IQzoneFilesBridge;->fileGetPath(Ljava/io/File;)Ljava/lang/String;");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (thisFile.getPath());
        }
        else {
            // Refusal returns a new empty string, never null.
            return (new String());
        }
    }


    public static FileInputStream fileInputStreamCtor(File file)
            throws FileNotFoundException {
        Logger.d("IQzoneFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/IQzoneFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (new FileInputStream(file));
        }
        else {
            // The exception carries no message, so a refusal cannot be told apart from a missing
            // file by its type alone.
            throw (new FileNotFoundException());
        }
    }


    public static int fileInputStreamRead(FileInputStream thisFis, byte[] buffer) throws IOException {
        Logger.d("IQzoneFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/IQzoneFilesBridge;->fileInputStreamRead(Ljava/io/FileInputStream;[B)I");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            // When allowed, the count from read is returned as is: bytes read, or -1 at end of
            // stream.
            return (thisFis.read(buffer));
        }
        else {
            // Refusal throws rather than returning -1, so a read loop that waits for -1 ends with
            // an exception instead of treating the stream as finished.
            throw (new IOException());
        }
    }


    public static long fileLength(File file) {
        Logger.d("IQzoneFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/IQzoneFilesBridge;->fileLength(Ljava/io/File;)J");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (file.length());
        }
        else {
            // A refused length is 0L, the same as File.length gives for a missing file.
            return (0L);
        }
    }


    public static String[] fileList(File file) {
        Logger.d("IQzoneFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/IQzoneFilesBridge;->fileList(Ljava/io/File;)[Ljava/lang/String;");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (file.list());
        }
        else {
            // When allowed, list can return null for a non-directory, but a refusal gives an empty
            // array.
            return (new String[0]);
        }
    }


    public static boolean fileMkdirs(File file) {
        Logger.d("IQzoneFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/IQzoneFilesBridge;->fileMkdirs(Ljava/io/File;)Z");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (file.mkdirs());
        }
        else {
            // No directories are created on refusal.
            return (false);
        }
    }


    public static FileOutputStream fileOutputStreamCtor(File file)
            throws FileNotFoundException {
        Logger.d("IQzoneFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/IQzoneFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (new FileOutputStream(file));
        }
        else {
            throw (new FileNotFoundException());
        }
    }


    public static FileOutputStream fileOutputStreamCtor(File file, boolean append)
            throws FileNotFoundException {
        Logger.d("IQzoneFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/IQzoneFilesBridge;->fileOutputStreamCtor(Ljava/io/File;Z)Ljava/io/FileOutputStream;");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            // append false truncates an existing file when it is opened; a refusal throws first,
            // so the file is never opened or truncated.
            return (new FileOutputStream(file, append));
        }
        else {
            throw (new FileNotFoundException());
        }
    }


    public static RandomAccessFile randomAccessFileCtor(File file, String mode)
            throws FileNotFoundException {
        Logger.d("IQzoneFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/IQzoneFilesBridge;->randomAccessFileCtor(Ljava/io/File;Ljava/lang/String;)Ljava/io/RandomAccessFile;");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            // mode is passed straight to RandomAccessFile, which validates it, for example
            // accepting "r" or "rw"; an invalid mode therefore only surfaces when access is
            // allowed.
            return (new RandomAccessFile(file, mode));
        }
        else {
            throw (new FileNotFoundException());
        }
    }
}
