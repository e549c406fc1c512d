/*
 * Loads a picture by path, cuts it on a background thread into equal cells read row by row, and
 * hands the cells to a callback. A shared property holds the path being processed, so a second
 * request for that same path is dropped until the first run ends, on success or failure, and
 * resets the property to an empty string. cutPicture does the grid math and is synchronized on the
 * class, so only one cut runs at a time.
 */
package app.core;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.ui.util.ImageUtils;
import com.dallevex.nftv.util.module.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class ImageCutter {

    public static final DependencyProperty<String> currentPicturePath = new DependencyProperty<>("");

    public static DependencyProperty<String> getCurrentPicturePath() {
        return currentPicturePath;
    }


    /**
     * 将一张背景大图切割成若干小图片
     * 注意：这里对图片要求在切割时必须符合实际规格，即能正好整除的
     */
    public static List<Bitmap> splitPicture(Bitmap img, int rows, int cols, int widthScale, int heightScale, int startPosition, int spareColumn) {

        return cutPicture(img, rows, cols, widthScale, heightScale, startPosition, spareColumn);
    }

    /**
     * 将一张背景大图切割成若干小图片，同一路径正在处理时不重复处理
     *
     * @param srcPath              位图路径
     * @param cellWidth            切割宽度
     * @param cellHeight           切割高度
     * @param currentScreenColumns 需要获取的图片数量
     * @param dataCallback         切割结果回调
     */
    public static void cutBigPictureToSomeSmallPictures(final String srcPath, final int cellWidth, final int cellHeight,
                                                        final int currentScreenColumns, final DataCallback<List<Bitmap>> dataCallback) {

        // Only a repeat of the path in flight returns early; a different path overwrites the
        // stored one, and the first run to finish clears it.
        if (!TextUtils.isEmpty(getCurrentPicturePath().get()) && getCurrentPicturePath().get().equals(srcPath)) {
            return;
        }

        getCurrentPicturePath().set(srcPath);
        ImageUtils.loadImage(srcPath, new ImageUtils.BitmapLoadListener() {
            @Override
            public void onLoadingComplete(final Bitmap bitmap) {
                KHandlerThread.runAsync(() -> {
                    // Rows come from height / cellHeight and columns from width / cellWidth, with
                    // leftover pixels dropped: a 1000x300 bitmap with 200x100 cells gives 3 rows
                    // and 5 columns, and cutting starts at cell 1.
                    List<Bitmap> tmpList = splitPicture(bitmap, bitmap.getHeight() / MathUtils3.intOrDefault(cellHeight, 1),
                            bitmap.getWidth() / MathUtils3.intOrDefault(cellWidth, 1), cellWidth, cellHeight, 1, currentScreenColumns);

                    if (dataCallback != null) {
                        dataCallback.onDataResult(true, tmpList);
                    }

                    //处理结束，清除当前处理的路径
                    getCurrentPicturePath().set("");
                });
            }

            @Override
            public void onLoadingFail(String failReason) {
                if (dataCallback != null) {
                    dataCallback.onDataResult(false, null);
                }

                //处理结束，清除当前处理的路径
                getCurrentPicturePath().set("");
            }
        });
    }

    /**
     * 将一张大图片按(width*height)像素为单位切割
     *
     * @param rows        切割的行数
     * @param cols        切割的列数
     * @param width       切割1块的宽度(像素单位)
     * @param height      切割一块的高度(像素单位)
     * @param currentCol  起始图片序号(从1开始)
     * @param spareColumn 需要获取的图片数量
     * @return 获取返回的图片，
     */
    public synchronized static List<Bitmap> cutPicture(Bitmap bitmap, int rows, int cols, int width, int height, int currentCol, int spareColumn) {
        int count = spareColumn;
        // The 1-based start index maps to a row and a column: with 5 columns, currentCol 7 starts
        // at row 1, column 1.
        int x1 = (currentCol - 1) / MathUtils3.intOrDefault(cols, 1);
        int y1 = ((currentCol - 1) % MathUtils3.intOrDefault(cols, 1));

        List<Bitmap> arr = new ArrayList<>(spareColumn);

        /* 切割时，从左到右 */
        //从上到下
        for (int j = x1; j < rows; j++) {
            for (int i = y1; i < cols; i++) {
                /* 截取图片的左上角坐标X,Y，以及要截取图片的宽和高 */
                if (count <= 0) {
                    return arr;
                }
                // createBitmap throws if a cell reaches past the bitmap's edge, which is why cells
                // must divide the picture exactly.
                ListSafeOps.add(arr, Bitmap.createBitmap(bitmap, i * width, j * height, width, height));
                count--;
            }
            // Only the first row may start mid-row; every later row starts at column 0.
            y1 = 0;
        }

        return arr;
    }
}
