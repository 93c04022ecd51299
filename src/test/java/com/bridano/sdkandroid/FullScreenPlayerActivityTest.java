/*
 * Drives FullScreenPlayerActivity through its lifecycle with Robolectric. It must play the path in
 * the "urlOfcampaignToPlay" extra, keep the playback position across recreation, pause on stop and
 * start again on restart. It must finish at once when the intent has no extras or lacks that
 * extra.
 */
package com.bridano.sdkandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class FullScreenPlayerActivityTest {

    private static final String CAMPAIGN = "/sdcard/campaigns/spring.mp4";

    private static Intent play(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenPlayerActivity.class);
        // A null url still attaches an unrelated extra, so the intent has extras but no URL key.
        return url == null ? intent.putExtra("other", 1) : intent.putExtra("urlOfcampaignToPlay", url);
    }

    private static ShadowVideoView video(FullScreenPlayerActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.vc__fullscreen_player_video_view));
    }

    @Test
    public void playsTheCampaignSeeksAfterRecreationAndPausesOnStop() {
        ActivityController<FullScreenPlayerActivity> controller =
                Robolectric.buildActivity(FullScreenPlayerActivity.class, play(CAMPAIGN)).setup();
        ShadowVideoView video = video(controller.get());
        assertEquals(CAMPAIGN, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(controller.get().isFinishing());

        ((VideoView) controller.get().findViewById(R.id.vc__fullscreen_player_video_view)).seekTo(4200);
        controller.recreate();
        ShadowVideoView recreated = video(controller.get());
        assertEquals(CAMPAIGN, recreated.getVideoPath());
        assertEquals(4200, ((VideoView) controller.get().findViewById(R.id.vc__fullscreen_player_video_view)).getCurrentPosition());

        // Leaving the foreground must pause the recreated view's playback, and coming back must
        // start it again.
        controller.pause().stop();
        assertEquals(ShadowVideoView.PAUSE, recreated.getCurrentVideoState());
        controller.restart().resume();
        assertEquals(ShadowVideoView.START, recreated.getCurrentVideoState());
    }

    @Test
    public void finishesWithoutExtrasOrWithoutAUrl() {
        // Built without an intent, Robolectric supplies one with no extras.
        assertTrue(Robolectric.buildActivity(FullScreenPlayerActivity.class).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(FullScreenPlayerActivity.class, play(null)).create().get().isFinishing());
    }
}
