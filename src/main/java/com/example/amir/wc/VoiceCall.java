/*
 * Shows an ongoing voice call screen with a title, the caller's name and photo, a running call
 * timer and a banner ad. The name and photo are read from the public static fields profil_name and
 * profil_photo, which VideoCallActivity also reads, so whatever they hold when this screen is
 * created is what appears. Closing through the close button or the back key stops the timer, opens
 * ChatActivity and finishes this screen.
 */
package com.example.amir.wc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class VoiceCall extends Activity {
    LinearLayout new_Linearlayout_topcontent;
    ImageView new_Imageview_Soundbigphoto;
    ImageView new_Imageview_Soundvoiceclosebuton;
    LinearLayout new_Textview_Soundvoicebuttonhor;
    TextView new_Textview_Soundvoice;
    TextView new_Textview_Soundvoicename;
    Chronometer new_Chronometer_Soundvoice;
    SharedPreferences sharedPreferences;
    /**
     * Static and shared with VideoCallActivity; a null photo selects the bundled placeholder
     * image.
     */
    public static String profil_photo, profil_name;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voicelcall_content_bolum);

        // Private preferences, from which only the ApplicationTitle entry is read.
        sharedPreferences = getApplicationContext().getSharedPreferences("pcstudiofakechat",
                MODE_PRIVATE);

        new_Linearlayout_topcontent = findViewById(R.id.id_Linearlayout_topcontent);
        new_Imageview_Soundbigphoto = findViewById(R.id.id_Imageview_Soundbigphoto);
        new_Imageview_Soundvoiceclosebuton = findViewById(R.id.id_Imageview_Soundvoiceclosebuton);
        new_Textview_Soundvoicebuttonhor = findViewById(R.id.id_Textview_Soundvoicebuttonhor);
        new_Textview_Soundvoice = findViewById(R.id.id_Textview_Soundvoice);
        new_Textview_Soundvoicename = findViewById(R.id.id_Textview_Soundvoicename);
        new_Chronometer_Soundvoice = findViewById(R.id.id_Chronometer_Soundvoice);

        // A stored ApplicationTitle takes precedence; otherwise the title is the Texttitle string,
        // a space, and then the Voice_call string.
        new_Textview_Soundvoice.setText(sharedPreferences.getString("ApplicationTitle",
                getString(R.string.Texttitle) + " " + getString(R.string.Voice_call)));
        new_Textview_Soundvoicename.setText(profil_name);

        // A given photo loads with disk caching off and the memory cache skipped, so each opening
        // fetches it again; without one, the bundled drawable is cropped to a circle.
        if (profil_photo != null) {
            Glide.with(this).load(profil_photo).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)).into(new_Imageview_Soundbigphoto);
        } else {
            Glide.with(this).load(R.drawable.man_item_elements).apply(RequestOptions.circleCropTransform())
                    .into(new_Imageview_Soundbigphoto);
        }

        // Counting starts at 00:00 when the screen is created, not on any user action.
        new_Chronometer_Soundvoice.setBase(SystemClock.elapsedRealtime());
        new_Chronometer_Soundvoice.start();

        new_Imageview_Soundvoiceclosebuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new_Chronometer_Soundvoice.stop();
                // Instead of returning to the previous screen, a new ChatActivity is started
                // before this one finishes.
                Intent i = new Intent(VoiceCall.this, ChatActivity.class);
                startActivity(i);
                finish();
            }
        });

        AdView adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        // If the ad fails to load, the fallback banner view replaces the ad view.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
                findViewById(R.id.adView).setVisibility(View.GONE);
            }
        });

    }

    public void onBackPressed() {
        // super finishes this screen, but the lines after it still run, so the back key behaves
        // like the close button.
        super.onBackPressed();
        new_Chronometer_Soundvoice.stop();
        Intent i = new Intent(VoiceCall.this, ChatActivity.class);
        startActivity(i);
        finish();
    }
}
