/*
 * Checks the three message editors, for text, voice notes and photos, that the chat opens when a
 * message row is tapped. Each test seeds one profile and its messages in the database, opens the
 * first chat, taps a row to reach the editor, changes fields through the time dialog and the side
 * and tick toggles, then saves or deletes. Results are read back from the database through
 * savedWith and from the chat the editor returns to.
 */
package com.example.amir.wc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.example.amir.wc.Data.Database;
import com.example.amir.wc.EditItem.Edit_Content_Photo;
import com.example.amir.wc.EditItem.Edit_Content_Sound;
import com.example.amir.wc.EditItem.Edit_Content_Txt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static com.example.amir.wc.AppTestSupport.LEFT;
import static com.example.amir.wc.AppTestSupport.RIGHT;
import static com.example.amir.wc.AppTestSupport.database;
import static com.example.amir.wc.AppTestSupport.follow;
import static com.example.amir.wc.AppTestSupport.grantAllPermissions;
import static com.example.amir.wc.AppTestSupport.openFirstChat;
import static com.example.amir.wc.AppTestSupport.row;
import static com.example.amir.wc.ProfileListsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each editor is opened by tapping its message in the chat, and saves or deletes it there. */
@RunWith(RobolectricTestRunner.class)
public class MessageEditorsTest {

    /**
     * Each array gives, in order, the photo path, the recording length, the text, a kind code, the
     * side, the sent time and a tick code, all stored for profile 1; these tests pair kind 1 with
     * photos, 2 with voice notes and 3 with text.
     */
    private static Database withAliceAndMessages(Object[]... messages) {
        Database database = database();
        database.Add_ProfitemtDefault("Alice", null, "online", 1, "", 4, "");
        for (Object[] m : messages) {
            database.Add_Messageitem(1, (String) m[0], (String) m[1], (String) m[2], (Integer) m[3],
                    (Integer) m[4], (String) m[5], (Integer) m[6], "");
        }
        return database;
    }

    private static <T extends Activity> T tapMessage(ChatActivity chat, int position, Class<T> editor) {
        // The tap goes to the row's id_ConstraintLayout_publicitem view, not to the row itself.
        row(chat.rvChat, position).findViewById(R.id.id_ConstraintLayout_publicitem).performClick();
        return follow(chat, editor);
    }

    /** Taps the view that opens the time dialog, picks the time and presses OK. */
    static void pickTime(Activity screen, int opener, int hour, int minute) {
        screen.findViewById(opener).performClick();
        // The dialog is taken as the latest one shown, so it must be the one the tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.id_Timepicker_timesettings);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.findViewById(R.id.id_Button_ok).performClick();
    }

    private static int imageOf(Activity screen, int id) {
        // Reports which drawable resource the image view was given, so toggles are checked by
        // resource id rather than by pixels.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a side or tick toggle and checks the image it then shows. */
    private static void tap(Activity screen, int toggle, int image) {
        screen.findViewById(toggle).performClick();
        assertEquals(image, imageOf(screen, toggle));
    }

    /** The saved message, once its time, side and ticks are checked. */
    private static HashMap<String, String> savedWith(String time, int side, String ticks) {
        // Reads the first message of profile 1; each test here that saves has only one message.
        HashMap<String, String> saved = database().All_Message_list(1).get(0);
        assertEquals(time, saved.get("SentTime"));
        assertEquals(String.valueOf(side), saved.get("toFrom"));
        assertEquals(ticks, saved.get("gonderilmedurumu"));
        return saved;
    }

    @Test
    public void aReceivedTextGetsItsTextTimeAndTicksChangedAndItsSideTogglesBack() {
        withAliceAndMessages(new Object[]{null, null, "Hi", 3, LEFT, "09:00", 0});
        ChatActivity chat = openFirstChat();
        Edit_Content_Txt editor = tapMessage(chat, 0, Edit_Content_Txt.class);
        EditText message = editor.findViewById(R.id.id_Editttextview_message);
        assertEquals("Hi", message.getText().toString());
        // A message stored on LEFT opens showing the left arrow.
        assertEquals(R.drawable.arrow_left_elements, imageOf(editor, R.id.id_Buttonsendstatus));
        assertEquals("09:00", text(editor.getWindow().getDecorView(), R.id.id_Textview_timesgir));

        message.setText("Hi there");
        // Hour 7 and minute 5 are shown zero-padded as 07:05.
        pickTime(editor, R.id.id_Textview_timesgir, 7, 5);
        assertEquals("07:05", text(editor.getWindow().getDecorView(), R.id.id_Textview_timesgir));
        // Each tap raises the tick code by one and wraps: 0 to 1 here, 1 to 2 for the photo, 2 to
        // 0 for the voice note; code n shows status_item n+1.
        tap(editor, R.id.id_Textview_seenstatus, R.drawable.status_item2);
        tap(editor, R.id.id_Buttonsendstatus, R.drawable.arrow_right_elements);
        // Two taps on the side toggle bring it back to LEFT, which is what gets saved.
        tap(editor, R.id.id_Buttonsendstatus, R.drawable.arrow_left_elements);
        editor.findViewById(R.id.id_Button_save).performClick();

        assertEquals("Hi there", savedWith("07:05", LEFT, "1").get("Message"));
        assertTrue(editor.isFinishing());
        // The chat reopened after saving shows the new text in the same row.
        assertEquals("Hi there", text(row(follow(editor, ChatActivity.class).rvChat, 0), R.id.id_EmojiTextView_messagetxt));
    }

    @Test
    public void aVoiceNoteGetsItsLengthSideAndTicksChanged() {
        withAliceAndMessages(new Object[]{null, "00:50", null, 2, RIGHT, "09:00", 2});
        Edit_Content_Sound editor = tapMessage(openFirstChat(), 0, Edit_Content_Sound.class);
        assertEquals("00:50", text(editor.getWindow().getDecorView(), R.id.id_Textview_recordtextview));

        // The same time dialog sets a voice note's length: 0 and 9 become 00:09, while the sent
        // time stays 09:00.
        pickTime(editor, R.id.id_Textview_recordtextview, 0, 9);
        tap(editor, R.id.id_Buttonsendstatus, R.drawable.arrow_left_elements);
        tap(editor, R.id.id_Textview_seenstatus, R.drawable.status_item1);
        editor.findViewById(R.id.id_Button_save).performClick();

        assertEquals("00:09", savedWith("09:00", LEFT, "0").get("Record"));
        follow(editor, ChatActivity.class);
    }

    @Test
    public void aPhotoIsReplacedFromTheGalleryWithItsTimeSideAndTicks() {
        grantAllPermissions();
        withAliceAndMessages(new Object[]{"/a.jpg", null, null, 1, LEFT, "09:00", 1});
        Edit_Content_Photo editor = tapMessage(openFirstChat(), 0, Edit_Content_Photo.class);
        assertEquals(R.drawable.arrow_left_elements, imageOf(editor, R.id.id_Buttonsendstatus));
        assertEquals(R.drawable.status_item2, imageOf(editor, R.id.id_Textview_seenstatus));

        editor.findViewById(R.id.id_Imageview_profilimage1).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Gallery.class.getName(), gallery.intent.getComponent().getClassName());
        // The gallery's answer is faked with result code 3 and the new path under GalleryPic.
        shadowOf(editor).receiveResult(gallery.intent, 3, new Intent().putExtra("GalleryPic", "/b.jpg"));
        // 23 and 59 check the top of the hour and minute ranges.
        pickTime(editor, R.id.id_Textview_timesgir, 23, 59);
        tap(editor, R.id.id_Buttonsendstatus, R.drawable.arrow_right_elements);
        tap(editor, R.id.id_Textview_seenstatus, R.drawable.status_item3);
        editor.findViewById(R.id.id_Button_save).performClick();

        assertEquals("/b.jpg", savedWith("23:59", RIGHT, "2").get("Photo"));
        follow(editor, ChatActivity.class);
    }

    @Test
    public void eachEditorDeletesItsMessage() {
        withAliceAndMessages(new Object[]{null, null, "text", 3, RIGHT, "09:00", 0},
                new Object[]{null, "00:10", null, 2, RIGHT, "09:01", 0},
                new Object[]{"/a.jpg", null, null, 1, RIGHT, "09:02", 0});
        ChatActivity chat = openFirstChat();
        // Rows follow insertion order, text at 0, voice at 1, photo at 2; deleting from the last
        // row down keeps the rows still to be tapped in place.
        Class<?>[] editors = {Edit_Content_Photo.class, Edit_Content_Sound.class, Edit_Content_Txt.class};
        for (int i = 0; i < editors.length; i++) {
            Activity editor = tapMessage(chat, 2 - i, editors[i].asSubclass(Activity.class));
            editor.findViewById(R.id.id_Button_delete).performClick();
            // One message fewer per pass: 2, then 1, then 0 left.
            assertEquals(2 - i, database().All_Message_list(1).size());
            assertTrue(editor.isFinishing());
            // The next tap must go to the chat the editor returned to, not the first one.
            chat = follow(editor, ChatActivity.class);
        }
    }
}
