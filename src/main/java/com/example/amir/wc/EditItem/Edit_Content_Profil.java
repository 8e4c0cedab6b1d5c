/*
 * Lets the user edit one stored profile: its name, its picture and a status mode chosen with five
 * switches that exclude each other. onCreate binds the views and fills them from the static map
 * getirprofile through baslangicdurumu. Only after that does it attach the listeners, so the
 * initial setChecked and setText calls fire none of them. The switch, time-dialog and text
 * listeners keep two fields in step: stringdurummesazi (the status text) and gorulmetipi (the
 * mode, 0 to 4). Update_Or_Edit_Profile writes both to Database together with the name and
 * image_path. Saving, deleting and Back all start MainActivity and finish this screen.
 */
package com.example.amir.wc.EditItem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.amir.wc.Data.Database;
import com.example.amir.wc.Gallery;
import com.example.amir.wc.MainActivity;
import com.example.amir.wc.Permission;
import com.example.amir.wc.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/*Edit_Content_Profil Class*/
/*

.You Can Editing Profil

*/
public class Edit_Content_Profil extends Activity {

    Context context = this;

    /**
     * Static input map read by key: Name, Photo, isTyping, Status and profilgorulmestund. This
     * class only reads it, so it must be filled before the activity starts, and isTyping and
     * profilgorulmestund must hold integer text or parseInt throws.
     */
    public static HashMap<String, String> getirprofile= new HashMap<>();

    EditText edittext_profilname;
    ImageView image_profilpicture;
    /**
     * Id of the profile to update or delete. It is static and not assigned in this class, so it
     * keeps whatever value was set before the screen opened, 0 by default.
     */
    public static int prof_id;

    String Chat_Photo;
    Button update_profileditbutton, delete_profileditbutton;
    EditText saatkacdagirdi;
    RelativeLayout relativeetimegir;
    TextView zamanayarla;
    EditText customsaatdegirdi;
    /**
     * Path of the picture to save. It is set from Photo in baslangicdurumu or from the gallery
     * result, and stays null if neither supplies one.
     */
    String image_path;
    SwitchCompat hidelastseen,online,typing,time,custom;
    boolean deg = false;
    String gecis = "Interstitial_Android";
    /**
     * Status text saved with the profile. For modes 0 to 2 it is a fixed string resource; for
     * modes 3 and 4 it is taken from the time field or the custom field.
     */
    String stringdurummesazi;
    /**
     * Mode saved with the profile: 0 hide last seen, 1 online, 2 typing, 3 time, 4 custom. The
     * same codes are read back from isTyping in baslangicdurumu.
     */
    int gorulmetipi=0;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // After the system recreates the process, the static inputs are gone, so the screen goes
        // back to the main screen.
        if (getirprofile == null) {
            startActivity(new Intent(Edit_Content_Profil.this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.edit_content_profil);

        edittext_profilname = findViewById(R.id.id_Edittext_profilname);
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

        // Called before any listener is attached, so the switch and text changes it makes do not
        // run the handlers below.
        baslangicdurumu();


        update_profileditbutton = findViewById(R.id.id_Button_save);
        update_profileditbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
		    Update_Or_Edit_Profile();
            }
        });

        delete_profileditbutton = findViewById(R.id.id_Button_delete);
        delete_profileditbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
		    Delete_Profil();
            }
        });
        // Opens a 24-hour TimePicker dialog. OK writes the chosen time into the time field as
        // zero-padded HH:mm, so 9 h 5 min gives 09:05. It also copies that text into
        // stringdurummesazi, whichever switch is checked.
        zamanayarla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog d = new Dialog(context);
                d.setContentView(R.layout.edit_dialog_time);
                d.setTitle(getString(R.string.Time_setting));
                final TimePicker timePicker=d.findViewById(R.id.id_Timepicker_timesettings);
                timePicker.setIs24HourView(true);
                timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker view, int sa, int dk) {
                        // setHour and setMinute exist from API 23 (M); older releases only have
                        // setCurrentHour and setCurrentMinute, hence this branch, which the OK
                        // handler repeats.
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                            view.setHour(sa);
                            view.setMinute(dk);
                        }else{
                            view.setCurrentHour(sa);
                            view.setCurrentMinute(dk);
                        }
                    }
                });
                Button dialogButton = d.findViewById(R.id.id_Button_ok);
                Button cancel = d.findViewById(R.id.id_Button_cancel);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                            String saat, dakika;
                            // Values under 10 get a leading zero so each part always shows two
                            // digits, e.g. hour 7 becomes 07 while hour 17 stays 17.
                            if (timePicker.getHour() < 10) saat = "0" + timePicker.getHour();
                            else saat = "" + timePicker.getHour();

                            if (timePicker.getMinute() < 10) dakika = "0" + timePicker.getMinute();
                            else dakika = "" + timePicker.getMinute();
                            saatkacdagirdi.setText(saat + ":" + dakika);
                            stringdurummesazi=saatkacdagirdi.getText().toString();
                        }
                        else{
                            String saat, dakika;
                            if (timePicker.getCurrentHour() < 10) saat = "0" + timePicker.getCurrentHour();
                            else saat = "" + timePicker.getCurrentHour();

                            if (timePicker.getCurrentMinute() < 10) dakika = "0" + timePicker.getCurrentMinute();
                            else dakika = "" + timePicker.getCurrentMinute();
                            saatkacdagirdi.setText(saat + ":" + dakika);
                            stringdurummesazi=saatkacdagirdi.getText().toString();
                        }
                        d.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        d.dismiss();
                    }
                });
                d.show();
            }
        });
        // Each switch listener acts only when its own switch becomes checked: it sets the status
        // and mode, unchecks the other four and shows the input that mode needs. Unchecking the
        // active switch runs no branch, so the last mode and status stay in force. The
        // setChecked(false) calls re-enter the other listeners, which do nothing because those
        // switches are now unchecked.
        hidelastseen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hidelastseen.isChecked()){
                    stringdurummesazi= getString(R.string.hide_last_seen);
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (online.isChecked()){
                    stringdurummesazi= getString(R.string.online);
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (typing.isChecked()){
                    stringdurummesazi= getString(R.string.typing);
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
        // Time mode copies the current text of the time field, which may be empty until a time is
        // chosen, and shows the time-setting row.
        time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (time.isChecked()){
                    stringdurummesazi= saatkacdagirdi.getText().toString();
                    hidelastseen.setChecked(false);
                    online.setChecked(false);
                    typing.setChecked(false);
                    custom.setChecked(false);

                    relativeetimegir.setVisibility(View.VISIBLE);
                    customsaatdegirdi.setVisibility(View.GONE);
                    gorulmetipi=3;
                }
            }
        });
        // Custom mode takes the free-text field; the TextWatcher below keeps stringdurummesazi in
        // step with later edits.
        custom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (custom.isChecked()){
                    stringdurummesazi= customsaatdegirdi.getText().toString();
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
        /***Select From Gallery Button OnClick Event***/
        image_profilpicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery opens only when Permission.checkPermission returns true, and its
                // answer arrives in onActivityResult under request code 4.
                if (Permission.checkPermission(Edit_Content_Profil.this)) {
                    startActivityForResult(new Intent(Edit_Content_Profil.this, Gallery.class), 4);
                }
            }
        });

        // Copies every edit of the custom field into stringdurummesazi, even when custom mode is
        // not selected.
        customsaatdegirdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int count, int i1) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                stringdurummesazi=customsaatdegirdi.getText().toString();
            }
        });


    }

    /**
     * Fills the screen from getirprofile: the name, then the picture (a bundled drawable when
     * Photo is absent), then the switches from isTyping. An isTyping value outside 0 to 4 matches
     * no branch, which leaves stringdurummesazi null and gorulmetipi at 0.
     */
    public void baslangicdurumu(){
        edittext_profilname.setText(getirprofile.get("Name"));
        Chat_Photo = getirprofile.get("Photo");
        if (Chat_Photo == null) {
            Glide.with(context).load(R.drawable.man_item_elements).apply(RequestOptions.circleCropTransform()).into(image_profilpicture);
        }else{
            // Glide crops the image to a circle. image_path is set only in this branch, so a
            // profile without a photo keeps null until the user picks one from the gallery.
            Glide.with(context).load(getirprofile.get("Photo")).apply(RequestOptions.circleCropTransform()).into(image_profilpicture);
            image_path=getirprofile.get("Photo");
        }
        // Integer.parseInt throws NumberFormatException if isTyping is missing (null) or not an
        // integer.
        int tipi=Integer.parseInt(getirprofile.get("isTyping"));
        if(tipi==0){
            stringdurummesazi= getString(R.string.hide_last_seen);
            hidelastseen.setChecked(true);
            online.setChecked(false);
            typing.setChecked(false);
            time.setChecked(false);
            custom.setChecked(false);
            customsaatdegirdi.setVisibility(View.GONE);
            relativeetimegir.setVisibility(View.GONE);
            gorulmetipi=0;
        }else if(tipi==1){
            stringdurummesazi= getString(R.string.online);
            hidelastseen.setChecked(false);
            online.setChecked(true);
            typing.setChecked(false);
            time.setChecked(false);
            custom.setChecked(false);
            customsaatdegirdi.setVisibility(View.GONE);
            relativeetimegir.setVisibility(View.GONE);
            gorulmetipi=1;
        }else if(tipi==2){
            stringdurummesazi= getString(R.string.typing);
            hidelastseen.setChecked(false);
            online.setChecked(false);
            typing.setChecked(true);
            time.setChecked(false);
            custom.setChecked(false);
            customsaatdegirdi.setVisibility(View.GONE);
            relativeetimegir.setVisibility(View.GONE);
            gorulmetipi=2;
        }else if(tipi==3){
            // When the saved type is 3 or 4, the saved status first fills the time or custom
            // field, and the status is read from there.
            saatkacdagirdi.setText(getirprofile.get("Status"));
            stringdurummesazi = saatkacdagirdi.getText().toString();
            hidelastseen.setChecked(false);
            online.setChecked(false);
            typing.setChecked(false);
            time.setChecked(true);
            custom.setChecked(false);
            relativeetimegir.setVisibility(View.VISIBLE);
            customsaatdegirdi.setVisibility(View.GONE);
            gorulmetipi=3;
        }else if(tipi==4){
            customsaatdegirdi.setText(getirprofile.get("Status"));
            stringdurummesazi = customsaatdegirdi.getText().toString();
            hidelastseen.setChecked(false);
            online.setChecked(false);
            typing.setChecked(false);
            time.setChecked(false);
            custom.setChecked(true);
            relativeetimegir.setVisibility(View.GONE);
            customsaatdegirdi.setVisibility(View.VISIBLE);
            gorulmetipi=4;
        }
    }

    /**
     * Returns the current time as 24-hour HH:mm in the default locale, e.g. 14:07;
     * Update_Or_Edit_Profile stores it as the profile's time value.
     */
    public String times_printing(){
        SimpleDateFormat dft = new SimpleDateFormat("HH:mm");
        return dft.format(Calendar.getInstance().getTime());
    }

    /***İmageView Data Catching Method***/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**Getting Photo From Gallery**/
        if (requestCode == 4 && resultCode == 3) {
            // Result code 3 with the extra GalleryPic carries the path returned by Gallery. Any
            // other code, such as a cancelled pick, leaves the current picture and image_path
            // unchanged.
            Glide.with(context).load(data.getStringExtra("GalleryPic")).apply(RequestOptions.circleCropTransform()).into(image_profilpicture);
            image_path=data.getStringExtra("GalleryPic");
        }

    }

    /**
     * Removes the row for prof_id and closes the database, then starts a new MainActivity and
     * finishes this screen.
     */
    public void Delete_Profil() {
	
        Database db = new Database(getApplicationContext());
        db.deleteprofile(prof_id);
        db.close();
        Intent intent = new Intent(Edit_Content_Profil.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void Update_Or_Edit_Profile() {

        // Timestamp with seconds in the device locale, with a time part like 14:07:09. It is
        // passed as the last argument, alongside the HH:mm value from times_printing.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date1 = sdf1.format(new Date());

        Database db = new Database(getApplicationContext());
        // Writes, for prof_id, the name, image_path, status text, mode, current time, the
        // profilgorulmestund value and the timestamp. profilgorulmestund is parsed inside the
        // argument list, so a missing or non-numeric value throws before anything is written.
        db.Profil_Update_id( prof_id,edittext_profilname.getText().toString(),image_path,stringdurummesazi,gorulmetipi,times_printing(),Integer.parseInt(getirprofile.get("profilgorulmestund")),date1);
        db.close();
        Intent intent = new Intent(Edit_Content_Profil.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    /***If Return Pressed Do What***/
    @Override
    public void onBackPressed() {
        // Back starts MainActivity and finishes instead of only closing this screen, the same exit
        // as save and delete, and it saves nothing.
        Intent intent = new Intent(Edit_Content_Profil.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
