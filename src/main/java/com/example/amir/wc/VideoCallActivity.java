/*
 * Presents an incoming video call on a full-screen screen: it shows the caller's picture, name and
 * about text, plays the default ringtone, and shows a camera preview on a surface while ringing.
 * Answering stops the ringtone, swaps the ringing layout for the call layout, starts a call timer,
 * plays one of four bundled clips in the VideoView and attaches a camera callback to a second
 * surface. Both surfaces use cameraCallBack instances that share the static mCamera field: a
 * surface opens the camera when it is created and releases it when it is destroyed. The screen
 * ends through the decline or hang-up buttons, and the back key does nothing.
 */
package com.example.amir.wc;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;
import java.util.Random;

public class VideoCallActivity extends AppCompatActivity {
    ImageView ivMain;
    RelativeLayout rlRinging, rlReceive;
    ImageView ivYes, ivNo, ivNo1;
    Chronometer chronometer;
    MediaPlayer mediaPlayer;
    VideoView videoView;
    String img, name, about;
    TextView tvName,tvAbout;
    /**
     * Static, so one camera handle is shared by every cameraCallBack and outlives any single
     * instance of this screen; it is null whenever no camera is held.
     */
    private static Camera mCamera;
    SurfaceView surfaceView, surfaceView1;
    /**
     * Raw clip resource ids; the answered call picks one by random index, so adding an entry here
     * widens that choice.
     */
    int[] videos = new int[]{R.raw.video1_jennie, R.raw.video2_jissou, R.raw.video3_lisa, R.raw.video4_rose};
    /**
     * Holds only the most recently created callback; each surface keeps its own reference through
     * addCallback.
     */
    SurfaceHolder.Callback sh_callback = null;
    SurfaceHolder surfaceHolder = null, surfaceHolder1 = null;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title request and the fullscreen flag come before setContentView, since window
        // features cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_call);

        rlRinging = findViewById(R.id.rlRinging);
        rlReceive = findViewById(R.id.rlReceive);
        surfaceView = findViewById(R.id.surfaceView);
        surfaceView1 = findViewById(R.id.surfaceView1);
        ivNo = findViewById(R.id.ivNo);
        ivYes = findViewById(R.id.ivYes);
        chronometer = findViewById(R.id.chronometer);
        videoView = findViewById(R.id.videoView);
        ivNo1 = findViewById(R.id.ivNo1);
        ivMain = findViewById(R.id.ivMain);
        tvName = findViewById(R.id.tvName);
        tvAbout = findViewById(R.id.tvAbout);

        AdView adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        // If the ad fails to load, the ad view is hidden and the fallback banner view is shown in
        // its place; on success nothing changes.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
                findViewById(R.id.adView).setVisibility(View.GONE);
            }
        });

        // Picture and name come from static fields of VoiceCall, so this screen shows whatever
        // they hold when it is created, while the about text travels in the intent.
        img = VoiceCall.profil_photo;
        name = VoiceCall.profil_name;
        about = getIntent().getStringExtra("about");

        Glide.with(this).load(img).into(ivMain);
        tvName.setText(name);
        tvAbout.setText(about);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // MediaPlayer.create returns null when the default ringtone cannot be prepared; the call
        // then rings silently.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), sound);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

        if (surfaceHolder == null) {
            surfaceHolder = surfaceView.getHolder();
        }
        // The preview on the ringing surface does not start here; the callback opens the camera
        // once Android creates that surface.
        sh_callback = my_callback();
        surfaceHolder.addCallback(sh_callback);

        ivNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules teardown, so the release below still runs, and onDestroy
                // then finds null and skips its own release.
                finish();
                if (mediaPlayer != null){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });

        ivNo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any ringtone that is still held is left for onDestroy to release.
                finish();
            }
        });

        ivYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer != null){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // A second camera callback goes on the call-layout surface, and it opens the
                // camera when that surface is created.
                if (surfaceHolder1 == null) {
                    surfaceHolder1 = surfaceView1.getHolder();
                }
                sh_callback = my_callback();
                surfaceHolder1.addCallback(sh_callback);

                rlRinging.setVisibility(View.GONE);
                rlReceive.setVisibility(View.VISIBLE);

                // Setting the base to the current elapsed time makes the timer read 00:00 at the
                // moment of answering.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();

                Random random = new Random();
                // Any of the clips may play.
                int ran = random.nextInt(videos.length);

                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + videos[ran]);
                videoView.setVideoURI(uri);
                videoView.start();

            }
        });

    }

    // A screen destroyed while still ringing stops and releases its ringtone.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    private SurfaceHolder.Callback my_callback() {
        return new cameraCallBack();
    }

    /**
     * Ties the camera to one surface: it opens and configures the camera on creation, starts the
     * preview on each size or format change, and stops and releases it on destruction.
     */
    class cameraCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // A failure here, such as a busy camera or a missing permission, lands in the
                // outer catch, which shows a toast and releases whatever was opened.
                mCamera = Camera.open(1);
                // The parameters are read and then written back unchanged.
                Camera.Parameters params = mCamera.getParameters();
                mCamera.setParameters(params);
                mCamera.setDisplayOrientation(90);
                try {
                    mCamera.setPreviewDisplay(holder);
                } catch (IOException exception) {
                    // If the surface cannot take the preview, the camera is released without a
                    // toast, which leaves mCamera null for surfaceChanged.
                    if (mCamera != null) {
                        mCamera.release();
                        mCamera = null;
                    }
                }
            } catch (Exception e) {
                Toast.makeText(VideoCallActivity.this, "Camera busy / Permission denied", Toast.LENGTH_LONG).show();
                if (mCamera != null) {
                    mCamera.release();
                    mCamera = null;
                }
            }
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            try {
                // When surfaceCreated left mCamera null, this call throws, and the catch below
                // shows the same toast.
                mCamera.startPreview();
            } catch (Exception e) {
                Toast.makeText(VideoCallActivity.this, "Camera busy / Permission denied", Toast.LENGTH_LONG).show();
                if (mCamera != null) {
                    mCamera.release();
                    mCamera = null;
                }
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releases whatever camera the shared field holds, regardless of which surface opened
            // it.
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    }

    /**
     * The empty override swallows the back key, so the screen closes only through ivNo or ivNo1.
     */
    @Override
    public void onBackPressed() {
    }
}
