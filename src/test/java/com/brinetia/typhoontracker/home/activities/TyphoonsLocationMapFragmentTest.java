/*
 * Checks the all-typhoons map page: after the "Typhoons" drawer row is tapped, each typhoon's
 * position marker and its two wind-radius circles are read back from "GoogleMap" log lines. mapLog
 * sorts the matching messages, so assertions do not depend on drawing order. Server feed files are
 * edited before launch to cover a radius entry without its time and an empty item list.
 */
package com.brinetia.typhoontracker.home.activities;

import com.brinetia.typhoontracker.DrawerRows;
import com.brinetia.typhoontracker.FeedServer;
import com.brinetia.typhoontracker.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TyphoonsLocationMapFragmentTest {

    /**
     * Returns GoogleMap log messages starting with kind, sorted as strings. With the prefix
     * "circle center=18.4,131.2 ", this picks ALPHA's circles, and sorting puts "radius=150000"
     * before "radius=400000".
     */
    private static List<String> mapLog(String kind) {
        return ShadowLog.getLogsForTag("GoogleMap").stream().map(l -> l.msg).filter(m -> m.startsWith(kind))
                .sorted().collect(Collectors.toList());
    }

    @Test
    public void plotsEachTyphoonWithStormAndGaleCircles() throws Exception {
        try (FeedServer ignored = FeedServer.sampleCopy()) {
            HomeActivity home = DrawerRows.launchSynced();
            DrawerRows.tap(home, "Typhoons");
            TyphoonsLocationMapFragment.class.cast(DrawerRows.content(home));
            // Two typhoons with two circles each give four. Waiting for all four ensures both
            // typhoons are drawn before markers are counted.
            Waits.until(() -> mapLog("circle ").size() == 4);
            List<String> markers = mapLog("marker ");
            assertEquals(2, markers.size());
            assertEquals("marker title=ALPHA at 18.4,131.2", markers.get(0));
            assertTrue(markers.get(1), markers.get(1).startsWith("marker title=BRAVO at "));
            List<String> circles = mapLog("circle center=18.4,131.2 ");
            assertEquals(2, circles.size());
            // The feed's 150 km and 400 km radii appear in metres.
            assertTrue(circles.get(0), circles.get(0).startsWith("circle center=18.4,131.2 radius=150000 m"));
            assertTrue(circles.get(1), circles.get(1).startsWith("circle center=18.4,131.2 radius=400000 m"));
        }
    }

    @Test
    public void aRadiusWithoutItsTimeIsStillPlotted() throws Exception {
        try (FeedServer server = FeedServer.sampleCopy()) {
            Path alpha = server.file("feeds/typhoons/202628.json").toPath();
            // Strips the timestamp prefix from one radius entry, leaving just "150 km"; the circle
            // must still be drawn at 150000 m.
            Files.writeString(alpha, Files.readString(alpha).replace("2026-10-11 18:00:00 UTC / 150 km", "150 km"));
            HomeActivity home = DrawerRows.launchSynced();
            DrawerRows.tap(home, "Typhoons");
            Waits.until(() -> mapLog("circle ").size() == 4);
            assertTrue(mapLog("circle center=18.4,131.2 ").get(0).startsWith("circle center=18.4,131.2 radius=150000 m"));
        }
    }

    @Test
    public void emptyFeedShowsAllClearToast() throws Exception {
        try (FeedServer server = FeedServer.sampleCopy()) {
            // An empty item list: the launch still syncs, and the map page then reports no
            // typhoons by toast.
            Files.writeString(server.file("feeds/rssj.json").toPath(), "{\"channel\": {\"pubDate\": \"now\", \"item\": []}}");
            HomeActivity home = DrawerRows.launchSynced();
            DrawerRows.tap(home, "Typhoons");
            Waits.until(() -> "No Typhoon in the Asia-Pacific right now. Stay Safe."
                    .equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
