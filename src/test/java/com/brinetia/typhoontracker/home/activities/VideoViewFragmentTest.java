/*
 * Checks the satellite-animation page. With the sample feed served, tapping its drawer row
 * downloads the animation into the app's movies folder and hands that path to the VideoView;
 * without a feed server it shows a toast instead.
 */
package com.brinetia.typhoontracker.home.activities;

import android.os.Environment;
import android.widget.VideoView;

import com.brinetia.typhoontracker.DrawerRows;
import com.brinetia.typhoontracker.FeedServer;
import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoViewFragmentTest {

    @Test
    public void downloadsAnimationAndHandsItToVideoView() throws Exception {
        try (FeedServer server = FeedServer.sampleCopy()) {
            HomeActivity home = DrawerRows.launchSynced();
            DrawerRows.tap(home, "Satellite Animation");
            VideoViewFragment.class.cast(DrawerRows.content(home));
            VideoView video = home.findViewById(R.id.videoViewFragment_videoFeed_videoView);
            // The URI is set only once the download is done, so its appearance marks completion.
            Waits.until(() -> shadowOf(video).getVideoURIString() != null);
            File file = new File(home.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "video_240.mp4");
            assertEquals(file.getPath(), shadowOf(video).getVideoURIString());
            // A byte-for-byte comparison shows the local file is a full copy of the served
            // animation.
            assertArrayEquals(Files.readAllBytes(server.file("feeds/animation/mp4/last-240h.mp4").toPath()),
                    Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void noVideoShowsToast() throws Exception {
        // No FeedServer is started and the synced launch helper is not used, so the video cannot
        // be retrieved and the toast is the expected result.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerRows.tap(home, "Satellite Animation");
        Waits.until(() -> "No video feed available. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
