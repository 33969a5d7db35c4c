/*
 * Converts bytes to hex text, extracts ZIP archives into a directory (from a stream, from a file,
 * or only the entries whose names match a regex) and reads streams fully into byte arrays. Every
 * method except ensureWithinDirectory first hands its arguments to PatchProxy.proxy with the
 * shared changeQuickRedirect and a method-specific number, and returns the proxy's result instead
 * of running its own body when that result reports isSupported. The three unzip methods share one
 * path: require outputDir to end with a fixed suffix, then for each entry log its name, check the
 * target with ensureWithinDirectory, create directories, and copy bytes through a 1024-byte
 * buffer. They return false on any Exception after closing what they opened.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import shield.strings.codec.NativeAdManager.NativeAdManager.NativeAdManager;
import shield.strings.codec.NativeAdManager.NativeAdManager.StringDecoder;

public class IOUtils {
    /**
     * Shared by every PatchProxy.proxy call in the class; it is passed through unchanged and never
     * assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = null;


    public static String toHexString(byte[] input) {
        // Delegate to an installed patch if it handles this method
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 1637, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null array yields an empty string rather than a NullPointerException.
        if (input == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : input) {
            // Masking with 255 removes sign extension: the byte -1 becomes 255 and gives "ff"
            // instead of "ffffffff".
            String s = Integer.toHexString(b & 255);
            // Values below 16 give one hex digit (0x0a gives "a"), so the decoded piece is
            // prepended until the text is at least two characters long and every byte adds a
            // fixed-width pair.
            while (s.length() < 2) {
                s = StringDecoder.decode(new byte[0], 200) + s;
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Makes the directory for a directory entry, joining outputDir, a decoded separator and the
     * entry name; mkdirs also creates any missing ancestors.
     */
    private static void createDirectory(String outputDir, String subDir) {
        if (PatchProxy.proxy(new Object[]{outputDir, subDir}, null, changeQuickRedirect, true, 1638, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(outputDir + NativeAdManager.decode(new byte[0], 4) + subDir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * Makes the folders that must exist before a file entry can be opened for writing, since a
     * file entry may come before, or without, entries for its directories.
     */
    private static void createParentDirectory(String outputDir, String subDir) {
        if (PatchProxy.proxy(new Object[]{outputDir, subDir}, null, changeQuickRedirect, true, 1639, new Class[]{String.class, String.class}, Void.TYPE).isSupported || subDir == null) {
            return;
        }
        // If the entry name has no delimiter (ix is -1), the file sits directly in outputDir and
        // nothing is created.
        int ix = subDir.lastIndexOf(NativeAdManager.decode(new byte[0], 71));
        if (ix >= 0) {
            // ix + 1 keeps the delimiter: if the last delimiter is at index 3, parentDir is the
            // first four characters of the name.
            String parentDir = subDir.substring(0, ix + 1);
            File file = new File(outputDir + NativeAdManager.decode(new byte[0], 184) + parentDir);
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Rejects an entry whose resolved path falls outside outputDir, for example a name climbing
     * upward with "..". Canonical paths resolve such segments before the comparison. Unlike the
     * other methods it does not consult PatchProxy, and its IOException is caught by the unzip
     * methods, which then return false.
     */
    private static void ensureWithinDirectory(String outputDir, String entryName) throws IOException {
        File base = new File(outputDir).getCanonicalFile();
        // Built by the same plain concatenation the unzip methods use to open the output file, so
        // the path checked is the path written.
        File target = new File(outputDir + entryName).getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator stops a sibling sharing a prefix from passing: with base "/out",
        // the path "/out2/x" does not start with "/out/".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        // A target equal to the base itself is allowed, as with an entry that names the output
        // directory.
        if (!target.equals(base) && !target.getPath().startsWith(basePath)) {
            throw new IOException("Zip entry is outside of the output directory: " + entryName);
        }
    }

    public static boolean unzipStream(InputStream inputStream, String outputDir) {
        // Declared before the proxy call and the try so the catch blocks can close whatever was
        // opened.
        ZipInputStream zis = null;
        FileOutputStream fos = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, outputDir}, null, changeQuickRedirect, true, 1640, new Class[]{InputStream.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            // Output paths are formed by concatenating outputDir and the entry name, so outputDir
            // must already end with the required suffix; otherwise the IllegalArgumentException is
            // caught below and the method returns false.
            if (outputDir == null || !outputDir.endsWith(StringDecoder.decode(new byte[0], 108))) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 88));
            }
            byte[] buffer = new byte[1024];
            zis = new ZipInputStream(inputStream);
            while (true) {
                // Each call positions the stream at the start of the next entry's data; null marks
                // the end of the archive.
                ZipEntry entry = zis.getNextEntry();
                if (entry != null) {
                    Logger.e(StringDecoder.decode(new byte[0], 122), StringDecoder.decode(new byte[0], 251) + entry.getName());
                    // Runs before any directory or file is created, so a rejected entry leaves
                    // nothing on disk for itself, though earlier entries stay extracted.
                    ensureWithinDirectory(outputDir, entry.getName());
                    if (entry.isDirectory()) {
                        createDirectory(outputDir, entry.getName());
                    } else {
                        createParentDirectory(outputDir, entry.getName());
                        fos = new FileOutputStream(outputDir + entry.getName());
                        while (true) {
                            // Returns -1 at the end of the current entry, not the whole stream.
                            int len = zis.read(buffer, 0, 1024);
                            if (len == -1) {
                                break;
                            }
                            fos.write(buffer, 0, len);
                        }
                        // Finishes the current entry before the next getNextEntry call.
                        zis.closeEntry();
                        fos.close();
                    }
                } else {
                    zis.close();
                    break;
                }
            }
        } catch (Exception e) {
            // fos holds only the most recently opened file, which is the one left open if the copy
            // failed. The caller's inputStream is closed on every return path.
            closeQuietly(fos);
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            closeQuietly(inputStream);
            return false;
        } catch (Throwable th) {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            closeQuietly(inputStream);
            throw th;
        }
        // Normal exit after the last entry: close the streams and report success.
        try {
            zis.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        closeQuietly(inputStream);
        return true;
    }

    /**
     * Reads entries through ZipFile, which opens each entry's data on demand instead of scanning a
     * single stream.
     */
    public static boolean unzipFile(File zipFile, String outputDir) {
        ZipFile zip = null;
        FileOutputStream fos = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zipFile, outputDir}, null, changeQuickRedirect, true, 1641, new Class[]{File.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (outputDir == null || !outputDir.endsWith(StringDecoder.decode(new byte[0], 227))) {
                throw new IllegalArgumentException(NativeAdManager.decode(new byte[0], 99));
            }
            zip = new ZipFile(zipFile);
            Enumeration zipFileEntries = zip.entries();
            byte[] buffer = new byte[1024];
            while (zipFileEntries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
                Logger.e(StringDecoder.decode(new byte[0], 170), NativeAdManager.decode(new byte[0], 247) + entry.getName());
                ensureWithinDirectory(outputDir, entry.getName());
                if (entry.isDirectory()) {
                    createDirectory(outputDir, entry.getName());
                } else {
                    createParentDirectory(outputDir, entry.getName());
                    fos = new FileOutputStream(outputDir + entry.getName());
                    // Each file entry gets its own input stream, closed right after its bytes are
                    // copied.
                    BufferedInputStream is = new BufferedInputStream(zip.getInputStream(entry));
                    while (true) {
                        int len = is.read(buffer, 0, 1024);
                        if (len == -1) {
                            break;
                        }
                        fos.write(buffer, 0, len);
                    }
                    closeQuietly(is);
                    closeQuietly(fos);
                }
            }
            // A failure while closing is only printed; the extraction is still reported as
            // successful.
            try {
                zip.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            closeQuietly(fos);
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Extracts only the entries whose names contain a match for regex; unmatched entries are
     * skipped without the directory check.
     */
    public static boolean unzipMatchingEntries(File zipFile, String outputDir, String regex) {
        ZipFile zip = null;
        FileOutputStream fos = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zipFile, outputDir, regex}, null, changeQuickRedirect, true, 1642, new Class[]{File.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (outputDir == null || !outputDir.endsWith(StringDecoder.decode(new byte[0], 121))) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 170));
            }
            // Compiled inside the try, so a malformed or null regex is caught below and yields
            // false.
            Pattern pattern = Pattern.compile(regex);
            zip = new ZipFile(zipFile);
            Enumeration zipFileEntries = zip.entries();
            byte[] buffer = new byte[1024];
            while (zipFileEntries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
                Logger.e(NativeAdManager.decode(new byte[0], 184), NativeAdManager.decode(new byte[0], 91) + entry.getName());
                Matcher matcher = pattern.matcher(entry.getName());
                // find() accepts a match anywhere in the name: the regex "lib" matches
                // "a/lib/x.so". A matching file still gets its parent folders even when the folder
                // entries themselves do not match.
                if (matcher != null && matcher.find()) {
                    ensureWithinDirectory(outputDir, entry.getName());
                    if (entry.isDirectory()) {
                        createDirectory(outputDir, entry.getName());
                    } else {
                        createParentDirectory(outputDir, entry.getName());
                        fos = new FileOutputStream(outputDir + entry.getName());
                        BufferedInputStream is = new BufferedInputStream(zip.getInputStream(entry));
                        while (true) {
                            int len = is.read(buffer, 0, 1024);
                            if (len == -1) {
                                break;
                            }
                            fos.write(buffer, 0, len);
                        }
                        closeQuietly(is);
                        closeQuietly(fos);
                    }
                }
            }
            try {
                zip.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            closeQuietly(fos);
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * A null stream is ignored, and exceptions from close are printed instead of thrown.
     */
    public static void closeQuietly(Closeable stream) {
        if (!PatchProxy.proxy(new Object[]{stream}, null, changeQuickRedirect, true, 1643, new Class[]{Closeable.class}, Void.TYPE).isSupported && stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the stream through an 8192-byte buffer until a read returns no bytes, then returns
     * everything collected. Any exception, including one from a null stream, yields null. The
     * finally block closes the input stream even after the return value has been built.
     */
    public static byte[] readAllBytes(InputStream is) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{is}, null, changeQuickRedirect, true, 1636, new Class[]{InputStream.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buff = new byte[8192];
        try {
            while (true) {
                int i = is.read(buff, 0, buff.length);
                if (i > 0) {
                    outputStream.write(buff, 0, i);
                } else {
                    return outputStream.toByteArray();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(is);
            closeQuietly(outputStream);
        }
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, 1634, new Class[]{InputStream.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Fixes the buffer size at 1024 bytes.
        return readBytesWithBufferSize(in, 1024);
    }

    /**
     * Unlike readAllBytes, an IOException from reading propagates to the caller instead of
     * producing null.
     */
    public static byte[] readBytesWithBufferSize(InputStream in, int bufferSize) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in, new Integer(bufferSize)}, null, changeQuickRedirect, true, 1635, new Class[]{InputStream.class, Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // A null stream yields null rather than an exception.
        if (in == null) {
            return null;
        }
        // Sizes below 1 are raised to 1, so a buffer size of 0 or -5 reads one byte per call
        // instead of failing on an empty or negative array.
        if (bufferSize < 1) {
            bufferSize = 1;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];
        while (true) {
            int n = in.read(buffer);
            if (n == -1) {
                break;
            }
            output.write(buffer, 0, n);
        }
        output.close();
        // On success the input stream is closed here, so the caller must not reuse it.
        in.close();
        byte[] ret = output.toByteArray();
        return ret;
    }


}
