/*
 * Computes a hex digest of an APK file as if one id-value entry had been removed from its signing
 * block, without writing a modified file. It finds the ZIP end record, checks the central
 * directory layout, reads the signing block that sits just before the central directory and parses
 * it into an ordered id-to-value map. After dropping the entry, buildSigningBlock serializes the
 * rest again. One streaming pass then feeds the digest the bytes before the block, the rebuilt
 * block, the central directory, and the end record with its central directory offset shifted by
 * the size change.
 */
package com.xiaomi.gamecenter.channel.st;

import com.xiaomi.gamecenter.channel.frs.ApkSigningBlock;
import com.xiaomi.gamecenter.channel.st.qw.VerificationException;
import com.xiaomi.gamecenter.channel.st.qw.ZipEndLocator;
import com.xiaomi.gamecenter.channel.st.st.HexEncoder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import obfuscator.runtime.support.strings.decoder.NativeAdManager;
import obfuscator.runtime.support.strings.decoder.StringDecoder;

public class ApkDigest {
    private final ByteBuffer headerBuffer;
    private final long bodyOffset;
    private final long footerOffset;
    private final long trailerOffset;
    private final ByteBuffer trailerBuffer;

    public ApkDigest(ByteBuffer headerBuffer, long bodyOffset, long footerOffset, long trailerOffset, ByteBuffer trailerBuffer) {
        this.headerBuffer = headerBuffer;
        this.bodyOffset = bodyOffset;
        this.footerOffset = footerOffset;
        this.trailerOffset = trailerOffset;
        this.trailerBuffer = trailerBuffer;
    }

    /**
     * Returns null when the file does not exist or lacks the entry to strip. It throws
     * VerificationException when the ZIP or signing block layout fails a check. The first handle,
     * r, is used only to read the layout and is closed in the finally block; a second handle
     * streams the bytes for the digest.
     */
    public static String computeFileDigest(String sourcePath, String algorithm)
            throws VerificationException, IOException, NoSuchAlgorithmException {
        File file = new File(sourcePath);
        if (!file.exists()) {
            return null;
        }
        RandomAccessFile r = new RandomAccessFile(file, NativeAdManager.timer(new byte[]{}, 79));
        try {
            Pair endOfCentralDirectory = ZipEndLocator.findEndOfCentralDirectory(r);
            ByteBuffer endBuffer = (ByteBuffer)endOfCentralDirectory.getFirst();
            long endpos = (long)endOfCentralDirectory.getSecond();
            // Zip64 archives are rejected, so every offset below comes from the classic 32-bit end
            // record fields.
            if (ZipEndLocator.isZip64EndOfCentralDirectoryLocatorPresent(r, endpos)) {
                throw new VerificationException(StringDecoder.instance2(new byte[]{}, 16));
            }
            long cdstart = ZipEndLocator.getCentralDirectoryOffset(endBuffer);
            // The central directory must end exactly where the end record starts, and must start
            // at least 32 bytes into the file. Those 32 bytes are the smallest signing block: an
            // 8-byte size plus a 24-byte footer.
            if (cdstart > endpos) {
                throw new VerificationException(new StringBuilder(StringDecoder.instance2(new byte[]{}, 60))
                        .append(cdstart).append(NativeAdManager.timer(new byte[]{}, 242))
                        .append(endpos).toString());
            } else if (ZipEndLocator.getCentralDirectorySize(endBuffer) + cdstart != endpos) {
                throw new VerificationException(StringDecoder.instance2(new byte[]{}, 238));
            } else if (cdstart < 32L) {
                throw new VerificationException(new StringBuilder(NativeAdManager.timer(new byte[]{}, 207))
                        .append(cdstart).toString());
            } else {
                // These 24 bytes just before the central directory are the block footer: an 8-byte
                // size at index 0 and two 8-byte magic values at indexes 8 and 16.
                ByteBuffer mBuf = ByteBuffer.allocate(24);
                mBuf.order(ByteOrder.LITTLE_ENDIAN);
                r.seek(cdstart - (long)mBuf.capacity());
                r.readFully(mBuf.array(), mBuf.arrayOffset(), mBuf.capacity());
                if (mBuf.getLong(8) == 2334950737559900225L && mBuf.getLong(16) == 3617552046287187010L) {
                    long tmp = mBuf.getLong(0);
                    // The upper limit keeps 8 + tmp within an int. For example, 2147483639 + 8 =
                    // 2147483647, which is Integer.MAX_VALUE, so nFront below cannot overflow.
                    if (tmp >= (long)mBuf.capacity() && tmp <= 2147483639L) {
                        int nFront = (int)(8L + tmp);
                        // Despite its name, blockSize is the file offset where the block starts.
                        // For example, with cdstart 100000 and a footer size of 4088, nFront is
                        // 4096 and the block starts at 95904.
                        long blockSize = cdstart - (long)nFront;
                        if (blockSize < 0L) {
                            throw new VerificationException(new StringBuilder(NativeAdManager.timer(new byte[]{},
                                    103)).append(blockSize).toString());
                        } else {
                            // read the whole signing block, including its leading size field
                            ByteBuffer mByteBuffer = ByteBuffer.allocate(nFront);
                            mByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

                            r.seek(blockSize);
                            r.readFully(mByteBuffer.array(), mByteBuffer.arrayOffset(), mByteBuffer.capacity());

                            long size1 = mByteBuffer.getLong(0);
                            // The size field at the head of the block must match the one in the
                            // footer. Otherwise the offsets computed above do not frame a real
                            // block.
                            if (size1 != tmp) {
                                throw new VerificationException(
                                        new StringBuilder(StringDecoder.instance2(new byte[]{}, 191))
                                                .append(size1).append(StringDecoder.instance2(new byte[]{}, 68)).append(tmp).toString());
                            } else {
                                Pair signingBlock = Pair.of(mByteBuffer, blockSize);
                                // The central directory spans from cdstart up to the end record,
                                // and it is paired with its own start offset.
                                Pair centralDirectory = Pair.of(readBytes(r, cdstart, (int)(endpos - cdstart)), cdstart);

                                // Everything before the signing block, from offset 0 up to the
                                // block start, forms the first segment of the digest.
                                ByteBuffer byteBuffer = readBytes(r, 0L, (int)(long)signingBlock.getSecond());
                                Pair footerAndLengthPair = Pair.of(byteBuffer, 0L);

                                ChannelSigner signer = new ChannelSigner();
                                signer.header = footerAndLengthPair;
                                signer.body = signingBlock;
                                signer.footer = centralDirectory;
                                signer.trailer = endOfCentralDirectory;

                                // id -> value map of the signing block
                                Map idPairValue = parseIdValuePairs((ByteBuffer)signingBlock.getFirst());
                                // The first id must be present or the block is rejected. If only
                                // the second id is missing there is nothing to strip, so the
                                // method returns null instead of a digest.
                                if (!idPairValue.containsKey(-262969152)) {
                                    throw new VerificationException(NativeAdManager.timer(new byte[]{}, 0));
                                } else if (!idPairValue.containsKey(1296648281)) {
                                    return null;
                                } else {
                                    idPairValue.remove(1296648281);
                                    ByteBuffer blockBuffer2 = buildSigningBlock(idPairValue);
                                    byte[] _byte = blockBuffer2.array();
                                    // signerlen is where the block starts, ziplen is the original
                                    // block length and offset is the central directory start.
                                    // Also, signerlen + ziplen equals offset.
                                    int signerlen = ((ByteBuffer)signer.header.getFirst()).remaining();
                                    long ziplen = ((ByteBuffer)signer.body.getFirst()).remaining();
                                    long offset = (long)signer.footer.getSecond();
                                    // Byte 16 of the ZIP end record holds the 4-byte central
                                    // directory offset. trieplen is where that field starts, so
                                    // reading can stop right before it.
                                    int trieplen = (int)(long)signer.trailer.getSecond() + 16;
                                    boolean signerDone = false;
                                    boolean blockReplaced = false;
                                    boolean trieDone = false;
                                    boolean offsetPatched = false;
                                    RandomAccessFile fileReader = new RandomAccessFile(sourcePath, StringDecoder.instance2(new byte[]{}, 170));
                                    byte[] buff = new byte[8192];
                                    long fileRemaining = fileReader.length();
                                    int position = 0;
                                    // An unknown algorithm name makes getInstance throw
                                    // NoSuchAlgorithmException before any bytes are read.
                                    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                                    int ch;
                                    for(; (long)position < fileRemaining; position += ch) {
                                        int readChunkSize;
                                        // digest the rebuilt signing block in place of the original one
                                        if (signerDone && !blockReplaced) {
                                            messageDigest.update(_byte);
                                            fileReader.seek(offset);
                                            position = (int)((long)position + ziplen);
                                            blockReplaced = true;
                                        }

                                        // digest the central directory offset adjusted to the rebuilt block
                                        if (trieDone && !offsetPatched) {
                                            // Despite its name, commentSize is the new central
                                            // directory offset, equal to the old offset minus the
                                            // bytes saved. For example, with offset 100000, an
                                            // original block of 4096 and a rebuilt block of 4000,
                                            // it is 99904. It is written little-endian, and the
                                            // original 4 bytes are skipped.
                                            int commentSize = (int)((long)signer.footer.getSecond() - (ziplen - (long)blockBuffer2.remaining()));
                                            byte[] eocdBuf = new byte[]{(byte)commentSize, (byte)(commentSize >> 8), (byte)(commentSize >> 16), (byte)(commentSize >>> 24)};
                                            messageDigest.update(eocdBuf);
                                            fileReader.skipBytes(4);
                                            position += 4;
                                            offsetPatched = true;
                                        }

                                        // Chunks are cut short so that reading stops exactly at
                                        // the block start, and later exactly at the offset field.
                                        // That lets the two substitutions above run at the right
                                        // byte. Elsewhere a chunk is 8192 bytes, or whatever is
                                        // left of the file.
                                        if (!signerDone && (long)(position + 8192) > (long)signerlen) {
                                            readChunkSize = signerlen - position;
                                            signerDone = true;
                                        } else if (!trieDone && (long)(position + 8192) > (long)trieplen) {
                                            readChunkSize = trieplen - position;
                                            trieDone = true;
                                        } else {
                                            readChunkSize = (int)(fileRemaining - (long)position > 8192L ? 8192L : fileRemaining - (long)position);
                                        }

                                        // A read may return fewer bytes than asked for. Position
                                        // advances by the actual count, so the next chunk size is
                                        // still computed from the true offset.
                                        ch = fileReader.read(buff, 0, readChunkSize);
                                        if (ch == -1) {
                                            break;
                                        }

                                        messageDigest.update(buff, 0, ch);
                                    }

                                    fileReader.close();
                                    return HexEncoder.encode(messageDigest.digest());
                                }
                            }
                        }
                    } else {
                        throw new VerificationException(new StringBuilder(StringDecoder.instance2(new byte[]{},
                                133)).append(tmp).toString());
                    }
                } else {
                    throw new VerificationException(StringDecoder.instance2(new byte[]{}, 131));
                }
            }
        } finally {
            r.close();
        }
    }

    private static ByteBuffer readBytes(RandomAccessFile r, long position, int len) throws IOException {
        ByteBuffer mBuf = ByteBuffer.allocate(len);
        mBuf.order(ByteOrder.LITTLE_ENDIAN);
        r.seek(position);
        r.readFully(mBuf.array(), mBuf.arrayOffset(), mBuf.capacity());
        return mBuf;
    }

    /**
     * The entries are written in the map's iteration order. An empty or null map is refused,
     * because a block with no pairs would fail parseIdValuePairs on the next read.
     */
    private static ByteBuffer buildSigningBlock(Map idvalues) {
        if (idvalues != null && !idvalues.isEmpty()) {
            // block size excluding the leading size field
            long size = 24L;
            Set set = idvalues.entrySet();

            Map.Entry next;
            ByteBuffer value;
            Iterator iterator;
            // idvaluelen(8) + id(4) + value.len()
            for(iterator = set.iterator(); iterator.hasNext(); size += (long)(value.remaining() + 12)) {
                next = (Map.Entry)iterator.next();
                value = (ByteBuffer)next.getValue();
            }

            ByteBuffer result = ByteBuffer.allocate((int)(size + 8L));
            result.order(ByteOrder.LITTLE_ENDIAN);
            result.putLong(size);
            iterator = set.iterator();

            while(iterator.hasNext()) {
                next = (Map.Entry)iterator.next();
                value = (ByteBuffer)next.getValue();
                result.putLong((long)(4 + value.remaining()));
                result.putInt((Integer)next.getKey());
                // The value is copied from its current position, so a buffer sliced earlier from
                // the original block is written without changing its contents.
                result.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
            }

            result.putLong(size);
            result.putLong(2334950737559900225L);
            result.putLong(3617552046287187010L);
            // Any bytes left over mean the size pass and the write pass disagreed.
            if (result.remaining() > 0) {
                throw new RuntimeException(StringDecoder.instance2(new byte[]{}, 101));
            } else {
                ((Buffer) result).flip();
                return result;
            }
        } else {
            throw new RuntimeException(NativeAdManager.timer(new byte[]{}, 96));
        }
    }

    /**
     * The buffer must be little-endian because all length and id fields are read with that byte
     * order. A LinkedHashMap keeps the pairs in file order. With a duplicate id, the later value
     * replaces the earlier one but keeps the first key's place.
     */
    private static Map parseIdValuePairs(ByteBuffer buffer) throws VerificationException {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(NativeAdManager.timer(new byte[]{}, 84));
        } else {
            // skip the leading size field and the trailing size field and magic
            ByteBuffer result = ApkSigningBlock.sliceBlockPayload(buffer,8,buffer.capacity() - 24) ;

            //  remaining = PairA + ... + PairZ
            Map result2 = new LinkedHashMap();

            int idValueCounter;
            int valueRegionEnd;
            // After each pair, position is set to the end of its declared region. The next pair
            // therefore starts there no matter how much the slice consumed.
            for(idValueCounter = 0; result.hasRemaining(); ((Buffer) result).position(valueRegionEnd)) {
                ++idValueCounter;
                if (result.remaining() < 8) {
                    throw new VerificationException(NativeAdManager.timer(new byte[]{},
                            110) + idValueCounter);
                }

                long idValueLenLong = result.getLong();
                // The length counts the 4-byte id plus the value, so it must be at least 4. For
                // example, a length of 14 means a 4-byte id and a 10-byte value.
                if (idValueLenLong >= 4L && idValueLenLong <= 2147483647L) {
                    int idValueLen = (int)idValueLenLong;
                    valueRegionEnd = result.position() + idValueLen;
                    if (idValueLen > result.remaining()) {
                        throw new VerificationException(new StringBuilder(NativeAdManager.timer(new byte[]{},
                                129)).append(idValueCounter).append(NativeAdManager.timer(new byte[]{},
                                23)).append(idValueLen).append(StringDecoder.instance2(new byte[]{},
                                180)).append(result.remaining()).toString());
                    }

                    int id = result.getInt();
                    result2.put(id, ApkSigningBlock.sliceBuffer(result, idValueLen - 4));
                } else {
                    throw new VerificationException(new StringBuilder(StringDecoder.instance2(new byte[]{},
                            233)).append(idValueCounter).append(NativeAdManager.timer(new byte[]{},
                            179)).append(idValueLenLong).toString());
                }
            }

            // A block whose payload holds no pairs at all is rejected, and the count of pairs read
            // is reported.
            if (result2.isEmpty()) {
                throw new VerificationException(new StringBuilder(StringDecoder.instance2(new byte[]{},
                        64)).append(idValueCounter).toString());
            } else {
                return result2;
            }
        }
    }
}
