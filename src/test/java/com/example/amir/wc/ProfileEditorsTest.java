/*
 * Checks the screens that add, edit and delete chat profiles, reached from the main screen's add
 * button or a long press on a conversation row. The five status switches act as one radio group,
 * and the chosen one decides what is stored as the profile's Status and its isTyping code; these
 * tests expect online 1, typing 2, time 3 and custom 4. Saved profiles are read back from the
 * database by id, which starts at 1 for an empty store.
 */
package com.example.amir.wc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.amir.wc.Data.Database;
import com.example.amir.wc.EditItem.Add_Content_Profil;
import com.example.amir.wc.EditItem.Edit_Content_Profil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.example.amir.wc.AppTestSupport.RIGHT;
import static com.example.amir.wc.AppTestSupport.assertStarted;
import static com.example.amir.wc.AppTestSupport.database;
import static com.example.amir.wc.AppTestSupport.follow;
import static com.example.amir.wc.AppTestSupport.grantAllPermissions;
import static com.example.amir.wc.AppTestSupport.open;
import static com.example.amir.wc.AppTestSupport.row;
import static com.example.amir.wc.MessageEditorsTest.pickTime;
import static com.example.amir.wc.ProfileListsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditorsTest {

    /**
     * Every status switch, in the order assertOnlyChosen checks them.
     */
    private static final int[] SWITCHES = {R.id.id_switch_last_seen, R.id.id_switch_online, R.id.id_switch_typing,
            R.id.id_switch_time, R.id.id_switch_custom};

    private static Add_Content_Profil openAddScreen() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.fab).performClick();
        return follow(main, Add_Content_Profil.class);
    }

    /** Long-presses a conversation. */
    private static Edit_Content_Profil openEditor(int position) {
        MainActivity main = open(MainActivity.class);
        row((RecyclerView) main.findViewById(R.id.recyclerView), position).performLongClick();
        return follow(main, Edit_Content_Profil.class);
    }

    private static void setText(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aNewProfileIsSavedWithItsPhotoAndStatus() {
        grantAllPermissions();
        Add_Content_Profil add = openAddScreen();
        setText(add, R.id.id_Edittext_profilname, "Carol");
        add.findViewById(R.id.id_Imageview_profilimage).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Gallery.class.getName(), gallery.intent.getComponent().getClassName());
        // The gallery's answer is faked with result code 3 and the picked path under GalleryPic.
        shadowOf(add).receiveResult(gallery.intent, 3, new Intent().putExtra("GalleryPic", "/sdcard/carol.jpg"));
        // Choosing online is expected to store Status online and isTyping 1.
        add.findViewById(R.id.id_switch_online).performClick();

        add.findViewById(R.id.id_Button_save).performClick();

        HashMap<String, String> carol = database().Get_profile_id(1);
        assertEquals("Carol", carol.get("Name"));
        assertEquals("/sdcard/carol.jpg", carol.get("Photo"));
        assertEquals("online", carol.get("Status"));
        assertEquals("1", carol.get("isTyping"));
        // A successful save returns to MainActivity and closes this screen.
        assertStarted(add, MainActivity.class);
        assertTrue(add.isFinishing());
    }

    @Test
    public void anEmptyNameOnlyShowsAToast() {
        Add_Content_Profil add = openAddScreen();

        // With the name field left empty, save stops at a toast and stores nothing.
        add.findViewById(R.id.id_Button_save).performClick();

        assertEquals(add.getString(R.string.Enter_name), ShadowToast.getTextOfLatestToast());
        assertTrue(database().All_Profil_duz_list().isEmpty());
        assertFalse(add.isFinishing());
    }

    @Test
    public void theStatusSwitchesActAsOneRadioGroup() {
        database().Add_ProfitemtDefault("Alice", null, "online", 1, "", 4, "");
        // The editor needs a stored profile to open, hence the profile added first; both screens
        // must behave alike.
        for (Activity screen : new Activity[]{openAddScreen(), openEditor(0)}) {
            // Each click both turns its own switch on and turns the previously chosen one off.
            for (int chosen : new int[]{R.id.id_switch_time, R.id.id_switch_custom, R.id.id_switch_typing}) {
                screen.findViewById(chosen).performClick();
                assertOnlyChosen(screen, chosen);
            }
        }
    }

    /** Only the chosen switch is on, and only its own field (time or custom) shows. */
    private static void assertOnlyChosen(Activity screen, int chosen) {
        for (int id : SWITCHES) {
            assertEquals(id == chosen, ((SwitchCompat) screen.findViewById(id)).isChecked());
        }
        assertEquals(chosen == R.id.id_switch_time ? View.VISIBLE : View.GONE,
                screen.findViewById(R.id.id_timerelative).getVisibility());
        assertEquals(chosen == R.id.id_switch_custom ? View.VISIBLE : View.GONE,
                screen.findViewById(R.id.id_Edittext_customtime).getVisibility());
    }

    @Test
    public void aTimeOrCustomStatusEnteredAfterItsSwitchIsSaved() {
        Add_Content_Profil add = openAddScreen();
        setText(add, R.id.id_Edittext_profilname, "Dan");
        // The switch is turned on before the time is picked, so the time picker area is showing.
        add.findViewById(R.id.id_switch_time).performClick();
        // Hour 9 and minute 5 are saved as 09:05.
        pickTime(add, R.id.id_Txt_Title_timegir, 9, 5);
        add.findViewById(R.id.id_Button_save).performClick();

        // A second add screen makes a second profile, id 2.
        add = openAddScreen();
        setText(add, R.id.id_Edittext_profilname, "Eve");
        add.findViewById(R.id.id_switch_custom).performClick();
        setText(add, R.id.id_Edittext_customtime, "at the gym");
        add.findViewById(R.id.id_Button_save).performClick();

        assertEquals("09:05", database().Get_profile_id(1).get("Status"));
        assertEquals("3", database().Get_profile_id(1).get("isTyping"));
        assertEquals("at the gym", database().Get_profile_id(2).get("Status"));
        assertEquals("4", database().Get_profile_id(2).get("isTyping"));
    }

    @Test
    public void theEditorIsFilledFromTheProfileAndUpdatesIt() {
        database().Add_ProfitemtDefault("Alice", "/a.jpg", "online", 1, "", 4, "");
        Edit_Content_Profil editor = openEditor(0);
        assertEquals("Alice", text(editor.getWindow().getDecorView(), R.id.id_Edittext_profilname));
        // A stored online profile opens with only the online switch on.
        assertOnlyChosen(editor, R.id.id_switch_online);

        setText(editor, R.id.id_Edittext_profilname, "Alicia");
        editor.findViewById(R.id.id_switch_typing).performClick();
        editor.findViewById(R.id.id_Button_save).performClick();

        HashMap<String, String> alice = database().Get_profile_id(1);
        assertEquals("Alicia", alice.get("Name"));
        // The photo is kept because no new one was picked.
        assertEquals("/a.jpg", alice.get("Photo"));
        assertEquals(editor.getString(R.string.typing), alice.get("Status"));
        assertEquals("2", alice.get("isTyping"));
        // sonmesazamani must hold an HH:MM value after saving; only its shape is checked, since
        // the exact value is not fixed by the test.
        assertTrue(alice.get("sonmesazamani").matches("\\d\\d:\\d\\d"));
        assertStarted(editor, MainActivity.class);
    }

    @Test
    public void aTimeOrCustomStatusSurvivesSavingUnchanged() {
        Database database = database();
        // The two profiles differ in their last argument; the test expects the one with the later
        // value at row 0 and the other at row 1.
        database.Add_ProfitemtDefault("Tim", null, "08:30", 3, "", 4, "2024-01-02 00:00:00");
        database.Add_ProfitemtDefault("Cus", null, "at work", 4, "", 4, "2024-01-01 00:00:00");

        Edit_Content_Profil editor = openEditor(0);
        assertOnlyChosen(editor, R.id.id_switch_time);
        // A stored time status refills the time field, and saving without changes must keep it as
        // it was.
        assertEquals("08:30", text(editor.getWindow().getDecorView(), R.id.id_Edittext_time));
        editor.findViewById(R.id.id_Button_save).performClick();
        assertEquals("08:30", database().Get_profile_id(1).get("Status"));

        editor = openEditor(1);
        assertOnlyChosen(editor, R.id.id_switch_custom);
        assertEquals("at work", text(editor.getWindow().getDecorView(), R.id.id_Edittext_customtime));
        editor.findViewById(R.id.id_Button_save).performClick();
        assertEquals("at work", database().Get_profile_id(2).get("Status"));
    }

    @Test
    public void deletingAProfileDeletesItsChats() {
        Database database = database();
        database.Add_ProfitemtDefault("Alice", null, "online", 1, "", 4, "");
        database.Add_Messageitem(1, null, null, "hi", 3, RIGHT, "09:00", 0, "");
        Edit_Content_Profil editor = openEditor(0);

        // Deleting the profile must also remove its message, then return to MainActivity.
        editor.findViewById(R.id.id_Button_delete).performClick();

        assertTrue(database().All_Profil_duz_list().isEmpty());
        assertTrue(database().All_Message_list(1).isEmpty());
        assertStarted(editor, MainActivity.class);
    }
}
