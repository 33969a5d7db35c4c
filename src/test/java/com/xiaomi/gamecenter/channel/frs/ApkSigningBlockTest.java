/*
 * Builds a one-entry zip and splices an APK signing block with one id-value pair just before its
 * central directory. It then checks that ApkSigningBlock finds the end of central directory,
 * follows the central directory offset back to the block and parses the pair. Splicing moves the
 * central directory and the EOCD record forward by the block's length, so the EOCD's central
 * directory offset is rewritten and java.util.zip still opens the result. A plain zip has no block
 * and must raise SigningBlockException.
 */
package com.xiaomi.gamecenter.channel.frs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.xiaomi.gamecenter.channel.st.Pair;
import com.xiaomi.gamecenter.channel.st.qw.ZipEndLocator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApkSigningBlockTest {

    /**
     * The id written into the block and used to look the value up again.
     */
    private static final int CHANNEL_ID = 0x71777777;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The zip has one entry and no archive comment, so its EOCD record ends the file.
     */
    private File plainZip() throws Exception {
        File file = folder.newFile("plain.apk");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file.toPath()))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write("dex".getBytes("UTF-8"));
            out.closeEntry();
        }
        return file;
    }

    /** Writes a signing block with the channel entry before the central directory, as a signer does. */
    private File withSigningBlock(File zip) throws Exception {
        byte[] bytes = Files.readAllBytes(zip.toPath());
        long cd;
        long eocd;
        try (RandomAccessFile raf = new RandomAccessFile(zip, "r")) {
            // The first element is the EOCD record as a buffer and the second is that record's
            // file offset.
            Pair end = ZipEndLocator.findEndOfCentralDirectory(raf);
            cd = ZipEndLocator.getCentralDirectoryOffset((ByteBuffer) end.getFirst());
            eocd = (Long) end.getSecond();
        }
        ApkSigningBlock block = new ApkSigningBlock();
        block.addEntry(new SigningBlockEntry(CHANNEL_ID, "channel-7".getBytes("UTF-8")));
        ByteArrayOutputStream blockBytes = new ByteArrayOutputStream();
        // writeTo returns the block's size field, which leaves out the leading 8-byte size itself;
        // that is why the written length is size + 8.
        long size = block.writeTo(new DataOutputStream(blockBytes));
        assertEquals(size + 8, blockBytes.size());
        // Little-endian, as zip fields are; the capacity is the original file plus the block.
        ByteBuffer out = ByteBuffer.allocate(bytes.length + blockBytes.size()).order(ByteOrder.LITTLE_ENDIAN);
        // Copies the bytes before the central directory, then the block, then the central
        // directory and EOCD unchanged. For example, with cd at 100 and a 60-byte block, the
        // central directory now starts at 160.
        out.put(bytes, 0, (int) cd).put(blockBytes.toByteArray()).put(bytes, (int) cd, bytes.length - (int) cd);
        // The EOCD moved by the block's length, so its new position is eocd plus the block size.
        ByteBuffer eocdRecord = (ByteBuffer) ByteBuffer.wrap(out.array()).order(ByteOrder.LITTLE_ENDIAN)
                .position((int) eocd + blockBytes.size());
        // slice resets byte order to big-endian, so little-endian is set again. The write goes
        // through to out's array, storing cd plus the block size as the new offset.
        ZipEndLocator.setCentralDirectoryOffset(eocdRecord.slice().order(ByteOrder.LITTLE_ENDIAN), cd + blockBytes.size());
        File signed = folder.newFile("signed.apk");
        // The capacity equals the content length exactly, so the whole backing array is the file.
        Files.write(signed.toPath(), out.array());
        return signed;
    }

    @Test
    public void readsTheChannelEntryBackFromTheSigningBlock() throws Exception {
        File signed = withSigningBlock(plainZip());
        try (FileChannel channel = FileChannel.open(signed.toPath(), StandardOpenOption.READ)) {
            long comment = ApkSigningBlock.findEndOfCentralDirectory(channel);
            // The value returned here is 0 for this comment-less zip and is what
            // readCentralDirectoryOffset takes next.
            assertEquals(0, comment);
            long cd = ApkSigningBlock.readCentralDirectoryOffset(channel, comment);
            Pair block = ApkSigningBlock.readSigningBlock(channel, cd);
            // The block's first part holds the id-value pairs; parseIdValuePairs maps each id to a
            // buffer over its value.
            Map pairs = ApkSigningBlock.parseIdValuePairs((ByteBuffer) block.getFirst());
            ByteBuffer value = (ByteBuffer) pairs.get(CHANNEL_ID);
            assertNotNull(value);
            // remaining() is the value's length, and get copies exactly those bytes out.
            byte[] read = new byte[value.remaining()];
            value.get(read);
            assertArrayEquals("channel-7".getBytes("UTF-8"), read);
        }
        try (ZipFile zip = new ZipFile(signed)) {
            // A standard zip reader still finds the entry, which confirms the rewritten offset
            // points at the moved central directory.
            assertNotNull(zip.getEntry("classes.dex"));
        }
    }

    @Test
    public void aZipWithoutSigningBlockIsRefused() throws Exception {
        File zip = plainZip();
        try (FileChannel channel = FileChannel.open(zip.toPath(), StandardOpenOption.READ)) {
            long cd = ApkSigningBlock.readCentralDirectoryOffset(channel, ApkSigningBlock.findEndOfCentralDirectory(channel));
            // Nothing was spliced before this central directory, so readSigningBlock is expected
            // to throw; reaching fail means it did not.
            ApkSigningBlock.readSigningBlock(channel, cd);
            fail("no signing block");
        } catch (SigningBlockException expected) {
            assertTrue(true);
        }
    }
}
