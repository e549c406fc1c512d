/*
 * Assembles an ANR report: createANRInfo gives it a random UUID as crash id and copies the
 * activity history and user log files. It then tries four attachments in turn: the sampled
 * main-thread stack, the error state's long message, the newest system trace file, and a dump of
 * all live threads. Each attachment that yields a path is added to fileList and appends a tag to a
 * string stored as the "anrFile" extra info before the crash data is built. clearFiles later
 * deletes the generated files but keeps system traces and user logs.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.text.TextUtils;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.ReportInfo;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.core.AnrConfig;
import app.core.AnrLogger;

public class ANRInfo extends ReportInfo {
    public String message;
    public String anrFilePath;

    /**
     * errorStateInfo must be non-null: writeErrorStateLog would swallow that failure, but reading
     * shortMsg for the crash data would still throw.
     */
    public static ANRInfo createANRInfo(ActivityManager.ProcessErrorStateInfo errorStateInfo){
        AnrLogger.d("ANRInfo", "generateANRInfo");
        ANRInfo anrInfo = new ANRInfo();
        // The crash id also prefixes the generated file names, which ties those files to this
        // report.
        anrInfo.crashId = UUID.randomUUID().toString();

        anrInfo.activityHistory = ActivityHistory.INSTANCE.getHistory();
		
        List<String> fileList = CrashReport.getUserLogFiles();
        if(fileList != null && fileList.size() > 0){
            anrInfo.fileList.addAll(fileList);
        }

        // Holds one tag per attachment that succeeded, so if only the error log fails the value is
        // "-mainthreadstackfile-trace.txt-allthread".
        StringBuilder typeSB = new StringBuilder();

        //生成anr堆栈
        String filePath = dumpMainThreadStack(anrInfo.crashId);
        if(!TextUtils.isEmpty(filePath)){
            anrInfo.fileList.add(filePath);
            typeSB.append("-mainthreadstackfile");
        }

        filePath = writeErrorStateLog(anrInfo.crashId, errorStateInfo);
        if(!TextUtils.isEmpty(filePath)){
            anrInfo.fileList.add(filePath);
            typeSB.append("-errorstatelogfile");
        }

        filePath = findLatestTraceFile();
        if(!TextUtils.isEmpty(filePath)){
            anrInfo.fileList.add(filePath);
            typeSB.append("-trace.txt");
        }

        filePath = dumpAllThreadStacks(anrInfo.crashId);
        if(!TextUtils.isEmpty(filePath)){
            anrInfo.fileList.add(filePath);
            typeSB.append("-allthread");
        }

        HashMap<String, String> extInfo = new HashMap<>();
        extInfo.put("anrFile", typeSB.toString());
        AnrConfig.addExtInfo(extInfo);

        anrInfo.crashType = "ANR_CRASH";
        anrInfo.crashData = AnrConfig.buildCrashData(anrInfo, System.currentTimeMillis(), errorStateInfo.shortMsg, 0, anrInfo.activityHistory);

        return anrInfo;
    }

    /**
     * Writes the main-thread stack samples that the CatonChecker singleton recorded in the last 10
     * seconds to <crashLogDir>/<id>_traces.txt, overwriting old content; a null id gives
     * "_traces.txt". If the checker was never started, its sampler is null, the exception is
     * caught and null is returned, so the caller skips this attachment.
     */
    public static String dumpMainThreadStack(String uiid){
        AnrLogger.d("ANRInfo", "generateANRFile");
        String prefix = (uiid == null) ? "" : uiid;
        String anrFileName = prefix + "_traces.txt";
        String anrFile = AnrConfig.getCrashLogDir() + File.separator + anrFileName;

        File file = new File(anrFile);
        try{
            if (!file.exists()){
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            String stackInfo = CatonChecker.getIns().getThreadStackEntries(System.currentTimeMillis() - 10000, System.currentTimeMillis()).toString();
            fos.write(stackInfo.getBytes());
            fos.close();
        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }

        return anrFile;
    }

    /**
     * Writes every live thread as a blank line, the Thread's toString, another blank line, then
     * one stack frame per line.
     */
    public static String dumpAllThreadStacks(String uiid){
        AnrLogger.d("ANRInfo", "generateAllThreadFile");
        String prefix = (uiid == null) ? "" : uiid;
        String anrFileName = prefix  + "_allthread.txt";
        String allThreadFile = AnrConfig.getCrashLogDir() + File.separator + anrFileName;

        File file = new File(allThreadFile);
        try{
            if (!file.exists()){
                file.createNewFile();
            }

            // PrintWriter reports write errors through checkError instead of throwing, so only
            // failures to open the file reach the catch and return null.
            PrintWriter printWriter = new PrintWriter(new FileOutputStream(file),true);

            Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
            for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {

                printWriter.println();
                printWriter.println(entry.getKey().toString());
                printWriter.println();

                StackTraceElement[] elments = entry.getValue();
                for(StackTraceElement stackTraceElement : elments){
                    printWriter.println(stackTraceElement.toString());
                }
            }

            printWriter.flush();
            printWriter.close();
        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }

        return allThreadFile;
    }

    /**
     * Unlike the other writers, this one uses the id as given, so a null id yields "null.log". A
     * null longMsg throws inside the try, and the method then returns null.
     */
    public static String writeErrorStateLog(String uiid, ActivityManager.ProcessErrorStateInfo errorStateInfo){
        String filePath = AnrConfig.getCrashLogDir() + File.separator + uiid + ".log";

        File file = new File(filePath);
        try{
            if (!file.exists()){
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);

            fos.write(errorStateInfo.longMsg.getBytes());
            fos.close();
        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }

        return filePath;
    }

    /**
     * Picks the most recently modified non-directory in /data/anr whose name contains "trace"; the
     * strict comparison keeps the first of equal timestamps. An empty listing returns the default
     * traces.txt path without checking that it exists. An unreadable directory makes listFiles
     * return null, and the resulting exception is swallowed, giving null.
     */
    public static String findLatestTraceFile(){
        try{
            File root = new File("/data/anr");
            FileFilter fileFilter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if(pathname.isDirectory()){
                        return false;
                    }

                    if(!pathname.getName().contains("trace")){
                        return false;
                    }

                    return true;
                }
            };

            File[] list = root.listFiles(fileFilter);
            long maxModify = -1;
            String filePath = "/data/anr/traces.txt";
            for(int i=0; i<list.length; i++){
                if(list[i].lastModified() > maxModify){
                    maxModify = list[i].lastModified();
                    filePath = list[i].getAbsolutePath();
                }
            }
            return filePath;
        }catch (Exception ex){
        }

        return null;
    }

    @Override
    public void clearFiles(List<String> paths) {
        // Null paths are skipped, and the user log list is fetched again for every path.
        for(String path : paths){
            // System trace files under /data/anr and the user log files are kept; every other
            // non-null path that exists is deleted.
            List<String> userLogFiles = CrashReport.getUserLogFiles();
            if(path != null && !path.startsWith("/data/anr/")
                    && (userLogFiles == null || !userLogFiles.contains(path))){
                File file = new File(path);
                if(file.exists())
                    file.delete();
            }
        }
    }

}
