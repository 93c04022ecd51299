/*
 * Routes file-system calls made for one fixed package id through a run-time permission check. Each
 * method logs a debug line, asks FilesBridge.isFilesEnabled with that id on every call, and then
 * either runs the real Context, File or stream operation or refuses it. Nothing is cached, and the
 * class keeps no state beyond the constant. Refusals take two forms. Methods that open or create
 * something throw the checked exception their underlying call already declares. Queries return
 * false, zero, an empty path or an empty array.
 */
package com.safedk.android.internal.partials;

import android.content.Context;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DraraTixFilesBridge {

    /**
     * Package id handed to FilesBridge on every check, so every decision in this class turns on
     * how FilesBridge treats this one value.
     */
    private static final String PACKAGE_ID = "com.draratix";

    public static FileInputStream contextOpenFileInput(Context context, String name)
            throws FileNotFoundException {
        // The log line is written before the check, so the call is recorded whether access is
        // granted or refused.
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->contextOpenFileInput(Landroid/content/Context;Ljava/lang/String;)Ljava/io/FileInputStream;");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            // When allowed, the result of openFileInput comes back unchanged, including its own
            // FileNotFoundException for a missing file.
            return (context.openFileInput(name));
        }
        else {
            // Refusal uses the exception type openFileInput already declares, so a caller's
            // existing catch block handles a denied read the same way as a missing file; this
            // exception carries no message.
            throw (new FileNotFoundException());
        }
    }


    public static FileOutputStream contextOpenFileOutput(Context context, String name, int mode)
            throws FileNotFoundException {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->contextOpenFileOutput(Landroid/content/Context;Ljava/lang/String;I)Ljava/io/FileOutputStream;");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            // mode is forwarded as given (for example Context.MODE_PRIVATE or MODE_APPEND); the
            // bridge never inspects it.
            return (context.openFileOutput(name, mode));
        }
        else {
            throw (new FileNotFoundException());
        }
    }


    public static boolean fileCreateNewFile(File file) throws IOException {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileCreateNewFile(Ljava/io/File;)Z");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (file.createNewFile());
        }
        else {
            // A refused creation throws instead of returning false, so a caller cannot mistake a
            // refusal for createNewFile's own false, which means the file already existed.
            throw (new IOException());
        }
    }


    public static boolean fileDelete(File file) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileDelete(Ljava/io/File;)Z");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (file.delete());
        }
        else {
            // Refusal returns false, the same value delete gives when nothing was removed, so
            // callers treat it as an ordinary failed delete.
            return (false);
        }
    }


    public static boolean fileExists(File file) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileExists(Ljava/io/File;)Z");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (file.exists());
        }
        else {
            // A refused check makes the file look absent; if the caller then creates it through
            // this class, that call is refused as well.
            return (false);
        }
    }


    public static String fileGetPath(File file) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileGetPath(Ljava/io/File;)Ljava/lang/String;");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (file.getPath());
        }
        else {
            // Refusal yields a new empty string rather than null, so string operations on the
            // result do not throw NullPointerException.
            return (new String());
        }
    }


    public static FileInputStream fileInputStreamCtor(File file)
            throws FileNotFoundException {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (new FileInputStream(file));
        }
        else {
            throw (new FileNotFoundException());
        }
    }


    /**
     * String-path overload with the same gate and the same refusal as the File overload above.
     */
    public static FileInputStream fileInputStreamCtor(String fileStr) throws FileNotFoundException {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (new FileInputStream(fileStr));
        }
        else {
            throw (new FileNotFoundException());
        }
    }


    public static long fileLength(File file) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileLength(Ljava/io/File;)J");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (file.length());
        }
        else {
            // A refused length reads as 0L, the same value File.length gives for a missing file.
            return (0L);
        }
    }


    public static File[] fileListFiles(File file) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (file.listFiles());
        }
        else {
            // When allowed, listFiles can return null, for example when the path is not a
            // directory, but a refusal gives a zero-length array; callers may see either null or
            // empty depending on the gate.
            return (new File[0]);
        }
    }


    public static boolean fileMkdirs(File file) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileMkdirs(Ljava/io/File;)Z");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (file.mkdirs());
        }
        else {
            // Refusal returns false without touching the file system, so no directory on the path
            // is created.
            return (false);
        }
    }


    public static FileOutputStream fileOutputStreamCtor(File file)
            throws FileNotFoundException {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (new FileOutputStream(file));
        }
        else {
            throw (new FileNotFoundException());
        }
    }


    /**
     * With append true, writes go to the end of the file; with false, the file is truncated on
     * open. On refusal the exception is thrown before anything is opened, so existing content is
     * left as it was.
     */
    public static FileOutputStream fileOutputStreamCtor(File file, boolean append)
            throws FileNotFoundException {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileOutputStreamCtor(Ljava/io/File;Z)Ljava/io/FileOutputStream;");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            return (new FileOutputStream(file, append));
        }
        else {
            throw (new FileNotFoundException());
        }
    }


    public static boolean fileRenameTo(File fromFile, File toFile) {
        Logger.d("DraraTixFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/DraraTixFilesBridge;->fileRenameTo(Ljava/io/File;Ljava/io/File;)Z");

        if (FilesBridge.isFilesEnabled(PACKAGE_ID)) {
            // On refusal, false is returned and neither file is moved or changed.
            return (fromFile.renameTo(toFile));
        }
        else {
            return (false);
        }
    }
}
