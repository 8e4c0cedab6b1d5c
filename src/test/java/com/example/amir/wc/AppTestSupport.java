package com.example.amir.wc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.amir.wc.Data.Database;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as the host and as the user: grant permissions, follow a screen change, tap rows. */
final class AppTestSupport {

    /**
     * A message's side is stored as one of these drawable IDs, as the toFrom column shows.
     */
    static final int RIGHT = R.drawable.arrow_right_elements;
    static final int LEFT = R.drawable.arrow_left_elements;

    private AppTestSupport() {
    }

    static Database database() {
        return new Database(RuntimeEnvironment.getApplication());
    }

    static void grantAllPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
    }

    /** Lets posted and delayed work (ad callbacks, the intro's delay, layout passes) run. */
    static void idle() {
        // One second of looper time covers the waits these tests rely on; anything delayed longer
        // stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start, resume and makes the screen visible before returning it.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Asserts that {@code from} started {@code screen} and opens it the way the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The Intent actually started is reused, so the new screen sees the extras its caller
        // sent.
        return Robolectric.buildActivity(screen, assertStarted(from, screen)).setup().get();
    }

    static Intent assertStarted(Activity from, Class<?> screen) {
        // Each started Intent is taken off the queue, so a start can be asserted only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the main screen and taps the first conversation. */
    static ChatActivity openFirstChat() {
        MainActivity main = open(MainActivity.class);
        row((RecyclerView) main.findViewById(R.id.recyclerView), 0).performClick();
        return follow(main, ChatActivity.class);
    }

    static View row(RecyclerView list, int position) {
        // Rows are laid out on the main looper; without idling first the holder may not exist yet.
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not shown", holder);
        return holder.itemView;
    }
}
