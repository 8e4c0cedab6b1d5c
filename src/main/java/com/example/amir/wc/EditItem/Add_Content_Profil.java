/*
 * Shows a form for creating one chat profile: a name, an optional picture picked in the Gallery
 * screen, and one of five status choices. The five switches act like radio buttons. Turning one on
 * turns the others off, sets the status text, and records its number from 0 to 4 in gorulmetipi.
 * The time and custom choices also reveal their input. Saving refreshes the status text for those
 * two choices and inserts the profile through Database with the current "HH:mm" and a full
 * timestamp. It then opens MainActivity and finishes. A banner ad loads at the top and is swapped
 * for another banner view if loading fails.
 */
package com.example.amir.wc.EditItem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.amir.wc.Data.Database;
import com.example.amir.wc.Gallery;
import com.example.amir.wc.MainActivity;
import com.example.amir.wc.Permission;
import com.example.amir.wc.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Add_Content_Profil extends Activity {

    /**
     * Holds the activity itself, so the anonymous listeners can build the Dialog and call Glide
     * without qualifying this.
     */
    Context context = this;
    boolean deg = false;
    String gecis = "Interstitial_Android";
    EditText edittext_profilname,saatkacdagirdi,customsaatdegirdi;
    ImageView image_profilpicture;

    SwitchCompat typing,custom,time,hidelastseen,online;
    TextView zamanayarla;
    RelativeLayout relativeetimegir;
    /**
     * Stays null until the gallery returns a picture, and is saved as it stands, so a profile may
     * be stored without a photo.
     */
    String image_path;

    Button Prof_add;

    /**
     * Status text that is written to the profile's Status column on save.
     */
    String stringdurummesazi;
    /**
     * Which switch is on: 0 hide last seen, 1 online, 2 typing, 3 time, 4 custom. It is stored in
     * the isTyping column and decides which field is reread on save.
     */
    int gorulmetipi=0;
    boolean testMode = false;

    String unityGameID = "YOUR_UNITY_GAME_ID";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_content_profil);
        edittext_profilname=findViewById(R.id.id_Edittext_profilname);
        image_profilpicture = findViewById(R.id.id_Imageview_profilimage);
        hidelastseen=findViewById(R.id.id_switch_last_seen);
        online=findViewById(R.id.id_switch_online);
        typing=findViewById(R.id.id_switch_typing);
        time=findViewById(R.id.id_switch_time);
        custom=findViewById(R.id.id_switch_custom);
        saatkacdagirdi=findViewById(R.id.id_Edittext_time);
        customsaatdegirdi=findViewById(R.id.id_Edittext_customtime);
        relativeetimegir=findViewById(R.id.id_timerelative);
        zamanayarla=findViewById(R.id.id_Txt_Title_timegir);
        Prof_add=findViewById(R.id.id_Button_save);
        final AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // On load failure, the AdMob view is hidden and the startAppBanner view is shown in its
        // place.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
                findViewById(R.id.adView).setVisibility(View.GONE);
            }
        });

// Runs before any switch listener is attached, so these setChecked calls set the starting state
// without firing a listener.
baslangicdurumu();
        zamanayarla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap, so the picker always starts at its default
                // time rather than at the value already in the field.
                final Dialog dialog=new Dialog(context);
                dialog.setContentView(R.layout.edit_dialog_time);
                dialog.setTitle(getString(R.string.Time_setting));
                final TimePicker timePicker=dialog.findViewById(R.id.id_Timepicker_timesettings);
                timePicker.setIs24HourView(true);//24 hour
                timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                        // setHour and setMinute exist only from API 23. Older devices use the
                        // setCurrentHour and setCurrentMinute pair instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            timePicker.setHour(i);
                            timePicker.setMinute(i1);
                        } else {
                            timePicker.setCurrentHour(i);
                            timePicker.setCurrentMinute(i1);
                        }
                    }
                });
                Button mok=dialog.findViewById(R.id.id_Button_ok);
                Button mcancel=dialog.findViewById(R.id.id_Button_cancel);
                mok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Pads single digits with a zero, so hour 7 and minute 5 become
                            // "07:05".
                            String Hour=timePicker.getHour()<10?"0"+timePicker.getHour():timePicker.getHour()+"";
                            String Minute=timePicker.getMinute()<10?"0"+timePicker.getMinute():timePicker.getMinute()+"";
                            saatkacdagirdi.setText(Hour+":"+Minute);
                        }else{
                            String Hour=timePicker.getCurrentHour()<10?"0"+timePicker.getCurrentHour():timePicker.getCurrentHour()+"";
                            String Minute=timePicker.getCurrentMinute()<10?"0"+timePicker.getCurrentMinute():timePicker.getCurrentMinute()+"";
                            saatkacdagirdi.setText(Hour+":"+Minute);
                        }
                        dialog.dismiss();
                    }
                });
                mcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        hidelastseen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Acts only when the switch turns on. Turning the others off fires their
                // listeners, which do nothing because they are unchecked. Turning the current
                // switch off leaves gorulmetipi at its last value.
                if(hidelastseen.isChecked()){
                    stringdurummesazi=getString(R.string.hide_last_seen);
                    online.setChecked(false);
                    typing.setChecked(false);
                    time.setChecked(false);
                    custom.setChecked(false);
                    customsaatdegirdi.setVisibility(View.GONE);
                    relativeetimegir.setVisibility(View.GONE);
                    gorulmetipi=0;
                }
            }
        });
        online.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(online.isChecked()){
                    stringdurummesazi=getString(R.string.online);
                    hidelastseen.setChecked(false);
                    typing.setChecked(false);
                    time.setChecked(false);
                    custom.setChecked(false);
                    customsaatdegirdi.setVisibility(View.GONE);
                    relativeetimegir.setVisibility(View.GONE);
                    gorulmetipi=1;
                }
            }
        });
        typing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(typing.isChecked()){
                    stringdurummesazi=getString(R.string.typing);
                    hidelastseen.setChecked(false);
                    online.setChecked(false);
                    time.setChecked(false);
                    custom.setChecked(false);
                    customsaatdegirdi.setVisibility(View.GONE);
                    relativeetimegir.setVisibility(View.GONE);
                    gorulmetipi=2;
                }
            }
        });
        time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(time.isChecked()){
                    // The time field is read again on save, so a time picked later is kept.
                    stringdurummesazi=saatkacdagirdi.getText().toString();
                    hidelastseen.setChecked(false);
                    online.setChecked(false);
                    typing.setChecked(false);
                    custom.setChecked(false);
                    // Shows the time-picker row and keeps the custom text field hidden.
                    relativeetimegir.setVisibility(View.VISIBLE);
                    customsaatdegirdi.setVisibility(View.GONE);
                    gorulmetipi=3;
                }
            }
        });
        custom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(custom.isChecked()){
                    // Like the time switch, the custom text is read again on save.
                    stringdurummesazi=customsaatdegirdi.getText().toString();
                    hidelastseen.setChecked(false);
                    online.setChecked(false);
                    typing.setChecked(false);
                    time.setChecked(false);
                    relativeetimegir.setVisibility(View.GONE);
                    customsaatdegirdi.setVisibility(View.VISIBLE);
                    gorulmetipi=4;
                }
            }
        });
        image_profilpicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Gallery screen opens only when Permission.checkPermission returns true;
                // otherwise the tap has no effect here.
                if (Permission.checkPermission(Add_Content_Profil.this)) {

                    Intent i = new Intent(Add_Content_Profil.this, Gallery.class);
                    // Request code 4 is the one onActivityResult checks for.
                    startActivityForResult(i,4);


                }
            }
        });
        Prof_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
function_Addprofil();
            }
        });
    }
    /**
     * Puts the form in its starting state, with hide last seen selected and both extra inputs
     * hidden.
     */
    public void baslangicdurumu(){
        stringdurummesazi=getString(R.string.hide_last_seen);
        hidelastseen.setChecked(true);
        online.setChecked(false);
        typing.setChecked(false);
        time.setChecked(false);
        custom.setChecked(false);
    customsaatdegirdi.setVisibility(View.GONE);
        relativeetimegir.setVisibility(View.GONE);
        gorulmetipi=0;
    }
    public void function_Addprofil() {
        // An empty name shows a toast and saves nothing. There is no trim, so a name of only
        // spaces is accepted.
        if(!edittext_profilname.getText().toString().isEmpty()){
            // Rereads the input because its text may have changed after the switch was turned on.
            if(gorulmetipi==3){
                stringdurummesazi=saatkacdagirdi.getText().toString();
            }else if(gorulmetipi==4){
                stringdurummesazi=customsaatdegirdi.getText().toString();
            }
            Database database = new Database(getApplicationContext());
            // This year-first, fixed-width stamp becomes the profile's last-message date, so the
            // string sort in the profile list matches time order.
            String now=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            // Arguments in order: name, photo path, status text, choice number, current "HH:mm", a
            // fixed status value of 4, and the full timestamp.
            database.Add_ProfitemtDefault(edittext_profilname.getText().toString(),image_path,stringdurummesazi,gorulmetipi,times_printing(),4,now);
            // Add_ProfitemtDefault already closes its connection; this call closes the helper
            // itself.
            database.close();
            // Finishing here keeps the back button from returning to the filled-in form.
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }else{
            Toast.makeText(this, getString(R.string.Enter_name), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Formats the current time as 24-hour "HH:mm", so 9:30 in the evening gives "21:30".
     */
    public String times_printing(){

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(Calendar.getInstance().getTime());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a result for request 4 with result code 3 is used. The "GalleryPic" extra is both
        // shown circle-cropped and kept as the path to save.
        if (requestCode==4 && resultCode==3){
            Glide.with(context).load(data.getStringExtra("GalleryPic")).apply(RequestOptions.circleCropTransform()).into(image_profilpicture);
            image_path=data.getStringExtra("GalleryPic");
        }

    }

    /**
     * Back always opens a new MainActivity and closes this form, discarding anything entered.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
