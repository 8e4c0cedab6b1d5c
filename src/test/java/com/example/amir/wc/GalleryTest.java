/*
 * Checks the photo picker that the chat's photo button opens for a result, against a fake media
 * store. A test-only content provider registered under the media store authority keeps image rows
 * in an in-memory SQLite table, and the @Before method fills it with six images in three albums
 * before each test. Tests read the picker's photo list, switch to the album tab, tap rows and
 * check the path returned under the GalleryPic extra with result code 3.
 */
package com.example.amir.wc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static com.example.amir.wc.AppTestSupport.database;
import static com.example.amir.wc.AppTestSupport.grantAllPermissions;
import static com.example.amir.wc.AppTestSupport.openFirstChat;
import static com.example.amir.wc.AppTestSupport.row;
import static com.example.amir.wc.ProfileListsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** The host's media store: images with their file path and album, as the device lists them. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Created in onCreate as an in-memory database; setupContentProvider builds a fresh
         * provider, so each test starts from an empty table.
         */
        private SQLiteDatabase images;

        @Override
        public boolean onCreate() {
            images = SQLiteDatabase.create(null);
            // Only three columns exist, the id, the file path and the album name; a query naming
            // any other column fails.
            images.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored, so every media uri reads this one table; grouping and having are
            // passed as null.
            return images.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given uri with the new row id appended, so the first insert ends in /1.
            return Uri.withAppendedPath(uri, String.valueOf(images.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void hostHoldsImagesInThreeAlbums() {
        // Registering under MediaStore.AUTHORITY makes the application's content resolver send
        // media uris to this provider.
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Per album: Camera holds images 1 and 4, Screenshots 2, 5 and 6, Download 3; the album
        // tests below expect exactly these counts.
        String[][] images = {{"/dcim/1.jpg", "Camera"}, {"/shots/2.png", "Screenshots"}, {"/dl/3.jpg", "Download"},
                {"/dcim/4.jpg", "Camera"}, {"/shots/5.png", "Screenshots"}, {"/shots/6.png", "Screenshots"}};
        for (String[] image : images) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, image[0]);
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, image[1]);
            store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        grantAllPermissions();
        // One profile is added so there is a chat to open the picker from.
        database().Add_ProfitemtDefault("Alice", null, "online", 1, "", 4, "");
    }

    /** The chat's photo button opens the gallery for a result. */
    private static Gallery openFromChat() {
        ChatActivity chat = openFirstChat();
        chat.new_Imageview_picturesend.performClick();
        // The picker is built from the very intent the chat started, so whatever the chat put in
        // it reaches the picker.
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        return Robolectric.buildActivity(Gallery.class, request.intent).setup().get();
    }

    @Test
    public void photosNewestFirstAndAPickReturnsItsPath() {
        Gallery gallery = openFromChat();
        // Newest first is the reverse of insertion order: the sixth image heads the list and the
        // first ends it.
        assertEquals(Arrays.asList("/shots/6.png", "/shots/5.png", "/dcim/4.jpg", "/dl/3.jpg", "/shots/2.png",
                "/dcim/1.jpg"), gallery.photoliste);
        RecyclerView list = gallery.findViewById(R.id.RecyclerViewID);

        row(list, 1).findViewById(R.id.id_Imageview_toptopsoundplay).performClick();

        // Tapping row 1 picks its photo: result code 3 with the path under GalleryPic, and the
        // picker closes.
        assertEquals(3, shadowOf(gallery).getResultCode());
        assertEquals("/shots/5.png", shadowOf(gallery).getResultIntent().getStringExtra("GalleryPic"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void albumsAreCountedAndOpenToTheirOwnPhotos() {
        Gallery gallery = openFromChat();
        ((TabLayout) gallery.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView list = gallery.findViewById(R.id.RecyclerViewID);

        // Albums come sorted by name with their photo counts shown as text.
        String[][] albums = {{"Camera", "2"}, {"Download", "1"}, {"Screenshots", "3"}};
        assertEquals(albums.length, list.getAdapter().getItemCount());
        for (int i = 0; i < albums.length; i++) {
            assertEquals(albums[i][0], text(row(list, i), R.id.textAlbum));
            assertEquals(albums[i][1], text(row(list, i), R.id.textSizee));
        }

        // Row 2 is Screenshots; opening it narrows photoliste to that album, still newest first,
        // and a pick from that list returns its own path.
        row(list, 2).performClick();
        assertEquals(Arrays.asList("/shots/6.png", "/shots/5.png", "/shots/2.png"), gallery.photoliste);
        row(list, 2).findViewById(R.id.id_Imageview_toptopsoundplay).performClick();
        assertEquals("/shots/2.png", shadowOf(gallery).getResultIntent().getStringExtra("GalleryPic"));
    }

    @Test
    public void imagesOutsideAnyFolderMakeAnAlbumOfTheirOwn() {
        // This image has a path at the root and no album name.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, "/root.jpg");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Gallery gallery = openFromChat();
        ((TabLayout) gallery.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView list = gallery.findViewById(R.id.RecyclerViewID);

        // The three albums plus one for the image without an album name; that one sorts first and
        // holds only that image.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("1", text(row(list, 0), R.id.textSizee));
        row(list, 0).performClick();
        assertEquals(Arrays.asList("/root.jpg"), gallery.photoliste);
    }
}
