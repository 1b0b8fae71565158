package com.welnora.channel.reader;

import java.util.Map;

/**
 * The channel read from the APK, and the other entries of the same payload.
 */
public class ChannelInfo {
    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        // The map is stored as given, not copied, so later changes by the caller show through
        // getExtraInfo.
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Every payload entry except "channel".
     */
    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
