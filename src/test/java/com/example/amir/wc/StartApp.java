/*
 * Launches the launcher activity on a simulated device with native graphics, so drawing the window
 * yields real pixels rather than an empty bitmap. The window is measured and laid out at a fixed
 * 1080 by 1920 size before it is drawn. The view tree is then walked for visible text.
 */
package com.example.amir.wc;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on this machine (`mvn -q test -Dtest=StartApp`): Robolectric plays the device.
 * It grants the permissions the first screen checks, launches the launcher activity, renders its
 * window to target/screens/FirstActivity.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The permissions are granted before the activity is built, because the checks run during
        // creation and would otherwise find them missing.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        // setup() drives the activity through create, start and resume, so the window content
        // exists before it is measured.
        Activity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the root to the full 1080 by 1920 whatever its content asks for.
        // Without measure and layout, the views keep zero size and draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/FirstActivity.png");
        // getParentFile() is non-null here because the path names a folder. mkdirs' result is
        // ignored, and FileOutputStream then fails if the folder is still missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("FirstActivity rendered to " + file.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Walks the tree depth-first, printing each non-empty TextView in tree order. A view that is
     * not VISIBLE is skipped together with its whole subtree, since its children are not on screen
     * either.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
