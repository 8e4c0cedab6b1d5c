/*
 * Gates entry into the app: the user must tick an agreement box, which is stored in preferences,
 * and must then hold four runtime permissions before MainActivity opens. onCreate loads a banner
 * that falls back to a StartApp banner on failure. It also prepares an interstitial whose close
 * callback opens MainActivity, and it wires the views. Tapping start runs checkPermission, which
 * either requests the missing permissions through getPermission and addPermission or leaves for
 * MainActivity, possibly after an ad.
 */
package com.example.amir.wc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class FirstActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Taken once from pre in onCreate and reused for each write.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences pre;
    public MaterialButton mBtnStart;
    public TextView mTxtNote;
    public MaterialCheckBox mChbAgree;
    public TextView mTxtPolicy;
    /**
     * Created in onCreate; checkPermission reads its interstitial, so checkPermission must not run
     * before onCreate has assigned this field.
     */
    AdsManager adsManager;

    private void checkPermission()
    {
        // All four permissions must be granted; if any one is missing, the whole set goes back
        // through getPermission.
        if(ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_CONTACTS)== PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED
        )
        {
            // When the interstitial is loaded it is shown, and MainActivity is opened by the
            // onAdClosed listener set in onCreate, so this branch itself neither starts nor
            // finishes anything.
            if (adsManager.mInterstitialAd.isLoaded()) {
                adsManager.mInterstitialAd.show();
            } else {
                // Without a loaded interstitial, a StartApp ad is shown and MainActivity is opened
                // at once; finish removes this screen from the back stack.
                StartAppAd.showAd(this);
                startActivity(new Intent(FirstActivity.this, MainActivity.class));
                finish();
            }
        }else  {
            getPermission();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.mBtnStart:
                if (mChbAgree.isChecked())
                {
                    // The agreement flag is written before the permission check, so it stays true
                    // even if permissions are then refused; commit writes synchronously.
                    editor.putBoolean("agreekey",true);
                    editor.commit();
                    checkPermission();
                }else {
                    // With the box unticked, nothing is stored and no permission is requested.
                    Toast.makeText(this, "To continue, please agree to the terms", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.mTxtPolicy:
                Intent goLink = new Intent(Intent.ACTION_VIEW);
                // The same privacy policy page that the main screen's menu item opens.
                goLink.setData(Uri.parse("https://privacy.example/privacy-policy.html"));
                startActivity(goLink);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        //Admob Banner
        AdView mBannerAd = findViewById(R.id.adView);
        AdRequest mRequest = new AdRequest.Builder().build();
        mBannerAd.loadAd(mRequest);
        mBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // When the AdMob banner fails, the StartApp banner takes its place, and GONE frees
                // the space of the failed view.
                findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
                findViewById(R.id.adView).setVisibility(View.GONE);
            }
        });

        //Intersticial Admob
        adsManager = new AdsManager(this);
        // This listener runs when the interstitial is dismissed, which is how the ad path in
        // checkPermission reaches MainActivity.
        adsManager.setInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(FirstActivity.this, MainActivity.class));
                finish();
            }
        });


        pre=getSharedPreferences("app_data", Context.MODE_PRIVATE);
        editor=pre.edit();
        mBtnStart=findViewById(R.id.mBtnStart);
        mTxtNote=findViewById(R.id.mTxtNote);
        mChbAgree=findViewById(R.id.mChbAgree);
        mTxtPolicy=findViewById(R.id.mTxtPolicy);
        mBtnStart.setOnClickListener(this);
        mTxtPolicy.setOnClickListener(this);
        // The note is visible only while the box is unticked.
        mChbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    // INVISIBLE keeps the note's space in the layout.
                    mTxtNote.setVisibility(View.INVISIBLE);
                }else {
                    mTxtNote.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void getPermission()
    {

        // permissionsList collects each permission that is not yet granted; permissionsNeeded gets
        // a label only for those whose rationale should not be shown.
        ArrayList<String> permissionsList = new ArrayList<>();
        ArrayList<String> permissionsNeeded = new ArrayList<>();

        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");

        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write Storage");


        if (!addPermission(permissionsList, Manifest.permission.READ_CONTACTS))
            permissionsNeeded.add("Contact");

        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("Camera");



        // Nothing is requested when all four permissions are granted; the fixed request code 124
        // covers the whole batch.
        if(permissionsList.size()>0) {
            if(permissionsNeeded.size()>0) {
                // Both branches make the same single request.
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        124);

            } else {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        124);

            }
        }

    }

    /**
     * Adds the permission to the list when it is not granted. Returns false only in that case and
     * only when shouldShowRequestPermissionRationale is false; a granted permission, or one with a
     * rationale to show, returns true. For example, a denied camera permission with a rationale
     * pending is listed but not labelled.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }


}
