/*
 * Plays a video whose URL comes in the launching intent's extras under "urlOfcampaignToPlay", with
 * standard media controls, and keeps the playback position when the activity is recreated.
 * onCreate restores the position that onSaveInstanceState stored under "currentPosition", seeks to
 * it and starts playback. If the intent, its extras or the URL is missing, the activity finishes
 * at once. onStop pauses and onResume restarts the one VideoView these lifecycle methods share.
 */
package com.bridano.sdkandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class FullScreenPlayerActivity extends Activity {

    /**
     * Milliseconds into the video, as reported by VideoView; stays 0 on a fresh launch.
     */
    private int playbackPosition = 0;
    private VideoView videoView;

    // Returns the intent's extras, or an empty bundle when there is no intent.
    public static Bundle getIntentExtras(Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getExtras()Landroid/os/Bundle;");
        if (intent == null) {
            return (Bundle) DexBridge.generateEmptyObject("Landroid/os/Bundle;");
        }
        return intent.getExtras();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc__activity_full_screen_player);
        videoView = findViewById(R.id.vc__fullscreen_player_video_view);

        if (savedInstanceState != null) {
            playbackPosition =
                    savedInstanceState.getInt("currentPosition");
        }

        // Both checks are needed because finish() is the fallback for any missing input, and a
        // crash here would be worse than closing.
        if((this.getIntent() != null) && (getIntentExtras(this.getIntent()) != null)){
            String urlToPlay = getIntentExtras(this.getIntent()).getString("urlOfcampaignToPlay");
            if(urlToPlay != null){
                MediaController mediaController = new MediaController(this);
                // Anchoring to the video view positions the controls over the player.
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.setVideoPath(urlToPlay);
                // A saved 0 and a fresh launch look the same, and both start from the beginning,
                // so no seek is issued.
                if(playbackPosition != 0) {
                    videoView.seekTo(playbackPosition);
                }
                videoView.start();
            }else{
                finish();
            }
        }else{
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(videoView != null){
            // Runs after onCreate on first launch, and again after onStop paused playback when the
            // user returns.
            videoView.start();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Uses the key onCreate reads: a value of 42000 stored here becomes seekTo(42000) after a
        // rotation.
        savedInstanceState.putInt("currentPosition", videoView.getCurrentPosition());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(videoView != null){
            videoView.pause();
        }
    }
}
