/*
 * Edits one stored text message: its body in an EditText, its sent time through a 24-hour picker
 * dialog, and its side and tick state through two tap toggles. It then updates or deletes the
 * database row and returns to ChatActivity. Inputs arrive through public static fields set by the
 * caller, and when the message list is null the screen goes to MainActivity instead. Side and tick
 * are kept in shared preferences under the same file and keys as the sound editor. Screen_comen
 * seeds them and Chat_text_save reads them back, so Screen_comen must run before the toggles or
 * the save.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.amir.wc.ChatActivity;
import com.example.amir.wc.Data.Database;
import com.example.amir.wc.MainActivity;
import com.example.amir.wc.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Edit_Content_Txt extends Activity {

    /**
     * Kept for building the time dialog, because inside anonymous listeners "this" would refer to
     * the listener.
     */
    Context context = this;

    boolean deg = false;
    /**
     * This is the row id as text. Save and delete parse it with Integer.parseInt, which throws on
     * null or non-numeric input.
     */
    public static String messageid;
    /**
     * Placed in the EditText on open. On save, the field's current text replaces the stored
     * message.
     */
    public static String commen_msg;
    /**
     * Index of the edited message in all_message_list; it must be in range for Screen_comen.
     */
    public static int position;
    public static int prof_id;
    /**
     * Each map must hold SentTime, toFrom and gonderilmedurumu, and the last two must parse as
     * ints.
     */
    public static ArrayList<HashMap<String, String>> all_message_list;
    ImageView image_mevsmyfriend_status, image_status_status;
    TextView textview_time_status;
    /**
     * Like prof_id, this is only handed on to ChatActivity when the screen exits.
     */
    public static HashMap<String, String> getirprofile;
    EditText edittext_txtmessage;
    Button update_txtbutton;
    Button delete_txtbutton;
    String gecis = "Interstitial_Android";

    public SharedPreferences sharedpreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the system recreates the process, the static inputs are gone, so the screen goes
        // back to the main screen.
        if (all_message_list == null) {
            startActivity(new Intent(Edit_Content_Txt.this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.edit_content_txt);
        // Opened only after the null check. It carries the side and tick keys from Screen_comen to
        // the toggles and the save.
        sharedpreferences = getApplicationContext().getSharedPreferences("pcstudiofakechat", MODE_PRIVATE);
        image_mevsmyfriend_status = findViewById(R.id.id_Buttonsendstatus);
        image_status_status = findViewById(R.id.id_Textview_seenstatus);
        textview_time_status = findViewById(R.id.id_Textview_timesgir);

        edittext_txtmessage = findViewById(R.id.id_Editttextview_message);
        update_txtbutton = findViewById(R.id.id_Button_save);
        delete_txtbutton = findViewById(R.id.id_Button_delete);

        // This must run after the views are found and the preferences are opened, because it fills
        // both.
        Screen_comen();
        textview_time_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // custom dialog
                final Dialog dialog = new Dialog(context);

                dialog.setContentView(R.layout.edit_dialog_time);

                dialog.setTitle(getString(R.string.Time_setting));
                final TimePicker timePicker = dialog.findViewById(R.id.id_Timepicker_timesettings);
                // 24-hour mode keeps the hour within 0 to 23, and it is written with no AM or PM
                // suffix.
                timePicker.setIs24HourView(true);

                timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                        // setHour and getHour exist only from API 23 (M); older versions fall back
                        // to the deprecated current-hour calls.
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
                        // Each part is padded to two digits. For example, hour 9 and minute 0
                        // become 09:00, while hour 23 and minute 45 stay 23:45.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String saat = (timePicker.getHour() < 10) ? "0" + timePicker.getHour() : "" + timePicker.getHour();
                            String dakika = (timePicker.getMinute() < 10) ? "0" + timePicker.getMinute() : "" + timePicker.getMinute();
                            textview_time_status.setText(saat + ":" + dakika);
                        } else {
                            String saat = (timePicker.getCurrentHour() < 10) ? "0" + timePicker.getCurrentHour() : "" + timePicker.getCurrentHour();
                            String dakika = (timePicker.getCurrentMinute() < 10) ? "0" + timePicker.getCurrentMinute() : "" + timePicker.getCurrentMinute();
                            textview_time_status.setText(saat + ":" + dakika);
                        }
                        // Only the view is updated here; Chat_text_save stores the time later by
                        // reading this text.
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
        // These taps change only the icon and the preferences; the row is written on save.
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
        update_txtbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Chat_text_save();
            }
        });
        delete_txtbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Chat_text_delete();
            }
        });
    }

    /**
     * Fills the body, sent time, side arrow and tick icon from the message at position, then
     * stores its side and tick in preferences.
     */
    public void Screen_comen() {

        edittext_txtmessage.setText(commen_msg);
        textview_time_status.setText(all_message_list.get(position).get("SentTime"));
        // toFrom is a drawable id compared against the two arrows. Any other value keeps the
        // layout's icon, is still stored, and makes Sender_settings match neither branch.
        if (Integer.parseInt(all_message_list.get(position).get("toFrom")) == R.drawable.arrow_right_elements) {
            image_mevsmyfriend_status.setImageResource(R.drawable.arrow_right_elements);
        } else if (Integer.parseInt(all_message_list.get(position).get("toFrom")) == R.drawable.arrow_left_elements) {
            image_mevsmyfriend_status.setImageResource(R.drawable.arrow_left_elements);
        }
        // Only 0, 1 and 2 pick an icon. Any other value is still stored, and Tik_settings then
        // matches no branch.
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
        // commit writes before returning, so the toggles and the save see these values.
        editor.commit();
    }

    /**
     * Cycles 0, 1, 2, 0 in preferences and updates the icon, starting from this message's status.
     */
    public void Tik_settings() {
        // For example, a stored 2 shows status_item1 and stores 0. An unset key counts as 0, so
        // the first tap gives 1.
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
     * Toggles the stored side between the left and right arrow ids, treating an unset key as
     * right. A stored value that matches neither arrow changes nothing.
     */
    public void Sender_settings() {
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
     * An empty text field is still saved as an empty message. Direction and status come from
     * preferences, which hold the message's own until toggled.
     */
    public void Chat_text_save() {
        // A fresh Database is opened for this one update and closed before navigating away.
        Database database = new Database(getApplicationContext());
        database.message_Update_txt(Integer.parseInt(messageid), edittext_txtmessage.getText().toString(),
                sharedpreferences.getInt("send_LeftVsRight", R.drawable.arrow_right_elements),
                textview_time_status.getText().toString(),
                sharedpreferences.getInt("PersonelVsStatus", 0));
        database.close();

        // ChatActivity's static fields are set before startActivity; the list handed on is the
        // same object this screen received.
        Intent commen_item = new Intent(Edit_Content_Txt.this, ChatActivity.class);
        ChatActivity.prof_id = prof_id;
        ChatActivity.getirprofile = getirprofile;
        ChatActivity.All_Mesage_list_item = all_message_list;
        startActivity(commen_item);
        // finish keeps this editor off the back stack.
        finish();
    }

    /**
     * Deletes the row for messageid without confirmation, then returns to the chat exactly as the
     * save does.
     */
    public void Chat_text_delete() {
        Database database = new Database(getApplicationContext());
        // Only the database row is removed; all_message_list is handed on as it was received.
        database.deletemessage(Integer.parseInt(messageid));
        database.close();

        Intent commen_item = new Intent(Edit_Content_Txt.this, ChatActivity.class);
        ChatActivity.prof_id = prof_id;
        ChatActivity.getirprofile = getirprofile;
        ChatActivity.All_Mesage_list_item = all_message_list;
        startActivity(commen_item);
        finish();
    }
}
