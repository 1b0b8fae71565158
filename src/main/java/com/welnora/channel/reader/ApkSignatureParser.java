package com.welnora.channel.reader;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the APK Signing Block (APK Signature Scheme v2), which sits right before the ZIP central
 * directory:
 * <pre>
 * uint64 size (excludes this field)
 * repeated: uint64 length, uint32 id, value (length - 4 bytes)
 * uint64 size (same value)
 * 16 bytes magic "APK Sig Block 42"
 * </pre>
 * All integers are little endian.
 */
public final class ApkSignatureParser {
    private ApkSignatureParser() {
    }

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_CD_OFFSET_FIELD = 16;
    private static final int EOCD_COMMENT_LENGTH_FIELD = 20;
    private static final int MAX_COMMENT_LENGTH = 0xffff;
    // "APK Sig Block 42" read as two little-endian longs
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;
    // footer: size field + magic
    private static final int FOOTER_SIZE = 24;

    /**
     * Returns the whole signing block (little endian, from its leading size field to the end of
     * the magic) and its offset in the file.
     */
    public static Pair<ByteBuffer, Long> findSigningBlock(FileChannel channel)
            throws IOException, SigningBlockException {
        long eocdOffset = findEocd(channel);
        // The field is uint32. The mask keeps large offsets positive, so 0x80000000 becomes
        // 2147483648 and not a negative number.
        long cdOffset = read(channel, eocdOffset + EOCD_CD_OFFSET_FIELD, 4).getInt() & 0xffffffffL;
        // The central directory must start no later than the EOCD record that points to it.
        if (cdOffset > eocdOffset) {
            throw new SigningBlockException("Central directory offset out of range: " + cdOffset);
        }
        // 32 is the 8-byte leading size plus the 24-byte footer, the smallest block with no pairs.
        if (cdOffset < FOOTER_SIZE + 8) {
            throw new SigningBlockException("No room for an APK Signing Block before the central directory");
        }
        ByteBuffer footer = read(channel, cdOffset - FOOTER_SIZE, FOOTER_SIZE);
        long sizeInFooter = footer.getLong();
        if (footer.getLong() != MAGIC_LO || footer.getLong() != MAGIC_HI) {
            throw new SigningBlockException("No APK Signing Block magic before the central directory");
        }
        // The size covers everything after the leading size field, so at least the footer.
        if (sizeInFooter < FOOTER_SIZE || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new SigningBlockException("Bad APK Signing Block size: " + sizeInFooter);
        }
        // For example, a sizeInFooter of 4088 gives a totalSize of 4096.
        int totalSize = (int) (sizeInFooter + 8);
        long blockOffset = cdOffset - totalSize;
        if (blockOffset < 0) {
            throw new SigningBlockException("APK Signing Block starts before the file: " + blockOffset);
        }
        ByteBuffer block = read(channel, blockOffset, totalSize);
        long sizeInHeader = block.getLong(0);
        // Both size copies must agree, which rules out magic bytes that happen to sit before the
        // central directory.
        if (sizeInHeader != sizeInFooter) {
            throw new SigningBlockException("APK Signing Block sizes differ: " + sizeInHeader + " vs " + sizeInFooter);
        }
        return Pair.of(block, blockOffset);
    }

    /**
     * Splits a block returned by findSigningBlock into id -> value. The values are little-endian
     * slices sharing the block's bytes. A later pair with the same id replaces an earlier one.
     */
    public static Map<Integer, ByteBuffer> parseSigningBlocks(ByteBuffer block) throws SigningBlockException {
        if (block.capacity() < FOOTER_SIZE + 8) {
            throw new SigningBlockException("APK Signing Block too small: " + block.capacity());
        }
        // The pairs lie between the leading 8-byte size and the 24-byte footer. For a capacity of
        // 4096 that is bytes [8, 4072).
        ByteBuffer pairs = slice(block, 8, block.capacity() - FOOTER_SIZE);
        Map<Integer, ByteBuffer> result = new LinkedHashMap<>();
        int index = 0;
        while (pairs.hasRemaining()) {
            index++;
            if (pairs.remaining() < 8) {
                throw new SigningBlockException("Truncated length of pair #" + index);
            }
            long length = pairs.getLong();
            // The length counts the 4-byte id plus the value.
            if (length < 4 || length > pairs.remaining()) {
                throw new SigningBlockException("Bad length of pair #" + index + ": " + length);
            }
            int id = pairs.getInt();
            int valueStart = pairs.position();
            int valueEnd = valueStart + (int) length - 4;
            result.put(id, slice(pairs, valueStart, valueEnd));
            // Slicing does not move pairs, so the position is set to the end of the value
            // explicitly.
            pairs.position(valueEnd);
        }
        return result;
    }

    /**
     * Finds the End of Central Directory record by scanning backwards: it is 22 bytes plus a
     * comment of up to 65535 bytes, and its comment-length field must match where it was found.
     */
    private static long findEocd(FileChannel channel) throws IOException, SigningBlockException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new SigningBlockException("File too small for a ZIP: " + fileSize);
        }
        // At most 22 + 65535 = 65557 bytes are read. Smaller files are read whole.
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + MAX_COMMENT_LENGTH);
        long tailOffset = fileSize - tailSize;
        ByteBuffer tail = read(channel, tailOffset, tailSize);
        // Scanning from commentLength 0 tests the position nearest the end first. A signature
        // inside a comment only matches if its length field fits where it was found.
        for (int commentLength = 0; commentLength <= tailSize - EOCD_MIN_SIZE; commentLength++) {
            int pos = tailSize - EOCD_MIN_SIZE - commentLength;
            if (tail.getInt(pos) == EOCD_SIGNATURE
                    && (tail.getShort(pos + EOCD_COMMENT_LENGTH_FIELD) & 0xffff) == commentLength) {
                return tailOffset + pos;
            }
        }
        throw new SigningBlockException("No ZIP End of Central Directory record");
    }

    /** Reads exactly size bytes at offset into a little-endian heap buffer positioned at 0. */
    private static ByteBuffer read(FileChannel channel, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            // A positional read does not move the channel position. Short reads loop, and -1 means
            // end of file.
            if (channel.read(buffer, offset + buffer.position()) < 0) {
                throw new EOFException("Unexpected end of file at " + (offset + buffer.position()));
            }
        }
        // After the flip, limit is size and position is 0.
        buffer.flip();
        return buffer;
    }

    /** Little-endian view of bytes [start, end) of buffer; buffer's own position is kept. */
    private static ByteBuffer slice(ByteBuffer buffer, int start, int end) {
        // Working on a duplicate leaves the caller's position and limit untouched. slice() does
        // not carry the byte order over, so it is set again.
        ByteBuffer copy = buffer.duplicate();
        copy.limit(end);
        copy.position(start);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }
}
