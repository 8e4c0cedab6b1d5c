/*
 * Runs the chat screen for one saved profile: it shows that profile's name, status and photo in
 * the header and lists its stored messages in a RecyclerView. New text, mic and gallery-picture
 * messages are written to the database and the list is reloaded from it after each write. The
 * screen depends on the static profile map and id being set before it starts. The send-mode and
 * direction choices are kept in shared preferences, so the text watcher, the toggle and the send
 * button coordinate only through those stored values. Each launch also counts toward a rating
 * prompt.
 */
package com.example.amir.wc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.amir.wc.Adapter.ChatRVA;
import com.example.amir.wc.Data.Database;
import com.example.amir.wc.EditItem.Edit_Content_Profil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.ios.IosEmojiProvider;
import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ChatActivity extends Activity {
    public SharedPreferences sharedpreferences;
    EmojiEditText new_EmojiEditText_sendmessage;
    ViewGroup new_viewgrup;
    ImageView new_Imageview_filesend, new_Imageview_picturesend, new_Imageview_topprofpic, new_Imageview_videocall, new_Imageview_phonecall, new_Imageview_backarrow, new_Imageview_emozi, new_Imageview_sendsound, new_Imageview_selectrotate;
    TextView new_Textview_toplastseen, new_Textview_topname;
    /**
     * Rows of the current profile's messages from the last reload; each call to
     * printing_message_listview replaces it, and it is null until the first reload.
     */
    public static ArrayList<HashMap<String, String>> All_Mesage_list_item;
    EmojiPopup new_emojiPopup;
    Context context = this;
    LinearLayout new_Linearlayout_topprofedit;
    RecyclerView rvChat;
    /**
     * Header data for the chat, read by key; nothing in this class assigns it, so it is expected
     * to be set before the activity is launched.
     */
    public static HashMap<String, String> getirprofile;
    /**
     * Id used both to read this profile's messages and to tag every message this screen writes.
     */
    public static int prof_id;
    // true while the user is scrolling the chat list, so it is not snapped to the bottom
    boolean scrolling;
    // The list's current snap-to-bottom listener, replaced on each reload
    View.OnLayoutChangeListener snapToBottom;

    /**
     * Wires every control in the header, input bar and ad banner, then counts the visit for the
     * rating prompt; the message list itself is first filled by onResume, which runs after this.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the system recreates the process, the static profile is gone, so the screen goes
        // back to the main screen as its back button does.
        if (getirprofile == null) {
            startActivity(new Intent(ChatActivity.this, MainActivity.class));
            finish();
            return;
        }
        // The emoji provider is installed before setContentView because the inflated layout
        // contains the emoji edit text.
        EmojiManager.install(new IosEmojiProvider());
        setContentView(R.layout.conversation_content_bolum);

        // Preferences shared across screens; this class reads and writes send_LeftVsRight,
        // send_TxtVsSound and send_rateus, and reads received_ratereguest and PersonelVsStatus.
        sharedpreferences = getApplicationContext().getSharedPreferences("pcstudiofakechat", Context.MODE_PRIVATE);

        new_EmojiEditText_sendmessage = findViewById(R.id.id_EmojiEditText_sendmessage);
        new_viewgrup = findViewById(R.id.main_activity_root_view);
        new_Imageview_emozi = findViewById(R.id.id_Imageview_emozi);
        rvChat = findViewById(R.id.id_RecyclerView_chatlist);
        new_Imageview_selectrotate = findViewById(R.id.id_Imageview_selectrotate);
        new_Imageview_sendsound = findViewById(R.id.id_Imageview_sendsound);
        new_Imageview_filesend = findViewById(R.id.id_Imageview_filesend);
        new_Imageview_picturesend = findViewById(R.id.id_Imageview_picturesend);
        new_Imageview_topprofpic = findViewById(R.id.id_Imageview_topprofpic);
        new_Imageview_videocall = findViewById(R.id.id_Imageview_videocall);
        new_Imageview_phonecall = findViewById(R.id.id_Imageview_phonecall);
        new_Imageview_backarrow = findViewById(R.id.id_Imageview_backarrow);
        new_Linearlayout_topprofedit = findViewById(R.id.id_Linearlayout_topprofedit);
        new_Textview_toplastseen = findViewById(R.id.id_Textview_toplastseen);
        new_Textview_topname = findViewById(R.id.id_Textview_topname);

        // getirprofile must hold "Status", "Photo" and "Name".
        new_Textview_toplastseen.setText(getirprofile.get("Status"));
        Glide.with(context).load(getirprofile.get("Photo")).apply(RequestOptions.circleCropTransform()).into(new_Imageview_topprofpic);
        new_Textview_topname.setText(getirprofile.get("Name"));
        // The stored value is a drawable resource id, so the toggle can be shown without mapping;
        // with nothing stored it falls back to the right arrow.
        new_Imageview_selectrotate.setImageResource(sharedpreferences.getInt("send_LeftVsRight", R.drawable.arrow_right_elements));

        new_Imageview_filesend.setVisibility(View.VISIBLE);
        new_Imageview_picturesend.setVisibility(View.VISIBLE);
        // The direction toggle starts hidden and only appears once the input holds text, matching
        // the empty-input branch of the watcher below. The stored mode starts as mic for the same
        // reason, whatever an earlier visit left.
        new_Imageview_selectrotate.setVisibility(View.GONE);
        SharedPreferences.Editor modeEditor = sharedpreferences.edit();
        modeEditor.putInt("send_TxtVsSound", R.drawable.conversation_mic_items);
        modeEditor.commit();

        // Video call reuses the static photo and name fields on VoiceCall to pass the profile
        // along before starting VideoCallActivity.
        new_Imageview_videocall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, VideoCallActivity.class);
                VoiceCall.profil_photo = getirprofile.get("Photo");
                VoiceCall.profil_name = getirprofile.get("Name");
                startActivity(intent);
            }
        });

        // If the banner ad fails to load, the listener below hides it and shows the fallback
        // banner view in its place.
        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
                findViewById(R.id.adView).setVisibility(View.GONE);
            }
        });

        new_Imageview_phonecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, VoiceCall.class);
                VoiceCall.profil_photo = getirprofile.get("Photo");
                VoiceCall.profil_name = getirprofile.get("Name");
                startActivity(intent);
            }
        });

        new_Linearlayout_topprofedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Profil_Edit_Function();
            }
        });

        new_Imageview_backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatActivity.this, MainActivity.class));
                finish();
            }
        });

        new_Imageview_topprofpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Profil_Edit_Function();
            }
        });

        setUpEmojiPopup();
        new_Imageview_emozi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new_emojiPopup.toggle();
            }
        });

        // Both callbacks apply the same state for the text they are given; beforeTextChanged sees
        // the old text and onTextChanged the new, so the second wins. Typing the first character:
        // before sees length 0 and sets mic, then onTextChanged sees length 1 and sets send.
        new_EmojiEditText_sendmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                if (s.length() > 0) {
                    new_Imageview_sendsound.setImageResource(R.drawable.conversation_send_items);
                    new_Imageview_filesend.setVisibility(View.GONE);
                    new_Imageview_picturesend.setVisibility(View.GONE);
                    new_Imageview_selectrotate.setVisibility(View.VISIBLE);
                    // A non-empty input may grow to three lines; an empty one is held to a single
                    // line.
                    new_EmojiEditText_sendmessage.setMaxLines(3);
                    // Storing the mode is what the send button reads, so this line decides whether
                    // a tap sends text or adds a mic message.
                    editor.putInt("send_TxtVsSound", R.drawable.conversation_send_items);
                    editor.commit();
                } else {
                    new_Imageview_sendsound.setImageResource(R.drawable.conversation_mic_items);
                    new_Imageview_filesend.setVisibility(View.VISIBLE);
                    new_Imageview_picturesend.setVisibility(View.VISIBLE);
                    new_Imageview_selectrotate.setVisibility(View.GONE);
                    new_EmojiEditText_sendmessage.setMaxLines(1);
                    editor.putInt("send_TxtVsSound", R.drawable.conversation_mic_items);
                    editor.commit();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                if (s.length() > 0) {
                    new_Imageview_sendsound.setImageResource(R.drawable.conversation_send_items);
                    new_Imageview_filesend.setVisibility(View.GONE);
                    new_Imageview_picturesend.setVisibility(View.GONE);
                    new_Imageview_selectrotate.setVisibility(View.VISIBLE);
                    new_EmojiEditText_sendmessage.setMaxLines(3);
                    editor.putInt("send_TxtVsSound", R.drawable.conversation_send_items);
                    editor.commit();
                } else {
                    new_Imageview_sendsound.setImageResource(R.drawable.conversation_mic_items);
                    new_Imageview_filesend.setVisibility(View.VISIBLE);
                    new_Imageview_picturesend.setVisibility(View.VISIBLE);
                    new_Imageview_selectrotate.setVisibility(View.GONE);
                    new_EmojiEditText_sendmessage.setMaxLines(1);
                    editor.putInt("send_TxtVsSound", R.drawable.conversation_mic_items);
                    editor.commit();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Flips the stored direction between the two arrow drawables and updates the icon to
        // match; a stored value equal to neither arrow matches no branch, so the tap then does
        // nothing.
        new_Imageview_selectrotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedpreferences.getInt("send_LeftVsRight", R.drawable.arrow_right_elements) == R.drawable.arrow_right_elements) {
                    new_Imageview_selectrotate.setImageResource(R.drawable.arrow_left_elements);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putInt("send_LeftVsRight", R.drawable.arrow_left_elements);
                    editor.commit();
                } else if (sharedpreferences.getInt("send_LeftVsRight", R.drawable.arrow_right_elements) == R.drawable.arrow_left_elements) {
                    new_Imageview_selectrotate.setImageResource(R.drawable.arrow_right_elements);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putInt("send_LeftVsRight", R.drawable.arrow_right_elements);
                    editor.commit();
                }
            }
        });

        new_Imageview_picturesend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery only opens when the permission check returns true; request code 541
                // is the one onActivityResult looks for.
                if (Permission.checkPermission(ChatActivity.this)) {
                    startActivityForResult(new Intent(ChatActivity.this, Gallery.class), 541);
                }
            }
        });

        new_Imageview_sendsound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen from the stored mode, not from the current text, which is
                // why the watcher keeps that value up to date.
                if (sharedpreferences.getInt("send_TxtVsSound", R.drawable.conversation_mic_items) == R.drawable.conversation_send_items) {
                    Database database = new Database(getApplicationContext());
                    // Each message stores the short HH:mm time for display plus a full
                    // second-precision timestamp, along with the current direction and the
                    // PersonelVsStatus value (2 when unset).
                    database.Add_Messageitem(prof_id, null, null, new_EmojiEditText_sendmessage.getText().toString(), 3, sharedpreferences.getInt("send_LeftVsRight", R.drawable.arrow_right_elements), times_printing(), sharedpreferences.getInt("PersonelVsStatus", 2),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
                    database.close();
                    // Clearing the input fires the watcher with empty text, which stores mic mode
                    // again and restores the file and picture icons.
                    new_EmojiEditText_sendmessage.setText("");
                    // The list is rebuilt from the database rather than appended to, so the new
                    // row appears with everything else.
                    printing_message_listview();
                } else if (sharedpreferences.getInt("send_TxtVsSound", R.drawable.conversation_mic_items) == R.drawable.conversation_mic_items) {
                    Database database = new Database(getApplicationContext());
                    // Mic mode writes a row with the fixed string shown and no text; the input is
                    // left untouched because it is already empty in this mode.
                    database.Add_Messageitem(prof_id, null, "00:50", null, 2, sharedpreferences.getInt("send_LeftVsRight", R.drawable.arrow_right_elements), times_printing(), sharedpreferences.getInt("PersonelVsStatus", 2),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
                    database.close();
                    printing_message_listview();
                }
            }
        });

        // Runs once per creation of the screen, so every visit advances the rating counter.
        rate_question();
    }

    /**
     * Builds the popup on the root view for the message input; it must run after the views are
     * found, and it is what the emoji button toggles.
     */
    private void setUpEmojiPopup() {
        new_emojiPopup = EmojiPopup.Builder.fromRootView(new_viewgrup).setOnEmojiBackspaceClickListener(new OnEmojiBackspaceClickListener() {
            @Override
            public void onEmojiBackspaceClick(View v) {
            }
        }).setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
            @Override
            public void onEmojiPopupShown() {
                // The button shows a keyboard icon while the popup is open and returns to the
                // emoji icon when it closes.
                new_Imageview_emozi.setImageResource(R.drawable.keyboard_iteme_elements);
            }
        }).setOnSoftKeyboardOpenListener(new OnSoftKeyboardOpenListener() {
            @Override
            public void onKeyboardOpen(int height) {
            }
        }).setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
            @Override
            public void onEmojiPopupDismiss() {
                new_Imageview_emozi.setImageResource(R.drawable.emozi_item_elements);
            }
        }).setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
            @Override
            public void onKeyboardClose() {
                // Closing the soft keyboard also closes the popup, so the popup does not stay open
                // without the keyboard.
                new_emojiPopup.dismiss();
            }
        }).build(new_EmojiEditText_sendmessage);
    }

    /**
     * Only a result from the gallery request (541) with result code 3 is handled; the chosen
     * picture's name comes from the GalleryPic extra and is stored as a message with no text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 541 && resultCode == 3) {
            String name = data.getStringExtra("GalleryPic");
            Database database = new Database(getApplicationContext());
            database.Add_Messageitem(prof_id, name, null, null, 1, sharedpreferences.getInt("send_LeftVsRight", R.drawable.arrow_right_elements), times_printing(), sharedpreferences.getInt("PersonelVsStatus", 2),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            database.close();
            // Reloading here shows the picture at once; onResume will reload again when the screen
            // returns.
            printing_message_listview();
        }
    }

    /**
     * Formats the current time as hours and minutes in 24-hour form, so 9:05 pm gives "21:05".
     */
    public String times_printing() {
        DateFormat dfDate = new SimpleDateFormat("HH:mm");
        return dfDate.format(Calendar.getInstance().getTime());
    }

    /**
     * Back always opens the main screen and closes this one, the same as the header's back arrow.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ChatActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Hands the same profile map and id to the edit screen through its static fields and closes
     * this screen, so returning needs a fresh launch.
     */
    public void Profil_Edit_Function() {
        Intent intent = new Intent(ChatActivity.this, Edit_Content_Profil.class);
        Edit_Content_Profil.getirprofile = getirprofile;
        Edit_Content_Profil.prof_id = prof_id;
        startActivity(intent);
        finish();
    }

    /**
     * Reads all messages for prof_id and, if there are any, installs a new layout manager and
     * adapter and scrolls to the last item. If the query yields null or no rows, the list and its
     * listeners are left as they were.
     */
    public void printing_message_listview() {
        Database database = new Database(this);
        All_Mesage_list_item = database.All_Message_list(prof_id);
        database.close();
        if (All_Mesage_list_item != null && All_Mesage_list_item.size() > 0) {

            // A fresh layout manager and adapter are made on every reload, so no state from the
            // previous adapter carries over.
            rvChat.setLayoutManager(new LinearLayoutManager(context));
            ChatRVA chatRVA = new ChatRVA(context, getirprofile, All_Mesage_list_item, prof_id);
            rvChat.setAdapter(chatRVA);
            rvChat.scrollToPosition(chatRVA.getItemCount() - 1);
            // The listeners of an earlier reload go first, so they don't pile up with old adapters.
            rvChat.removeOnLayoutChangeListener(snapToBottom);
            rvChat.clearOnScrollListeners();
            // Whenever the list is laid out again, such as after its size changes, it jumps back
            // to the newest message unless the user is scrolling.
            rvChat.addOnLayoutChangeListener(snapToBottom = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                                           int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (!scrolling) {
                        // This reads the item count from the adapter captured by this reload,
                        // which is why the listener is replaced with each new adapter.
                        rvChat.scrollToPosition(chatRVA.getItemCount() - 1);
                    }
                }
            });
            // Tracks the scroll state: dragging and settling both set scrolling, so a fling is not
            // cut short by a layout change.
            rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only idle re-enables snapping to the bottom.
                    if (rvChat.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        scrolling = false;
                    } else if (rvChat.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        scrolling = true;
                    } else if (rvChat.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        scrolling = true;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    /**
     * Increments the visit counter, then shows the rating dialog on visits 4, 9 and 12 while
     * received_ratereguest is still true (its default). For example, a stored count of 3 becomes 4
     * and the dialog shows; at 5 it does not.
     */
    public void rate_question() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("send_rateus", sharedpreferences.getInt("send_rateus", 0) + 1);
        editor.commit();
        // The count is read back after the commit, so it holds the value just written.
        final int say = sharedpreferences.getInt("send_rateus", 0);
        boolean izin = sharedpreferences.getBoolean("received_ratereguest", true);
        if ((say == 4 || say == 9 || say == 12) && izin) {
            final Dialog dialog = new Dialog(ChatActivity.this);
            dialog.setContentView(R.layout.request_dialog_rate);
            Button ratemaybe = dialog.findViewById(R.id.id_Button_ratemaybe);
            Button yesrate = dialog.findViewById(R.id.id_Button_rateok);
            Button noneed = dialog.findViewById(R.id.id_Button_rateno);
            yesrate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent rateintent = new Intent(Intent.ACTION_VIEW);
                    // Opens the store listing for this app's own package through a market URI.
                    rateintent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                    startActivity(rateintent);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // Rating or declining both clear the flag, so the dialog never shows again,
                    // even when the count later reaches 9 or 12.
                    editor.putBoolean("received_ratereguest", false);
                    editor.commit();
                    dialog.dismiss();
                }
            });
            noneed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("received_ratereguest", false);
                    editor.commit();
                    dialog.dismiss();
                }
            });
            ratemaybe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maybe only closes the dialog and leaves the flag set, so the prompt comes
                    // back at the next matching count.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Reloads the list each time the screen comes to the front, which covers the first display and
     * any return from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        printing_message_listview();
    }
}
