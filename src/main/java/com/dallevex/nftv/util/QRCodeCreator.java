/*
 * Renders text as a square QR-code Bitmap of the requested side length, either plain, inverted, or
 * with a scaled logo painted over its centre. Both paths encode with zxing's QRCodeWriter using
 * UTF-8 and zero margin. They copy the BitMatrix into a row-major ARGB int array and hand it to
 * Bitmap.setPixels. The logo path first stores half the logo side in the static IMAGE_HALF_WIDTH
 * and reads it throughout its loop, so that field is shared state between calls. An encoding
 * failure is caught and reported by returning null.
 */
package com.dallevex.nftv.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.MapEx;
import com.raldavex.zero.ZeroEx;

import java.util.Hashtable;

/**
 * 二维码生成器
 */
public class QRCodeCreator {

    /**
     * Half the side length of the logo square; every createQRCodeWithLogo call overwrites it
     * before use, and createQRCode never reads it.
     */
    private static int IMAGE_HALF_WIDTH = 50;

    /**
     * 生成二维码
     *
     * @param text 二维码中包含的文本信息
     * @param size 生成指定宽高的二维码图片
     * @param isReverse 是否反向
     */
    public static Bitmap createQRCode(String text, int size, boolean isReverse) {
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();

            //字符转码格式设置
            MapEx.put(hints, EncodeHintType.CHARACTER_SET, "utf-8");
            //空白边距设置
            MapEx.put(hints,EncodeHintType.MARGIN, String.valueOf(0));
            //创建比特矩阵(位矩阵)的QR码编码的字符串
            BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);

            // One int per pixel in row-major order: row i, column j lands at i*size+j, and
            // bitMatrix.get takes (x, y), hence get(j, i).
            int[] pixels = new int[size * size];
            for (int i = 0; i<size; i++) {
                for (int j = 0; j< size; j++) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(j, i)) {
                        // With isReverse, dark modules are drawn white and light modules
                        // transparent; otherwise they are black on opaque white.
                        ArrayEx.set(pixels, i*size+j, isReverse ? Color.WHITE : Color.BLACK);//黑色色块像素设置
                    } else {
                        ArrayEx.set(pixels, i*size+j, isReverse ? Color.TRANSPARENT : Color.WHITE);// 白色色块像素设置
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // A stride equal to size maps each run of size ints to exactly one bitmap row with no
            // padding.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when zxing throws WriterException, so callers must handle a null Bitmap.
        return null;
    }

    /**
     * 生成带有LOGO的二维码，LOGO默认尺寸为二维码图片的1/5.
     *
     * @param text 二维码中包含的文本信息
     * @param size 生成指定宽高的二维码图片
     * @param logo 二维码中包含的LOGO图像
     */
    public static Bitmap createQRCodeWithLogo(String text, int size, Bitmap logo) {
        // The default logo side is a fifth of the image by integer division: size 500 gives a
        // 100-pixel logo, and size 4 gives 0.
        return createQRCodeWithLogo(text, size, logo, size / 5);
    }

    /**
     * 生成带有LOGO的二维码
     *
     * @param text 二维码中包含的文本信息
     * @param size 生成指定宽高的二维码图片
     * @param logo 二维码中包含的LOGO图像
     * @param logoSize LOGO图像在二维码中的宽高
     */
    public static Bitmap createQRCodeWithLogo(String text, int size, Bitmap logo, int logoSize) {
        try {
            // Example: logoSize 100 sets the half width to 50, so the logo fills a 100x100 centre
            // square.
            IMAGE_HALF_WIDTH = logoSize / 2;
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();

            //字符转码格式设置
            MapEx.put(hints, EncodeHintType.CHARACTER_SET, "utf-8");
            //容错率设置 L最低，H最高
            MapEx.put(hints, EncodeHintType.ERROR_CORRECTION, String.valueOf(ErrorCorrectionLevel.H));
            //空白边距设置
            MapEx.put(hints, EncodeHintType.MARGIN, String.valueOf(0));
            //创建比特矩阵(位矩阵)的QR码编码的字符串
            BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int width = bitMatrix.getWidth();//位矩阵宽度
            int height = bitMatrix.getHeight();//位矩阵高度
            // The centre of the matrix anchors the logo square.
            int halfW = width / 2;
            int halfH = height / 2;

            Matrix m = new Matrix();
            // The scale factors map the logo onto a square of side 2*IMAGE_HALF_WIDTH: a 200x100
            // logo with half width 50 gives sx 0.5 and sy 1.0, so both scaled sides become 100.
            float sx = (float) 2 * IMAGE_HALF_WIDTH / ZeroEx.notZero(logo.getWidth(), 1);
            float sy = (float) 2 * IMAGE_HALF_WIDTH / ZeroEx.notZero(logo.getHeight(), 1);
            m.setScale(sx, sy);//设置缩放信息
            //将logo图像按martix要求的宽度和高度缩放
            Bitmap scaleBitmap = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), m, false);


            int[] pixels = new int[size*size];
            for (int y = 0; y<size; y++) {
                for (int x = 0; x<size; x++) {

                    //该位置用于存放图片信息
                    //记录图片每个像素信息
                    if (x > halfW - IMAGE_HALF_WIDTH && x < halfW + IMAGE_HALF_WIDTH &&
                            y > halfH - IMAGE_HALF_WIDTH && y < halfH + IMAGE_HALF_WIDTH) {
                        // The strict bounds select the interior of the centre square: with halfW
                        // 250 and half width 50, x runs from 201 to 299, and the logo column read
                        // is x - 200, i.e. 1 to 99 of the 100-pixel scaled logo.
                        ArrayEx.set(pixels, y*width+x, scaleBitmap.getPixel(x - halfW + IMAGE_HALF_WIDTH, y - halfH + IMAGE_HALF_WIDTH));
                    } else {
                        //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                        if (bitMatrix.get(x,y)) {
                            // Outside the logo square, modules are copied as opaque black or
                            // white, like createQRCode without reversal.
                            ArrayEx.set(pixels, y*size+x, 0xff000000);//黑色色块像素设置
                        } else {
                            ArrayEx.set(pixels, y*size+x, 0xffffffff);// 白色色块像素设置
                        }
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
