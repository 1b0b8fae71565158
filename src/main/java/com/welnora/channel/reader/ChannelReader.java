/*
 * Reads channel data stored in an APK's signing block. readPayload fetches one block as a string,
 * readChannelMap parses it as a flat JSON object into a string map, and readChannelInfo splits the
 * channel entry from the rest. Each step returns null when the block is missing or the JSON is
 * malformed.
 */
package com.welnora.channel.reader;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class ChannelReader {
    private ChannelReader() {
    }

    public static final String CHANNEL_KEY = "channel";

    public static ChannelInfo readChannelInfo(File apkFile) {
        Map<String, String> extraInfo = readChannelMap(apkFile);
        if (extraInfo == null) {
            return null;
        }
        String channel = extraInfo.get(CHANNEL_KEY);
        // Removing the channel key leaves only the extra entries for ChannelInfo; a missing key
        // gives a null channel.
        extraInfo.remove(CHANNEL_KEY);
        return new ChannelInfo(channel, extraInfo);
    }

    public static Map<String, String> readChannelMap(File apkFile) {
        try {
            String data = readPayload(apkFile);
            if (data == null) {
                return null;
            }
            JSONObject map = NBSJSONObjectInstrumentation.init(data);
            Iterator<?> iterators = map.keys();
            HashMap<String, String> result = new HashMap<>();
            while (iterators.hasNext()) {
                String key = iterators.next().toString();
                // getString turns number and boolean values into their text, so every entry ends
                // up a string.
                result.put(key, map.getString(key));
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readPayload(File apkFile) {
        // ID of the signing block that carries the channel payload
        return FileReader.readBlockAsString(apkFile, 1903654775);
    }
}
