/*
 * Checks, under Robolectric, the conversations list (ProfileAdapter) and the calls list
 * (CallAdapter) that MainActivity shows. Each test seeds the database through AppTestSupport. It
 * then either opens MainActivity and clicks rows to see which activity starts and with which
 * profile, or drives an adapter directly by creating and binding holders to check each row's date,
 * preview text and images. The same expectation helpers run against both adapters, so the two must
 * render a row alike. The message keys passed to Add_Messageitem assume profile ids follow
 * insertion order from 1.
 */
package com.example.amir.wc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.amir.wc.Adapter.CallAdapter;
import com.example.amir.wc.Adapter.ProfileAdapter;
import com.example.amir.wc.Data.Database;
import com.example.amir.wc.EditItem.Edit_Content_Profil;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.example.amir.wc.AppTestSupport.LEFT;
import static com.example.amir.wc.AppTestSupport.RIGHT;
import static com.example.amir.wc.AppTestSupport.assertStarted;
import static com.example.amir.wc.AppTestSupport.database;
import static com.example.amir.wc.AppTestSupport.follow;
import static com.example.amir.wc.AppTestSupport.idle;
import static com.example.amir.wc.AppTestSupport.open;
import static com.example.amir.wc.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileListsTest {

    @Test
    public void conversationsListNewestFirstAndOpenTheChatOrTheEditor() {
        Database database = database();
        // Bob's profile time is a day later than Alice's. The message added below under key 1 is
        // dated later still, and the assertions expect it to be Alice's and to put her row above
        // his.
        database.Add_ProfitemtDefault("Alice", null, "online", 1, "09:00", 4, "2024-01-01 09:00:00");
        database.Add_ProfitemtDefault("Bob", null, "typing", 2, "10:00", 4, "2024-01-02 10:00:00");
        database.Add_Messageitem(1, null, null, "See you", 3, LEFT, "11:00", 2, "2024-01-03 11:00:00");
        MainActivity main = open(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertTrue(list.getAdapter() instanceof ProfileAdapter);

        View first = row(list, 0);
        assertEquals("Alice", text(first, R.id.id_Textview_profilname));
        // The preview slot shows the last message's text, while the date slot below still shows
        // the profile's own "09:00" rather than the message's "11:00".
        assertEquals("See you", text(first, R.id.id_Imageview_profname));
        assertEquals("09:00", text(first, R.id.id_Textview_profildate));
        assertEquals("Bob", text(row(list, 1), R.id.id_Textview_profilname));

        first.performClick();
        ChatActivity chat = follow(main, ChatActivity.class);
        // A plain tap must start ChatActivity, and its title must carry the tapped profile's name.
        assertEquals("Alice", chat.new_Textview_topname.getText().toString());

        row(list, 1).performLongClick();
        // A long press must also finish MainActivity. This is checked before following the editor
        // so the order of the two effects doesn't matter.
        assertTrue(main.isFinishing());
        Edit_Content_Profil editor = follow(main, Edit_Content_Profil.class);
        assertEquals("Bob", text(editor.getWindow().getDecorView(), R.id.id_Edittext_profilname));
    }

    @Test
    public void callsListOffersVoiceAndVideoCallsForEachProfile() {
        database().Add_ProfitemtDefault("Alice", "/photos/alice.jpg", "online", 1, "09:00", 4, "2024-01-01 09:00:00");
        database().Add_ProfitemtDefault("Bob", null, "online", 1, "09:00", 4, "2024-01-01 09:00:00");
        MainActivity main = open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        idle();
        RecyclerView list = null;
        ViewGroup pages = main.findViewById(R.id.Viewpager);
        // Pager pages may share the R.id.recyclerView id, so the adapter type picks the calls
        // page. If no page matches, list stays null and row() fails.
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView page = pages.getChildAt(i).findViewById(R.id.recyclerView);
            if (page != null && page.getAdapter() instanceof CallAdapter) {
                list = page;
            }
        }
        View alice = row(list, 0);
        assertEquals("Alice", text(alice, R.id.id_Textview_profilname));

        alice.findViewById(R.id.ivAC).performClick();
        VoiceCall voice = follow(main, VoiceCall.class);
        assertEquals("Alice", voice.new_Textview_Soundvoicename.getText().toString());

        // The static field is cleared first so the next assertion proves the video button wrote
        // it, not the earlier voice call.
        VoiceCall.profil_name = null;
        alice.findViewById(R.id.ivVC).performClick();
        // The video button starts VideoCallActivity, yet the profile is passed through VoiceCall's
        // static fields, as the next two assertions expect.
        assertStarted(main, VideoCallActivity.class);
        assertEquals("Alice", VoiceCall.profil_name);
        assertEquals("/photos/alice.jpg", VoiceCall.profil_photo);

        // Bob has no photo, so a null here shows the static photo is overwritten on each call and
        // not left over from Alice.
        row(list, 1).findViewById(R.id.ivAC).performClick();
        follow(main, VoiceCall.class);
        assertNull(VoiceCall.profil_photo);

        // Tapping outside the call buttons opens the chat, as in the conversations list.
        alice.performClick();
        assertEquals("Alice", follow(main, ChatActivity.class).new_Textview_topname.getText().toString());
    }

    @Test
    public void aProfileWithoutATimeLeavesNoDateInARecycledRow() {
        database().Add_ProfitemtDefault("Alice", null, "online", 1, "09:00", 4, "");
        // Alice has a time and Bob has null. Binding Bob into a holder that showed Alice must
        // clear the date rather than keep "09:00".
        database().Add_ProfitemtDefault("Bob", null, "online", 1, null, 4, "");
        assertDateCleared(new ProfileAdapter(RuntimeEnvironment.getApplication(), database().All_Profil_duz_list()));
        assertDateCleared(new CallAdapter(RuntimeEnvironment.getApplication(), database().All_Profil_duz_list()));
    }

    /**
     * Binds one holder twice, first to position 0 and then to position 1, which is how
     * RecyclerView reuses a row. A value that an adapter sets only when present would survive into
     * the second binding and fail the last assertion.
     */
    private static <H extends RecyclerView.ViewHolder> void assertDateCleared(RecyclerView.Adapter<H> adapter) {
        // A bare FrameLayout serves as the parent and view type 0 is passed. The holder is never
        // attached to a RecyclerView.
        H holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("09:00", text(holder.itemView, R.id.id_Textview_profildate));
        adapter.bindViewHolder(holder, 1);
        assertEquals("", text(holder.itemView, R.id.id_Textview_profildate));
    }

    /**
     * One profile per case of the last message: none, photo, voice and text, sent (right, with
     * ticks) or received (left, without).
     */
    private static void addPreviewCases() {
        Database database = database();
        // Profile "none" gets no messages and takes adapter position 0, matching PREVIEWS[0]: text
        // "TODAY" and no images.
        database.Add_ProfitemtDefault("none", null, "online", 1, "", 4, "2024-01-01 00:00:00");
        Object[][] lastMessages = {
                {"photo.jpg", null, null, 1, RIGHT, 0}, {"photo.jpg", null, null, 1, LEFT, 0},
                {null, "00:42", null, 2, RIGHT, 1}, {null, "00:42", null, 2, LEFT, 1},
                {null, null, "hello", 3, RIGHT, 2}, {null, null, "hello", 3, LEFT, 2}};
        // Row i of lastMessages belongs to profile "p" + i, keyed i + 2 because "none" is expected
        // to hold id 1. It shows at adapter position i + 1. For example, i = 0 gives key 2 and
        // profile p0 at position 1, which PREVIEWS[1] expects to show "Photo", the status_item1
        // tick and the camera image.
        for (int i = 0; i < lastMessages.length; i++) {
            Object[] m = lastMessages[i];
            database.Add_ProfitemtDefault("p" + i, null, "online", 1, "", 4, "2024-01-01 00:00:00");
            // An "older" text message is stored before the case message for every profile. The
            // preview must therefore follow the last message, not the first.
            database.Add_Messageitem(i + 2, null, null, "older", 3, RIGHT, "08:00", 0, "2024-01-01 00:00:00");
            database.Add_Messageitem(i + 2, (String) m[0], (String) m[1], (String) m[2], (Integer) m[3],
                    (Integer) m[4], "09:00", (Integer) m[5], "2024-01-01 00:00:00");
        }
    }

    /** Expected text, tick image (0 when hidden) and media image (0 when hidden) per profile. */
    private static final Object[][] PREVIEWS = {
            {"TODAY", 0, 0},
            {"Photo", R.drawable.status_item1, R.drawable.camera_yesil_item_elements},
            {"Photo", 0, R.drawable.camera_yesil_item_elements},
            {"00:42", R.drawable.status_item2, R.drawable.voice_blue_items_elements},
            {"00:42", 0, R.drawable.voice_blue_items_elements},
            {"hello", R.drawable.status_item3, 0},
            {"hello", 0, 0}};

    @Test
    public void conversationPreviewsFollowTheLastMessage() {
        addPreviewCases();
        assertPreviews(new ProfileAdapter(RuntimeEnvironment.getApplication(), database().All_Profil_duz_list()));
    }

    @Test
    public void callListPreviewsFollowTheLastMessage() {
        addPreviewCases();
        assertPreviews(new CallAdapter(RuntimeEnvironment.getApplication(), database().All_Profil_duz_list()));
    }

    private static <H extends RecyclerView.ViewHolder> void assertPreviews(RecyclerView.Adapter<H> adapter) {
        // A fresh holder per position keeps one binding from leaking into the next. The messages
        // carry the index so a failure names the row.
        for (int i = 0; i < PREVIEWS.length; i++) {
            H holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            assertEquals("text of " + i, PREVIEWS[i][0], text(row, R.id.id_Imageview_profname));
            assertImage("tick of " + i, (Integer) PREVIEWS[i][1], row.findViewById(R.id.id_Imageview_goruldugorulmedi));
            assertImage("media of " + i, (Integer) PREVIEWS[i][2], row.findViewById(R.id.id_Imageview_camera));
        }
    }

    /**
     * A 0 drawable means the view must be GONE, not merely INVISIBLE. Otherwise it must be VISIBLE
     * and show a drawable that Robolectric's shadow records as created from exactly that resource
     * id.
     */
    private static void assertImage(String what, int drawable, ImageView view) {
        if (drawable == 0) {
            assertEquals(what, View.GONE, view.getVisibility());
        } else {
            assertEquals(what, View.VISIBLE, view.getVisibility());
            assertEquals(what, drawable, shadowOf(view.getDrawable()).getCreatedFromResId());
        }
    }

    static String text(View row, int id) {
        // Throws if the row has no view with that id or the view is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
