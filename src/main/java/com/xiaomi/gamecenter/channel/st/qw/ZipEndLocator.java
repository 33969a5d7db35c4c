/*
 * Finds the end-of-central-directory record of a ZIP file opened as a RandomAccessFile, and reads
 * or writes the central directory fields stored in it. findEndOfCentralDirectory first tries a
 * record with no comment, and only if that fails reads up to the last 65535 + 22 bytes and scans
 * them backwards. The record slice and its absolute file offset are handed to Pair.parse. The
 * getters and setter expect a little-endian buffer whose position is at the record start, and they
 * use the fixed field offsets 12 and 16.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import textguard.strings.strings.codec.codec.NativeAdManager;
import textguard.strings.strings.codec.codec.StringDecoder;

public abstract class ZipEndLocator {
    public static com.xiaomi.gamecenter.channel.st.Pair findEndOfCentralDirectory(RandomAccessFile raf) throws IOException {
        // 22 bytes is the size of the record with an empty comment, so a shorter file cannot hold
        // one.
        if (raf.length() < 22) {
            return null;
        }
        com.xiaomi.gamecenter.channel.st.Pair result = readEndRecord(raf, 0);
        // The zero-comment attempt reads only 22 bytes, so the 65535-byte read happens only when
        // the file ends in a comment or has no record.
        return result != null ? result : readEndRecord(raf, 65535);
    }

    private static com.xiaomi.gamecenter.channel.st.Pair readEndRecord(RandomAccessFile raf, int commentByteCount) throws IOException {
        if (commentByteCount < 0 || commentByteCount > 65535) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 130) + commentByteCount);
        }
        long startByte = raf.length() - 22;
        if (startByte < 0) {
            return null;
        }
        long wholeEndBlockOffset;
        // The clamp keeps the read from starting before byte 0. For example, a 100-byte file gives
        // startByte 78, so a 65535 request reads just 78 + 22 = 100 bytes.
        int maxComment = (int) Math.min((long) commentByteCount, startByte);
        ByteBuffer block = ByteBuffer.allocate(maxComment + 22);
        block.order(ByteOrder.LITTLE_ENDIAN);
        // the block covers the last bytes of the file
        wholeEndBlockOffset = startByte + 22 - ((long) block.capacity());
        raf.seek(wholeEndBlockOffset);
        raf.readFully(block.array(), block.arrayOffset(), block.capacity());
        // The returned index is relative to the block, which is why wholeEndBlockOffset is added
        // to it when building the result.
        int eocdOffset = findEndRecordOffset(block);
        if (eocdOffset == -1) {
            return null;
        }
        ((Buffer) block).position(eocdOffset);
        ByteBuffer eocdBuf = block.slice();
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN);
        return com.xiaomi.gamecenter.channel.st.Pair.parse(eocdBuf, Long.valueOf(((long) eocdOffset) + wholeEndBlockOffset));
    }

    public static void setCentralDirectoryOffset(ByteBuffer eocd, long value) {
        assertLittleEndian(eocd);
        int offset = eocd.position() + 16;
        // The field is unsigned 32-bit, so only 0 to 4294967295 fits, and the int cast then writes
        // exactly those 32 bits.
        if (value < 0 || value > 4294967295L) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 239) + value);
        }
        // The absolute putInt leaves the buffer's position unchanged.
        eocd.putInt(offset, (int) value);
    }

    // checks for the ZIP64 end of central directory locator signature right before the given offset
    public static final boolean isZip64EndOfCentralDirectoryLocatorPresent(RandomAccessFile f, long zipLength) throws IOException {
        long locatorOffset = zipLength - 20;
        if (locatorOffset < 0) {
            return false;
        }
        f.seek(locatorOffset);
        return f.readInt() == 1347094023;
    }

    // scans backwards for the end of central directory signature whose comment length matches
    private static int findEndRecordOffset(ByteBuffer buffer) {
        assertLittleEndian(buffer);
        int capacity = buffer.capacity();
        if (capacity < 22) {
            return -1;
        }
        int stopIndex = capacity - 22;
        // The comment length is a 16-bit field, so no more than 65536 candidate positions need
        // checking.
        int start = Math.min(stopIndex, 65535);
        for (int i = 0; i <= start; i++) {
            int eocdOffset = stopIndex - i;
            // i is both the distance back from the last possible record start and the comment
            // length the record must declare to end exactly at the buffer end. For example, with
            // capacity 30, stopIndex is 8, and i = 3 checks offset 5 for a length of 3.
            if (buffer.getInt(eocdOffset) == 101010256 && readUnsignedShort(buffer, eocdOffset + 20) == i) {
                return eocdOffset;
            }
        }
        return -1;
    }

    public static long getCentralDirectorySize(ByteBuffer eocd) {
        assertLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + 12);
    }

    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        assertLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + 16);
    }

    private static void assertLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(NativeAdManager.decode(new byte[]{}, 197));
        }
    }

    public static int readUnsignedShort(ByteBuffer buffer, int offset) {
        // The mask undoes sign extension, giving a value from 0 to 65535.
        return buffer.getShort(offset) & 65535;
    }

    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        // Widening to long before masking keeps values above Integer.MAX_VALUE positive.
        return ((long) buffer.getInt(offset)) & 4294967295L;
    }
}
