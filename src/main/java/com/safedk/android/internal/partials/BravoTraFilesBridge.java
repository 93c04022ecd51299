/*
 * Wraps five file operations behind FilesBridge.isFilesEnabled for the "com.bravotra" label, so a
 * disabled label yields false, 0 or a FileNotFoundException instead of reaching Context or File.
 * Each method logs a debug line first and reads the flag on every call rather than caching it
 * here.
 */
package com.safedk.android.internal.partials;

import android.content.Context;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Each method gates one file operation on whether files are enabled for the "com.bravotra" label.
 * When they are disabled, it returns a neutral result instead of touching the file system.
 */
public class BravoTraFilesBridge {

    /**
     * Label passed to every FilesBridge check; it is a non-final static shared by all five
     * methods.
     */
    private static String BRAVOTRA_LABEL = "com.bravotra";

    public static boolean contextDeleteFile(Context context, String name) {
        Logger.d("BravoTraFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BravoTraFilesBridge;->contextDeleteFile(Landroid/content/Context;Ljava/lang/String;)Z");
        if (FilesBridge.isFilesEnabled(BRAVOTRA_LABEL)) {
            return context.deleteFile(name);
        }
        // When denied, the result is the same false that Context.deleteFile gives when nothing was
        // deleted, so callers cannot tell the two apart.
        return false;
    }

    public static FileInputStream contextOpenFileInput (Context context, String name) throws FileNotFoundException {
        Logger.d("BravoTraFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BravoTraFilesBridge;->contextOpenFileInput(Landroid/content/Context;Ljava/lang/String;)Ljava/io/FileInputStream;");
        if (FilesBridge.isFilesEnabled(BRAVOTRA_LABEL)) {
            return context.openFileInput(name);
        }
        // Throwing instead of returning null lets a caller's existing FileNotFoundException
        // handling treat the denied case as a missing file.
        throw new FileNotFoundException();
    }

    public static FileOutputStream contextOpenFileOutput (Context context, String name, int mode) throws FileNotFoundException {
        Logger.d("BravoTraFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BravoTraFilesBridge;->contextOpenFileOutput(Landroid/content/Context;Ljava/lang/String;I)Ljava/io/FileOutputStream;");
        if (FilesBridge.isFilesEnabled(BRAVOTRA_LABEL)) {
            return context.openFileOutput(name, mode);
        }
        // Denial takes the same form as openFileInput: the mode is never applied and no file is
        // created or truncated.
        throw new FileNotFoundException();
    }

    public static boolean fileExists (File file) {
        Logger.d("BravoTraFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BravoTraFilesBridge;->fileExists(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled(BRAVOTRA_LABEL)) {
            return file.exists();
        }
        // A denied check makes every file look absent.
        return false;
    }

    public static long fileLength (File file) {
        Logger.d("BravoTraFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BravoTraFilesBridge;->fileLength(Ljava/io/File;)J");
        if (FilesBridge.isFilesEnabled(BRAVOTRA_LABEL)) {
            return file.length();
        }
        // Zero is also what File.length reports for a missing file, which matches fileExists
        // returning false.
        return 0;
    }
}
