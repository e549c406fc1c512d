/*
 * Classifies the current process by the name from Utils.getProcessName. The main process's name
 * equals the package name exactly, and the patch processes end in ":patch" or ":cloudpatch". A
 * null name matches none of them.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.dallevex.mtp.utils.Utils;

/**
 * 进程相关的工具
 */
public class ProcessChecker {

	public static boolean isCloudPatchProcess(Context context) {
		String processName = getProcessName(context);
		return processName != null && processName.endsWith(":cloudpatch");
	}

	/**
	 * A process whose name adds a suffix to the package name is not the main process.
	 */
	public static boolean isMainProcess(Context ctx) {
		String processName = getProcessName(ctx);
		if (ctx.getPackageName().equals(processName)) {
			return true;
		}
		return false;
	}

	public static boolean isPatchProcess(Context context) {
		String processName = getProcessName(context);
		return processName != null && processName.endsWith(":patch");
	}

	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public static String getProcessName(Context context) {
		return Utils.getProcessName(context);
	}
}
