package cn.torvovio.application.cookbook.util;

import android.content.Context;

import java.io.InputStream;

public class AssetUtil {

    public final static String userAgreementFile = "testUserAgreen.html";
    public final static String weixinArticleTypeFile = "weixin_article_type.json";
    public final static String cookChannelListFile = "cook_channel_list.json";

    /**
     * 读取固化在app apk里的文本文件
     *
     * @return 如果无此文件，则返回""
     */
    public static String readAsset(Context context, String fileName) {
        // Stays "" when the asset cannot be opened or read; the exception is only printed, never
        // thrown to the caller.
        String ret = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            // available() is taken as the whole asset length, and a single read() fills the
            // buffer, so the result relies on both holding for asset streams.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            ret = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
