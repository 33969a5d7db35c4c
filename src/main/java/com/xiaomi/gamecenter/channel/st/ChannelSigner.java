/*
 * Stores an encrypted channel string inside the ZIP end-of-central-directory comment of an APK,
 * and reads, hashes or removes it again. The block appended to the comment is the ciphertext, then
 * its length as a little-endian 16-bit value, then MagicBytes.MAGIC. Every reader therefore starts
 * at the end of the file: it checks the marker, steps back two bytes for the length, then steps
 * back that many bytes for the data. Writing finds the end record through ZipEndLocator and raises
 * its comment-length field by the block size, so the archive stays a valid ZIP. Removal lowers
 * that field by the same amount and truncates the file.
 */
package com.xiaomi.gamecenter.channel.st;

import com.xiaomi.gamecenter.channel.st.qw.ZipEndLocator;
import com.xiaomi.gamecenter.channel.st.qw.ZipFormatException;
import com.xiaomi.gamecenter.channel.st.st.HexEncoder;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stringguard.runtime.support.codec.impl.NativeAdManager;
import stringguard.runtime.support.codec.impl.StringDecoder;

/**
 * Static helpers do all the file work; the four Pair fields are read only by toString in this
 * class.
 */
public class ChannelSigner {
    /**
     * Public and never assigned here; toString prints them in the order header, body, footer,
     * trailer.
     */
    public Pair header;
    public Pair body;
    public Pair footer;
    public Pair trailer;

    /**
     * 读取并解密文件末尾的渠道信息
     */
    public static String readChannelInfo(File file) throws Exception {
        RandomAccessFile randomAccessFile = null;
        try {
            // The finally block closes this handle on every path, including when the marker or
            // length check throws.
            randomAccessFile = new RandomAccessFile(file, StringDecoder.instance2(new byte[]{}, 200));
            long fileSize = randomAccessFile.length();
            // Offset of the marker; for a file shorter than MAGIC this is negative and seek throws
            // an IOException.
            long currentPosition = fileSize - MagicBytes.MAGIC.length;
            byte[] scanBuf = new byte[MagicBytes.MAGIC.length];
            // read magic marker
            randomAccessFile.seek(currentPosition);
            randomAccessFile.readFully(scanBuf);
            if (!isMagicMarker(scanBuf)) {
                throw new Exception(NativeAdManager.timer(new byte[]{}, 230));
            }
            // read the channel info data length
            currentPosition -= 2;
            randomAccessFile.seek(currentPosition);
            // The length is read as a signed short, so a stored length of 32768 or more comes back
            // negative and is rejected along with zero.
            short channelInfoLen = readShortLittleEndian(randomAccessFile);
            if (channelInfoLen <= 0) {
                throw new Exception(StringDecoder.instance2(new byte[]{}, 53));
            }
            // read channel info data
            currentPosition -= channelInfoLen;
            // The ciphertext sits directly before the length field: with channelInfoLen 48 it is
            // the 48 bytes ending two bytes before the marker.
            randomAccessFile.seek(currentPosition);
            byte[] channelInfoBuf = new byte[channelInfoLen];
            randomAccessFile.readFully(channelInfoBuf);
            // decrypt rethrows any key or cipher failure wrapped in a new Exception, which
            // propagates from here unchanged.
            byte[] decrypt = ChannelSigner.decrypt(channelInfoBuf);
            String channelInfo = new String(decrypt, NativeAdManager.timer(new byte[]{}, 122));
            return channelInfo;
        } finally {
            if (randomAccessFile != null)
                randomAccessFile.close();
        }
    }

    /**
     * 计算不含渠道信息部分的文件摘要，注释长度按0计算
     */
    public static String computeDigest(String filePath, String algorithm) throws IOException,
            NoSuchAlgorithmException {
        // Returns null rather than throwing when the marker is missing or the stored length is not
        // positive; both return paths close the file.
        RandomAccessFile zFile = new RandomAccessFile(filePath,
                NativeAdManager.timer(new byte[]{}, 120));
        long size = zFile.length();
        long pos = size - MagicBytes.MAGIC.length;
        byte[] buf = new byte[MagicBytes.MAGIC.length];
        zFile.seek(pos);
        zFile.readFully(buf);
        if (isMagicMarker(buf)) {
            zFile.seek(pos - 2);
            short dataLen = readShortLittleEndian(zFile);
            if (dataLen > 0) {
                long len = 0;
                zFile.seek(0);
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                byte[] buff = new byte[8192];
                // Hashes everything except the block and the two bytes before it. When the block
                // was written into an archive with no comment, those two bytes are the end
                // record's comment-length field. Example: a size of 10000, dataLen 100 and a
                // marker of m bytes give total = 10000 - (m + 104).
                long total = zFile.length() - (MagicBytes.MAGIC.length + 4 + dataLen);
                while (len < total) {
                    long copyBytes = Math.min(buff.length, total - len);
                    // copyBytes never exceeds the 8192-byte buffer, so the int cast cannot
                    // overflow; a short read just loops again, and -1 ends the loop early.
                    int read = zFile.read(buff, 0, (int) copyBytes);
                    if (read == -1) {
                        break;
                    }
                    len += read;
                    digest.update(buff, 0, read);
                }
                // These two zero bytes take the place of the excluded comment-length field, so the
                // result equals the digest of the archive with an empty comment.
                digest.update((byte) 0);
                digest.update((byte) 0);
                zFile.close();
                return HexEncoder.encode(digest.digest());
            }
        }
        zFile.close();
        return null;
    }

    /**
     * 读取一个2字节的数字, 小端存储
     */
    private static short readShortLittleEndian(DataInput raf) throws IOException {
        byte[] buf = new byte[2];
        raf.readFully(buf);
        // Bytes are taken low-order first: {0x34, 0x12} gives 0x1234 = 4660, and {0x00, 0x80}
        // gives -32768.
        return ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    private static void writeShortLittleEndian(int i, DataOutput dataOutput) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        // Only the low 16 bits of i are kept, so values of 65536 or more wrap silently.
        byteBuffer.putShort((short) i);
        dataOutput.write(byteBuffer.array());
    }

    /**
     * 写入渠道信息
     * @param apkFile apk文件
     * @param channelInfo 渠道信息
     * @throws Exception
     */
    public static void writeChannelInfo(File apkFile, String channelInfo) throws Exception {
        // 检测写入的渠道信息是否有效
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile() || channelInfo == null || channelInfo.isEmpty()) {
            // Rejects a missing or non-regular file and a null or empty channel string before
            // anything is encrypted or opened; the message includes both values.
            throw new Exception(new StringBuilder(StringDecoder.instance2(new byte[]{}, 5)).append(apkFile)
                    .append(StringDecoder.instance2(new byte[]{}, 146)).append(channelInfo).toString());
        }

        //对channelInfo进行加密
        byte[] cryptData = ChannelSigner.encrypt(channelInfo);

        //获得中心目录结束记录
        Pair endOfCentralDirectory = null;
        // Repeats the validation above; the end record found here is used by both write paths
        // below.
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            RandomAccessFile raf = new RandomAccessFile(apkFile, NativeAdManager.timer(new byte[]{}, 5));
            try {
                // As the casts below show, the pair holds the end record as a ByteBuffer first and
                // its file offset as a Long second. An archive with a Zip64 locator is refused
                // with ZipFormatException and left unchanged.
                endOfCentralDirectory = ZipEndLocator.findEndOfCentralDirectory(raf);
                if (ZipEndLocator.isZip64EndOfCentralDirectoryLocatorPresent(raf, ((Long) endOfCentralDirectory.getSecond()).longValue())) {
                    throw new ZipFormatException(NativeAdManager.timer(new byte[]{}, 107));
                }
            } finally {
                raf.close();
            }
        }
        //中心目录长度==22（判断是否有注释）
        if (((ByteBuffer) endOfCentralDirectory.getFirst()).remaining() == 22) {
            // A remaining size of exactly 22 is the fixed part of the end record, so the archive
            // has no comment and the file ends with that record. Its comment-length field is then
            // the last two bytes of the file.
            RandomAccessFile raf = new RandomAccessFile(apkFile,
                    NativeAdManager.timer(new byte[]{}, 114));
            raf.seek(apkFile.length() - 2);
            // The new comment is the ciphertext, its 2-byte length and the marker: 32 bytes of
            // ciphertext and an m-byte marker give 34 + m.
            int channelLen = cryptData.length + 2 + MagicBytes.MAGIC.length;
            byte[] ckBytes = MagicBytes.MAGIC;
            //写入注释长度
            ChannelSigner.writeShortLittleEndian(channelLen, raf);
            //写入加密后的渠道信息
            raf.write(cryptData);
            //写入渠道信息字节长度,和判断渠道信息结束的Marker
            ChannelSigner.writeShortLittleEndian(cryptData.length, raf);
            raf.write(ckBytes);
            raf.close();
            return;
        }
        //不存在渠道信息才插入
        if (!hasChannelMarker(apkFile)) {
            // This runs only when the file does not already end with the marker; otherwise the
            // method returns without writing and without signalling it.
            ByteBuffer buffer = (ByteBuffer) endOfCentralDirectory.getFirst();
            // Offset 20 of the end record holds the existing comment length, and the block size is
            // added to it: a 10-byte comment plus 32 bytes of ciphertext gives 44 + m.
            int commLen = ZipEndLocator.readUnsignedShort(buffer, 20);
            int channelLen = commLen + cryptData.length + 2 + MagicBytes.MAGIC.length;
            byte[] ckBytes = MagicBytes.MAGIC;
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(apkFile, NativeAdManager.timer(new byte[]{},
                        121));
                //先写中心目录结束记录的注释长度
                raf.seek((Long) endOfCentralDirectory.getSecond() + 22 - 2);
                // The end record's offset plus 20 reaches its comment-length field.
                ChannelSigner.writeShortLittleEndian(channelLen, raf);
                //跳过已有的注释，再写入渠道信息
                raf.seek((Long) endOfCentralDirectory.getSecond() + 22 + commLen);
                // The offset plus 22 plus commLen is the end of the current comment, so the old
                // comment stays in front of the channel block.
                raf.write(cryptData);
                //渠道信息字节长度,和判断渠道信息结束的Marker,写入
                ChannelSigner.writeShortLittleEndian(cryptData.length, raf);
                raf.write(ckBytes);
            } finally {
                if (raf != null)
                    raf.close();
            }
        }
    }

    /**
     * Encrypts msg with a 16-byte key from hexToBytes. An odd-length hex key yields null and a key
     * of any other length throws. Those throws sit inside the try, so every failure, including
     * charset and cipher lookups, reaches the caller as a new Exception with the original as its
     * cause.
     */
    public static byte[] encrypt(String msg) throws Exception {
        try {
            byte[] keyBytes = ChannelSigner.hexToBytes(StringDecoder.instance2(new byte[]{}, 104));
            if (keyBytes == null) {
                System.out.print(NativeAdManager.timer(new byte[]{}, 191));
                throw new Exception(NativeAdManager.timer(new byte[]{}, 230));
            }
            if (keyBytes.length != 16) {
                throw new Exception(NativeAdManager.timer(new byte[]{}, 104));
            }
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes,
                    NativeAdManager.timer(new byte[]{}, 172));
            Cipher cipher = Cipher.getInstance(StringDecoder.instance2(new byte[]{}, 127));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(msg.getBytes(StringDecoder.instance2(new byte[]{}, 46)));
        } catch (Exception e) {
            System.out.println(NativeAdManager.timer(new byte[]{}, 232));
            throw new Exception(NativeAdManager.timer(new byte[]{}, 30), e);
        }
    }

    /**
     * Mirrors encrypt in DECRYPT_MODE with the same wrapping of failures. Output from
     * writeChannelInfo decrypts only when both methods resolve to the same key and transformation.
     */
    public static byte[] decrypt(byte[] src) throws Exception {
        try {
            byte[] keyByte = ChannelSigner.hexToBytes(StringDecoder.instance2(new byte[]{}, 112));
            if (keyByte == null) {
                System.out.print(StringDecoder.instance2(new byte[]{}, 1));
                throw new Exception(NativeAdManager.timer(new byte[]{}, 175));
            }
            if (keyByte.length != 16) {
                throw new Exception(NativeAdManager.timer(new byte[]{}, 63));
            }
            SecretKeySpec secretKey = new SecretKeySpec(keyByte,
                    NativeAdManager.timer(new byte[]{}, 161));
            Cipher cipher = Cipher.getInstance(NativeAdManager.timer(new byte[]{}, 110));
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] result = cipher.doFinal(src);
            return result;
        } catch (Exception e) {
            System.out.println(StringDecoder.instance2(new byte[]{}, 76));
            throw new Exception(StringDecoder.instance2(new byte[]{}, 177), e);
        }
    }

    /**
     * Strips the channel block in place and returns true; every failure throws instead of
     * returning false. Nothing is decrypted here, so any file ending with the marker and a
     * positive length is shortened.
     */
    public static boolean removeChannelInfo(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(new StringBuilder(StringDecoder.instance2(new byte[]{}, 77)).append(file)
                    .toString());
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file,
                    NativeAdManager.timer(new byte[]{}, 251));
            long fileSize = randomAccessFile.length();
            long currentPosition = fileSize - MagicBytes.MAGIC.length;
            byte scanBuf[] = new byte[MagicBytes.MAGIC.length];
            randomAccessFile.seek(currentPosition);
            randomAccessFile.readFully(scanBuf);
            if (!isMagicMarker(scanBuf)) {
                throw new Exception(StringDecoder.instance2(new byte[]{}, 194));
            }
            currentPosition -= 2;
            randomAccessFile.seek(currentPosition);
            short channelInfoLen = readShortLittleEndian(randomAccessFile);
            if (channelInfoLen <= 0) {
                throw new Exception(NativeAdManager.timer(new byte[]{}, 188));
            }
            //清除渠道信息,把中心目录结束记录的注释长度设回写入渠道信息前的长度
            Pair end = ZipEndLocator.findEndOfCentralDirectory(randomAccessFile);
            // Subtracts the block size from the comment length, restoring the value from before
            // writing: a field of 150 with channelInfoLen 100 becomes 150 - (102 + m). setLength
            // below then removes exactly channelInfoLen + 2 + m bytes from the end.
            int commLen = ZipEndLocator.readUnsignedShort((ByteBuffer) end.getFirst(), 20) - (channelInfoLen + 2 + MagicBytes.MAGIC.length);
            randomAccessFile.seek((Long) end.getSecond() + 22 - 2);
            writeShortLittleEndian(commLen, randomAccessFile);
            //缩小文件大小
            randomAccessFile.setLength(file.length() - (channelInfoLen + MagicBytes.MAGIC.length + 2));
            return true;
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * True only for an array of exactly MAGIC's length that matches it byte for byte.
     */
    private static boolean isMagicMarker(byte[] buf) {
        if (buf.length != MagicBytes.MAGIC.length) {
            return false;
        }
        for (int i = 0; i < MagicBytes.MAGIC.length; i++) {
            if (buf[i] != MagicBytes.MAGIC[i])
                return false;
        }
        return true;
    }

    /**
     * Parses two hex digits per byte: "0aff" gives {10, -1}, since 255 cast to byte is -1. An odd
     * length returns null, a non-hex pair throws NumberFormatException, and a null str throws
     * NullPointerException.
     */
    public static byte[] hexToBytes(String str) {

        int length = str.length();
        if (length % 2 == 1) {
            return null;
        }

        int finalLength = length / 2;
        byte[] b = new byte[finalLength];

        for (int i = 0; i != finalLength; i++) {
            b[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
        }

        return b;
    }

    /**
     * Performs the same removal as removeChannelInfo, but first calls readChannelInfo and discards
     * its result. The file is therefore changed only when its block decrypts; a decryption failure
     * throws before anything is written.
     */
    public static boolean removeChannelInfoVerified(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(new StringBuilder(NativeAdManager.timer(new byte[]{}, 48)).append(file)
                    .toString());
        }

        readChannelInfo(file);

        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, NativeAdManager.timer(new byte[]{}, 159));
            long fileSize = randomAccessFile.length();
            long currentPosition = fileSize - MagicBytes.MAGIC.length;
            byte scanBuf[] = new byte[MagicBytes.MAGIC.length];
            randomAccessFile.seek(currentPosition);
            randomAccessFile.readFully(scanBuf);
            if (!isMagicMarker(scanBuf)) {
                throw new Exception(NativeAdManager.timer(new byte[]{}, 113));
            }
            currentPosition -= 2;
            randomAccessFile.seek(currentPosition);
            short channelInfoLen = readShortLittleEndian(randomAccessFile);
            if (channelInfoLen <= 0) {
                throw new Exception(NativeAdManager.timer(new byte[]{}, 126));
            }
            Pair end = ZipEndLocator.findEndOfCentralDirectory(randomAccessFile);
            int commLen = ZipEndLocator.readUnsignedShort((ByteBuffer) end.getFirst(), 20) - (channelInfoLen + 2 + MagicBytes.MAGIC.length);
            randomAccessFile.seek((Long) end.getSecond() + 22 - 2);
            writeShortLittleEndian(commLen, randomAccessFile);
            randomAccessFile.setLength(file.length() - (channelInfoLen + MagicBytes.MAGIC.length + 2));

            return true;
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * Returns true only when the JAR has an entry with one fixed name and at least one entry whose
     * name matches a pattern. A file that cannot be opened as a JAR returns false after its stack
     * trace is printed.
     */
    public static boolean isValidJar(File file) {
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(file);
            JarEntry aMainAttributes = jarFile.getJarEntry(StringDecoder.instance2(new byte[]{}, 22));
            JarEntry lastJarEntry = null;
            Enumeration<JarEntry> enumeration = jarFile.entries();
            while (enumeration.hasMoreElements()) {
                JarEntry jarEntry = enumeration.nextElement();
                // The loop stops at the first matching name; looking that entry up again by name
                // only confirms that it exists.
                if (jarEntry.getName().matches(NativeAdManager.timer(new byte[]{}, 202))) {
                    lastJarEntry = jarFile.getJarEntry(jarEntry.getName());
                    break;
                }
            }
            if (aMainAttributes == null || lastJarEntry == null) {
                return false;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 渠道信息是否已经存在，因为写渠道选会先检查是否存在
     */
    private static boolean hasChannelMarker(File file) throws IOException {
        // Only checks whether the last MAGIC-length bytes equal the marker; the length and
        // ciphertext are not validated.
        boolean hasChannelMarker = false;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file,
                    NativeAdManager.timer(new byte[]{}, 185));
            long fileSize = randomAccessFile.length();
            long currentPosition = fileSize - MagicBytes.MAGIC.length;
            byte scanBuf[] = new byte[MagicBytes.MAGIC.length];
            randomAccessFile.seek(currentPosition);
            randomAccessFile.readFully(scanBuf);
            hasChannelMarker = isMagicMarker(scanBuf);
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        return hasChannelMarker;
    }

    @Override
    public String toString() {
        // Joins the four Pair fields with separator strings; a null field appears as "null"
        // through StringBuilder.append.
        return new StringBuilder(NativeAdManager.timer(new byte[]{}, 143)).append(header).append(StringDecoder.instance2(new byte[]{}, 37))
                .append(body).append(NativeAdManager.timer(new byte[]{}, 89)).append(footer).append(StringDecoder
                        .instance2(new byte[]{}, 121)).append(trailer)
                .toString();
    }
}
