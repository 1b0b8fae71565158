/*
 * Tests how the app finds its distribution channel, using test APK files written to a temporary
 * folder and set as the app's sourceDir. ChannelReader must read a JSON payload from an APK
 * Signing Block and give null when the block is missing, mis-sized or not JSON; AppInfoActivity
 * shows that channel or falls back to crane. ChannelUtil.resolveChannel is checked to take a
 * META-INF entry name over the default, and to keep what it found both in memory and in
 * preferences tagged with the version code, where later calls still find it after the APK stops
 * carrying it.
 */
package com.welnora.channel.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.ui.activity.AppInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChannelJobTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void appInfoShowsSigningBlockChannelOrManifestDefault() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Pointing sourceDir at the built file makes the app read that file as its own APK.
        app.getApplicationInfo().sourceDir = apk("{\"channel\":\"xyz\",\"k\":\"v\"}", 0, "a.txt").getPath();
        assertEquals("Channel: xyz", channelShown());
        app.getApplicationInfo().sourceDir = apk(null, 0, "a.txt").getPath();
        // Without a signing block, the screen shows the fallback channel crane.
        assertEquals("Channel: crane", channelShown());
    }

    @Test
    public void readerRules() throws Exception {
        ChannelInfo info = ChannelReader.readChannelInfo(apk("{\"channel\":\"xyz\",\"k\":\"v\"}", 0, "a.txt"));
        assertEquals("xyz", info.getChannel());
        // Every key other than channel ends up in the extra info map.
        assertEquals(Collections.singletonMap("k", "v"), info.getExtraInfo());
        assertNull(ChannelReader.readChannelInfo(apk(null, 0, "a.txt")));
        // A leading block size one larger than the trailing one must make the reader give up.
        assertNull(ChannelReader.readChannelInfo(apk("{\"channel\":\"xyz\"}", 1, "a.txt")));
        // A block that is found but does not hold JSON also gives null.
        assertNull(ChannelReader.readChannelInfo(apk("not json", 0, "a.txt")));
    }

    @Test
    public void resolveChannelOrder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        String plain = apk(null, 0, "a.txt").getPath();
        // Clear first, because the static cache may still hold a channel from an earlier test.
        clearCache();
        // a channel saved under another version code is ignored
        prefs.edit().putString("cztchannel", "old").putInt("cztchannel_version", 99).commit();
        // The plain APK has no channel entry, and the stale preference is ignored, so the default
        // comes back.
        app.getApplicationInfo().sourceDir = plain;
        assertEquals("dflt", resolve());
        // Of the two cztchannel_ entries, a_b is chosen: the text after the prefix, with its own
        // underscore kept.
        app.getApplicationInfo().sourceDir = apk(null, 0, "META-INF/cztchannel_a_b", "META-INF/cztchannel_c").getPath();
        assertEquals("a_b", resolve());
        assertEquals("a_b", prefs.getString("cztchannel", null));
        // The channel is saved together with the version code, which is 1 here.
        assertEquals(1, prefs.getInt("cztchannel_version", -1));
        app.getApplicationInfo().sourceDir = plain;
        // Back on the plain APK, the channel found earlier is still returned.
        assertEquals("a_b", resolve());
        clearCache();
        // With the memory cache emptied, the saved preference alone still gives a_b, because its
        // version code now matches.
        assertEquals("a_b", resolve());
    }

    private static String resolve() {
        return cn.torvovio.application.cookbook.util.ChannelUtil.resolveChannel(RuntimeEnvironment.getApplication(), "dflt");
    }

    /** The memory cache is a private static with no public reset; tests need it empty. */
    private static void clearCache() throws Exception {
        Field f = cn.torvovio.application.cookbook.util.ChannelUtil.class.getDeclaredField("cachedChannel");
        f.setAccessible(true);
        // A static field needs no instance, hence the first null; the second null empties the
        // cache.
        f.set(null, null);
    }

    private static String channelShown() {
        AppInfoActivity activity = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        return ((TextView) activity.findViewById(R.id.tv_channel)).getText().toString();
    }

    /**
     * A zip holding the given entries; with a payload, an APK Signing Block carrying it under the
     * channel id is spliced in before the central directory (headerSizeDelta corrupts its size).
     */
    private File apk(String payload, int headerSizeDelta, String... entries) throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(zipBytes);
        for (String entry : entries) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(1);
            zip.closeEntry();
        }
        zip.close();
        byte[] bytes = zipBytes.toByteArray();
        File file = tmp.newFile();
        FileOutputStream out = new FileOutputStream(file);
        if (payload == null) {
            out.write(bytes);
        } else {
            ByteBuffer z = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            // The end-of-central-directory record is 22 bytes when there is no zip comment, and
            // this ZipOutputStream writes none.
            int eocd = bytes.length - 22;
            // Bytes 16 to 19 of that record hold the offset where the central directory starts.
            int cd = z.getInt(eocd + 16);
            byte[] value = payload.getBytes("UTF-8");
            // The size field counts the pair length (8), id (4), value, the second size field (8)
            // and the 16-byte magic. For example, a 10-byte payload gives 46, and the whole block,
            // with its leading size field, is 54 bytes.
            int size = 8 + 4 + value.length + 8 + 16;
            ByteBuffer block = ByteBuffer.allocate(size + 8).order(ByteOrder.LITTLE_ENDIAN);
            // The block is laid out as the leading size (shifted by headerSizeDelta), one pair
            // with its length and id, the value, the true size again, and then the magic. Any
            // delta makes the two sizes disagree.
            block.putLong(size + headerSizeDelta).putLong(4 + value.length).putInt(1903654775).put(value)
                    .putLong(size).put("APK Sig Block 42".getBytes("US-ASCII"));
            // z wraps bytes, so this rewrites the offset in the array itself, moving the central
            // directory's start to after the inserted block.
            z.putInt(eocd + 16, cd + block.capacity());
            // The entries go first, then the block, then the central directory and end record, so
            // the block sits just before the directory where the new offset points.
            out.write(bytes, 0, cd);
            out.write(block.array());
            out.write(bytes, cd, bytes.length - cd);
        }
        out.close();
        return file;
    }
}
