/*
 * Works out which ARM ABIs (armeabi-v7a, arm64-v8a) the running app's package carries native
 * libraries for, and reduces that to a small integer code. getCurApkAbiType reads the list through
 * a process-wide cache. The cache is filled once from the manifest meta-data value ABI_TYPE, or,
 * when that gives nothing, by scanning the installed APK's zip entries under lib/.
 * convertAbiList2AbiTypeVal then maps the list to 0 (unknown), 1 (v7a), 2 (arm64) or 3 (both),
 * using abiNameToType for each name.
 */
package app.core;

import android.content.Context;
import android.util.Pair;

import com.dallevex.mtp.utils.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AbiUtils
{
    /**
     * Filled lazily by getCurApkSupportAbiListWithCache and never reset in this class. The first
     * result, even an empty list, is kept for the rest of the process.
     */
    public static List<String> abiListCache = null;
    public static final Object cacheLock = new Object();
    /**
     * Ordered v7a then arm64. The manifest "universal" path copies it, so
     * convertAbiList2AbiTypeVal sees two distinct known names and returns 3.
     */
    public static final List<String> SUPPORTED_ABIS = Arrays.asList(AbiConst.ARMEABI_V7A, AbiConst.ARM64_V8A);

    static
    {
        new Pair<>(AbiConst.UNIVERSAL, SUPPORTED_ABIS);
    }

    /**
     * sourceDir is the installed base APK that getApkSupportAbiListFromApkFile opens as a zip
     * file.
     */
    public static String getApkPath(Context context)
    {
        return context.getApplicationInfo().sourceDir;
    }

    // 0 means abi unknow or more than 2 unexpected abi, 1 means "armeabi-v7a", 2 means "arm64-v8a", 3 means "universal"
    public static int getCurApkAbiType(Context context)
    {
        long resStartMs = System.currentTimeMillis();
        // Goes through the cache, so only the first call pays for the manifest lookup or the zip
        // scan.
        List<String> curApkSupportAbiList = getCurApkSupportAbiListWithCache(context);
        int curAbiType = convertAbiList2AbiTypeVal(curApkSupportAbiList);
        long resEndMs = System.currentTimeMillis();
        String.format("getCurApkAbiType, abiList:%s, abiType:%s timeDelta:%s ", curApkSupportAbiList, curAbiType, (resEndMs - resStartMs));
        return curAbiType;
    }

    public static List<String> getCurApkSupportAbiListWithCache(Context context)
    {
        // Fast path without locking. The second null test inside the lock stops two threads that
        // both passed this check from computing the list twice.
        if (abiListCache != null)
        {
            return abiListCache;
        }

        synchronized (cacheLock)
        {
            if (abiListCache == null)
            {
                abiListCache = getCurApkSupportAbiList(context);
            }
        }

        return abiListCache;
    }

    public static List<String> getCurApkSupportAbiList(Context context)
    {
        List<String> curApkSupportAbiList = getApkSupportAbiListFromManifest(context);
        // The manifest value wins. Only a missing or unrecognised ABI_TYPE, which yields null,
        // leads to scanning the APK itself.
        if (curApkSupportAbiList == null || curApkSupportAbiList.isEmpty())
        {
            curApkSupportAbiList = getApkSupportAbiListFromApkFile(getApkPath(context));
        }
        return curApkSupportAbiList;
    }

    //abi为"universal" 表示apk同时包含了armeabi_v7a、arm64_v8a两个abi的lib库
    public static List<String> getApkSupportAbiListFromManifest(Context context)
    {
        long resStartMs = System.currentTimeMillis();
        List<String> abiList = null;
        // With the empty default, none of the branches below match, so abiList stays null.
        String abiType = ResourceUtils.getMetaValue(context, "ABI_TYPE", "");
        if (AbiConst.ARMEABI_V7A.equals(abiType))
        {
            abiList = Collections.singletonList(AbiConst.ARMEABI_V7A);
        }
        else if (AbiConst.ARM64_V8A.equals(abiType))
        {
            abiList = Collections.singletonList(AbiConst.ARM64_V8A);
        }
        else if (AbiConst.UNIVERSAL.equals(abiType))
        {
            // A mutable copy in SUPPORTED_ABIS order: "universal" gives [armeabi-v7a, arm64-v8a].
            abiList = new LinkedList<>(SUPPORTED_ABIS);
        }

        long resEndMs = System.currentTimeMillis();
        String.format("getApkSupportAbiListFromManifest, abiList:%s timeDelta:%s ", abiList, (resEndMs - resStartMs));
        return abiList;
    }

    public static boolean isNativeLibsExtracted(Context context)
    {
        // Tests a single bit of ApplicationInfo.flags and returns true when it is set.
        boolean extractNativeLibs = (context.getApplicationInfo().flags & 0x100000)
                    != 0;
        return extractNativeLibs;
    }

    public static List<String> getApkSupportAbiListFromApkFile(String apkPath)
    {
        long resStartMs = System.currentTimeMillis();
        // Capacity 2 matches the early exit below, which stops after two distinct names.
        List<String> abiList = new ArrayList<>(2);
        Enumeration<? extends ZipEntry> enumeration;
        try
        {
            // Entries are visited in zip order. Any exception, such as an unreadable path, is
            // caught below, and whatever was collected so far is returned, possibly an empty list.
            enumeration = new ZipFile(apkPath).entries();
            while (enumeration.hasMoreElements())
            {
                String entry = enumeration.nextElement().getName();
                // Accepts names such as "lib/arm64-v8a/libx.so". On Android File.separator is "/",
                // the same separator zip entry names use.
                if (entry != null && entry.endsWith(".so") && entry.startsWith(AbiConst.LIB + File.separator))
                {
                    String[] tempEntries = entry.split(File.separator);
                    if (tempEntries.length != 3)
                    {
                        continue;
                    }

                    String abiStr = SafeArrays.get(tempEntries, 1, null);
                    if (abiStr == null)
                    {
                        continue;
                    }

                    // De-duplicates, so many libraries under one ABI still yield a one-element
                    // list.
                    if (!ListSafeOps.contains(abiList, abiStr))
                    {
                        ListSafeOps.add(abiList, abiStr);
                    }

                    // Stops at two distinct directory names, so a third ABI folder is never seen.
                    // Any name counts: two non-ARM folders give a two-element list that converts
                    // to 0.
                    if (abiList.size() >= 2)
                    {
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            new StringBuilder().append("getAbiList E: ").append(e);
        }

        long resEndMs = System.currentTimeMillis();
        String.format("getApkSupportAbiListFromApkFile, abiList:%s timeDelta:%s ", abiList, (resEndMs - resStartMs));
        return abiList;
    }

    // 0 means abi unknow or more than 2 unexpected abi, 1 means "armeabi-v7a", 2 means "arm64-v8a", 3 means "universal"
    public static int convertAbiList2AbiTypeVal(List<String> curAbiList)
    {
        // A null or empty list gives 0.
        if (curAbiList != null && !(curAbiList.isEmpty()))
        {
            // A null or unrecognised first name maps to 0.
            int firstAbi = abiNameToType(ListSafeOps.get(curAbiList, 0, null));

            int AbiCount = curAbiList.size();
            switch(AbiCount)
            {
                case 1:
                    // One entry returns its own code, e.g. [arm64-v8a] gives 2 and [x86] gives 0.
                    return firstAbi;

                case 2:
                    int secondAbi = abiNameToType(ListSafeOps.get(curAbiList, 1, null));
                    // Two entries give 3 only when both are known and differ, in either order.
                    // [armeabi-v7a, x86] takes this branch and ends at the final return 0.
                    if (secondAbi == firstAbi || firstAbi == 0 || secondAbi == 0)
                    {
                        // some thing may wrong
                        new StringBuilder().append("convertAbiList2AbiTypeVal, WTF: may one or more dirty abi! abiList: ").append(curAbiList);
                    }
                    else
                    {
                        return 3;
                    }
                    break;

                // Three or more entries give 3 when both ARM names appear anywhere in the list,
                // else 0.
                default:
                    // must be some wrong
                    new StringBuilder().append("convertAbiList2AbiTypeVal, WTF: we do NOT support more than 2 abi! curAbiList: ").append(curAbiList);
                    boolean hasArm64 = ListSafeOps.contains(curAbiList, AbiConst.ARM64_V8A);
                    boolean hasArmv7 = ListSafeOps.contains(curAbiList, AbiConst.ARMEABI_V7A);
                    if (hasArm64 && hasArmv7)
                    {
                        return 3;
                    }
                    else
                    {
                        return 0;
                    }
            }
            new StringBuilder().append("convertAbiList2AbiTypeVal, WTF: unexpected code! curAbiList: ").append(curAbiList);
            return 0;
        }
        else
        {
            new StringBuilder().append("convertAbiList2AbiTypeVal, WTF: empty abiList: ").append(curAbiList);
            return 0;
        }
    }

    // 0 means unknow abi, 1 means "armeabi-v7a", 2 means "arm64-v8a"
    public static int abiNameToType(String abiName)
    {
        // The constant is the receiver of equals, so a null name returns 0 instead of throwing.
        if (AbiConst.ARMEABI_V7A.equals(abiName))
        {
            return 1;
        }
        else if (AbiConst.ARM64_V8A.equals(abiName))
        {
            return 2;
        }
        else
        {
            return 0;
        }
    }

    /**
     * These strings serve both as manifest ABI_TYPE values and as folder names inside the APK. LIB
     * is the top-level folder.
     */
    private static final class AbiConst
    {
        private static final String ARM64_V8A = "arm64-v8a";
        private static final String ARMEABI_V7A = "armeabi-v7a";
        private static final String LIB = "lib";
        private static final String UNIVERSAL = "universal";
    }
}
