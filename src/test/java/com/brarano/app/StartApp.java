/*
 * A Robolectric test that launches MainTabActivity with StubServer running and runs the main
 * looper for a second. It then prints the text of every visible TextView on the screen and on any
 * dialog still showing, and saves a PNG of both to target/start.png. It asserts nothing: its
 * output is the printed text and the image.
 */
package com.brarano.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarano.app.ui.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as a new user opens it: the stand-in server runs, MainTabActivity is launched
 * under Robolectric (the app's host here), what the screen shows is printed and drawn to
 * target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts before the activity is built, so requests made while it starts up have
        // something to answer them.
        TestSupport.server();
        // setup() drives the activity through create, start, resume and visible, so the views are
        // laid out and have sizes before drawing.
        Activity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // a second for the first answers of the server to arrive and show
        long shown = System.currentTimeMillis() + 1000;
        // TestSupport.await keeps idling the main looper while it waits, so posted work is
        // handled; a plain sleep would leave it queued.
        TestSupport.await(() -> System.currentTimeMillis() > shown);

        View screen = activity.getWindow().getDecorView();
        System.out.println("== MainTabActivity");
        print(screen);
        // Only the most recent dialog is checked, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("== dialog");
            print(dialogView);
        }

        // The bitmap matches the decor view's size, and the NATIVE graphics mode makes draw()
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialogView != null) {
            // An alpha of 0x99 on black dims the screen beneath the dialog.
            canvas.drawARGB(0x99, 0, 0, 0);
            // The offset centres the dialog: a screen 1080 wide with a dialog 800 wide gives a
            // left offset of 140.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File png = new File("target/start.png");
        // mkdirs creates target/ relative to the working directory when it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    /** The texts of the visible views, one a line. */
    private static void print(View view) {
        // A view that isn't visible hides its whole subtree, because its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
