/*
 * Drives one full launch under Robolectric with native graphics and records what appears. Inside a
 * FeedServer over stubs/sample-feed, it sets up SplashScreenActivity and answers its last
 * permission request as granted. It then runs the main looper until the Continue button becomes
 * visible, printing each new loader message. Next it starts HomeActivity from the intent the
 * splash launched, lets it settle, and captures the home screen and the open drawer. Each capture
 * goes through show, which prints the visible texts and writes a PNG of the decor view.
 */
package com.brinetia.typhoontracker;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brinetia.typhoontracker.home.activities.HomeActivity;
import com.brinetia.typhoontracker.home.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the phone. It serves stubs/sample-feed through the feed stand-in, launches the app from
 * its launcher activity, grants the storage permission as a user would, lets the first sync run, presses Continue and
 * leaves the home screen up, printing what each screen shows and saving a screenshot of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A phone's shared storage is mounted; Robolectric starts with it removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The server stays up for the whole walk and is closed when the block ends, even if a step
        // throws.
        try (FeedServer ignored = new FeedServer(new File("stubs/sample-feed"))) {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // Expects the splash to have asked for a permission during setup. The request's code
            // and names are reused so the callback sees that same request.
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            System.out.println("App asks for: " + String.join(", ", request.requestedPermissions) + " -> granted");
            // Granting in the shadow application first makes later permission checks agree with
            // the GRANTED result passed to the callback.
            shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});

            View continueButton = splash.findViewById(R.id.splashScreenActivity_continue_button);
            TextView loaderMessage = splash.findViewById(R.id.splashScreenActivity_loaderMessage_textView);
            String shown = "";
            // At most 1200 rounds of an idle plus a 50 ms sleep, about a minute in all. The splash
            // screenshot is taken afterwards whether or not Continue appeared.
            for (int i = 0; i < 1200 && continueButton.getVisibility() != View.VISIBLE; i++) {
                // Runs the tasks queued on the main looper so the splash can update its views.
                shadowOf(Looper.getMainLooper()).idle();
                // Prints only on a change, so a message that stays for many rounds appears once.
                if (!shown.contentEquals(loaderMessage.getText())) {
                    shown = loaderMessage.getText().toString();
                    System.out.println("Splash: " + shown);
                }
                // The sleep gives work running off the main thread time to post its results.
                Thread.sleep(50);
            }
            show(splash, "splash");

            continueButton.performClick();
            // The splash starts HomeActivity by intent. Building it from getNextStartedActivity
            // passes that same intent, extras included.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity())
                    .setup().get();
            Waits.settle(3000);
            show(home, "home");
            ((DrawerLayout) home.findViewById(R.id.homeActivity_drawerLayout)).openDrawer(GravityCompat.START, false);
            shadowOf(Looper.getMainLooper()).idle();
            show(home, "drawer");
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen " + name + ":" + texts);
        // Uses the decor view's laid-out size. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory. The target directory must already exist or
        // FileOutputStream throws, and an earlier file is overwritten.
        File file = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // An invisible or gone view hides its whole subtree, so the walk stops here without
        // descending.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. TextView subclasses such as Button are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
