/*
 * Works out which native CPU architectures the running APK ships and maps them to an integer type
 * code. The list comes first from an ABI_TYPE manifest meta-data value. If that is unset or
 * unrecognised, it comes from scanning the lib/ entries of the APK file itself. The result is
 * cached in a static field under a lock, and initApkSupportAbiListCacheAsync can fill that cache
 * on a background thread before getCurApkAbiType needs it. convertAbiList2AbiTypeVal turns the
 * list into one of the APK_ABI_TYPE codes, and isLargeHeap separately reports the largeHeap
 * manifest flag.
 */
package com.dallevex.nftv.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.util.Pair;

import com.duowan.ark.util.thread.KThread;
import com.dallevex.mtp.utils.ResourceUtils;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AbiUtils {

    /**
     * Upper bound on the distinct ABIs collected by the APK scan; scanning stops once it is
     * reached.
     */
    public static final int MAX_SUPPORT_ABI_CNT = 2;

    public static final String ABI_NAME_ARM_32 = "armeabi-v7a";
    public static final String ABI_NAME_ARM_64 = "arm64-v8a";

    /**
     * Manifest value meaning the APK carries both ARM ABIs; it expands to ABI_NAME_UNIVERSAL_LIST.
     */
    public static final String ABI_NAME_UNIVERSAL = "universal";
    public static final List<String> ABI_NAME_UNIVERSAL_LIST = Arrays.asList(ABI_NAME_ARM_32, ABI_NAME_ARM_64);
    public static final Pair<String, List<String>> ABI_UNIVERSAL_TO_ABI_LIST = new Pair<>(ABI_NAME_UNIVERSAL, ABI_NAME_UNIVERSAL_LIST);

    /**
     * Codes returned by convertAbiList2AbiTypeVal; DEFAULT also covers empty, unknown or
     * inconsistent lists.
     */
    public static final int APK_ABI_TYPE_DEFAULT = 0;
    public static final int APK_ABI_TYPE_ARM32 = 1;
    public static final int APK_ABI_TYPE_ARM64 = 2;
    public static final int APK_ABI_TYPE_ARM_32_64 = 3;

    private static final String TAG = "AbiUtils";

    /**
     * Guards the one-time fill of sCurApkSupportedAbiList; once set, the list is returned without
     * being computed again.
     */
    private static final Object sCacheLock = new Object();
    /**
     * Once computed it is never null, because the APK scan always returns a list; an empty result
     * is cached as well.
     */
    private static List<String> sCurApkSupportedAbiList;

    /**
     * Starts a max-priority KThread that only warms the cache, so later synchronous callers find
     * the list ready; nothing is returned to the caller.
     */
    public static void initApkSupportAbiListCacheAsync(final Context ctx) {
        final Thread thread = new KThread("initApkAbiList") {
            @Override
            public void run() {
                getCurApkSupportAbiListWithCache(ctx);
            }
        };

        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    /**
     * The unlocked null test skips the lock once the cache is filled; the second test inside the
     * lock stops two racing threads from both computing.
     */
    public static List<String> getCurApkSupportAbiListWithCache(final Context context) {
        if (null == sCurApkSupportedAbiList) {
            synchronized (sCacheLock) {
                if (null == sCurApkSupportedAbiList) {
                    sCurApkSupportedAbiList = AbiUtils.getCurApkSupportAbiList(context);
                }
            }
        }
        return sCurApkSupportedAbiList;
    }

    public static List<String> getCurApkSupportAbiList(final Context context) {
        List<String> abiList = AbiUtils.getApkSupportAbiListFromManifest(context);
        // The manifest value wins when it names a known value; only a null or empty result falls
        // back to opening and scanning the APK.
        if (null == abiList || abiList.isEmpty()) {
            abiList = AbiUtils.getApkSupportAbiListFromApkFile(getCurApk(context));
        }
        return abiList;
    }

    public static List<String> getApkSupportAbiListFromManifest(final Context context) {

        final long timeStart = System.currentTimeMillis();
        final String KEY_ABI_TYPE = "ABI_TYPE";

        List<String> resList = null;
        // A missing key gives the empty default, which matches none of the names and leaves
        // resList null.
        final String abiProp = ResourceUtils.getMetaValue(context, KEY_ABI_TYPE, "");
        if (ABI_NAME_ARM_32.equals(abiProp)) {
            resList = Collections.singletonList(ABI_NAME_ARM_32);
        } else if (ABI_NAME_ARM_64.equals(abiProp)) {
            resList = Collections.singletonList(ABI_NAME_ARM_64);
        } else if (ABI_NAME_UNIVERSAL.equals(abiProp)) {
            // Copied into a new LinkedList so the returned list is separate from the shared
            // constant.
            resList = new LinkedList<>(ABI_NAME_UNIVERSAL_LIST);
        } else {
            // unset or illegal content
        }

        final long timeDelta = System.currentTimeMillis() - timeStart;
        Log.i(TAG, String.format("getApkSupportAbiListFromManifest, abiList:%s timeDelta:%s ", resList, timeDelta));

        return resList;
    }

    public static String getCurApk(final Context context) {
        // sourceDir is the path of the installed base APK.
        return context.getApplicationInfo().sourceDir;
    }

    /**
     * @return abi names, e.g. ["armeabi-v7a"]
     */
    public static List<String> getApkSupportAbiListFromApkFile(final String pathToApk) {

        final long timeStart = System.currentTimeMillis();

        final List<String> resAbiList = new ArrayList<>(MAX_SUPPORT_ABI_CNT);

        try {
            // Any I/O or zip error is caught below, and the ABIs found before it are still
            // returned.
            final ZipFile apkAchieve = new ZipFile(pathToApk);
            Enumeration<? extends ZipEntry> entries = apkAchieve.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();

                if (null == entryName) {
                    // WTF, save as ignore
                    continue;
                }
                // *.so means lib
                if (!entryName.endsWith(".so")) {
                    // NOT lib, ignore
                    continue;
                }
                // lib dir
                if (!entryName.startsWith("lib" + File.separator)) {
                    // NOT lib dir, ignore
                    continue;
                }

                // lib/arm64-v8a/xxx.so
                final String[] arr = entryName.split(File.separator);
                // Only entries exactly three segments deep count: lib/arm64-v8a/libfoo.so splits
                // into lib, arm64-v8a and libfoo.so and yields arm64-v8a, while deeper paths are
                // skipped.
                if (arr.length != 3) {
                    // dirty, ignore
                    continue;
                }

                final String abi = ArrayEx.get(arr, 1, null);
                if (null == abi) {
                    continue;
                }

                // hit one abi
                if (!ListEx.contains(resAbiList, abi)) {
                    // Duplicates are skipped, since many .so files share one ABI directory.
                    ListEx.add(resAbiList, abi);
                }

                // Stops after two distinct ABIs so the rest of the archive is not read; list order
                // follows zip entry order.
                if (resAbiList.size() >= MAX_SUPPORT_ABI_CNT) {
                    // enough! break
                    break;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getAbiList E: " + e, e);
        }

        final long timeDelta = System.currentTimeMillis() - timeStart;
        Log.i(TAG, String.format("getApkSupportAbiListFromApkFile, abiList:%s timeDelta:%s ", resAbiList, timeDelta));

        return resAbiList;
    }

    public static int getCurApkAbiType(final Context context) {

        final long timeStart = System.currentTimeMillis();
        // Reads the cached list, so only the first call pays for the manifest or APK lookup.
        final List<String> abiList = AbiUtils.getCurApkSupportAbiListWithCache(context);
        final int abiType = AbiUtils.convertAbiList2AbiTypeVal(abiList);
        final long timeEnd = System.currentTimeMillis();

        Log.i(TAG, String.format("getCurApkAbiType, abiList:%s, abiType:%s timeDelta:%s ", abiList, abiType, timeEnd - timeStart));

        return abiType;
    }

    public static int convertAbiList2AbiTypeVal(final List<String> curAbiList) {

        // A null or empty list maps to DEFAULT.
        if (null == curAbiList || curAbiList.isEmpty()) {
            // WTF, maybe dirty AndroidManifest.xml file!
            Log.w(TAG, "convertAbiList2AbiTypeVal, WTF: empty abiList: " + curAbiList);
            return APK_ABI_TYPE_DEFAULT;
        }

        final int abi1 = AbiUtils.convertAbi2AbiTypeVal(ListEx.get(curAbiList, 0, null));
        // A single entry returns its own code, which is DEFAULT for any name other than the two
        // ARM ones.
        if (curAbiList.size() == 1) {
            // only one abi
            return abi1;
        } else if (curAbiList.size() == 2) {
            // abi: xxx, yyy
            final int abi2 = AbiUtils.convertAbi2AbiTypeVal(ListEx.get(curAbiList, 1, null));
            // Two entries give ARM_32_64 only when both are known and differ. For example,
            // [arm64-v8a, armeabi-v7a] maps to 2 and 1, giving 3, while [armeabi-v7a, armeabi-v7a]
            // or a list with one unknown name falls through to DEFAULT.
            if (abi2 != abi1 && abi1 != APK_ABI_TYPE_DEFAULT && abi2 != APK_ABI_TYPE_DEFAULT) {
                // both 32 and 64
                return APK_ABI_TYPE_ARM_32_64;
            } else {
                // WTF, maybe dirty AndroidManifest.xml file!
                Log.w(TAG, "convertAbiList2AbiTypeVal, WTF: may one or more dirty abi! abiList: " + curAbiList);
                // and then to fall through to return APK_ABI_TYPE_DEFAULT
            }
        } else {
            // WTF, we do NOT support more than 2 abi
            Log.w(TAG, "convertAbiList2AbiTypeVal, WTF: we do NOT support more than 2 abi! curAbiList: " + curAbiList);
            // Three or more entries always take this branch and return ARM_32_64 when both ARM
            // names appear anywhere, ignoring extra names. The final return below is therefore
            // reached only from the two-entry fallthrough.
            if (curAbiList.size() > MAX_SUPPORT_ABI_CNT) {
                return (curAbiList.contains(ABI_NAME_ARM_64) && curAbiList.contains(ABI_NAME_ARM_32)) ? APK_ABI_TYPE_ARM_32_64 : APK_ABI_TYPE_DEFAULT;
            }
        }

        // WTF, should NOT reach here!
        Log.w(TAG, "convertAbiList2AbiTypeVal, WTF: unexpected code! curAbiList: " + curAbiList);
        return APK_ABI_TYPE_DEFAULT;
    }

    /**
     * Exact, case-sensitive match; null or any other string gives DEFAULT.
     */
    public static int convertAbi2AbiTypeVal(final String abi) {

        if (ABI_NAME_ARM_32.equals(abi)) {
            return APK_ABI_TYPE_ARM32;
        } else if (ABI_NAME_ARM_64.equals(abi)) {
            return APK_ABI_TYPE_ARM64;
        } else {
            // none-standard
            return APK_ABI_TYPE_DEFAULT;
        }
    }


    //===========================================================================

    public static boolean isLargeHeap(final Context context) {
        // Tests the FLAG_LARGE_HEAP bit, which the manifest's largeHeap attribute sets.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP /* 0x100_000 */) != 0;
    }
}
