/*
 * Robolectric tests of Database's order and delete rules, each test on a fresh database. Profiles
 * come by the later of their own date and their newest message's date. A profile's messages come
 * by their time text, with ties in the order they were added. Deleting a profile removes only its
 * own messages, and an unknown ID gives an empty map rather than null.
 */
package com.example.amir.wc;

import com.example.amir.wc.Data.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import static com.example.amir.wc.AppTestSupport.RIGHT;
import static com.example.amir.wc.AppTestSupport.database;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void profilesComeNewestConversationFirst() {
        Database database = database();
        database.Add_ProfitemtDefault("old", null, "online", 1, "", 4, "2024-01-01 09:00:00");
        database.Add_ProfitemtDefault("new", null, "online", 1, "", 4, "2024-01-02 09:00:00");
        database.Add_ProfitemtDefault("middle", null, "online", 1, "", 4, "2024-01-01 10:00:00");
        // Worked order: new (Jan 2, 09:00), then middle (Jan 1, 10:00), then old (Jan 1, 09:00).
        assertEquals("new,middle,old", names(database.allProfilesSortedByDate()));

        // A message dated Jan 3 to profile 1, "old", moves it to the front, ahead of new's Jan 2.
        // Both list methods then give this same order.
        database.Add_Messageitem(1, null, null, "hi", 3, RIGHT, "12:00", 0, "2024-01-03 09:00:00");

        assertEquals("old,new,middle", names(database.allProfilesSortedByDate()));
        assertEquals("old,new,middle", names(database.All_Profil_duz_list()));
    }

    @Test
    public void messagesComeBySentTimeThenInTheOrderTheyWereAdded() {
        Database database = database();
        database.Add_Messageitem(1, null, null, "c", 3, RIGHT, "10:00", 0, "");
        // "a" at 09:00 comes first. "c" and "d" share 10:00 and keep the order they were added in.
        // "other" belongs to profile 2 and is left out, giving "acd".
        database.Add_Messageitem(1, null, null, "a", 3, RIGHT, "09:00", 0, "");
        database.Add_Messageitem(2, null, null, "other", 3, RIGHT, "09:30", 0, "");
        database.Add_Messageitem(1, null, null, "d", 3, RIGHT, "10:00", 0, "");

        StringBuilder order = new StringBuilder();
        for (HashMap<String, String> message : database.All_Message_list(1)) {
            order.append(message.get("Message"));
        }
        assertEquals("acd", order.toString());
    }

    @Test
    public void deletingAProfileDeletesItsChatsOnly() {
        Database database = database();
        database.Add_ProfitemtDefault("a", null, "online", 1, "", 4, "");
        database.Add_ProfitemtDefault("b", null, "online", 1, "", 4, "");
        database.Add_Messageitem(1, null, null, "to a", 3, RIGHT, "09:00", 0, "");
        database.Add_Messageitem(2, null, null, "to b", 3, RIGHT, "09:00", 0, "");

        // Profile IDs follow the order of adding, so 1 is "a" and 2 is "b".
        database.deleteprofile(1);

        assertEquals("b", names(database.All_Profil_duz_list()));
        assertEquals(0, database.All_Message_list(1).size());
        assertEquals(1, database.All_Message_list(2).size());
    }

    @Test
    public void aMissingProfileIsAnEmptyMap() {
        Database database = database();
        database.Add_ProfitemtDefault("a", null, "typing", 2, "09:00", 4, "2024-01-01 09:00:00");

        // ID 7 was never added, so the result is an empty map, not null. Numbers stored for "a"
        // come back as strings, such as "2" and "4".
        assertTrue(database.Get_profile_id(7).isEmpty());
        HashMap<String, String> a = database.Get_profile_id(1);
        assertEquals("a", a.get("Name"));
        assertEquals("typing", a.get("Status"));
        assertEquals("2", a.get("isTyping"));
        assertEquals("4", a.get("profilgorulmestund"));
    }

    private static String names(ArrayList<HashMap<String, String>> profiles) {
        StringBuilder names = new StringBuilder();
        for (HashMap<String, String> profile : profiles) {
            // A comma is added before every name but the first, so "b" alone gives "b".
            names.append(names.length() == 0 ? "" : ",").append(profile.get("Name"));
        }
        return names.toString();
    }
}
