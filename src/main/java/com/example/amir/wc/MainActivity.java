/*
 * Main screen with a toolbar title, three tabs backed by a ViewPager, a banner ad and a floating
 * button that opens the profile editor. The title text lives in the preference file under
 * "ApplicationTitle" and falls back to the Texttitle string. Tapping the title opens a dialog that
 * writes the new value and redisplays it. On first launch info_filigrani shows a notice once and
 * clears its flag, and Click_change_function sets up an intro highlight on the title. Back presses
 * open ExitScreen instead of closing this activity.
 */
package com.example.amir.wc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.example.amir.wc.Adapter.PageAdapter;
import com.example.amir.wc.EditItem.Add_Content_Profil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView title_text;
    /**
     * The same object as this; it is passed to dialogs built from inside listeners.
     */
    Context context = this;
    /**
     * Usage id passed to the intro view for the title highlight.
     */
    String introfocus = "introfocus";
    public  SharedPreferences sharedpreferences;
    FloatingActionButton floatingActionButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be assigned before info_filigrani and the title read below, since both use it.
        sharedpreferences = getApplicationContext().getSharedPreferences("pcstudiofakechat", Context.MODE_PRIVATE);
        info_filigrani();

        toolbar=findViewById(R.id.id_Toolbar_toptoolbar);
        tabLayout=findViewById(R.id.tab_layout);
        title_text=findViewById(R.id.Textview);
        viewPager = findViewById(R.id.Viewpager);
        floatingActionButton = findViewById(R.id.fab);
        // Shows the stored title, or the Texttitle string when none has been saved.
        title_text.setText(sharedpreferences.getString("ApplicationTitle", getString(R.string.Texttitle)));
        setSupportActionBar(toolbar);
        // Hides the action bar's own title so that only title_text shows one.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Conversation)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Status)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Calls)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //Banner Admob
        AdView mBannerAd = findViewById(R.id.adView);
        AdRequest mRequest = new AdRequest.Builder().build();
        mBannerAd.loadAd(mRequest);
        mBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
                findViewById(R.id.adView).setVisibility(View.GONE);
            }
        });


        Click_change_function(title_text, introfocus, getString(R.string.Click_and_change), Focus.NORMAL);

        // The adapter receives the tab count, 3 here, so the tabs must be added before this line.
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Swipes update the selected tab, and the tab listener below moves the pager, which keeps
        // the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        title_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_changer(context);
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Add_Content_Profil.class));
            }
        });


    }

    /**
     * Builds and shows a dialog prefilled with the current title; OK saves the edited text, and
     * Cancel closes the dialog without writing.
     */
    public void title_changer(Context context){

        Dialog d = new Dialog(context);
        d.setContentView(R.layout.edit_dialog_title);
        d.setTitle(getString(R.string.Change_title));
        final EditText editText=d.findViewById(R.id.id_Edittext_proftitle);
        editText.setText(sharedpreferences.getString("ApplicationTitle", getString(R.string.Texttitle)));
        final Button bok=d.findViewById(R.id.id_Button_bok);
        bok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // An empty field is stored as an empty string, and because the key then exists,
                // the default title is no longer used.
                editor.putString("ApplicationTitle", editText.getText().toString());
                editor.commit();
                d.dismiss();
                // The title is reread from preferences rather than from the field, so what is
                // shown is what was committed.
                title_text.setText(sharedpreferences.getString("ApplicationTitle", getString(R.string.Texttitle)));
            }
        });
        final Button bcancel=d.findViewById(R.id.id_button_bcancel);
        bcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Wraps MaterialIntroView.Builder to highlight userClick with textchange as the hint, centred,
     * using the given focus type, after a 200 ms delay and with fading.
     */
    public void Click_change_function(View userClick, String usageIdChange, String textchange, Focus focusChange){

        new MaterialIntroView.Builder(this)
                .enableDotAnimation(false)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(focusChange)
                .setDelayMillis(200)
                .enableFadeAnimation(true)
                .performClick(true)
                .setInfoText(textchange)
                .setTarget(userClick)
                .setUsageId(usageIdChange) //THIS SHOULD BE UNIQUE ID
                .setListener(new MaterialIntroListener() {
                    // Runs when the user taps the highlight; it builds a title dialog with the
                    // same layout, buttons and saving steps as title_changer.
                    @Override
                    public void onUserClicked(String materialIntroViewId) {

                        Dialog d = new Dialog(context);
                        d.setContentView(R.layout.edit_dialog_title);
                        d.setTitle(getString(R.string.Change_title));
                        final EditText editText=d.findViewById(R.id.id_Edittext_proftitle);
                        editText.setText(sharedpreferences.getString("ApplicationTitle", getString(R.string.Texttitle)));
                        final Button bok=d.findViewById(R.id.id_Button_bok);
                        bok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                editor.putString("ApplicationTitle", editText.getText().toString());
                                editor.commit();
                                d.dismiss();
                                title_text.setText(sharedpreferences.getString("ApplicationTitle", getString(R.string.Texttitle)));
                            }
                        });
                        final Button bcancel=d.findViewById(R.id.id_button_bcancel);
                        bcancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                d.dismiss();
                            }
                        });
                    }
                }).show();
    }

    /**
     * Shows the info notice while "setfligran" is true, which is its default when nothing is
     * stored, so the notice appears until the user taps OK once.
     */
    public void info_filigrani() {
        boolean getfligran = sharedpreferences.getBoolean("setfligran",true);

        if(getfligran){
            AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(getString(R.string.İnfo));
            builder.setMessage(getString(R.string.fligrani));
            // The dialog is not cancelable, so back or an outside tap cannot dismiss it; only OK
            // closes it.
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.Ok),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // Writing false here is what keeps the notice from reappearing on later
                    // launches.
                    editor.putBoolean("setfligran", false);
                    editor.commit();
                    builder.setCancelable(true);
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {


            // Opens the privacy policy in a viewer; with no break, control continues into default
            // and the superclass's result is returned.
            case R.id.pp:
                Intent goLink = new Intent(Intent.ACTION_VIEW);
                goLink.setData(Uri.parse("https://privacy.example/privacy-policy.html"));
                startActivity(goLink);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity stays open beneath ExitScreen.
        startActivity(new Intent(MainActivity.this, ExitScreen.class));
    }
}
