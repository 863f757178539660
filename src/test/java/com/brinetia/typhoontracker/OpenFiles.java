/*
 * Reports whether any descriptor under /proc/self/fd is a symbolic link to the file's canonical
 * path, so a test can check that the process has let go of a file. It only works where Linux's
 * /proc exists.
 */
package com.brinetia.typhoontracker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/** Whether this JVM still holds a file open, read from Linux's /proc/self/fd. */
public final class OpenFiles {
    private OpenFiles() {
    }

    public static boolean isOpen(File file) throws IOException {
        Path target = file.getCanonicalFile().toPath();
        try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
            return fds.anyMatch(fd -> {
                try {
                    // A descriptor closed between the listing and this read throws and counts as
                    // no match.
                    return Files.readSymbolicLink(fd).equals(target);
                } catch (IOException closed) {
                    return false;
                }
            });
        }
    }
}
