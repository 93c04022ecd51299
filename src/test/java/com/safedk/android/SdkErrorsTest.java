/*
 * Checks exception classes from several SDKs in two states. While their SDK is on they keep the
 * message, cause, network response, resolution intent and error code passed in. After settings
 * turn the SDKs off, every constructor shown yields "SafeDK: SDK <prefix> has been disabled" as
 * the message. Some classes then also drop the cause, swap the resolution intent for a new empty
 * Intent, or report 0 as their error code.
 */
package com.safedk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.facebook.FacebookAuthorizationException;
import com.google.android.exoplayer2.audio.AudioDecoderException;
import com.google.android.exoplayer2.audio.PlainAudioDecoderException;
import com.google.android.exoplayer2.drm.DecryptionException;
import com.google.android.exoplayer2.metadata.MetadataDecoderException;
import com.jirbo.adcolony.AdColonyException;
import com.millennialmedia.MMException;
import com.millennialmedia.MMInitializationException;
import com.tonyodev.fetch.exception.InvalidStatusException;
import com.tonyodev.fetch.exception.NotUsableException;
import com.unity3d.ads.request.NetworkIOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SdkErrorsTest {

    /**
     * These are matched as plain string prefixes: "com.google.android.exoplayer" also switches off
     * the exoplayer2 classes, and "com.facebook" covers
     * com.facebook.FacebookAuthorizationException.
     */
    private static final String[] SDKS = {"com.unity3d.ads", "com.millennialmedia", "com.jirbo.adcolony",
            "com.android.volley", "com.tonyodev.fetch", "com.google.android.exoplayer", "com.facebook"};

    /**
     * Builds the exact message that every constructor of a disabled SDK yields, for example
     * "SafeDK: SDK com.facebook has been disabled".
     */
    private static String disabled(String sdk) {
        return "SafeDK: SDK " + sdk + " has been disabled";
    }

    @Test
    public void enabledErrorsKeepMessageCauseResponseAndCode() {
        Throwable cause = new IllegalStateException("cause");
        // A one-byte body with no headers, used only to check that the same response object is
        // kept.
        NetworkResponse response = new NetworkResponse(new byte[] {1}, Collections.emptyMap());
        Intent intent = new Intent("relogin");

        assertEquals("io", new NetworkIOException("io").getMessage());
        assertEquals("mm", new MMException("mm").getMessage());
        assertSame(cause, new MMException("mm", cause).getCause());
        assertEquals("init", new MMInitializationException("init").getMessage());
        assertEquals("colony", new AdColonyException("colony").getMessage());
        assertEquals("auth", new AuthFailureError("auth").getMessage());
        assertSame(cause, new AuthFailureError("auth", (Exception) cause).getCause());
        assertSame(response, new AuthFailureError(response).networkResponse);
        AuthFailureError relogin = new AuthFailureError(intent);
        assertSame(intent, relogin.getResolutionIntent());
        // The intent-only constructor supplies this fixed message itself.
        assertEquals("User needs to (re)enter credentials.", relogin.getMessage());
        assertSame(cause, new NoConnectionError(cause).getCause());
        assertSame(response, new ServerError(response).networkResponse);
        InvalidStatusException invalid = new InvalidStatusException("status", 7);
        assertEquals("status", invalid.getMessage());
        assertEquals(7, invalid.getErrorCode());
        assertEquals(9, new NotUsableException("unusable", 9).getErrorCode());
        // Created as PlainAudioDecoderException but read through its AudioDecoderException type.
        AudioDecoderException audio = new PlainAudioDecoderException("audio", cause);
        assertEquals("audio", audio.getMessage());
        assertSame(cause, audio.getCause());
        DecryptionException decryption = new DecryptionException(3, "drm");
        assertEquals("drm", decryption.getMessage());
        assertEquals(3, decryption.getErrorCode());
        assertSame(cause, new MetadataDecoderException("meta", cause).getCause());
        assertEquals("fb", new FacebookAuthorizationException("fb", cause).getMessage());
        // With only a cause, the message is the cause's toString(), here
        // "java.lang.IllegalStateException: cause".
        assertEquals(cause.toString(), new FacebookAuthorizationException(cause).getMessage());
    }

    @Test
    public void disabledErrorsCarryTheDisabledMessageAndNoCode() throws IOException {
        StringBuilder settings = new StringBuilder();
        // One "<prefix>.enabled = false" line per SDK, so all seven are off together.
        for (String sdk : SDKS) {
            settings.append(sdk).append(".enabled = false\n");
        }
        SafeDK.start(RuntimeEnvironment.getApplication(), new StringReader(settings.toString()));
        Throwable cause = new IllegalStateException("cause");

        assertEquals(disabled("com.unity3d.ads"), new NetworkIOException("io").getMessage());
        assertEquals(disabled("com.millennialmedia"), new MMInitializationException("init").getMessage());
        MMException mm = new MMException("mm", cause);
        assertEquals(disabled("com.millennialmedia"), mm.getMessage());
        // MMException keeps its cause when disabled, unlike AuthFailureError and
        // FacebookAuthorizationException below, whose cause becomes null.
        assertSame(cause, mm.getCause());
        assertEquals(disabled("com.jirbo.adcolony"), new AdColonyException("colony").getMessage());
        AuthFailureError auth = new AuthFailureError("auth", (Exception) cause);
        assertEquals(disabled("com.android.volley"), auth.getMessage());
        assertNull(auth.getCause());
        Intent intent = new Intent("relogin");
        AuthFailureError relogin = new AuthFailureError(intent);
        assertEquals(disabled("com.android.volley"), relogin.getMessage());
        // The resolution intent is a new Intent without an action, not the one passed in.
        assertNotSame(intent, relogin.getResolutionIntent());
        assertNull(relogin.getResolutionIntent().getAction());
        assertEquals(disabled("com.android.volley"), new NoConnectionError().getMessage());
        assertEquals(disabled("com.android.volley"), new ServerError().getMessage());
        InvalidStatusException invalid = new InvalidStatusException("status", 7);
        assertEquals(disabled("com.tonyodev.fetch"), invalid.getMessage());
        // Both ways of reading the code give 0, so the 7 passed in is discarded; the 9 below goes
        // the same way.
        assertEquals(0, invalid.getErrorCode());
        assertEquals(0, invalid.readErrorCode());
        assertEquals(0, new NotUsableException("unusable", 9).readErrorCode());
        assertEquals(disabled("com.google.android.exoplayer"), new PlainAudioDecoderException("audio").getMessage());
        DecryptionException decryption = new DecryptionException(3, "drm");
        assertEquals(disabled("com.google.android.exoplayer"), decryption.getMessage());
        // This accessor is how the DecryptionException code is read here, and it answers 0 rather
        // than the 3 passed in.
        assertEquals(0, decryption.safedk_DecryptionException_getErrorCode_cecba74a6c111d38cacde79151cb46ee());
        assertEquals(disabled("com.google.android.exoplayer"), new MetadataDecoderException("meta").getMessage());
        FacebookAuthorizationException fb = new FacebookAuthorizationException("fb", cause);
        assertEquals(disabled("com.facebook"), fb.getMessage());
        assertNull(fb.getCause());
    }
}
