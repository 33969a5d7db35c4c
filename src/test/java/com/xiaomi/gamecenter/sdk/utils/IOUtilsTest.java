/*
 * Exercises the IOUtils unzip helpers on archives holding only directory entries, along with the
 * byte readers, hex encoding and SocketTouch's random helpers. Unzipping is checked three ways,
 * each into a fresh folder whose path ends in a separator: the whole file, a stream, and entries
 * whose name matches a regex. An entry whose path leaves the output folder must make both the file
 * and the stream unzip return false and create nothing outside.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Android log is used by the unzip helpers. */
@RunWith(RobolectricTestRunner.class)
public class IOUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A zip of directory entries: a file entry's parent path is cut at a hidden separator, where the unzip stops. */
    private File zip(String... names) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file.toPath()))) {
            // Entries are written with no data; a name ending in "/" makes a directory entry.
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void unzipsWholeFilesStreamsAndMatchingEntries() throws Exception {
        File archive = zip("lib/", "assets/");
        String all = folder.newFolder().getPath() + "/";
        assertEquals(true, IOUtils.unzipFile(archive, all));
        assertEquals(true, new File(all, "lib").isDirectory());
        assertEquals(true, new File(all, "assets").isDirectory());

        String streamed = folder.newFolder().getPath() + "/";
        assertEquals(true, IOUtils.unzipStream(new FileInputStream(archive), streamed));
        assertEquals(true, new File(streamed, "assets").isDirectory());

        String matching = folder.newFolder().getPath() + "/";
        // The pattern ^lib matches only the lib/ entry, so assets is never created.
        assertEquals(true, IOUtils.unzipMatchingEntries(archive, matching, "^lib"));
        assertEquals(true, new File(matching, "lib").isDirectory());
        assertEquals(false, new File(matching, "assets").exists());
    }

    @Test
    public void anEntryLeavingTheOutputDirectoryFailsTheUnzip() throws Exception {
        File outside = new File(folder.getRoot(), "evil");
        String out = folder.newFolder("out").getPath() + "/";
        // From out, ../evil/ resolves to folder/evil, the same place outside points to.
        assertEquals(false, IOUtils.unzipFile(zip("../evil/"), out));
        assertEquals(false, IOUtils.unzipStream(new FileInputStream(zip("../evil/")), out));
        assertEquals(false, outside.exists());
    }

    @Test
    public void streamsAreReadWholeWhateverTheBuffer() throws Exception {
        byte[] data = new byte[10000];
        // The values 0 to 255 repeat, so any chunk copied to the wrong place changes the array.
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        // Even a buffer size of 0 must still read all 10000 bytes.
        assertArrayEquals(data, IOUtils.readBytesWithBufferSize(new ByteArrayInputStream(data), 0));
        assertArrayEquals(data, IOUtils.readAllBytes(new ByteArrayInputStream(data)));
        // A null stream gives null rather than an empty array.
        assertNull(IOUtils.readBytes(null));
    }

    @Test
    public void hexAndDigestHelpers() {
        // Lower-case hex, two digits per byte: 0xab gives ab and 0x10 gives 10, while null gives
        // an empty string.
        assertEquals("ab10", IOUtils.toHexString(new byte[]{(byte) 0xab, 0x10}));
        assertEquals("", IOUtils.toHexString(null));
        // An MD5 digest in hex is 32 characters long.
        assertEquals(32, SocketTouch.randomUuidMd5().length());
        // Fifty draws check that randomOneTo(3) stays within 1 to 3 inclusive.
        for (int i = 0; i < 50; i++) {
            int n = SocketTouch.randomOneTo(3);
            assertEquals(true, n >= 1 && n <= 3);
        }
    }
}
