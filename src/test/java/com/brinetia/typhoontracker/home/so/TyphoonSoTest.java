/*
 * Exercises the sync layer directly: it downloads the feed and each typhoon's details into
 * external files, stamps resource versions in SQLite, and reports typhoons not seen before. Most
 * tests serve the sample feed, some after editing it. Others use a socket that drops every
 * connection, a chunked HTTP server, or a shadowed missing network to cover retries, path handling
 * and connectivity errors. Feed sync comes before details sync because the details step reads the
 * local feed copy.
 */
package com.brinetia.typhoontracker.home.so;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brinetia.typhoontracker.FeedServer;
import com.brinetia.typhoontracker.OpenFiles;
import com.brinetia.typhoontracker.commons.constants.Resources;
import com.brinetia.typhoontracker.core.exception.TyphoonException;
import com.brinetia.typhoontracker.home.local.ResVersionSQLiteCrudUtil;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TyphoonSoTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Built for each test instance over that test's application.
     */
    private final TyphoonSo so = new TyphoonSo(app);
    private final File files = app.getExternalFilesDir(null);

    /**
     * Reads the stored last-updated stamp for a resource; the first test expects 0 before the
     * details resource is synced and after it is reset.
     */
    private long stamp(Resources resource) {
        return new ResVersionSQLiteCrudUtil(app).read(String.valueOf(resource.id())).getLastDateUpdated();
    }

    @Test
    public void pubDateStampsAndTwoHourDetailsFreshness() throws Exception {
        try (FeedServer server = FeedServer.sampleCopy()) {
            so.syncRssjFeed();
            long rssjSynced = stamp(Resources.RSSJ_JSON);
            // Syncing the feed alone does not stamp the details resource.
            assertEquals(0L, stamp(Resources.TYPHOON_DETAILS));
            so.syncTyphoonDetails(false);
            long detailsSynced = stamp(Resources.TYPHOON_DETAILS);
            assertTrue(detailsSynced > 0);

            // The pubDate is unchanged on re-sync, so neither stamp moves.
            so.syncRssjFeed();
            assertEquals(rssjSynced, stamp(Resources.RSSJ_JSON));
            assertEquals(detailsSynced, stamp(Resources.TYPHOON_DETAILS));
            File details = new File(files, "typhoons/202628.json");
            assertTrue(details.delete());
            // A non-forced details sync right after a fresh one is skipped, so the deleted file
            // stays missing; the forced sync below downloads it again.
            so.syncTyphoonDetails(false);
            assertFalse(details.exists());
            so.syncTyphoonDetails(true);
            assertTrue(details.exists());

            Path feed = server.file("feeds/rssj.json").toPath();
            // A later pubDate marks the feed as changed, which resets the details stamp to 0 so
            // the next details sync will fetch.
            Files.writeString(feed, Files.readString(feed).replace("06:00:00", "12:00:00"));
            so.syncRssjFeed();
            assertEquals(0L, stamp(Resources.TYPHOON_DETAILS));
        }
    }

    @Test
    public void idsEscapingTheTyphoonsFolderAreSkipped() throws Exception {
        try (FeedServer server = FeedServer.sampleCopy()) {
            // One item whose id contains a parent-directory segment. Its link points at a real
            // details file, so only the id decides where the copy would land.
            Files.writeString(server.file("feeds/rssj.json").toPath(), "{\"channel\": {\"pubDate\": \"now\", \"item\": ["
                    + "{\"id\": \"../x\", \"title\": \"T: X (X)\", \"link\": \"https://data.example/feeds/typhoons/202628.json\"}]}}");
            so.syncRssjFeed();
            so.syncTyphoonDetails(true);
        }
        // No x.json is written one level up and nothing lands inside the typhoons folder; the feed
        // copy there is left in place.
        assertFalse(new File(files, "x.json").exists());
        assertEquals(0, new File(files, "typhoons").list().length);
        assertTrue(new File(files, "rssj.json").exists());
        // A lookup by a parent-relative id returns null rather than reading the feed file.
        assertNull(so.getTyphoonDetails("../rssj"));
    }

    @Test
    public void failedDownloadIsAttemptedTwice() throws Exception {
        // The feed copy is placed locally, so no feed download happens; the details sync works
        // from its two items.
        Files.copy(new File("stubs/sample-feed/feeds/rssj.json").toPath(), new File(files, "rssj.json").toPath());
        AtomicInteger attempts = new AtomicInteger();
        // Accepts and at once closes each connection on port 443, counting it. The loop ends when
        // accept throws after the socket is closed on leaving the try block.
        try (ServerSocket server = new ServerSocket(443)) {
            new Thread(() -> {
                while (true) {
                    try (Socket ignored = server.accept()) {
                        attempts.incrementAndGet();
                    } catch (Exception closed) {
                        return;
                    }
                }
            }).start();
            so.syncTyphoonDetails(true);
        }
        // Two feed items, each tried twice, give four connections.
        assertEquals(4, attempts.get());
    }

    @Test
    public void offlineSyncFailsAndNewTyphoonsAreReportedOnceOnline() throws Exception {
        try (FeedServer ignored = FeedServer.sampleCopy()) {
            so.syncRssjFeed();
        }
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app treat itself as offline; the original info is kept
        // for restoring.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TyphoonException offline = assertThrows(TyphoonException.class, so::syncRssjFeed);
        assertEquals("Unable to connect to the Internet.", offline.getMessage());
        // While offline, the check returns nothing, so the typhoons are still reported once
        // online.
        assertEquals(0, so.checkNewTyphoon().size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        assertEquals(2, so.checkNewTyphoon().size());
        // The first online check reports both sample typhoons; an immediate second check finds
        // nothing new.
        assertEquals(0, so.checkNewTyphoon().size());
    }

    @Test
    public void aFeedTheServerDoesNotHaveEndsTheSync() throws Exception {
        try (FeedServer server = FeedServer.sampleCopy()) {
            // With the feed gone from the server, the sync throws with the retrieval message
            // instead of completing.
            assertTrue(server.file("feeds/rssj.json").delete());
            assertEquals("Unable to retrieve info from server. Please try again later.",
                    assertThrows(TyphoonException.class, so::syncRssjFeed).getMessage());
        }
    }

    @Test
    public void chunkedDetailsAndTitlesWithoutParenthesesAreSynced() throws Exception {
        byte[] details = Files.readAllBytes(Path.of("stubs/sample-feed/feeds/typhoons/202628.json"));
        // Port 0 lets the system pick a free port, which is read back below to build the link.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of 0 makes the JDK HttpServer use chunked transfer encoding, so the client
            // must read until the stream ends.
            exchange.sendResponseHeaders(200, 0); // chunked, with no Content-Length
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(details);
            }
        });
        server.start();
        try {
            // This title has no parenthesised short name, unlike the sample feed's titles.
            Files.writeString(new File(files, "rssj.json").toPath(), "{\"channel\": {\"pubDate\": \"now\", \"item\": ["
                    + "{\"id\": \"202628\", \"title\": \"Typhoon 202628: Alpha\", \"link\": \"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/202628.json\"}]}}");
            so.syncTyphoonDetails(true);
        } finally {
            server.stop(0);
        }
        File copy = new File(files, "typhoons/202628.json");
        assertArrayEquals(details, Files.readAllBytes(copy.toPath()));
        // The download stream must be closed once the copy is written.
        assertFalse(OpenFiles.isOpen(copy));
        // With no parentheses, the whole title is taken as the name.
        assertEquals("Typhoon 202628: Alpha", so.checkNewTyphoon().get(0).getName());
    }
}
