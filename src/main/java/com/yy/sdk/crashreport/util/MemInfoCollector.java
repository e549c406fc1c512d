/*
 * Appends a memory diagnostic to a caller-supplied writer. It writes Java and native heap figures
 * first, then the standard output of several shell commands about processes, threads, memory maps,
 * process status and open file descriptors. Each section starts with a separator and a ">>>> "
 * header naming it.
 */
package com.yy.sdk.crashreport.util;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class MemInfoCollector {

	private static final String TAG = "MemInfoCollector";

	public static void gen(Context context, BufferedWriter writer) {
		if (context == null) {
			return;
		}

		if (writer == null)
			return;

		try {
			writer.write("\n------------- collect mem info start ---------\n");
			genHeapInfo(context, writer);

			// From API 26 "ps -AT" lists all processes with their threads; older releases run
			// plain ps. The top snapshot runs only above API 26.
			runShell(writer, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? "ps -AT" : "ps ");
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
				runShell(writer, "top -H -O TID -O VIRT -O RES -n 1");
			}
			runShell(writer, "pmap -x " + android.os.Process.myPid());
			runShell(writer, "cat /proc/" + android.os.Process.myPid() + "/status");
			runShell(writer, "cat /proc/meminfo");
			runShell(writer, "ls -al /proc/" + android.os.Process.myPid() + "/fd");
			writer.write("\n------------- collect mem info end ---------\n");
		} catch (IOException e) {
			Log.e(TAG, "genHeapInfo E!!!", e);
		}
	}

	private static void runShell(BufferedWriter writer, String command) {
		if (writer == null || TextUtils.isEmpty(command))
			return;
		try {
			writer.write("\n\n================================================\n");
			writer.write(">>>> " + command + "\n");
			// The header is flushed before exec, so it reaches the output even if the command
			// fails to start.
			writer.flush();
			Process process = Runtime.getRuntime().exec(command, null, null);
			InputStreamReader reader = new InputStreamReader(
					process.getInputStream());
			final int bufferSize = 1024;
			BufferedReader bufferedReader = new BufferedReader(reader,
					bufferSize);
			String line = null;
			// Only standard output is read; each line is logged at warn level and copied to the
			// writer with a newline.
			while ((line = bufferedReader.readLine()) != null) {
				Log.w(TAG, line);
				writer.write(line);
				writer.write("\n");
			}
			bufferedReader.close();
			bufferedReader = null;
		} catch (Exception ee) {
			Log.e(TAG, "crash!", ee);
		} finally {
			try {
				writer.flush();
			} catch (IOException ioEx) {
				ioEx.printStackTrace();
			}
		}
	}


	private static void genHeapInfo(Context context, BufferedWriter writer) throws IOException {

		if (context == null) {
			return;
		}

		if (writer == null)
			return;

		long maxSize = Runtime.getRuntime().maxMemory();
		long totalSize = Runtime.getRuntime().totalMemory();
		long freeSize = Runtime.getRuntime().freeMemory();
		long usedSize = totalSize - freeSize;

		// Shifting right by 20 converts bytes to whole megabytes, truncating; for example,
		// 268435456 >> 20 gives 256. Used is derived as total minus free.
		String javaHeapInfo = String.format("javaHeap: maxMemory:%sM || total:%sM | used:%sM | free:%sM", maxSize >> 20 , totalSize >> 20
				, usedSize >> 20, freeSize >> 20);

		Log.e(TAG, javaHeapInfo);

		writer.write("\n\n================================================\n");
		writer.write(">>>> javaHeap\n");
		writer.write(javaHeapInfo);

		long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
		long nativeHeapFreeSize = Debug.getNativeHeapFreeSize();
		long nativeHeapTotalSize = Debug.getNativeHeapSize();

		String nativeHeapInfo = String.format("nativeHeap: total:%sM | used:%sM | free:%sM ", nativeHeapTotalSize >> 20, nativeHeapAllocatedSize >> 20
				, nativeHeapFreeSize >> 20);

		Log.e(TAG, nativeHeapInfo);

		writer.write("\n\n================================================\n");
		writer.write(">>>> nativeHeap\n");
		writer.write(nativeHeapInfo);

		writer.flush();
	}
}
