/*
 * Exercises the main screen's dialogs, tabs, toolbar menu and buttons under Robolectric, plus the
 * banner views on four screens. Each test opens the screen through AppTestSupport, often lets
 * queued work run with idle(), and then reads dialogs, started intents and view state through the
 * shadows. Two view-tree helpers at the end find the intro overlay and gather every shown text.
 */
package com.example.amir.wc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.example.amir.wc.EditItem.Add_Content_Profil;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import co.mobiwise.materialintro.view.MaterialIntroView;

import static com.example.amir.wc.AppTestSupport.assertStarted;
import static com.example.amir.wc.AppTestSupport.follow;
import static com.example.amir.wc.AppTestSupport.idle;
import static com.example.amir.wc.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theFirstLaunchNoticeShowsUntilOkIsPressed() {
        open(MainActivity.class);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("Info", shadowOf(notice).getTitle().toString());

        // Pressing OK must close the notice and be remembered: a second launch creates no new
        // dialog, so the latest one is still this one.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(notice.isShowing());
        open(MainActivity.class);
        assertEquals(notice, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theIntroHintOnTheTitleOpensTheTitleDialogWhenTapped() {
        MainActivity main = open(MainActivity.class);
        idle();
        // The hint is looked for among the decor view's direct children only.
        MaterialIntroView intro = findIntro((ViewGroup) main.getWindow().getDecorView());
        assertNotNull(intro);
        assertTrue(textsOf(intro).contains(main.getString(R.string.Click_and_change)));

        intro.performClick();

        // A tapped hint is detached from the window and the title dialog opens in its place.
        assertEquals(null, intro.getParent());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.id_Edittext_proftitle));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theTitleDialogStoresAndShowsTheNewTitle() {
        MainActivity main = open(MainActivity.class);
        // Before any edit the title shows the default title string.
        assertEquals(main.getString(R.string.Texttitle), main.title_text.getText().toString());

        main.title_text.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_Edittext_proftitle)).setText("My chats");
        Button ok = dialog.findViewById(R.id.id_Button_bok);
        // With text entered, the OK button's text colour is expected to be something other than
        // white.
        assertNotEquals(Color.WHITE, ok.getCurrentTextColor());
        ok.performClick();

        assertFalse(dialog.isShowing());
        assertEquals("My chats", main.title_text.getText().toString());
        // A new MainActivity shows the same title, so the value is stored, not only set on the
        // view.
        assertEquals("My chats", open(MainActivity.class).title_text.getText().toString());
    }

    @Test
    public void threeTabsFollowThePager() {
        MainActivity main = open(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.Viewpager);
        // Tab count and pager page count must agree, three each, and the third tab reads CALLS.
        assertEquals(3, tabs.getTabCount());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("CALLS", tabs.getTabAt(2).getText().toString());

        // The link runs both ways: selecting a tab moves the pager, and moving the pager selects
        // the tab.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void theStatusTabShowsAPlainPage() {
        MainActivity main = open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();

        // The whole pager is searched, since the page's text sits at an unknown depth below it.
        assertTrue(textsOf((ViewGroup) main.findViewById(R.id.Viewpager)).contains(main.getString(R.string.status_empty)));
    }

    @Test
    public void thePrivacyItemOpensThePolicyPage() {
        MainActivity main = open(MainActivity.class);

        // idle() runs before the toolbar menu is read, and onOptionsItemSelected is called
        // directly rather than through a tap.
        idle();
        MenuItem item = ((Toolbar) main.findViewById(R.id.id_Toolbar_toptoolbar)).getMenu().findItem(R.id.pp);

        main.onOptionsItemSelected(item);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://privacy.example/privacy-policy.html", intent.getDataString());
    }

    @Test
    public void theAddButtonOpensTheAddProfileScreen() {
        MainActivity main = open(MainActivity.class);

        main.findViewById(R.id.fab).performClick();

        assertStarted(main, Add_Content_Profil.class);
    }

    @Test
    public void backAsksBeforeLeavingAndBothAnswersCloseTheQuestion() {
        MainActivity main = open(MainActivity.class);
        // Back does not close the screen; it opens ExitScreen to ask first.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        ExitScreen exit = follow(main, ExitScreen.class);

        // Answering No closes only the question.
        exit.findViewById(R.id.btnExitNo).performClick();
        assertTrue(exit.isFinishing());

        main.onBackPressed();
        exit = follow(main, ExitScreen.class);
        // Yes also closes the question; what then happens to the main screen is not checked here.
        exit.findViewById(R.id.btnExitYes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void eachBannerThatFailsToLoadGivesWayToTheAlternateBanner() {
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(FirstActivity.class,
                MainActivity.class, Add_Content_Profil.class, VoiceCall.class)) {
            android.app.Activity activity = open(screen);
            idle();
            // The screen's simple name labels a failing assertion; each screen must end with the
            // first banner gone and the alternate banner shown.
            assertEquals(screen.getSimpleName(), View.GONE, activity.findViewById(R.id.adView).getVisibility());
            assertEquals(screen.getSimpleName(), View.VISIBLE, activity.findViewById(R.id.startAppBanner).getVisibility());
        }
    }

    /**
     * Returns the first MaterialIntroView among the group's direct children, or null when there is
     * none; it does not search deeper.
     */
    private static MaterialIntroView findIntro(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MaterialIntroView) {
                return (MaterialIntroView) child;
            }
        }
        return null;
    }

    /**
     * Collects the text of every TextView in the tree, depth first in child order; buttons and
     * edit fields count because they are TextViews.
     */
    static java.util.List<String> textsOf(ViewGroup group) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                texts.add(((TextView) child).getText().toString());
            } else if (child instanceof ViewGroup) {
                texts.addAll(textsOf((ViewGroup) child));
            }
        }
        return texts;
    }
}
