/*
 * Drives the typhoon details screen end to end in Robolectric. Each test serves a copy of the
 * sample feed, launches the home activity synced against it, taps the ALPHA drawer row and reads
 * the rendered views. The map page is checked through "GoogleMap" log lines, filtered by their
 * "marker " and "circle " prefixes. ShadowLog is cleared before each step whose output is counted.
 * Feed files are edited on the server side before launch to steer parsing and error paths.
 */
package com.brinetia.typhoontracker.home.activities;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinetia.typhoontracker.DrawerRows;
import com.brinetia.typhoontracker.FeedServer;
import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.Waits;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TyphoonDetailsPagerFragmentTest {
    /**
     * Drawer label for the first sample typhoon; the summary header later shows it without the
     * name, as "Typhoon 202628 (ALPHA)".
     */
    private static final String ALPHA_ROW = "Typhoon 202628: Alpha (ALPHA)";
    /**
     * Captured when the test instance is built, before any test changes it. TimeZone.setDefault is
     * process-wide and would otherwise leak GMT+08:00 into later tests.
     */
    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void drawerRowShowsSummaryDetailsAndTrackMap() throws Exception {
        // Fixes local time so the expected strings hold. The feed's 06:00 UTC summary time becomes
        // 02:00 PM on the same day, and the 00:00 UTC first track point becomes the 08:00 AM
        // marker below.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try (FeedServer ignored = FeedServer.sampleCopy()) {
            HomeActivity home = DrawerRows.launchSynced();
            DrawerRows.tap(home, ALPHA_ROW);
            // The cast throws if the tapped row opened any other fragment, so it serves as the
            // type assertion.
            TyphoonDetailsPagerFragment.class.cast(DrawerRows.content(home));
            View details = home.findViewById(R.id.typhoonDetailsPagerFragment_detailsLayout_linearLayout);
            // Waits for the details layout to be shown, since the data arrives asynchronously
            // after the tap.
            Waits.until(() -> details.getVisibility() == View.VISIBLE);

            assertEquals("Typhoon 202628 (ALPHA)", text(home, R.id.typhoonSummaryFragment_typhoonName_textView));
            assertEquals("2026-10-12 02:00 PM\n(2026-10-12T06:00:00+0000)",
                    text(home, R.id.typhoonSummaryFragment_displayTime_textView));
            assertEquals("18.4N 131.2E", text(home, R.id.typhoonSummaryFragment_position_textView));
            // The raw "65 kt" is followed by its km/hr form: 65 × 1.852 = 120.38.
            assertEquals("65 kt (120.38km/hr)", text(home, R.id.typhoonSummaryFragment_wind_textView));
            assertEquals("970 hPa", text(home, R.id.typhoonSummaryFragment_pressure_textView));

            ListView rows = home.findViewById(R.id.typhoonDetailsViewFragment_details_listView);
            // There are 40 adapter rows mixing header and item layouts, so each row is read with
            // the id of the layout expected there. The header "Birth" is at 0 with its value at 1,
            // and the header "Range of Movement" is at 24 with the latitude and longitude span at
            // 25.
            assertEquals(40, rows.getAdapter().getCount());
            assertEquals("Birth", row(rows, 0, R.id.infoDetailsListHeaderItem_item_textView));
            assertEquals("2026-10-08 00:00:00 UTC", row(rows, 1, R.id.infoDetailsListItem_item_textView));
            assertEquals("Range of Movement", row(rows, 24, R.id.infoDetailsListHeaderItem_item_textView));
            assertEquals("14.2N - 18.4N, 131.2E - 139.8E", row(rows, 25, R.id.infoDetailsListItem_item_textView));

            // Cleared so only the map page's drawing is counted, not earlier GoogleMap output.
            ShadowLog.clear();
            ((ViewPager) home.findViewById(R.id.typhoonDetailsPagerFragment_screens_viewPager)).setCurrentItem(2, false);
            // Five seconds of main-looper time lets the track playback draw all its markers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            List<String> map = ShadowLog.getLogsForTag("GoogleMap").stream().map(l -> l.msg).collect(Collectors.toList());
            List<String> markers = map.stream().filter(m -> m.startsWith("marker ")).collect(Collectors.toList());
            List<String> circles = map.stream().filter(m -> m.startsWith("circle ")).collect(Collectors.toList());
            // The sample geo file holds five track features (see the parser test), so indices 0 to
            // 4 are track markers and index 5 is the first forecast marker.
            assertEquals(8, markers.size());
            assertTrue(markers.get(0), markers.get(0).startsWith("marker title=ALPHA at 2026-10-08 08:00 AM"));
            assertTrue(markers.get(5), markers.get(5).startsWith("marker title=ALPHA forecast at 2026-10-13 02:00 PM"));
            assertEquals(3, circles.size());
            // The third circle's radius is 260 km written in metres.
            assertTrue(circles.get(2), circles.get(2).contains("radius=260000 m"));
        }
    }

    @Test
    public void forecastFollowsARepeatedLastTrackPointAndResumesAfterPause() throws Exception {
        try (FeedServer server = FeedServer.sampleCopy()) {
            Path geo = server.file("feeds/typhoons/202628-geo.json").toPath();
            JsonObject track = JsonParser.parseString(Files.readString(geo)).getAsJsonObject();
            JsonArray features = track.getAsJsonArray("features");
            // Appends a copy of the last feature so the track ends on the same point twice;
            // playback must still move on to the forecast.
            features.add(features.get(features.size() - 1));
            Files.writeString(geo, track.toString());
            Path details = server.file("feeds/typhoons/202628.json").toPath();
            // Removing the space gives a wind value the summary shows as-is, without the km/hr
            // form seen in the first test.
            Files.writeString(details, Files.readString(details).replace("\"65 kt\"", "\"65kt\""));
            HomeActivity home = DrawerRows.launchSynced();
            DrawerRows.tap(home, ALPHA_ROW);
            View detailsLayout = home.findViewById(R.id.typhoonDetailsPagerFragment_detailsLayout_linearLayout);
            Waits.until(() -> detailsLayout.getVisibility() == View.VISIBLE);
            assertEquals("65kt", text(home, R.id.typhoonSummaryFragment_wind_textView));

            ((ViewPager) home.findViewById(R.id.typhoonDetailsPagerFragment_screens_viewPager)).setCurrentItem(2, false);
            // Polls in 50 ms steps, at most 200 times (10 s of looper time), until playback has
            // drawn the first forecast marker.
            for (int i = 0; i < 200 && markers().stream().noneMatch(m -> m.contains(" forecast at ")); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            View play = home.findViewById(R.id.typhoonMapFragment_play_imageView);
            // The first click pauses playback mid-forecast. Clearing the log before the second
            // click, which resumes, means only markers drawn after resuming are counted.
            play.performClick();
            ShadowLog.clear();
            play.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            List<String> resumed = markers();
            // After resuming, exactly three markers are drawn and each is a forecast marker, so no
            // track marker is redrawn.
            assertEquals(3, resumed.size());
            assertTrue(resumed.toString(), resumed.stream().allMatch(m -> m.startsWith("marker title=ALPHA forecast at ")));
        }
    }

    /**
     * Returns the messages of GoogleMap log lines starting with "marker ", in log order. It
     * rereads the whole ShadowLog on each call, so it reflects everything since the last clear.
     */
    private static List<String> markers() {
        return ShadowLog.getLogsForTag("GoogleMap").stream().map(l -> l.msg).filter(m -> m.startsWith("marker "))
                .collect(Collectors.toList());
    }

    @Test
    public void typhoonMissingOnServerShowsToast() throws Exception {
        try (FeedServer server = FeedServer.sampleCopy()) {
            HomeActivity home = DrawerRows.launchSynced();
            // Deleted after launch so the drawer is already built from the feed. Only the details
            // fetch made on tap fails, ending in the toast.
            assertTrue(server.file("feeds/typhoons/202628.json").delete());
            DrawerRows.tap(home, ALPHA_ROW);
            Waits.until(() -> "Unable to retrieve typhoon detail. Please try again later."
                    .equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    private static String text(HomeActivity home, int id) {
        // Throws ClassCastException if the id does not name a TextView.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        ListAdapter adapter = list.getAdapter();
        // Builds the row fresh from the adapter (convertView null) instead of reading laid-out
        // children, so rows beyond the visible area can be checked too.
        return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
    }
}
