/*
 * Produces a shareable image of a ScrollView: captureScrollView renders all its content plus a QR
 * drawable centered underneath, compressBitmap re-encodes a bitmap as JPEG until it is near 100
 * KB, and saveBitmap writes a bitmap as a timestamped PNG on external storage. None of the methods
 * depends on another, so callers chain them in whatever order they need.
 */
package cn.torvovio.application.cookbook.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.widget.ScrollView;

import cn.torvovio.application.cookbook.App;
import cn.torvovio.application.cookbook.R;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@NBSInstrumented
public class ScreenshotUtil {

    /**
     * 对scrollview进行截屏，输入一个scrollview，然后生成一个截屏后的bitmap
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;

        // Summing the child heights captures the full scrollable content, not just the visible
        // viewport; each child's background is also set to white on the live view.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // 加上二维码图片
        Bitmap QRImage = NBSBitmapFactoryInstrumentation.decodeResource(App.getInstance().getResources(), R.drawable.qrcode);
        // Content 2000 px tall with a 300 px QR image gives a bitmap 2300 px tall and as wide as
        // the ScrollView.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), QRImage.getHeight() + h, Bitmap.Config.RGB_565);

        final Canvas canvas = new Canvas(bitmap);
        //使用系统绘制图形方法
        scrollView.draw(canvas);
        Rect src = new Rect(0, 0, QRImage.getWidth(), QRImage.getHeight());//原图的《截取范围》
        // Horizontally centered right under the content: width 1080 and QR width 300 give left 390
        // and right 690, starting at y = h.
        Rect dst = new Rect((scrollView.getWidth() - QRImage.getWidth()) / 2, h, (scrollView.getWidth() + QRImage.getWidth()) / 2, QRImage.getHeight() + h);
        // 底图和二维码做融合
        canvas.drawBitmap(QRImage, src, dst, null);
        return bitmap;
    }

    /**
     * 压缩图片，仅仅压缩大小，而像素没有改变
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer division lets anything under 103,424 bytes pass. Qualities tried run 100, 100,
        // 90 … 20, after which options reaches 10 and the loop stops, so the result may still
        // exceed the limit.
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
            if (options <= 10) break;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The decoded bitmap keeps the same pixel dimensions but carries JPEG artifacts.
        bitmap = NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * 保存Bitmap至路径
     *
     * @return 图片路径，写入失败时为null
     */
    public static String saveBitmap(Bitmap bm) {
        // Names have one-second resolution, so two saves within the same second write to the same
        // file.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd_HH-mm-ss", Locale.US);

        // 创建文件夹
        String dirPath = Environment.getExternalStorageDirectory() + "/image";
        File localPathFileDir = new File(dirPath);
        // If the directory can't be created, opening the file below throws FileNotFoundException
        // and the method returns null.
        if (!localPathFileDir.isDirectory()) {
            try {
                localPathFileDir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 创建新文件
        String filePath = dirPath + "/" + sdf.format(new Date()) + ".png";
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            if (out != null) {
                // PNG is lossless, so the quality value 90 has no effect.
                if (!bm.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    throw new IOException("Could not write " + filePath);
                }
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }

}
