/*
 * Robolectric tests of the voice and video call screens reached from a chat. Setup gives the
 * shadow host a 3-second default ringtone and a front camera with ID 1, and stores one profile,
 * Alice, so openFirstChat has a row to tap. The tests drive each screen through its public fields
 * and check the caller's name, which parts are visible, the camera preview, the clip that plays
 * and the timer. The last test opens the video screen many times to see every clip it can play.
 */
package com.example.amir.wc;

import android.app.Activity;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Chronometer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.example.amir.wc.AppTestSupport.assertStarted;
import static com.example.amir.wc.AppTestSupport.database;
import static com.example.amir.wc.AppTestSupport.follow;
import static com.example.amir.wc.AppTestSupport.idle;
import static com.example.amir.wc.AppTestSupport.openFirstChat;
import static com.example.amir.wc.ProfileListsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    @Before
    public void hostHasARingtoneAndAFrontCamera() {
        // The shadow MediaPlayer needs media info for the ringtone's data source; MediaInfo(3000,
        // 0) gives it a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The video test later expects camera 1 to be the one opened, which is the ID registered
        // here as front-facing.
        ShadowCamera.addCameraInfo(1, front);
        // Alice is the only profile, so row 0 of the main list is hers and her name is what both
        // call screens must show.
        database().Add_ProfitemtDefault("Alice", null, "online", 1, "", 4, "");
    }

    /** The host shows the call's window (a timer only runs while shown), then time passes. */
    private static String timerAfter(Activity call, Chronometer timer, long millis) {
        call.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The main looper runs the given number of milliseconds of posted work, and the
        // chronometer's text is read afterwards.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        return timer.getText().toString();
    }

    @Test
    public void aVoiceCallShowsTheCallerAndCountsUntilClosed() {
        ChatActivity chat = openFirstChat();
        chat.new_Imageview_phonecall.performClick();
        VoiceCall voice = follow(chat, VoiceCall.class);
        View screen = voice.getWindow().getDecorView();
        assertEquals("Fake Chat Voice call", text(screen, R.id.id_Textview_Soundvoice));
        assertEquals("Alice", text(screen, R.id.id_Textview_Soundvoicename));
        // Idling 3500 ms passes the 3-second tick without reaching the 4-second one, so the timer
        // reads 00:03 however the ticks are aligned.
        assertEquals("00:03", timerAfter(voice, voice.new_Chronometer_Soundvoice, 3500));

        voice.new_Imageview_Soundvoiceclosebuton.performClick();
        assertStarted(voice, ChatActivity.class);
        assertTrue(voice.isFinishing());

        // A voice call opened directly, not from a chat, still goes back to ChatActivity on Back.
        voice = Robolectric.buildActivity(VoiceCall.class).setup().get();
        voice.onBackPressed();
        assertStarted(voice, ChatActivity.class);
    }

    @Test
    public void aVideoCallRingsThenShowsTheCameraAClipAndTheTimer() {
        ChatActivity chat = openFirstChat();
        chat.new_Imageview_videocall.performClick();
        VideoCallActivity video = follow(chat, VideoCallActivity.class);
        assertEquals("Alice", video.tvName.getText().toString());
        assertTrue(video.mediaPlayer.isPlaying());
        // Once posted ad work has run, the adView is hidden and the startAppBanner view is the one
        // shown.
        idle();
        assertEquals(View.GONE, video.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.startAppBanner).getVisibility());

        video.ivYes.performClick();
        ShadowSurfaceView.FakeSurfaceHolder preview = shadowOf(video.surfaceView1).getFakeSurfaceHolder();
        // The shadow surface holder does not create a surface on its own. The test calls
        // surfaceCreated on every registered callback, then reports a 100 by 140 size with format
        // 0, in the order the platform uses.
        for (SurfaceHolder.Callback callback : preview.getCallbacks()) {
            callback.surfaceCreated(preview);
        }
        preview.emitSurfaceChanged(0, 100, 140);

        assertEquals(View.GONE, video.rlRinging.getVisibility());
        assertEquals(View.VISIBLE, video.rlReceive.getVisibility());
        // mCamera is a private static field of the screen, read by reflection to check its preview
        // state.
        Camera camera = ReflectionHelpers.getStaticField(VideoCallActivity.class, "mCamera");
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());
        // The answered call plays a clip from a resource URI of the app's own package.
        assertTrue(shadowOf(video.videoView).getVideoURIString().startsWith("android.resource://com.example.amir.wc/"));
        // 2500 ms gives 00:02, by the same half-second margin as the voice call's timer.
        assertEquals("00:02", timerAfter(video, video.chronometer, 2500));

        video.ivNo1.performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void declineEndsTheRingingCall() {
        // The video screen opened without a chat reads the caller's name from this static field,
        // as the assertion on tvName in the next test shows.
        VoiceCall.profil_name = "Alice";
        VideoCallActivity video = Robolectric.buildActivity(VideoCallActivity.class).setup().get();

        video.ivNo.performClick();

        assertTrue(video.isFinishing());
    }

    @Test
    public void aRingtoneThatCannotBePreparedLeavesTheCallSilentButShown() {
        // An IOException registered for the ringtone's source makes preparing it fail. The call
        // must still show the caller and accept Yes.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Settings.System.DEFAULT_RINGTONE_URI), new IOException("no ringtone"));
        VoiceCall.profil_name = "Alice";
        VideoCallActivity video = Robolectric.buildActivity(VideoCallActivity.class).setup().get();
        assertEquals("Alice", video.tvName.getText().toString());

        video.ivYes.performClick();
        assertEquals(View.VISIBLE, video.rlReceive.getVisibility());
    }

    @Test
    public void anyOfTheFourClipsCanPlay() {
        Set<String> played = new HashSet<>();
        // The screen is opened 60 times to collect the URIs of the clips played. The set must
        // equal exactly the four resource URIs, so a missing clip or any extra one fails.
        for (int call = 0; call < 60; call++) {
            VideoCallActivity video = Robolectric.buildActivity(VideoCallActivity.class).setup().get();
            video.ivYes.performClick();
            played.add(shadowOf(video.videoView).getVideoURIString());
        }
        Set<String> clips = new HashSet<>();
        for (int clip : new int[]{R.raw.video1_jennie, R.raw.video2_jissou, R.raw.video3_lisa, R.raw.video4_rose}) {
            clips.add(Uri.parse("android.resource://com.example.amir.wc/" + clip).toString());
        }
        assertEquals(clips, played);
    }
}
