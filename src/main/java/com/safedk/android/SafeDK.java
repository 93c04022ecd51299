/*
 * Holds one process-wide settings object and answers per-package questions from it. start(Context)
 * opens the asset file and hands it to start(Context, Reader). That method parses the text, builds
 * a new instance and publishes it through the static field, so a later start replaces the settings
 * for every caller. Every lookup goes through flag: a missing key gives the caller's default, and
 * a present one is true only for the text "true" in any case.
 */
package com.safedk.android;

import android.content.Context;

import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * SafeDK's runtime settings: for each SDK package, whether the SDK runs and whether it may use
 * files and the network. They are read from a text in java.util.Properties form, at start from
 * the file shipped in the app's assets.
 */
public class SafeDK {

    private static final String TAG = "SafeDK";
    private static final String SETTINGS_FILE = "safedk.properties";

    /**
     * Volatile, so an instance published by one thread is seen whole by others; it stays null
     * until the first start.
     */
    private static volatile SafeDK instance;

    private final Context applicationContext;
    private final Properties settings;

    private SafeDK(Context applicationContext, Properties settings) {
        this.applicationContext = applicationContext;
        this.settings = settings;
    }

    /**
     * Null until the app's start has created SafeDK.
     */
    public static SafeDK getInstance() {
        return instance;
    }

    /**
     * Starts SafeDK with the settings file shipped in the app's assets.
     */
    public static SafeDK start(Context context) {
        // Try-with-resources closes the asset stream even when parsing fails. A missing or
        // unreadable file is wrapped in an unchecked exception, so the app's start fails instead
        // of going on without settings.
        try (Reader reader = new InputStreamReader(context.getAssets().open(SETTINGS_FILE), StandardCharsets.UTF_8)) {
            return start(context, reader);
        } catch (IOException e) {
            throw new IllegalStateException("SafeDK cannot read " + SETTINGS_FILE, e);
        }
    }

    /**
     * Starts SafeDK with the given settings text, replacing the settings in force.
     */
    public static SafeDK start(Context context, Reader settingsText) throws IOException {
        Properties settings = new Properties();
        settings.load(settingsText);
        // The application context is kept, not the one passed in, so the static instance never
        // holds on to an Activity.
        instance = new SafeDK(context.getApplicationContext(), settings);
        Logger.d(TAG, "Started with settings " + settings);
        return instance;
    }

    /**
     * The settings of one SDK package. A package the settings do not name is allowed everything.
     */
    public SdkSettings a(String sdkPackage) {
        // Keys are the package name plus a suffix, matched exactly. For "com.applovin", the text
        // "com.applovin.enabled = false" makes enabled false and leaves files and network true.
        return new SdkSettings(flag(sdkPackage + ".enabled", true), flag(sdkPackage + ".files", true),
                flag(sdkPackage + ".network", true));
    }

    /**
     * Whether a notice is shown when an SDK's access is blocked; off unless the settings say so.
     */
    public boolean h() {
        return flag("notices", false);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    private boolean flag(String key, boolean byDefault) {
        String value = settings.getProperty(key);
        // Properties already strips the blanks around the separator, and trim drops any trailing
        // ones. parseBoolean is true only for "true" in any case, so "yes" or "1" reads as false.
        return value == null ? byDefault : Boolean.parseBoolean(value.trim());
    }

    public static final class SdkSettings {
        public final boolean enabled;
        public final boolean files;
        public final boolean network;

        SdkSettings(boolean enabled, boolean files, boolean network) {
            this.enabled = enabled;
            this.files = files;
            this.network = network;
        }

        /**
         * Whether the SDK may use files.
         */
        public boolean l() {
            return files;
        }
    }
}
