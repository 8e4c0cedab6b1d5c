/*
 * Drives the terms screen under Robolectric: a checkbox that hides a note, a start button that
 * moves on only after agreement and with every runtime permission held, and a policy link that
 * opens a view intent. Each test opens a fresh activity through AppTestSupport and reads the
 * outcome from the shadow activity, the toast shadow or the activity's stored preferences.
 */
package com.example.amir.wc;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.example.amir.wc.AppTestSupport.assertStarted;
import static com.example.amir.wc.AppTestSupport.grantAllPermissions;
import static com.example.amir.wc.AppTestSupport.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void agreeingHidesTheNoteAndStartGoesOnToTheMainScreen() {
        // Permissions are granted first because, as the third test shows, a missing one turns the
        // start tap into a permission request instead of moving on.
        grantAllPermissions();
        FirstActivity first = open(FirstActivity.class);
        // Three clicks leave the box checked: checking hides the note, unchecking shows it again,
        // and the third click checks it for the start tap.
        first.mChbAgree.performClick();
        assertEquals(View.INVISIBLE, first.mTxtNote.getVisibility());
        first.mChbAgree.performClick();
        assertEquals(View.VISIBLE, first.mTxtNote.getVisibility());
        first.mChbAgree.performClick();

        first.mBtnStart.performClick();

        assertStarted(first, MainActivity.class);
        assertTrue(first.isFinishing());
        // Agreement is stored under the preference key agreekey, so it outlives this activity.
        assertTrue(first.pre.getBoolean("agreekey", false));
    }

    @Test
    public void startWithoutAgreeingOnlyShowsAToast() {
        grantAllPermissions();
        FirstActivity first = open(FirstActivity.class);

        first.mBtnStart.performClick();

        assertEquals("To continue, please agree to the terms", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(first.pre.contains("agreekey"));
    }

    @Test
    public void aMissingPermissionIsAskedForInsteadOfGoingOn() {
        // Every permission but CAMERA is granted, so the request must name CAMERA alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        FirstActivity first = open(FirstActivity.class);
        first.mChbAgree.setChecked(true);

        first.mBtnStart.performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        assertEquals(124, request.requestCode);
        // The screen stays open while the permission request is pending.
        assertFalse(first.isFinishing());
    }

    @Test
    public void thePolicyLinkOpensAViewIntent() {
        // No permissions are granted here; the policy link works without them.
        FirstActivity first = open(FirstActivity.class);

        first.mTxtPolicy.performClick();

        Intent intent = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://privacy.example/privacy-policy.html", intent.getDataString());
    }
}
