/*
 * Robolectric tests of the chat screen and its message list. Most tests first add the profile
 * Alice so that openFirstChat opens her chat as profile 1. They cover the mic and send button
 * switch, the side toggle, the gallery and permission flows, the emoji popup, the moves to the
 * editor and the main screen, and what happens when the static fields a caller fills are null.
 * They also check how often the rate prompt asks, and how each row is typed and drawn. Stored
 * messages are read back through All_Message_list(1), whose maps use the column names checked
 * here.
 */
package com.example.amir.wc;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.amir.wc.Adapter.ChatRVA;
import com.example.amir.wc.Data.Database;
import com.example.amir.wc.EditItem.Edit_Content_Photo;
import com.example.amir.wc.EditItem.Edit_Content_Profil;
import com.example.amir.wc.EditItem.Edit_Content_Sound;
import com.example.amir.wc.EditItem.Edit_Content_Txt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static com.example.amir.wc.AppTestSupport.LEFT;
import static com.example.amir.wc.AppTestSupport.RIGHT;
import static com.example.amir.wc.AppTestSupport.assertStarted;
import static com.example.amir.wc.AppTestSupport.database;
import static com.example.amir.wc.AppTestSupport.follow;
import static com.example.amir.wc.AppTestSupport.grantAllPermissions;
import static com.example.amir.wc.AppTestSupport.idle;
import static com.example.amir.wc.AppTestSupport.openFirstChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * As the first profile in a fresh database Alice gets ID 1, which the All_Message_list(1)
     * reads and the Add_Messageitem(1, ...) calls rely on.
     */
    private static void addAlice() {
        database().Add_ProfitemtDefault("Alice", null, "online", 1, "", 4, "2024-01-01 09:00:00");
    }

    /**
     * A drawable is compared by the resource ID Robolectric records it was created from, since the
     * drawables themselves do not compare by resource.
     */
    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void typingSwitchesToSendModeAndTextsAndVoiceNotesAreSent() {
        addAlice();
        ChatActivity chat = openFirstChat();
        assertEquals("Alice", chat.new_Textview_topname.getText().toString());
        assertEquals("online", chat.new_Textview_toplastseen.getText().toString());
        assertEquals(View.GONE, chat.new_Imageview_selectrotate.getVisibility());

        // Typing alone switches the buttons, before anything is sent: the side toggle appears, the
        // picture button hides and the mic icon becomes the send icon.
        chat.new_EmojiEditText_sendmessage.setText("Hello");
        assertEquals(View.VISIBLE, chat.new_Imageview_selectrotate.getVisibility());
        assertEquals(View.GONE, chat.new_Imageview_picturesend.getVisibility());
        assertEquals(R.drawable.conversation_send_items, imageOf(chat.new_Imageview_sendsound));

        // The first tap sends the text and empties the field, which turns the icon back into the
        // mic. The second tap, with an empty field, sends a voice note.
        chat.new_Imageview_sendsound.performClick();
        assertEquals("", chat.new_EmojiEditText_sendmessage.getText().toString());
        assertEquals(R.drawable.conversation_mic_items, imageOf(chat.new_Imageview_sendsound));
        assertEquals(View.GONE, chat.new_Imageview_selectrotate.getVisibility());
        assertEquals(View.VISIBLE, chat.new_Imageview_picturesend.getVisibility());
        chat.new_Imageview_sendsound.performClick();

        List<HashMap<String, String>> messages = database().All_Message_list(1);
        assertEquals(2, messages.size());
        assertEquals("Hello", messages.get(0).get("Message"));
        // The type codes seen in these tests are 3 for text, 2 for a voice note and 1 for a photo.
        // toFrom stores the side's drawable resource ID, RIGHT unless toggled.
        assertEquals("3", messages.get(0).get("Type"));
        assertEquals(String.valueOf(RIGHT), messages.get(0).get("toFrom"));
        assertEquals("2", messages.get(0).get("gonderilmedurumu"));
        // A voice note sent from this screen is stored with a recorded length of 00:50.
        assertEquals("00:50", messages.get(1).get("Record"));
        assertEquals("2", messages.get(1).get("Type"));
        assertEquals(2, chat.rvChat.getAdapter().getItemCount());
        idle();
        assertEquals(View.GONE, chat.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.startAppBanner).getVisibility());
    }

    @Test
    public void textLeftUnsentDoesNotTurnTheNextOpeningsMicIntoAnEmptyText() {
        addAlice();
        // A draft is left in one chat screen. A second screen must start with the mic button, so
        // its first tap stores a voice note of type 2 and not an empty text.
        openFirstChat().new_EmojiEditText_sendmessage.setText("draft");

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        chat.new_Imageview_sendsound.performClick();

        assertEquals("2", database().All_Message_list(1).get(0).get("Type"));
    }

    @Test
    public void theSideToggleSendsTheNextMessagesFromTheOtherSide() {
        addAlice();
        ChatActivity chat = openFirstChat();
        chat.new_EmojiEditText_sendmessage.setText("Hi");

        // One tap on the toggle shows the left arrow and stores the next message with LEFT. A
        // second tap shows the right arrow again.
        chat.new_Imageview_selectrotate.performClick();
        assertEquals(R.drawable.arrow_left_elements, imageOf(chat.new_Imageview_selectrotate));
        chat.new_Imageview_sendsound.performClick();

        assertEquals(String.valueOf(LEFT), database().All_Message_list(1).get(0).get("toFrom"));
        chat.new_Imageview_selectrotate.performClick();
        assertEquals(R.drawable.arrow_right_elements, imageOf(chat.new_Imageview_selectrotate));
    }

    @Test
    public void aPhotoPickedInTheGalleryIsSent() {
        grantAllPermissions();
        addAlice();
        ChatActivity chat = openFirstChat();

        chat.new_Imageview_picturesend.performClick();

        // The picture button starts Gallery for a result. The answer is delivered under request
        // code 3 with the path in the GalleryPic extra, and the screen stores it as a type 1
        // message with that path in Photo.
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Gallery.class.getName(), gallery.intent.getComponent().getClassName());
        shadowOf(chat).receiveResult(gallery.intent, 3, new Intent().putExtra("GalleryPic", "/sdcard/DCIM/cat.jpg"));
        HashMap<String, String> photo = database().All_Message_list(1).get(0);
        assertEquals("1", photo.get("Type"));
        assertEquals("/sdcard/DCIM/cat.jpg", photo.get("Photo"));
    }

    @Test
    public void withoutStorageAccessThePhotoButtonAsksForIt() {
        addAlice();
        ChatActivity chat = openFirstChat();
        // This clears the screens started while the chat opened, so the only started activity left
        // to check is the permission request.
        shadowOf(chat).clearNextStartedActivities();

        chat.new_Imageview_picturesend.performClick();

        // Without grantAllPermissions the tap asks for permission with request code 1, and nothing
        // else is started, so no Gallery opens.
        assertEquals(1, shadowOf(chat).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(chat).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(chat).getNextStartedActivityForResult());
    }

    @Test
    public void theEmojiButtonTogglesThePopup() {
        addAlice();
        ChatActivity chat = openFirstChat();

        chat.new_Imageview_emozi.performClick();
        // The host's keyboard answers that it is already shown; the popup waits for that answer.
        ResultReceiver keyboard = ReflectionHelpers.getField(chat.new_emojiPopup, "emojiResultReceiver");
        keyboard.send(InputMethodManager.RESULT_UNCHANGED_SHOWN, null);
        // Idling lets the popup act on the keyboard's answer before its state is checked.
        idle();
        assertTrue(chat.new_emojiPopup.isShowing());
        // While the popup is showing, the button shows the keyboard icon. After the second tap
        // closes the popup, it shows the emoji icon again.
        assertEquals(R.drawable.keyboard_iteme_elements, imageOf(chat.new_Imageview_emozi));
        chat.new_Imageview_emozi.performClick();
        assertFalse(chat.new_emojiPopup.isShowing());
        assertEquals(R.drawable.emozi_item_elements, imageOf(chat.new_Imageview_emozi));
    }

    @Test
    public void theHeaderOpensTheProfileEditorAndBackReturnsToTheMainScreen() {
        addAlice();
        ChatActivity chat = openFirstChat();
        chat.new_Linearlayout_topprofedit.performClick();
        // The header tap finishes the chat, and the editor it opens is filled with Alice's name.
        assertTrue(chat.isFinishing());
        Edit_Content_Profil editor = follow(chat, Edit_Content_Profil.class);
        assertEquals("Alice", ProfileListsTest.text(editor.getWindow().getDecorView(), R.id.id_Edittext_profilname));

        chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // The back arrow returns by starting MainActivity and finishing the chat.
        chat.new_Imageview_backarrow.performClick();
        assertStarted(chat, MainActivity.class);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aScreenRecreatedWithoutWhatItsCallerHandedOnGoesBackToTheMainScreen() {
        // Every static field the callers fill is set to null. Each of the five screens, when only
        // created, must then start MainActivity and finish.
        ChatActivity.getirprofile = null;
        Edit_Content_Txt.all_message_list = null;
        Edit_Content_Sound.all_message_list = null;
        Edit_Content_Photo.all_message_list = null;
        Edit_Content_Profil.getirprofile = null;
        for (Class<? extends android.app.Activity> screen : Arrays.asList(ChatActivity.class, Edit_Content_Txt.class,
                Edit_Content_Sound.class, Edit_Content_Photo.class, Edit_Content_Profil.class)) {
            android.app.Activity recreated = Robolectric.buildActivity(screen).create().get();
            assertStarted(recreated, MainActivity.class);
            assertTrue(screen.getSimpleName(), recreated.isFinishing());
        }
    }

    /**
     * Only the latest dialog that is showing and holds the rate OK button counts, so another
     * dialog or a dismissed prompt gives null.
     */
    private static Dialog ratePrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.id_Button_rateok) != null ? dialog : null;
    }

    @Test
    public void theRatePromptAsksOnThe4th9thAnd12thOpeningUntilAnsweredNo() {
        addAlice();
        // openFirstChat is the first opening, and the loop builds openings 2 to 12.
        openFirstChat();
        for (int opening = 2; opening <= 12; opening++) {
            Robolectric.buildActivity(ChatActivity.class).setup();
            Dialog prompt = ratePrompt();
            // The prompt is expected at the 4th and 9th openings only. Maybe at the 4th lets it
            // ask again at the 9th. Answering no at the 9th means the 12th, named in the test,
            // shows nothing.
            assertEquals("opening " + opening, opening == 4 || opening == 9, prompt != null);
            if (opening == 4) {
                prompt.findViewById(R.id.id_Button_ratemaybe).performClick();
            } else if (opening == 9) {
                prompt.findViewById(R.id.id_Button_rateno).performClick();
            }
            // Idling lets the button's click work run before the next opening is checked.
            idle();
        }
    }

    @Test
    public void rateOpensTheStoreListing() {
        addAlice();
        openFirstChat();
        ChatActivity chat = null;
        // After openings 2, 3 and 4, chat holds the 4th, which is the one showing the prompt.
        for (int opening = 2; opening <= 4; opening++) {
            chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        }

        ratePrompt().findViewById(R.id.id_Button_rateok).performClick();

        assertEquals("market://details?id=com.example.amir.wc", shadowOf(chat).getNextStartedActivity().getDataString());
        // The flag is read with a default of true, so it passes only if OK stored false under
        // received_ratereguest.
        assertFalse(chat.sharedpreferences.getBoolean("received_ratereguest", true));
    }

    @Test
    public void rowsShowTypeSideLengthAndTicksAndOnlyTheFirstOfARunHasATail() {
        addAlice();
        Database database = database();
        // Type, side and ticks of each message.
        int[][] messages = {{3, RIGHT, 0}, {2, RIGHT, 1}, {3, LEFT, 0}, {1, LEFT, 0}, {1, RIGHT, 2}, {2, LEFT, 0},
                {3, RIGHT, 1}};
        for (int[] message : messages) {
            database.Add_Messageitem(1, "p.jpg", "00:10", "text", message[0], message[1], "09:00", message[2], "");
        }
        ChatActivity chat = openFirstChat();
        ChatRVA adapter = (ChatRVA) chat.rvChat.getAdapter();
        // The expected view types, traced from the messages above: text is 1 on the right and 2 on
        // the left, a voice note 3 and 4, a photo 5 and 6.
        int[] rowTypes = {1, 3, 2, 6, 5, 4, 1};
        // Only the first message of a run on the same side has a tail, whatever its type. Rows 0
        // and 1 are right, giving true and false; rows 2 and 3 are left, giving true and false;
        // rows 4, 5 and 6 each change side, so all three are true.
        boolean[] tails = {true, false, true, false, true, true, true};
        // The third value of each message indexes this array, 0 to 2. Ticks are checked only on
        // right-side rows.
        int[] ticks = {R.drawable.status_item1, R.drawable.status_item2, R.drawable.status_item3};

        for (int position = 0; position < messages.length; position++) {
            assertEquals("row " + position, rowTypes[position], adapter.getItemViewType(position));
            // Creating and binding each holder directly checks every row, whether or not the list
            // has laid it out on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(chat.rvChat, rowTypes[position]);
            adapter.bindViewHolder(holder, position);
            View tail = holder.itemView.findViewById(messages[position][1] == RIGHT
                    ? R.id.id_Imageview_rightayir : R.id.id_Imageview_leftayrac);
            // A hidden tail is INVISIBLE, not GONE.
            assertEquals("tail of " + position, tails[position] ? View.VISIBLE : View.INVISIBLE, tail.getVisibility());
            if (messages[position][0] == 2) {
                assertEquals("length of " + position, "00:10",
                        ProfileListsTest.text(holder.itemView, R.id.id_Textview_recordsuresi));
            }
            if (messages[position][1] == RIGHT) {
                ImageView tick = holder.itemView.findViewById(R.id.id_Imageview_seenstatuss);
                assertEquals("ticks of " + position, ticks[messages[position][2]], imageOf(tick));
            }
        }
    }

    @Test
    public void aMessageOfAnUnknownKindOrSideShowsAnEmptyRow() {
        addAlice();
        // Side 0 is neither RIGHT nor LEFT. That row must show without a message text view, while
        // the next row still shows its text normally.
        database().Add_Messageitem(1, null, null, "a side id from another build", 3, 0, "09:00", 0, "");
        database().Add_Messageitem(1, null, null, "text", 3, RIGHT, "09:01", 0, "");
        ChatActivity chat = openFirstChat();

        assertEquals("text", ProfileListsTest.text(AppTestSupport.row(chat.rvChat, 1), R.id.id_EmojiTextView_messagetxt));
        assertNull(AppTestSupport.row(chat.rvChat, 0).findViewById(R.id.id_EmojiTextView_messagetxt));
    }
}
