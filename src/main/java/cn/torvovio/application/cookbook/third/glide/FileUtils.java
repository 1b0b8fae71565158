/*
 * Static file helpers used by the image loader. They measure a folder recursively, format a byte
 * count with binary units, guess a cache suffix from an image header and check whether external
 * storage is mounted.
 */
package cn.torvovio.application.cookbook.third.glide;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.math.BigDecimal;

/**
 * CName:FileUtils 文件操作
 */

@NBSInstrumented
public class FileUtils {

    /**
     * 获取文件夹大小
     * @param file File实例
     * @return size
     * @throws Exception
     */
    public static long getFolderSize(File file) throws Exception {
        // Adds up file lengths depth-first, recursing into each subdirectory.
        long size = 0;
        try {
            // listFiles returns null when the path is not a readable directory. The resulting
            // exception is caught and printed, and the sum gathered so far is returned, which is 0
            // at the top level.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     * @param size size
     * @return 单位换算
     */
    public static String formatSize(double size) {
        // Each step divides by 1024, and the first unit whose value is below 1 of the next unit is
        // used. For example, 1536 bytes gives kiloByte 1.5, which is under 1 MB, so the result is
        // "1.50KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Values below 1024 are returned unrounded as a double, so 512 bytes becomes
            // "512.0Byte".
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            // Rounds half up to two decimals, and toPlainString avoids scientific notation.
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 获取图片的缓存后缀
     * @param url url
     * @return 图片的缓存后缀
     */
    public static String getImageSuffix(String url) {
        // With inJustDecodeBounds set, only the image header is read, which is enough to get the
        // MIME type without decoding pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(url, options);
        String mimeType = options.outMimeType;
        if (!TextUtils.isEmpty(mimeType)) {
            try {
                // Strips the "image/" prefix, so "image/gif" yields "gif". Any other type, a
                // missing MIME type or a string too short to cut all fall back to ".jpg".
                String imageType = mimeType.substring(6, mimeType.length());
                if ("gif".equals(imageType)) {
                    return ".gif";
                } else {
                    return ".jpg";
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return ".jpg";
    }

    /**
     * 检测sd卡的状态
     * @return sd卡
     */
    public static boolean isSdCardMounted() {
        // True only when the external storage state is exactly MEDIA_MOUNTED; read-only or removed
        // storage returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


}
