package com.welnora.channel.reader;

/**
 * The file has no APK Signing Block, or the block is malformed.
 */
public class SigningBlockException extends Exception {

    public SigningBlockException(String message) {
        // This is checked, so callers must handle a missing or malformed block.
        super(message);
    }
}
