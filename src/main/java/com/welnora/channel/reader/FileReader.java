/*
 * Reads one block by numeric id from an APK's signing block. readSigningBlocks opens the file
 * read-only and has ApkSignatureParser find the signing block and split it into an id-to-buffer
 * map. readBlock copies the chosen buffer's bytes, and readBlockAsString decodes them as UTF-8;
 * parse errors, I/O errors and absent ids all give null.
 */
package com.welnora.channel.reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class FileReader {
    private FileReader() {
    }

    public static String readBlockAsString(File apkFile, int blockId) {
        byte[] block = readBlock(apkFile, blockId);
        if (block == null) {
            return null;
        }
        try {
            // Java platforms must support UTF-8, so this catch should not be reached.
            return new String(block, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static byte[] readBlock(File apkFile, int blockId) {
        Map<Integer, ByteBuffer> signBlocks = readSigningBlocks(apkFile);
        if (signBlocks == null) {
            return null;
        }
        ByteBuffer buffer = signBlocks.get(Integer.valueOf(blockId));
        return buffer == null ? null : copyBytes(buffer);
    }

    private static byte[] copyBytes(ByteBuffer buffer) {
        // Copies only the buffer's remaining window: with arrayOffset 8, position 4 and limit 20
        // it takes backing-array indices 12 up to but not including 28.
        byte[] bytes = buffer.array();
        // NOTE: should we check if this byteBuffer is readonly.
        final int offset = buffer.arrayOffset();
        return Arrays.copyOfRange(bytes, offset + buffer.position(), offset + buffer.limit());
    }

    private static Map<Integer, ByteBuffer> readSigningBlocks(File apk) {
        RandomAccessFile randomAccessFile = null;
        FileChannel channel = null;
        Map<Integer, ByteBuffer> signingBlockMaps = null;
        try {
            randomAccessFile = new RandomAccessFile(apk, "r");
            channel = randomAccessFile.getChannel();
            // Only the first value of the pair is used; the long beside it is ignored.
            Pair<ByteBuffer, Long> result = ApkSignatureParser.findSigningBlock(channel);
            signingBlockMaps = ApkSignatureParser.parseSigningBlocks(result.getFirst());
        } catch (SigningBlockException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                }
            }
        }
        return signingBlockMaps;
    }
}
