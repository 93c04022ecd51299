/*
 * Wraps java.io file calls made for the package "com.google.android.exoplayer" so that each one
 * runs only while FilesBridge.isFilesEnabled returns true for that package. Every wrapper first
 * writes a debug line naming its own signature, then asks the toggle and, if allowed, makes the
 * real call with the same arguments. When access is denied, queries return a neutral value (false,
 * an empty string, 0 or an empty array), and calls that open or write files throw. Callers
 * therefore see an ordinary I/O failure. Nothing is cached here, so the toggle is asked again on
 * every call.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ExoPlayerFilesBridge {

    /**
     * Package key passed to the toggle check; every guarded method in this class uses this one
     * value.
     */
    private final static String exoPlayer = "com.google.android.exoplayer";

    /**
     * A denied creation throws a bare IOException with no message instead of returning null, so
     * callers that already handle I/O failure need no extra case.
     */
    public static File fileCreateTempFile(String prefix, String suffix, File directory) throws IOException{
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileCreateTempFile(Ljava/lang/String;Ljava/lang/String;Ljava/io/File;)Ljava/io/File;");
        if (FilesBridge.isFilesEnabled(exoPlayer)){
            return File.createTempFile(prefix, suffix, directory);
        }
        throw new IOException();
    }

    public static boolean fileDelete(File file){
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileDelete(Ljava/io/File;)Z");
        // When denied, this reports false as if the delete had failed, and the file stays in
        // place.
        if (FilesBridge.isFilesEnabled(exoPlayer))
            return file.delete();
        return false;
    }

    public static boolean fileExists(File file){
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileExists(Ljava/io/File;)Z");
        // A denied check reports false, so the caller treats the file as absent even when it
        // exists.
        if (FilesBridge.isFilesEnabled(exoPlayer))
            return file.exists();
        return false;
    }

    public static String fileGetName(File file){
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileGetName(Ljava/io/File;)Ljava/lang/String;");
        // A denied call returns a new empty String rather than null, so callers can use the result
        // without a null check.
        if (FilesBridge.isFilesEnabled(exoPlayer))
            return file.getName();
        return new String();
    }

    public static String fileGetPath(File file){
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileGetPath(Ljava/io/File;)Ljava/lang/String;");
        if (FilesBridge.isFilesEnabled(exoPlayer))
            return file.getPath();
        return new String();
    }

    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileInputStreamCtor(Ljava/io/File;)Ljava/io/FileInputStream;");
        // A denied open throws FileNotFoundException, the same type the real constructor throws
        // for a missing file.
        if (FilesBridge.isFilesEnabled(exoPlayer))
            return new FileInputStream(file);
        throw new FileNotFoundException();
    }

    /**
     * This overload has no toggle check, so a stream on an already open descriptor is always
     * built.
     */
    public static FileInputStream fileInputStreamCtor(FileDescriptor fileDescriptor){
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileInputStreamCtor(Ljava/io/FileDescriptor;)Ljava/io/FileInputStream;");
        return new FileInputStream(fileDescriptor);
    }

    public static long fileLength(File file){
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileLength(Ljava/io/File;)J");
        // A denied call returns 0L, the same value File.length gives for a file that does not
        // exist.
        if (FilesBridge.isFilesEnabled(exoPlayer))
            return file.length();
        return 0L;
    }

    public static File[] fileListFiles(File file){
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileListFiles(Ljava/io/File;)[Ljava/io/File;");
        // A denied call returns an empty array, so a loop over the result runs zero times. The
        // allowed path can still return null, as File.listFiles does.
        if (FilesBridge.isFilesEnabled(exoPlayer))
            return file.listFiles();
        return new File[0];
    }

    public static boolean fileMkdir(File file){
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileMkdir(Ljava/io/File;)Z");
        // A denied call returns false without creating any directory.
        if (FilesBridge.isFilesEnabled(exoPlayer))
            return file.mkdir();
        return false;
    }

    public static boolean fileMkdirs(File file){
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileMkdirs(Ljava/io/File;)Z");
        if (FilesBridge.isFilesEnabled(exoPlayer))
            return file.mkdirs();
        return false;
    }

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException{
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        if (FilesBridge.isFilesEnabled(exoPlayer))
            return new FileOutputStream(file);
        throw new FileNotFoundException();
    }

    /**
     * Each write is checked on its own, so a stream opened while access was allowed fails at its
     * next write once the toggle turns off.
     */
    public static void fileOutputStreamWrite(FileOutputStream fileOutputStream, int c) throws IOException{
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;I)V");
        if (FilesBridge.isFilesEnabled(exoPlayer)) {
            fileOutputStream.write(c);
            return;
        }
        throw new IOException();
    }

    public static void fileOutputStreamWrite(FileOutputStream fileOutputStream, byte[] bytes) throws IOException{
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;[B)V");
        if (FilesBridge.isFilesEnabled(exoPlayer)) {
            fileOutputStream.write(bytes);
            return;
        }
        throw new IOException();
    }

    /**
     * offset and length pass through unchanged, and FileOutputStream.write itself rejects a range
     * that falls outside bytes.
     */
    public static void fileOutputStreamWrite(FileOutputStream fileOutputStream, byte[] bytes, int offset, int length) throws IOException{
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileOutputStreamWrite(Ljava/io/FileOutputStream;[BII)V");
        if (FilesBridge.isFilesEnabled(exoPlayer)) {
            fileOutputStream.write(bytes, offset, length);
            return;
        }
        throw new IOException();
    }

    public static boolean fileRenameTo(File file, File dest){
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileRenameTo(Ljava/io/File;Ljava/io/File;)Z");
        // A denied rename returns false, so the source keeps its name and dest is left untouched.
        if (FilesBridge.isFilesEnabled(exoPlayer))
            return file.renameTo(dest);
        return false;
    }

    public static RandomAccessFile randomAccessFileCtor(String name, String mode) throws FileNotFoundException{
        Logger.d("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->randomAccessFileCtor(Ljava/lang/String;Ljava/lang/String;)Ljava/io/RandomAccessFile;");
        // mode goes to the RandomAccessFile constructor unchanged. A denied call throws
        // FileNotFoundException before any file is opened or created.
        if (FilesBridge.isFilesEnabled(exoPlayer))
            return new RandomAccessFile(name, mode);
        throw new FileNotFoundException();
    }
}
