/*
 * Checks when the satellite-image sync service downloads. A first run fetches the image. A run
 * soon after keeps the stored copy although the served file changed. A run after the stored
 * version stamp is backdated fetches again.
 */
package com.brinetia.typhoontracker.home.service;

import android.content.Context;

import com.brinetia.typhoontracker.FeedServer;
import com.brinetia.typhoontracker.Waits;
import com.brinetia.typhoontracker.commons.constants.Resources;
import com.brinetia.typhoontracker.commons.models.ResourceVersion;
import com.brinetia.typhoontracker.home.local.ResVersionSQLiteCrudUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncSatImageServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Starts the service with flags 0 and start id 1, waits until it stops itself, then returns
     * the bytes of the image it left in external files.
     */
    private byte[] run() throws Exception {
        ServiceController<SyncSatImageService> service =
                Robolectric.buildService(SyncSatImageService.class).create().startCommand(0, 1);
        Waits.until(() -> shadowOf(service.get()).isStoppedBySelf());
        return Files.readAllBytes(new File(app.getExternalFilesDir(null), "satellite-image.jpg").toPath());
    }

    @Test
    public void downloadsWhenMissingOrOlderThanThirtyMinutes() throws Exception {
        try (FeedServer server = FeedServer.sampleCopy()) {
            Path served = server.file("feeds/images/satellite/globe-infrared_512x512.jpg").toPath();
            byte[] first = Files.readAllBytes(served);
            assertArrayEquals(first, run());

            byte[] second = {1, 2, 3};
            // The served image changes, but the next run keeps the first download because its
            // stamp is still fresh.
            Files.write(served, second);
            assertArrayEquals(first, run());

            // Backdating the resource stamp by 31 minutes (31 × 60 × 1000 ms) passes the
            // thirty-minute limit, so the following run downloads the new bytes.
            new ResVersionSQLiteCrudUtil(app).upsert(new ResourceVersion(Resources.SATELLITE_IMAGE.id(), "",
                    System.currentTimeMillis() - 31 * 60 * 1000));
            assertArrayEquals(second, run());
        }
    }
}
