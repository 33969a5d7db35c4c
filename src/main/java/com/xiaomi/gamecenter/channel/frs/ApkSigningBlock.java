/*
 * Reads and writes the block that sits just before a ZIP archive's central directory and holds a
 * list of ID-value entries. Reading runs findEndOfCentralDirectory for the comment length,
 * readCentralDirectoryOffset to locate the central directory, readSigningBlock to load the block
 * and its file offset, and parseIdValuePairs to split it into entries keyed by ID.
 * sliceBlockPayload and sliceBuffer return views that share the buffer's content. Writing collects
 * entries with addEntry and serializes them with writeTo in the layout the readers check: a size,
 * length-prefixed pairs, the size again and two 8-byte magic values.
 */
package com.xiaomi.gamecenter.channel.frs;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xiaomi.gamecenter.channel.st.Pair;

import protect.text.runtime.decode.impl.NativeAdManager;
import protect.text.runtime.decode.impl.StringDecoder;

public class ApkSigningBlock
{

    /**
     * Starts with no entries; addEntry appends in order and writeTo emits them in that order.
     */
    public ApkSigningBlock()
    {
        entries = new ArrayList();
    }

    /**
     * Searches backwards for the ZIP end of central directory record and returns the length of the archive comment.
     */
    public static long findEndOfCentralDirectory(FileChannel channel)
        throws IOException
    {
        long fileSize = channel.size();
        long offset;
        // A file shorter than 22 bytes, the size of an end record with an empty comment, cannot
        // hold the record.
        if(fileSize < 22L)
            throw new IOException(StringDecoder.decode(new byte[]{}, 43));
        long maxOffset = fileSize - 22L;
        // The comment is at most 65535 bytes, so the scan runs from fileSize - 22 down to at most
        // 65535 bytes earlier, clamped at 0; e.g. a 100-byte file scans offsets 78 down to 0.
        long minOffset = maxOffset - Math.min(maxOffset, 65535L);
        offset = maxOffset;
        do
        {
            if(offset < minOffset)
                break;
            ByteBuffer signature = ByteBuffer.allocate(4);
            channel.position(offset);
            channel.read(signature);
            signature.order(ByteOrder.LITTLE_ENDIAN);
            // The end-record signature is read little-endian; a match alone is not accepted
            // because the same bytes can occur inside the comment.
            if(signature.getInt(0) == 0x6054b50)
            {
                ByteBuffer commentLengthBuffer = ByteBuffer.allocate(2);
                channel.position(20L + offset);
                channel.read(commentLengthBuffer);
                commentLengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
                short commentLength = commentLengthBuffer.getShort(0);
                // The candidate is accepted only when its comment-length field, 20 bytes into the
                // record, reaches exactly to the end of the file; e.g. a record at offset 1000 in
                // a 1030-byte file needs a comment length of 8.
                if((long)commentLength == fileSize - (offset + 22L))
                    return commentLength;
            }
            offset--;
        } while(true);
        // Reached when no offset in the window holds a matching record.
        throw new IOException(StringDecoder.decode(new byte[]{}, 188));
    }

    /**
     * Reads the central directory offset field of the end of central directory record, given the ZIP comment length.
     */
    public static long readCentralDirectoryOffset(FileChannel channel, long commentLength)
        throws IOException
    {
        ByteBuffer offsetBuffer = ByteBuffer.allocate(4);
        offsetBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The central directory offset field is the 4 bytes starting 6 bytes before the comment,
        // that is 16 bytes into the end record; e.g. size 1030 with comment length 8 reads at
        // 1016.
        channel.position(-6L + (channel.size() - commentLength));
        channel.read(offsetBuffer);
        return offsetBuffer.getInt(0);
    }

    /**
     * Loads the whole block ending at centralDirectoryOffset and returns it paired with its start
     * offset in the file. The 24 bytes just before the central directory are read as a footer,
     * with a size at index 0 and two magic values at indexes 8 and 16.
     */
    public static Pair readSigningBlock(FileChannel channel, long centralDirectoryOffset)
        throws SigningBlockException, IOException
    {
        // At least 32 bytes must precede the central directory to hold the 24-byte footer plus the
        // 8-byte leading size.
        if(centralDirectoryOffset < 32L)
            throw new SigningBlockException((new StringBuilder(StringDecoder.decode(new byte[]{}, 45))).append(centralDirectoryOffset).toString());
        channel.position(-24L + centralDirectoryOffset);
        ByteBuffer footer = ByteBuffer.allocate(24);
        channel.read(footer);
        footer.order(ByteOrder.LITTLE_ENDIAN);
        if(footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L)
        {
            throw new SigningBlockException(NativeAdManager.decode(new byte[]{}, 190));
        } else
        {
            long blockSize;
            long totalSize;
            int totalLength;
            long blockOffset;
            ByteBuffer block;
            long headerSize;
            blockSize = footer.getLong(0);
            // The size counts everything after the leading 8-byte size field, so it must cover at
            // least the 24-byte footer, and the size plus 8 must still fit in an int for the
            // buffer.
            if(blockSize < (long)footer.capacity() || blockSize > 0x7ffffff7L)
                throw new SigningBlockException((new StringBuilder(StringDecoder.decode(new byte[]{}, 6))).append(blockSize).toString());
            totalSize = 8L + blockSize;
            totalLength = (int)totalSize;
            // E.g. a size of 100 with the central directory at 5000 gives a 108-byte block
            // starting at 4892.
            blockOffset = centralDirectoryOffset - totalSize;
            if(blockOffset < 0L)
                throw new SigningBlockException((new StringBuilder(StringDecoder.decode(new byte[]{}, 63))).append(blockOffset).toString());
            channel.position(blockOffset);
            block = ByteBuffer.allocate(totalLength);
            channel.read(block);
            block.order(ByteOrder.LITTLE_ENDIAN);
            headerSize = block.getLong(0);
            // The leading size field must equal the footer's copy, otherwise the block is
            // rejected.
            if(headerSize != blockSize)
                throw new SigningBlockException((new StringBuilder(StringDecoder.decode(new byte[]{}, 173))).append(headerSize).append(NativeAdManager.decode(new byte[]{}, 143)).append(blockSize).toString());
            return Pair.create(block, Long.valueOf(blockOffset));
        }
    }

    /**
     * Returns a view of source from index 8 up to end, with the same byte order, skipping the
     * leading size field; source's position and limit are left as they were.
     */
    public static ByteBuffer sliceBlockPayload(ByteBuffer source, int start, int end)
    {
        if(end < 8)
            throw new IllegalArgumentException((new StringBuilder(StringDecoder.decode(new byte[]{}, 98))).append(end).append(StringDecoder.decode(new byte[]{}, 51)).toString());
        int capacity = source.capacity();
        if(end > source.capacity())
            throw new IllegalArgumentException((new StringBuilder(NativeAdManager.decode(new byte[]{}, 138))).append(end).append(StringDecoder.decode(new byte[]{}, 242)).append(capacity).toString());
        int originalLimit = source.limit();
        int originalPosition = source.position();
        ByteBuffer slice;
        try
        {
            source.position(0);
            source.limit(end);
            source.position(8);
            slice = source.slice();
            slice.order(source.order());
        }
        finally
        {
            // Restored in finally even if slicing throws; the limit is restored before the
            // position because a position may not exceed the limit.
            source.position(0);
            source.limit(originalLimit);
            source.position(originalPosition);
        }
        return slice;
    }

    /**
     * Returns the next size bytes of source as a view with the same byte order and advances
     * source's position past them, restoring the limit afterwards.
     */
    public static ByteBuffer sliceBuffer(ByteBuffer source, int size)
    {
        if(size < 0)
            throw new IllegalArgumentException((new StringBuilder(NativeAdManager.decode(new byte[]{}, 129))).append(size).toString());
        int originalLimit = source.limit();
        int position = source.position();
        int end = size + position;
        // end < position catches int overflow of size + position; a request past the limit throws,
        // e.g. size 10 at position 95 with limit 100.
        if(end < position || end > originalLimit)
            throw new BufferUnderflowException();
        source.limit(end);
        ByteBuffer slice;
        try
        {
            slice = source.slice();
            slice.order(source.order());
            source.position(end);
        }
        finally
        {
            source.limit(originalLimit);
        }
        return slice;
    }

    /**
     * Splits the block into an ID-to-value map in order of appearance; a repeated ID keeps its
     * first key position but takes the later value.
     */
    public static Map parseIdValuePairs(ByteBuffer signingBlock)
        throws SigningBlockException
    {
        if(signingBlock.order() != ByteOrder.LITTLE_ENDIAN)
            throw new IllegalArgumentException(NativeAdManager.decode(new byte[]{}, 126));
        // Skips the 8-byte leading size and the 24-byte footer; e.g. a 108-byte block yields pairs
        // from index 8 to 84.
        ByteBuffer pairsBuffer = sliceBlockPayload(signingBlock, 8, -24 + signingBlock.capacity());
        Map pairs = new LinkedHashMap();
        int entryCount = 0;
        do
        {
            if(!pairsBuffer.hasRemaining())
                break;
            entryCount++;
            // Each entry starts with an 8-byte length that counts the 4-byte ID plus the value, so
            // at least 8 bytes must remain and the length must be at least 4.
            if(pairsBuffer.remaining() < 8)
                throw new SigningBlockException((new StringBuilder(StringDecoder.decode(new byte[]{}, 23))).append(entryCount).toString());
            long entrySize = pairsBuffer.getLong();
            if(entrySize < 4L || entrySize > 0x7fffffffL)
                throw new SigningBlockException((new StringBuilder(StringDecoder.decode(new byte[]{}, 215))).append(entryCount).append(NativeAdManager.decode(new byte[]{}, 184)).append(entrySize).toString());
            int length = (int)entrySize;
            // The next entry's start is fixed here, before the ID is read, so the jump below does
            // not depend on how far the value slice moved the buffer.
            int nextPosition = length + pairsBuffer.position();
            // The length is checked against the bytes left after the length field, so an entry
            // cannot run past the end of the pairs region.
            if(length > pairsBuffer.remaining())
                throw new SigningBlockException((new StringBuilder(NativeAdManager.decode(new byte[]{}, 201))).append(entryCount).append(StringDecoder.decode(new byte[]{}, 218)).append(length).append(StringDecoder.decode(new byte[]{}, 88)).append(pairsBuffer.remaining()).toString());
            Integer id = Integer.valueOf(pairsBuffer.getInt());
            // The stored value is a view into the block, sharing its content.
            pairs.put(id, sliceBuffer(pairsBuffer, length - 4));
            pairsBuffer.position(nextPosition);
        } while(true);
        return pairs;
    }

    public void addEntry(SigningBlockEntry entry)
    {
        entries.add(entry);
    }

    public long writeTo(DataOutput output)
        throws IOException
    {
        // Starts at 24 for the footer; each entry adds 8 for its length, 4 for its ID and its
        // value bytes, e.g. one 10-byte value gives 46. The leading 8-byte size is not counted,
        // matching what readSigningBlock expects.
        long blockSize = 24L;
        for(int j = 0; j < entries.size(); j++)
            blockSize += ((SigningBlockEntry)entries.get(j)).getValue().length + 12;
        ByteBuffer sizeBuffer = ByteBuffer.allocate(8);
        sizeBuffer.order(ByteOrder.LITTLE_ENDIAN);
        sizeBuffer.putLong(blockSize);
        sizeBuffer.flip();
        output.write(sizeBuffer.array());
        for(int i = 0; i < entries.size(); i++)
        {
            SigningBlockEntry entry = (SigningBlockEntry)entries.get(i);
            byte value[] = entry.getValue();
            int valueLength = value.length;
            ByteBuffer entrySizeBuffer = ByteBuffer.allocate(8);
            entrySizeBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The entry length counts the ID and the value, matching the check in
            // parseIdValuePairs.
            entrySizeBuffer.putLong(4 + valueLength);
            entrySizeBuffer.flip();
            output.write(entrySizeBuffer.array());
            ByteBuffer idBuffer = ByteBuffer.allocate(4);
            idBuffer.order(ByteOrder.LITTLE_ENDIAN);
            idBuffer.putInt(entry.getId());
            idBuffer.flip();
            output.write(idBuffer.array());
            output.write(value);
        }

        ByteBuffer footerSizeBuffer = ByteBuffer.allocate(8);
        footerSizeBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The size is repeated in the footer because readers find the block from its end and read
        // this copy first.
        footerSizeBuffer.putLong(blockSize);
        footerSizeBuffer.flip();
        output.write(footerSizeBuffer.array());
        ByteBuffer magicLowBuffer = ByteBuffer.allocate(8);
        magicLowBuffer.order(ByteOrder.LITTLE_ENDIAN);
        magicLowBuffer.putLong(2334950737559900225L);
        magicLowBuffer.flip();
        output.write(magicLowBuffer.array());
        ByteBuffer magicHighBuffer = ByteBuffer.allocate(8);
        magicHighBuffer.order(ByteOrder.LITTLE_ENDIAN);
        magicHighBuffer.putLong(3617552046287187010L);
        magicHighBuffer.flip();
        output.write(magicHighBuffer.array());
        // Returns the size field value; the bytes written are 8 more, since the leading size field
        // is not included.
        return blockSize;
    }

    /**
     * Returns the live list, so changes made through it affect what writeTo emits.
     */
    public List getEntries()
    {
        return entries;
    }

    /**
     * Entries in insertion order, each supplying an int ID and a byte-array value.
     */
    private final List entries;
}
