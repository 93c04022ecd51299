/*
 * Stand-in for the concrete AudioDecoderException that ExoPlayer's audio decoders throw.
 */
package com.google.android.exoplayer2.audio;

public class PlainAudioDecoderException extends AudioDecoderException {
    public PlainAudioDecoderException(String message) {
        super(message);
    }

    public PlainAudioDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
