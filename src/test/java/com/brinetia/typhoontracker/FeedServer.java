package com.brinetia.typhoontracker;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Runs the feed stand-in (stubs/feed-server) on 127.0.0.1:443 over a folder, for the start and the tests.
 */
public final class FeedServer implements AutoCloseable {
    public final File root;
    private final Process process;

    public FeedServer(File root) throws Exception {
        this.root = root;
        // Standard error is merged into standard output, and both go to target/feed-server.log,
        // which is truncated each time a server starts.
        process = new ProcessBuilder("python3", "stubs/feed-server/feed_server.py", root.getPath())
                .redirectErrorStream(true).redirectOutput(new File("target/feed-server.log")).start();
        // Tries up to 100 connects 100 ms apart, about ten seconds in all. It returns on the first
        // that succeeds, and try-with-resources closes that probe socket at once.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        // When no connect succeeds, the process is destroyed before the exception is thrown, so a
        // half-started script does not keep running after the failure.
        close();
        throw new IllegalStateException("feed server did not start, see target/feed-server.log");
    }

    /** Serves a fresh copy of stubs/sample-feed that a test may change. */
    public static FeedServer sampleCopy() throws Exception {
        Path source = new File("stubs/sample-feed").toPath();
        Path target = Files.createTempDirectory("feed");
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Files.walk lists each directory before its contents, so parent folders already
                // exist when their files are copied. The source root maps onto the empty target
                // root, which REPLACE_EXISTING lets through.
                Files.copy(path, target.resolve(source.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return new FeedServer(target.toFile());
    }

    public File file(String path) {
        return new File(root, path);
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
