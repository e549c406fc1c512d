/*
 * Loads one large image by URL and cuts it into a grid of equal tiles, returned in row-major order
 * through a DataCallback. The cutting runs on a background thread after loading. mCurLoadingUrl
 * holds the URL in progress, so a repeat request for it is dropped until it finishes. The success
 * and failure paths both clear it.
 */
package com.dallevex.nftv.ui.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.util.module.DataCallback;
import com.raldavex.collections.ListEx;
import com.raldavex.zero.ZeroEx;

import java.util.ArrayList;
import java.util.List;

public class CutBigPictureUtils {

    private static final String TAG = "CutBigPictureUtils";
    public static final int CUT_UP = 1;
    public static final int CUT_DOWN = 2;

    public static final int ERR_CODE = 3;

    /**
     * 当前正在加载的url，同一url加载中时忽略重复请求
     */
    private static final DependencyProperty<String> mCurLoadingUrl = new DependencyProperty<>("");

    public static void cutBigPictureToSomeSmallPictures(final String bigPictureUrl, final int smallPictureWidth, final int smallPictureHeight, final int totalSmallNum
            , final DataCallback<List<Bitmap>> callback) {
        // A duplicate request returns without calling its callback. Only the first caller for that
        // URL gets a result.
        if (!TextUtils.isEmpty(mCurLoadingUrl.get()) && mCurLoadingUrl.get().equals(bigPictureUrl)) {
            return;
        }

        mCurLoadingUrl.set(bigPictureUrl);
        ImageUtils.loadImage(bigPictureUrl, new ImageUtils.BitmapLoadListener() {
            @Override
            public void onLoadingComplete(Bitmap imageBitmap) {
                // Cutting runs through KHandlerThread.runAsync, so on success the callback runs
                // there and not on the loading thread.
                KHandlerThread.runAsync(() -> {
                    // The grid size is the bitmap size divided by the tile size. ZeroEx.notZero is
                    // used so a tile size of 0 does not divide by zero. For example, a 1000x600
                    // image with 200x150 tiles gives 4 rows and 5 columns, and cutting starts at
                    // tile 1.
                    List<Bitmap> bitmapList = cutPicture(imageBitmap
                            , imageBitmap.getHeight() / ZeroEx.notZero(smallPictureHeight, 1)
                            , imageBitmap.getWidth() / ZeroEx.notZero(smallPictureWidth, 1)
                            , smallPictureWidth, smallPictureHeight, 1, totalSmallNum);

                    if (null != callback) {
                        callback.onDataResult(true, bitmapList);
                    }

                    // Cleared only after the callback returns, so a request for the same URL made
                    // from inside the callback is ignored.
                    mCurLoadingUrl.set("");

                });
            }

            @Override
            public void onLoadingFail(String msg) {
                if (null != callback) {
                    callback.onDataResult(false, null);
                }
                mCurLoadingUrl.set("");
            }
        });
    }

    /**
     * Synchronized, so two background cuts never run at the same time.
     */
    private static synchronized List<Bitmap> cutPicture(Bitmap bitmap, int yPiece, int xPiece, int pieceWidth, int pieceHeight, int startIndex, int totalCount) {
        // startIndex is 1-based and counted row by row. For example, startIndex 7 with 5 columns
        // starts at row 1, column 1.
        int y = (startIndex - 1) / ZeroEx.notZero(xPiece, 1);
        int x = (startIndex - 1) % ZeroEx.notZero(xPiece, 1);
        List<Bitmap> bmpList = new ArrayList<>(totalCount);
        for (int j = y; j < yPiece; j++) {
            for (int i = x; i < xPiece; i++) {

                // Stops once totalCount tiles are taken. If the grid runs out first, fewer tiles
                // are returned.
                if (totalCount <= 0) {
                    return bmpList;
                }
                totalCount--;

                ListEx.add(bmpList, Bitmap.createBitmap(bitmap, i * pieceWidth, j * pieceHeight, pieceWidth, pieceHeight));

            }
            x = 0; //与标记的第一个不同行时重置x
        }
        return bmpList;
    }
}
