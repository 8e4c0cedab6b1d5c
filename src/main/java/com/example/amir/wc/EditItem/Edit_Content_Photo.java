/*
 * Lets the user edit or delete one photo message of a chat. onCreate reads the message at position
 * in the static all_message_list and shows its photo, sent time, sender-side arrow and status
 * tick. The user can pick a new photo from Gallery, set a new time in a dialog, and cycle the side
 * and the status. The side and status live in shared preferences: baslangicdurumu seeds them from
 * the message, the toggle methods change them, and the save step reads them back. Saving updates
 * the row through Database and deleting removes it; both then hand the chat's static inputs to
 * ChatActivity and close this screen.
 */
package com.example.amir.wc.EditItem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.amir.wc.ChatActivity;
import com.example.amir.wc.Data.Database;
import com.example.amir.wc.Gallery;
import com.example.amir.wc.MainActivity;
import com.example.amir.wc.Permission;
import com.example.amir.wc.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Inputs arrive through the public static fields, not the Intent. all_message_list and position
 * pick the message that is shown, messageid is the database id that is saved or deleted, and
 * prof_id and getirprofile are only passed on to ChatActivity.
 */
public class Edit_Content_Photo extends Activity {

    Context context = this;
    /**
     * Parsed with Integer.parseInt on save and delete, so a non-numeric value throws
     * NumberFormatException at that point.
     */
    public static String messageid;
    public static ArrayList<HashMap<String, String>> all_message_list;
    public SharedPreferences sharedpreferences;
    public static HashMap<String, String> getirprofile;
    /**
     * position must be a valid index into all_message_list, or baslangicdurumu throws
     * IndexOutOfBoundsException.
     */
    public static int prof_id, position;

    ImageView image_sender_photoedit, image_tik_photoedit, image_photoselect_photoedit;
    TextView textview_time_photoedit;
    /**
     * Path that save writes. It starts as the message's "Photo" value and is replaced only by a
     * successful gallery result.
     */
    private String Chat_Photo;
    boolean deg = false;
    String gecis = "Interstitial_Android";
    Button save_photoeditbutton, delete_photoeditbutton;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the system recreates the process, the static inputs are gone, so the screen goes
        // back to the main screen.
        if (all_message_list == null) {
            startActivity(new Intent(Edit_Content_Photo.this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.edit_content_photo);

        // This file is shared with other screens that read the same keys.
        sharedpreferences = getApplicationContext().getSharedPreferences("pcstudiofakechat", MODE_PRIVATE);
        image_sender_photoedit=findViewById(R.id.id_Buttonsendstatus);
        image_tik_photoedit=findViewById(R.id.id_Textview_seenstatus);
        textview_time_photoedit=findViewById(R.id.id_Textview_timesgir);
        image_photoselect_photoedit=findViewById(R.id.id_Imageview_profilimage1);
        save_photoeditbutton=findViewById(R.id.id_Button_save);
        delete_photoeditbutton=findViewById(R.id.id_Button_delete);

        // Must run after the views are found and the preferences are opened, because it writes to
        // both. The click handlers below depend on the preference values it seeds.
        baslangicdurumu();



        image_photoselect_photoedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery opens only when checkPermission returns true; otherwise the tap does
                // nothing here. Request code 4 is the one onActivityResult checks for.
                if (Permission.checkPermission(Edit_Content_Photo.this)){
                    Intent i=new Intent(Edit_Content_Photo.this,Gallery.class);
                    startActivityForResult(i, 4);
                }
            }
        });

        textview_time_photoedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap. The shown time changes only when OK is
                // pressed.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.edit_dialog_time);
                dialog.setTitle(getString(R.string.Time_setting));

                final TimePicker timePicker = dialog.findViewById(R.id.id_Timepicker_timesettings);
                // The 24-hour view gives hours 0 to 23, so the two-digit HH:mm text below covers
                // every value.
                timePicker.setIs24HourView(true);
                timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                        // setHour and setMinute exist only from API 23 (M). Older devices use the
                        // deprecated setCurrentHour and setCurrentMinute, and the OK handler
                        // branches the same way.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            timePicker.setHour(hourOfDay);
                            timePicker.setMinute(minute);
                        }
                        else {
                            timePicker.setCurrentHour(hourOfDay);
                            timePicker.setCurrentMinute(minute);
                        }
                    }
                });

                Button dialogButton=dialog.findViewById(R.id.id_Button_ok);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Format the picked time as zero-padded HH:mm
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String text_Hour="";
                            // Example: 9:05 pads to "09" and "05" and shows "09:05". 14:30 needs
                            // no padding and shows "14:30".
                            if(timePicker.getHour()<10){
                                text_Hour="0"+timePicker.getHour();
                            }else{
                                text_Hour=""+timePicker.getHour();
                            }

                            String text_Minute="";
                            if(timePicker.getMinute()<10){
                                text_Minute="0"+timePicker.getMinute();
                            }else{
                                text_Minute=""+timePicker.getMinute();
                            }

                            textview_time_photoedit.setText(text_Hour+":"+text_Minute);
                        }
                        else {
                            // Same padding on pre-M devices, using the older getters that return
                            // Integer.
                            String text_Hour="";
                            if(timePicker.getCurrentHour()<10){text_Hour="0"+timePicker.getCurrentHour();}
                            else {
                                text_Hour="" + timePicker.getCurrentHour();
                            }

                            String text_Minute="";
                            if(timePicker.getCurrentMinute()<10){
                                text_Minute="0"+timePicker.getCurrentMinute();
                            }else{
                                text_Minute="" + timePicker.getCurrentMinute();
                            }

                            textview_time_photoedit.setText(text_Hour+":"+text_Minute);
                        }
                        dialog.dismiss();
                    }
                });

                Button cancel=dialog.findViewById(R.id.id_Button_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel closes the dialog and leaves the shown time as it was.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        image_tik_photoedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                function_Statussettings();
            }
        });

        image_sender_photoedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                function_Sendsettings();
            }
        });

        save_photoeditbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                function_Savephoto();
            }
        });

        delete_photoeditbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                function_Deletephoto();
            }
        });


    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery returns result code 3 with the chosen picture path
        if(requestCode == 4 ){
            // Any other result code keeps the current Chat_Photo, so a later save writes the
            // previous path.
            if(resultCode == 3) {
                // Memory and disk caching are turned off, so the picture is read fresh from its
                // path and not from a cached copy.
                Glide.with(Edit_Content_Photo.this)
                        .load(data.getStringExtra("GalleryPic"))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(image_photoselect_photoedit);
                Chat_Photo=data.getStringExtra("GalleryPic");
            }
        }
    }

    public void baslangicdurumu(){
        // Pulls the message's photo path, time, side and status from its map; each value is read
        // as a String.
        Chat_Photo=all_message_list.get(position).get("Photo");
        Glide.with(Edit_Content_Photo.this)
                .load(Chat_Photo)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(image_photoselect_photoedit);
        textview_time_photoedit.setText(all_message_list.get(position).get("SentTime"));
        // "toFrom" holds a drawable resource id as text, and parseInt throws if the key is
        // missing. If it matches neither arrow, the ImageView keeps its layout image.
        if(Integer.parseInt(all_message_list.get(position).get("toFrom"))==R.drawable.arrow_right_elements){
            image_sender_photoedit.setImageResource(R.drawable.arrow_right_elements);
        }else if(Integer.parseInt(all_message_list.get(position).get("toFrom"))==R.drawable.arrow_left_elements){
            image_sender_photoedit.setImageResource(R.drawable.arrow_left_elements);
        }

        // Only 0, 1 and 2 pick an icon. Any other value leaves the layout icon, and the status
        // toggle will then do nothing, because it only handles 0 to 2.
        int state= Integer.parseInt(all_message_list.get(position).get("gonderilmedurumu"));
        if(state==0){
            image_tik_photoedit.setImageResource(R.drawable.status_item1);
        }
        else if(state==1){
            image_tik_photoedit.setImageResource(R.drawable.status_item2);
        }
        else if(state==2){
            image_tik_photoedit.setImageResource(R.drawable.status_item3);
        }
        // The toggles and the save start from this message's own side and ticks.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("send_LeftVsRight", Integer.parseInt(all_message_list.get(position).get("toFrom")));
        editor.putInt("PersonelVsStatus", Integer.parseInt(all_message_list.get(position).get("gonderilmedurumu")));
        // commit writes synchronously, so the seeded values are in place before any click handler
        // reads them.
        editor.commit();
    }

    // Cycles the stored message status 0 -> 1 -> 2 -> 0
    public void function_Statussettings(){
        // When the key is missing it reads as 0. Example: with 1 stored, the second branch shows
        // status_item3 and stores 2; the next tap shows status_item1 and stores 0.
        if((sharedpreferences.getInt("PersonelVsStatus", 0)==0)){
            image_tik_photoedit.setImageResource(R.drawable.status_item2);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("PersonelVsStatus", 1);
            editor.commit();
        }else if((sharedpreferences.getInt("PersonelVsStatus", 0)==1)){
            image_tik_photoedit.setImageResource(R.drawable.status_item3);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("PersonelVsStatus", 2);
            editor.commit();
        }else if((sharedpreferences.getInt("PersonelVsStatus", 0)==2)){
            image_tik_photoedit.setImageResource(R.drawable.status_item1);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("PersonelVsStatus", 0);
            editor.commit();
        }
    }

    // Toggles the stored sender side between right and left
    public void function_Sendsettings(){
        // When the key is missing it reads as the right-arrow id, so the first tap switches to
        // left. A stored value that matches neither arrow makes the tap do nothing.
        if((sharedpreferences.getInt("send_LeftVsRight", R.drawable.arrow_right_elements)==R.drawable.arrow_right_elements)){
            image_sender_photoedit.setImageResource(R.drawable.arrow_left_elements);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("send_LeftVsRight", R.drawable.arrow_left_elements);
            editor.commit();
        }else if((sharedpreferences.getInt("send_LeftVsRight", R.drawable.arrow_right_elements)==R.drawable.arrow_left_elements)){
            image_sender_photoedit.setImageResource(R.drawable.arrow_right_elements);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("send_LeftVsRight", R.drawable.arrow_right_elements);
            editor.commit();
        }
    }

    public void function_Savephoto(){
        Database db = new Database(getApplicationContext());
        // Sender side and status are read from the shared preferences, which hold the message's
        // own until the toggles change them. Chat_Photo is the original path unless the gallery returned
        // a new one.
        db.message_Update_photo(Integer.parseInt(messageid), Chat_Photo, sharedpreferences.getInt("send_LeftVsRight", R.drawable.arrow_right_elements), textview_time_photoedit.getText().toString(), sharedpreferences.getInt("PersonelVsStatus", 0));
        db.close();
        Intent i = new Intent(Edit_Content_Photo.this, ChatActivity.class);
        // The statics are set before startActivity so ChatActivity can find them when it starts.
        // finish then removes this editor from the back stack.
        ChatActivity.prof_id = prof_id;
        ChatActivity.getirprofile = getirprofile;
        ChatActivity.All_Mesage_list_item=all_message_list;
        startActivity(i);
        finish();

    }

    public void function_Deletephoto(){
        Database db = new Database(getApplicationContext());
        // Deletes the row by id at once, with no confirmation, then returns to ChatActivity the
        // same way save does.
        db.deletemessage(Integer.parseInt(messageid));
        db.close();
        Intent i = new Intent(Edit_Content_Photo.this, ChatActivity.class);
        ChatActivity.prof_id = prof_id;
        ChatActivity.getirprofile = getirprofile;
        ChatActivity.All_Mesage_list_item=all_message_list;
        startActivity(i);
        finish();

    }

}
