/*
 * Keeps per-patch hotfix state in HotFixSharedPref and connects it to Tinker and to the remote
 * report call. Every key lives in a store named hotfixPrefix plus the current HotFixSdk patchId,
 * so HotFixSdk.getInstance() must be set before any reader or writer runs; otherwise the lookup
 * throws, is swallowed, and defaults come back. Values are stored as strings and parsed back, and
 * readers fall back to false or -1 when a key is absent or unparseable. reportUpdateResult sends
 * an event and on reply marks it delivered (-1), or on network error keeps it; markRollback sets a
 * flag that tryRollback consumes before asking Tinker to roll back.
 */
package com.dallevex.mtp.hyhotfix.basic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.duowan.HUYA.UserId;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.core.HotFixRequestFactory;
import com.dallevex.mtp.hyhotfix.basic.HotFixSharedPref;

public class HotFixManager
{
    /**
     * Combined with patchId to name the preference store, so changing it leaves previously stored
     * state unread.
     */
    public static String hotfixPrefix = "hotfix_";

    /**
     * Throws and catches a Throwable only to get the current call stack, then returns true when
     * any frame's class is XposedBridge; the loop keeps scanning after a match, which does not
     * change the result.
     */
    public static boolean isXposedActive() {
        try {
            throw new Throwable();
        } catch (Throwable e){
            boolean isXposed = false;
            StackTraceElement[] stackTrace = e.getStackTrace();
            for (StackTraceElement element : stackTrace) {
                if (element.getClassName() != null){
                    if ("de.robv.android.xposed.XposedBridge".equals(element.getClassName())){
                        isXposed = true;
                    }
                }
            }
            return isXposed;
        }
    }

    /**
     * A non-empty hotFixDirOverride wins; otherwise the path is the app's external files directory
     * plus "hotfix". getInstance() must already be set.
     */
    public static String getHotFixDir(Context base) {
        String path = HotFixSdk.getInstance().hotFixDirOverride;
        if (path != null && !"".equals(path)){
            return path;
        } else {
            return base.getExternalFilesDir("").getAbsolutePath() + File.separator + "hotfix";
        }
    }

	/**
	 * Path only, under the app's private data directory; the file is not created here, and null is
	 * returned only when getApplicationInfo gives null.
	 */
	public static File getLockFile(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo == null) {
            return null;
        }
		return new File(appInfo.dataDir, "cloudpatch.lock");
	}

    /**
     * Returns the integer versionCode as text, or "unknown" if the package lookup throws.
     */
    public static String getVersionCode(Context context) {
        String versionCode = "unknown";
        try {
            PackageInfo pInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(pInfo.versionCode);
        } catch (Throwable ignored) {
        }
        return versionCode;
    }

    /**
     * Same lookup as getVersionCode; a package with no versionName returns null rather than
     * "unknown".
     */
    public static String getVersionName(Context context) {
        String versionName = "unknown";
        try {
            PackageInfo pInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Throwable ignored) {
        }
        return versionName;
    }

    /**
     * Hands the patch file to Tinker's upgrade entry point; no SDK state is written here.
     */
    public static void applyUpgradePatch(Context context, String path) {
        TinkerInstaller.onReceiveUpgradePatch(context, path);
    }

    /**
     * Boolean.valueOf gives true only for "true" in any letter case, so any other stored text
     * reads as false.
     */
    public static boolean isRollbackReported(Context context) {
        try {
            String val = HotFixSharedPref.get(context, hotfixPrefix + HotFixSdk.getInstance().patchId, "ROLLBACK_REPORTED");
            if (val == null) {
                return false;
            }
            return Boolean.valueOf(val);
        }catch (Throwable e) {

        }
        return false;
    }

    /**
     * Same parsing as isRollbackReported, applied to the REPORTED key that saveRuleState writes.
     */
    public static boolean isReported(Context context) {
        try {
            String val = HotFixSharedPref.get(context, hotfixPrefix + HotFixSdk.getInstance().patchId, "REPORTED");
            if (val == null) {
                return false;
            }
            return Boolean.valueOf(val);
        }catch (Throwable e) {

        }
        return false;
    }

    /**
     * Tinker derives the version directory and version file name from the patch path; a path it
     * cannot parse gives a null directory and false. Otherwise the result is whether that file
     * exists inside Tinker's patch directory.
     */
    public static boolean hasPatchFile(Context context, String path) {
        String patchVersionDirectory = SharePatchFileUtil.getPatchVersionDirectory(path);
        if (patchVersionDirectory == null) {
            return false;
        }
        String patchVersionDirFullPath = SharePatchFileUtil.getPatchDirectory(context).getAbsolutePath() + "/" + patchVersionDirectory;
        File patchFile = new File(patchVersionDirFullPath, SharePatchFileUtil.getPatchVersionFile(path));
        if (!patchFile.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Sets the flag that tryRollback reads and clears on the next call.
     */
    public static void markRollback(Context context) {
        try {
            HotFixSharedPref.set(context, hotfixPrefix + HotFixSdk.getInstance().patchId, "ROLLBACK", String.valueOf(true));
        } catch (Throwable ignored) {
        }
    }

    public static boolean isRollback(Context context) {
        try {
            String val = HotFixSharedPref.get(context, hotfixPrefix + HotFixSdk.getInstance().patchId, ("ROLLBACK"));
            if (val == null) {
                return false;
            }
            return Boolean.valueOf(val);
        } catch (Throwable e){

        }
        return false;
    }

    /**
     * Integer.valueOf throws on non-numeric text, and the catch turns that into -1, the same as a
     * missing key.
     */
    public static int getRollbackRuleId(Context context) {
        try {
            String val = HotFixSharedPref.get(context, hotfixPrefix + HotFixSdk.getInstance().patchId, ("ROLLBACK_RULE_ID"));
            if (val == null) {
                return -1;
            }
            return Integer.valueOf(val);
        } catch (Throwable e){

        }
        return -1;
    }

    /**
     * Callers treat only values above 0 as a real rule, so both the missing-key default and a
     * stored 0 mean no rule.
     */
    public static int getRuleId(Context context) {
        try {
            String val = HotFixSharedPref.get(context, hotfixPrefix + HotFixSdk.getInstance().patchId, ("RULE_ID"));
            if (val == null) {
                return -1;
            }
            return Integer.valueOf(val);
        } catch (Throwable e){

        }
        return -1;
    }

    /**
     * Reads the pending event for one rule, e.g. rule 7 uses key "RESULT_7"; -1 means both never
     * saved and already delivered.
     */
    public static int getReportResult(Context context, int ruleId) {
        try {
            String val = HotFixSharedPref.get(context, hotfixPrefix + HotFixSdk.getInstance().patchId, "RESULT_" + ruleId);
            if (val == null) {
                return -1;
            }
            return Integer.valueOf(val);
        } catch (Throwable e){

        }
        return -1;
    }

    /**
     * Besides recording the rule, this resets ROLLBACK to false and REPORTED to false.
     */
    public static void saveRule(Context base, int ruleId) {
        saveRuleState(base, ruleId, false);
    }

    /**
     * Sends the event asynchronously; on reply it updates the rollback flags when ruleId equals
     * the stored rollback rule, otherwise the normal rule flags. Cancellation writes nothing.
     */
    public static void reportUpdateResult(final Context context, final UserId userId, final int ruleId, final int event) {
        HotFixWupApi api = NS.get(HotFixWupApi.class);
        api.reportMobileUpdateResult(HotFixRequestFactory.buildReportUpdateReq(context.getApplicationContext(), userId, ruleId, event)).enqueue
                (new NSCallback<Object>() {
                    @Override
                    public void onResponse(NSResponse<Object> response) {
                        if (ruleId == getRollbackRuleId(context) ) {
                            // Only event 4 marks the rule reported; other events are just cleared
                            // from the pending slot.
                            if (4 == event) {
                                saveRollbackRuleState(context, ruleId, true);
                            }
                            // -1 is the value getReportResult treats as nothing pending.
                            saveReportEvent(context, ruleId, -1);
                        } else {
                            if (4 == event) {
                                // saveRuleState also rewrites RULE_ID and forces ROLLBACK to
                                // false, so a pending rollback mark is cleared when a normal
                                // rule's event 4 is confirmed.
                                saveRuleState(context, ruleId, true);
                            }
                            saveReportEvent(context, ruleId, -1);
                        }
                    }
                    @Override
                    public void onError(NSException e) {
                        // 网络错误,上报事件保存到本地
                        HotFixManager.saveReportEvent(context, ruleId, event);
                    }
                    @Override
                    public void onCancelled() {

                    }
                });
    }

    /**
     * The flag is cleared before rollbackPatch runs, so even if that call throws, a second call
     * returns false; true means rollbackPatch returned without throwing.
     */
    public static boolean tryRollback(Context base) {
        if (isRollback(base)) {
            try {
                HotFixSharedPref.set(base, hotfixPrefix + HotFixSdk.getInstance().patchId, "ROLLBACK", String.valueOf(false));
                Tinker.with(base).rollbackPatch();
                return true;
            } catch (Throwable e){

            }
            return false;
        }
        return false;
    }

    /**
     * Writes RULE_ID, ROLLBACK and REPORTED in one call, leaving ROLLBACK_RULE_ID,
     * ROLLBACK_REPORTED and RESULT_ keys untouched.
     */
    public static void saveRuleState(Context base, int ruleId, boolean report) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("RULE_ID", String.valueOf(ruleId));
            map.put("ROLLBACK", String.valueOf(false));
            map.put("REPORTED", String.valueOf(report));
            HotFixSharedPref.set(base, hotfixPrefix + HotFixSdk.getInstance().patchId, map);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Passing -1 marks the event delivered; any other value is kept as the pending event for that
     * rule.
     */
    public static void saveReportEvent(Context base, int ruleId, int event) {
        try {
            HotFixSharedPref.set(base, hotfixPrefix + HotFixSdk.getInstance().patchId, "RESULT_" + ruleId, String.valueOf(event));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Writes only the rollback rule id and ROLLBACK_REPORTED; RULE_ID, ROLLBACK and REPORTED keep
     * their current values.
     */
    public static void saveRollbackRuleState(Context base, int ruleId, boolean report) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("ROLLBACK_RULE_ID", String.valueOf(ruleId));
            map.put("ROLLBACK_REPORTED", String.valueOf(report));
            HotFixSharedPref.set(base, hotfixPrefix + HotFixSdk.getInstance().patchId, map);
        } catch (Throwable ignored) {
        }
    }
}
