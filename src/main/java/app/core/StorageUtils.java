/*
 * Reports storage and memory sizes in kibibytes. Free and total space of external storage and of
 * the data partition come from StatFs block counts times block size, divided by 1024; total RAM
 * comes from ActivityManager. Below API 18 the block values stay 0, so the storage methods return
 * 0 there. The external-storage methods also return 0 when external storage is not mounted.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

@SuppressWarnings("deprecation")
public class StorageUtils {
    /**
     * 获得sd卡剩余容量，即可用大小
     *
     * @return sd卡可用空间大小
     */
    public static long getExternalFreeSize(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 获取sdcard的路径：外部存转
            File dataDir = Environment.getExternalStorageDirectory();
            StatFs dataStat = new StatFs(dataDir.getPath());
            // Example: 1,000,000 free blocks of 4096 bytes make 4,096,000,000 bytes, reported as
            // 4,000,000.
            long availability = 0;
            long blockSize = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availability = dataStat.getAvailableBlocksLong();
                blockSize = dataStat.getBlockSizeLong();
            }
            // 可用大小
            return availability * blockSize / 1024;
        } else {
            return 0;
        }
    }

    /**
     * 获得机身可用内存
     *
     * @param context
     * @return
     */
    public static long getDataFreeSize(Context context) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = 0;
        long blockCount = 0;
        long availability = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            blockCount = stat.getBlockCountLong();
            availability = stat.getAvailableBlocksLong();
        }
        // Uses available blocks rather than all blocks, so this is the space still open to apps on
        // the data partition.
        return (availability * blockSize) / 1024;
    }

    /**
     * 获得sd卡总大小
     *
     * @return sd卡总大小
     */
    public static long getExternalTotalSize(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dataDir = Environment.getExternalStorageDirectory();
            StatFs dataStat = new StatFs(dataDir.getPath());
            long blockCount = 0;
            long blockSize = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = dataStat.getBlockSizeLong();
                blockCount = dataStat.getBlockCountLong();
            }
            return blockCount * blockSize / 1024;
        } else {
            return 0;
        }
    }

    /**
     * 得到手机分区
     *
     * @param context
     * @return
     */
    public static long getDataTotalSize(Context context) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = 0;
        long blockCount = 0;
        long availability = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            blockCount = stat.getBlockCountLong();
            availability = stat.getAvailableBlocksLong();
        }
        // Counts every block of the partition, used or not.
        return (blockCount * blockSize) / 1024;
    }


    public static long getTotalMemory(Context context) {
        try {
            // Any failure, including a missing totalMem field at runtime, yields 0 instead of an
            // exception.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(outInfo);
            // totalMem is in bytes, so dividing by 1024 gives kibibytes, the same unit as the
            // storage methods.
            return outInfo.totalMem / 1024;
        } catch (NoSuchFieldError e) {
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
