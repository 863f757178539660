/*
 * Drives SplashScreenActivity from its storage permission request to the Continue button. launch
 * builds the activity, checks that it asked only for WRITE_EXTERNAL_STORAGE, optionally grants it
 * and delivers the result; awaitContinue polls until Continue is visible. With a served sample
 * feed the test compares every downloaded file byte for byte with its source and checks that
 * Continue starts HomeActivity. Other tests cover denial, the rationale path, a server that is not
 * running, a pause without a stop, and the thread on which PerformInitializationTask calls
 * resetProgress.
 */
package com.brinetia.typhoontracker.home.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brinetia.typhoontracker.FeedServer;
import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.Waits;
import com.brinetia.typhoontracker.home.tasks.PerformInitializationTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * grant is PERMISSION_GRANTED or PERMISSION_DENIED. Only a grant changes the application's
     * permissions, and it does so before the result is delivered, so any permission check made
     * while handling the result already sees it.
     */
    private SplashScreenActivity launch(int grant) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Robolectric records the last requestPermissions call instead of showing a prompt; its
        // request code is passed back unchanged below.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        if (grant == PackageManager.PERMISSION_GRANTED) {
            shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Called directly because no prompt exists to answer. The results array has one entry,
        // matching the single requested permission.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {grant});
        return splash;
    }

    private static void awaitContinue(SplashScreenActivity splash) throws InterruptedException {
        View continueButton = splash.findViewById(R.id.splashScreenActivity_continue_button);
        // Continue becomes visible only after startup work that runs off the main thread, so its
        // visibility is polled.
        Waits.until(() -> continueButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void grantedPermissionSyncsEverythingThenContinueOpensHome() throws Exception {
        try (FeedServer server = FeedServer.sampleCopy()) {
            SplashScreenActivity splash = launch(PackageManager.PERMISSION_GRANTED);
            // The FAQ shown is not fixed, so the check only asks that it be one of the
            // faqs_stringArray entries.
            String faq = ((TextView) splash.findViewById(R.id.splashScreenActivity_faq_textView)).getText().toString();
            assertTrue(Arrays.asList(splash.getResources().getStringArray(R.array.faqs_stringArray)).contains(faq));
            awaitContinue(splash);

            File files = splash.getExternalFilesDir(null);
            // rssj.json lands at the root of the external files directory, and each typhoon id
            // gets five files under typhoons/.
            assertSameBytes(server.file("feeds/rssj.json"), new File(files, "rssj.json"));
            for (String id : new String[] {"202628", "202629"}) {
                // A file that was not downloaded makes readAllBytes throw, which fails the test.
                for (String suffix : new String[] {".json", "-geo.json", "-btm.jpg", "-cpc.jpg", "-forecast.json"}) {
                    assertSameBytes(server.file("feeds/typhoons/" + id + suffix), new File(files, "typhoons/" + id + suffix));
                }
            }
            // The satellite image is saved as satellite-image.jpg, not under its served name.
            assertSameBytes(server.file("feeds/images/satellite/globe-infrared_512x512.jpg"),
                    new File(files, "satellite-image.jpg"));
            // After loading ends, the loader message still shows the satellite step's text.
            assertEquals("Loading satellite image ...",
                    ((TextView) splash.findViewById(R.id.splashScreenActivity_loaderMessage_textView)).getText().toString());

            splash.findViewById(R.id.splashScreenActivity_continue_button).performClick();
            // The intent recorded by startActivity must target HomeActivity.
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void refusedPermissionShowsToast() {
        // Denied with no rationale set: the toast must be the latest one shown.
        launch(PackageManager.PERMISSION_DENIED);
        assertEquals("Please allow the permissions and try again. Thank you.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownStillShowsContinue() throws Exception {
        // No FeedServer is started here, so nothing listens on port 443. Continue must still
        // appear, and neither rssj.json nor the satellite image may be created.
        SplashScreenActivity splash = launch(PackageManager.PERMISSION_GRANTED);
        awaitContinue(splash);
        assertFalse(new File(splash.getExternalFilesDir(null), "rssj.json").exists());
        assertFalse(new File(splash.getExternalFilesDir(null), "satellite-image.jpg").exists());
    }

    @Test
    public void rationaleStillAsksForThePermission() {
        // Makes shouldShowRequestPermissionRationale return true for the storage permission;
        // launch still asserts that the permission was requested.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        launch(PackageManager.PERMISSION_DENIED);
        // showedToast searches every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("We request for your permission to access your external storage. We will use"
                + " this to store data and images need by Typhoon Tracker."));
    }

    @Test
    public void pauseWithoutStopStillShowsContinue() throws Exception {
        // The permission is granted before the build and the test delivers no permission result.
        // Continue must appear even though the activity pauses and resumes right after setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        awaitContinue(Robolectric.buildActivity(SplashScreenActivity.class).setup().pause().resume().get());
    }

    @Test
    public void progressIsResetOnTheMainThread() throws Exception {
        // Callbacks may add entries from other threads while the test thread reads the list, hence
        // CopyOnWriteArrayList. done is a one-slot array because a lambda cannot assign a local
        // variable.
        List<Boolean> onMainThread = new CopyOnWriteArrayList<>();
        boolean[] done = {false};
        try (FeedServer ignored = FeedServer.sampleCopy()) {
            // The callback records, for each resetProgress call, whether it ran on the main
            // looper's thread. The last argument sets done, which Waits.until polls.
            new PerformInitializationTask(RuntimeEnvironment.getApplication(), new PerformInitializationTask.ProgressCallback() {
                @Override
                public void showProgress(int progress, String message) {
                }

                @Override
                public void resetProgress() {
                    onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
                }
            }, () -> done[0] = true).execute();
            Waits.until(() -> done[0]);
        }
        // Exactly three resetProgress calls are expected, each one on the main thread.
        assertEquals(Arrays.asList(true, true, true), onMainThread);
    }

    /**
     * The actual file's path is the failure message, and the two files must match byte for byte.
     */
    private static void assertSameBytes(File expected, File actual) throws Exception {
        assertArrayEquals(actual.getPath(), Files.readAllBytes(expected.toPath()), Files.readAllBytes(actual.toPath()));
    }
}
