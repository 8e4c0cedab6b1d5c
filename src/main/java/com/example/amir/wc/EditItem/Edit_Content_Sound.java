/*
 * Loads one sound message into its views and lets the user change its recorded length and sent
 * time through a 24-hour picker dialog. Its side and tick state are changed by tapping their
 * icons, and the result is then written to the database, or the row is deleted, before returning
 * to the chat. Side and tick are kept in shared preferences rather than in fields. Screen_comen
 * seeds them from the message, the two toggles rewrite them, and the save reads them back, so
 * Screen_comen must run before any of the others. Both exits set ChatActivity's static profile id,
 * profile map and message list before starting it, then finish this screen.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.amir.wc.ChatActivity;
import com.example.amir.wc.Data.Database;
import com.example.amir.wc.MainActivity;
import com.example.amir.wc.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for editing one stored sound message: its recorded length, sent time, sender side and
 * delivery status. The caller fills the public static fields before starting it; onCreate reads
 * them at once. Without a message list it goes back to the main screen; any other field left
 * null or stale fails or shows the wrong message.
 */
public class Edit_Content_Sound extends Activity {

    /**
     * Kept for building dialogs, because inside the anonymous click listeners "this" would refer
     * to the listener rather than the activity.
     */
    Context context = this;

    /**
     * This is the row id as text. Save and delete parse it with Integer.parseInt, so a null or
     * non-numeric value throws at that point.
     */
    public static String messageid;
    /**
     * Shown as the recorded length in textview_timerecord. On save, whatever that view holds at
     * the time is stored in its place.
     */
    public static String commen_msg;
    /**
     * Index into all_message_list of the message being edited. Every read in Screen_comen uses it,
     * so it must be in range.
     */
    public static int position;
    /**
     * Like getirprofile, this is not used here except to be handed on to ChatActivity on save or
     * delete.
     */
    public static int prof_id;
    /**
     * Each map must hold SentTime, toFrom and gonderilmedurumu, and the last two must parse as
     * ints.
     */
    public static ArrayList<HashMap<String, String>> all_message_list;
    public static HashMap<String, String> getirprofile;
    ImageView image_mevsmyfriend_status, image_status_status;
    TextView textview_timerecord;
    TextView textview_statuslast;
    Button update_soundbutton;
    Button delete_soundbutton;

    /**
     * Opened in onCreate after the null check. It carries the side and tick keys between
     * Screen_comen, the two toggles and the save.
     */
    public SharedPreferences sharedpreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the system recreates the process, the static inputs are gone, so the screen goes
        // back to the main screen.
        if (all_message_list == null) {
            startActivity(new Intent(Edit_Content_Sound.this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.edit_content_sound);

        // The text editor opens the same preferences file and uses the same keys, so each screen
        // overwrites them in its own Screen_comen.
        sharedpreferences = getApplicationContext().getSharedPreferences("pcstudiofakechat", MODE_PRIVATE);

        image_mevsmyfriend_status = findViewById(R.id.id_Buttonsendstatus);
        image_status_status = findViewById(R.id.id_Textview_seenstatus);

        textview_statuslast = findViewById(R.id.id_Textview_timesgir);
        textview_timerecord = findViewById(R.id.id_Textview_recordtextview);

        update_soundbutton = findViewById(R.id.id_Button_save);
        delete_soundbutton = findViewById(R.id.id_Button_delete);

        // This must run after the views are found and the preferences are opened, because it fills
        // both.
        Screen_comen();
        textview_timerecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // custom dialog
                final Dialog dialog = new Dialog(context);
                // A new dialog is built on every tap, and nothing here presets the picker to the
                // time already shown.
                dialog.setContentView(R.layout.edit_dialog_time);
                dialog.setTitle(getString(R.string.Time_setting));
                final TimePicker timePicker = dialog.findViewById(R.id.id_Timepicker_timesettings);
                // In 24-hour mode the hour stays within 0 to 23, and the OK handler writes it as
                // is, with no AM or PM suffix.
                timePicker.setIs24HourView(true);
                timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                        // getHour and setHour exist only from API 23 (M). Older versions use the
                        // deprecated current-hour calls, which is why this branch and the one in
                        // the OK handler are split by version.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            view.setHour(hourOfDay);
                            view.setMinute(minute);
                        } else {
                            view.setCurrentHour(hourOfDay);
                            view.setCurrentMinute(minute);
                        }
                    }
                });

                Button dialogButton = dialog.findViewById(R.id.id_Button_ok);
                // if button is clicked, close the custom dialog
                dialogButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each part is padded to two digits. For example, hour 7 and minute 5
                        // become 07:05, while hour 14 and minute 30 stay 14:30.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String saat = (timePicker.getHour() < 10) ? "0" + timePicker.getHour() : "" + timePicker.getHour();
                            String dakika = (timePicker.getMinute() < 10) ? "0" + timePicker.getMinute() : "" + timePicker.getMinute();
                            textview_timerecord.setText(saat + ":" + dakika);
                        } else {
                            String saat = (timePicker.getCurrentHour() < 10) ? "0" + timePicker.getCurrentHour() : "" + timePicker.getCurrentHour();
                            String dakika = (timePicker.getCurrentMinute() < 10) ? "0" + timePicker.getCurrentMinute() : "" + timePicker.getCurrentMinute();
                            textview_timerecord.setText(saat + ":" + dakika);
                        }
                        // Only the view has changed at this point; nothing is stored until
                        // Save_sound reads the text back.
                        dialog.dismiss();
                    }
                });
                Button cancel = dialog.findViewById(R.id.id_Button_cancel);
                // if button is clicked, close the custom dialog
                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // This is the same dialog as the one above, but it sets the sent time shown in
        // textview_statuslast.
        textview_statuslast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // custom dialog
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.edit_dialog_time);
                dialog.setTitle(getString(R.string.Time_setting));
                final TimePicker timePicker = dialog.findViewById(R.id.id_Timepicker_timesettings);
                timePicker.setIs24HourView(true);
                timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            view.setHour(hourOfDay);
                            view.setMinute(minute);
                        } else {
                            view.setCurrentHour(hourOfDay);
                            view.setCurrentMinute(minute);
                        }
                    }
                });

                Button dialogButton = dialog.findViewById(R.id.id_Button_ok);
                // if button is clicked, close the custom dialog
                dialogButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String saat = (timePicker.getHour() < 10) ? "0" + timePicker.getHour() : "" + timePicker.getHour();
                            String dakika = (timePicker.getMinute() < 10) ? "0" + timePicker.getMinute() : "" + timePicker.getMinute();
                            textview_statuslast.setText(saat + ":" + dakika);
                        } else {
                            String saat = (timePicker.getCurrentHour() < 10) ? "0" + timePicker.getCurrentHour() : "" + timePicker.getCurrentHour();
                            String dakika = (timePicker.getCurrentMinute() < 10) ? "0" + timePicker.getCurrentMinute() : "" + timePicker.getCurrentMinute();
                            textview_statuslast.setText(saat + ":" + dakika);
                        }
                        dialog.dismiss();
                    }
                });
                Button cancel = dialog.findViewById(R.id.id_Button_cancel);
                // if button is clicked, close the custom dialog
                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Tapping the status or side icon only changes the icon and the preferences; neither is
        // stored in the database until save.
        image_status_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tik_settings();
            }
        });
        image_mevsmyfriend_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Sender_settings();
            }
        });
        update_soundbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Save_sound();
            }
        });
        delete_soundbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Delete_sound();
            }
        });
    }

    /**
     * Copies the message at position into the views: its sent time, its recorded length, its side
     * arrow and its tick icon.
     */
    public void Screen_comen() {
        textview_statuslast.setText(all_message_list.get(position).get("SentTime"));
        textview_timerecord.setText(commen_msg);
        // toFrom holds a drawable id and is compared against the two arrow ids. Any other value
        // leaves the layout's icon in place, is still stored, and then matches neither branch of
        // Sender_settings, so taps change nothing.
        if (Integer.parseInt(all_message_list.get(position).get("toFrom")) == R.drawable.arrow_right_elements) {
            image_mevsmyfriend_status.setImageResource(R.drawable.arrow_right_elements);
        } else if (Integer.parseInt(all_message_list.get(position).get("toFrom")) == R.drawable.arrow_left_elements) {
            image_mevsmyfriend_status.setImageResource(R.drawable.arrow_left_elements);
        }
        // Only 0, 1 and 2 set an icon. Any other number leaves the layout's icon, is still stored,
        // and Tik_settings then matches no branch.
        int state = Integer.parseInt(all_message_list.get(position).get("gonderilmedurumu"));
        if (state == 0) {
            image_status_status.setImageResource(R.drawable.status_item1);
        } else if (state == 1) {
            image_status_status.setImageResource(R.drawable.status_item2);
        } else if (state == 2) {
            image_status_status.setImageResource(R.drawable.status_item3);
        }
        // The toggles and the save start from this message's own side and ticks.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("send_LeftVsRight", Integer.parseInt(all_message_list.get(position).get("toFrom")));
        editor.putInt("PersonelVsStatus", Integer.parseInt(all_message_list.get(position).get("gonderilmedurumu")));
        // commit writes before returning, so the seeded values are in place before any tap can
        // read them.
        editor.commit();
    }

    /**
     * Steps the stored tick state from 0 to 1 to 2 and back to 0, and shows status_item2,
     * status_item3 or status_item1 for the new value.
     */
    public void Tik_settings() {
        // The status is read from preferences, where Screen_comen stored the message's own.
        if (sharedpreferences.getInt("PersonelVsStatus", 0) == 0) {
            image_status_status.setImageResource(R.drawable.status_item2);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("PersonelVsStatus", 1);
            editor.commit();
        } else if (sharedpreferences.getInt("PersonelVsStatus", 0) == 1) {
            image_status_status.setImageResource(R.drawable.status_item3);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("PersonelVsStatus", 2);
            editor.commit();
        } else if (sharedpreferences.getInt("PersonelVsStatus", 0) == 2) {
            image_status_status.setImageResource(R.drawable.status_item1);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("PersonelVsStatus", 0);
            editor.commit();
        }
    }

    /**
     * Flips the stored direction between the two arrow drawable ids, defaulting to right when
     * unset. Like the status, it starts from the message's own "toFrom", stored by Screen_comen.
     */
    public void Sender_settings() {
        // For example, if toFrom equals the right arrow's id, one tap stores and shows the left
        // arrow, and a second tap goes back to the right one.
        if (sharedpreferences.getInt("send_LeftVsRight", R.drawable.arrow_right_elements) == R.drawable.arrow_right_elements) {
            image_mevsmyfriend_status.setImageResource(R.drawable.arrow_left_elements);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("send_LeftVsRight", R.drawable.arrow_left_elements);
            editor.commit();
        } else if (sharedpreferences.getInt("send_LeftVsRight", R.drawable.arrow_right_elements) == R.drawable.arrow_left_elements) {
            image_mevsmyfriend_status.setImageResource(R.drawable.arrow_right_elements);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("send_LeftVsRight", R.drawable.arrow_right_elements);
            editor.commit();
        }
    }

    /**
     * Writes all four fields from what is on screen, but takes direction and status from
     * preferences. If the user never tapped them, they still hold the message's own values.
     */
    public void Save_sound() {
        // A fresh Database is created for each save and closed right after the update, before
        // navigating away.
        Database database = new Database(getApplicationContext());
        // The arguments are, in order: the id, the length text, the side drawable id, the sent
        // time text and the tick state.
        database.message_Update_sound(Integer.parseInt(messageid),
        		textview_timerecord.getText().toString(),
        		sharedpreferences.getInt("send_LeftVsRight", R.drawable.arrow_right_elements),
        		textview_statuslast.getText().toString(),
        		sharedpreferences.getInt("PersonelVsStatus", 0));
        database.close();

        Intent commen_item = new Intent(Edit_Content_Sound.this,ChatActivity.class);
        // ChatActivity's static fields are set before startActivity; the list handed on is the
        // same object this screen received.
        ChatActivity.prof_id = prof_id;
        ChatActivity.getirprofile = getirprofile;
        ChatActivity.All_Mesage_list_item = all_message_list;
        startActivity(commen_item);
        // finish removes this editor from the back stack, so Back does not return to it.
        finish();
    }

    /**
     * Removes the row for messageid without asking for confirmation, then returns to the chat the
     * same way Save_sound does.
     */
    public void Delete_sound() {
        Database database = new Database(getApplicationContext());
        // Only the database row is removed here; all_message_list is handed on exactly as it was
        // received.
        database.deletemessage(Integer.parseInt(messageid));
        database.close();

        Intent commen_item = new Intent(Edit_Content_Sound.this,ChatActivity.class);
        ChatActivity.prof_id = prof_id;
        ChatActivity.getirprofile = getirprofile;
        ChatActivity.All_Mesage_list_item = all_message_list;
        startActivity(commen_item);
        finish();
    }
    
}
