/*
 * Writes a memory diagnostic report to a caller-supplied BufferedWriter: Java and native heap
 * figures first, then the stdout of several shell commands about the own process and the system.
 * Each section starts with a separator line and a ">>>> " heading, and the writer is flushed after
 * each section.
 */
package app.core;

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

    public static void collectMemInfo(Context context, BufferedWriter bufferedWriter) {
        // With a null context or writer nothing is written.
        if (context == null || bufferedWriter == null) return;
        try {
            bufferedWriter.write("\n------------- collect mem info start ---------\n");
            // heap使用内存
            genHeapInfo(context, bufferedWriter);

            // On Android O and later ps gets -AT; below O the command is "ps " with only a
            // trailing space.
            execAndWrite(bufferedWriter, "ps " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "-AT" : ""));
            // The comparison is strict, so top runs only on versions after O.
            if(Build.VERSION.SDK_INT >Build.VERSION_CODES.O) {
                execAndWrite(bufferedWriter, "top -H -O TID -O VIRT -O RES -n 1");
            }
            execAndWrite(bufferedWriter, "pmap -x " + android.os.Process.myPid());
            execAndWrite(bufferedWriter, "cat /proc/" + android.os.Process.myPid() + "/status");
            execAndWrite(bufferedWriter, "cat /proc/meminfo");
            execAndWrite(bufferedWriter, "ls -al /proc/" + android.os.Process.myPid() + "/fd");

            bufferedWriter.write("\n------------- collect mem info end ---------\n");
        } catch (IOException e) {
            Log.e("MemInfoCollector", "genHeapInfo E!!!", e);
        }
    }

    public static void execAndWrite(BufferedWriter bufferedWriter, String commd) {
        if (bufferedWriter == null || TextUtils.isEmpty(commd)) return;
        String next;
        try {
            bufferedWriter.write("\n\n================================================\n");
            bufferedWriter.write(">>>> " + commd + "\n");
            // Flushing before exec puts the heading in the output even if the command then fails.
            bufferedWriter.flush();
            // Runtime.exec splits the string on whitespace and runs it without a shell, and only
            // its stdout is read below.
            Process exec = Runtime.getRuntime().exec(commd, null, null);
            InputStreamReader reader = new InputStreamReader(exec.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(reader, 1024);
            while ((next = bufferedReader.readLine()) != null) {
                bufferedWriter.write(next);
                bufferedWriter.write("\n");
            }
            bufferedReader.close();
        } catch (Exception e) {
            // Any failure is logged and the report carries on with the next command.
            Log.e("MemInfoCollector", "crash!", e);
        } finally {
            try {
                bufferedWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void genHeapInfo(Context context, BufferedWriter bufferedWriter) throws IOException {
        if (context == null || bufferedWriter == null) return;

        // java 堆内存信息

        long maxMemory = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        // Shifting by 20 gives whole MiB, truncated: 268435456 bytes becomes 256. Used is total
        // minus free.
        String java_head = String.format("javaHeap: maxMemory:%sM || total:%sM | used:%sM | free:%sM", maxMemory >> 20, totalMemory >> 20, (totalMemory - freeMemory) >> 20, freeMemory >> 20);
        Log.e("MemInfoCollector", java_head);
        bufferedWriter.write("\n\n================================================\n");
        bufferedWriter.write(">>>> javaHeap\n");
        bufferedWriter.write(java_head);


        // native 堆内存信息
        long native_heapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        long native_heapFreeSize = Debug.getNativeHeapFreeSize();
        long native_heapSize = Debug.getNativeHeapSize();
        String native_heap = String.format("nativeHeap: total:%sM | used:%sM | free:%sM ", native_heapSize >> 20, native_heapAllocatedSize >> 20, native_heapFreeSize >> 20);
        Log.e("MemInfoCollector", native_heap);
        bufferedWriter.write("\n\n================================================\n");
        bufferedWriter.write(">>>> nativeHeap\n");
        bufferedWriter.write(native_heap);
        bufferedWriter.flush();
    }
}
