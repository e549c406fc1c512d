/*
 * Stores upload-log tasks in Config as one string set under a single key, and converts them to and
 * from UploadLogTask through the flat SerializedTask record. Each task becomes one string of
 * "name=value" fields joined by "/./". Loading parses every string back, skips entries without an
 * fbId, and sorts the result oldest first by initTime. saveTask and removeTask each reload the
 * whole list, edit it in memory and write the whole set back, so each change replaces everything
 * stored under the key. A reference-counted shared instance is handed out by getInstance and
 * dropped by release.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.function;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArraySet;

import androidx.annotation.NonNull;

import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import app.core.ListSafeOps;
import app.core.SafeSetUtils;

public class UploadLogTaskSerializationMgr {


    /**
     * Flat form of a task as it is written to storage; fbId is final and identifies the task for
     * saveTask and removeTask, while the other fields can still be changed.
     */
    public static class SerializedTask {
        public final String fbId;
        public long logBeginTime;
        public long logEndTime;
        public long maxFileSize;
        public String sysLogPath;
        public int retriedCnt;
        public long initTime;

        /**
         * Stamps initTime with the current time; deserializeTask uses this constructor and then
         * overwrites initTime with the stored value.
         */
        public SerializedTask(String fbId, long logBeginTime, long logEndTime, long maxFileSize, String sysLogPath, int retry){
            this(fbId, logBeginTime, logEndTime, maxFileSize, sysLogPath, retry, System.currentTimeMillis());
        }

        public SerializedTask(String fbId, long logBeginTime, long logEndTime, long maxFileSize, String sysLogPath, int retry, long initTime){
            this.fbId = fbId;
            this.logBeginTime = logBeginTime;
            this.logEndTime = logEndTime;
            this.maxFileSize = maxFileSize;
            this.sysLogPath = sysLogPath;
            this.retriedCnt = retry;
            this.initTime = initTime;
        }

        public String getFbId() {
            return fbId;
        }

        public long getInitTime() {
            return initTime;
        }

        public long getLogBeginTime() {
            return logBeginTime;
        }

        public long getLogEndTime() {
            return logEndTime;
        }

        public long getMaxFileSize() {
            return maxFileSize;
        }

        public int getRetriedCnt() {
            return retriedCnt;
        }

        public String getSysLogPath() {
            return sysLogPath;
        }

        public void setInitTime(long initTime) {
            this.initTime = initTime;
        }

        public void setRetriedCnt(int retriedCnt) {
            this.retriedCnt = retriedCnt;
        }
    }


    /**
     * Returns null for null input; initTime becomes the task's last update time, and retriedCnt
     * becomes its retry count.
     */
    public static UploadLogTask toUploadLogTask(SerializedTask serializedTask) {
        if (serializedTask == null) {
            return null;
        }
        UploadLogTask task = new UploadLogTask(serializedTask.getFbId(), serializedTask.getLogBeginTime(),
                serializedTask.getLogEndTime(), serializedTask.getMaxFileSize(), serializedTask.getSysLogPath());
        task.setLastUpdateTime(serializedTask.getInitTime());
        task.setRetryCount(serializedTask.getRetriedCnt());
        return task;
    }

    /**
     * Inverse mapping: the task's log tag goes into sysLogPath and its last update time into
     * initTime. Returns null for null input.
     */
    public static SerializedTask toSerializedTask(UploadLogTask uploadLogTask) {
        if (uploadLogTask == null) {
            return null;
        }
        return new SerializedTask(uploadLogTask.getFbId(), uploadLogTask.getStartTime(),
                uploadLogTask.getEndTime(), uploadLogTask.getSizeLimit(),
                uploadLogTask.getLogTag(), uploadLogTask.getRetryCount(), uploadLogTask.getLastUpdateTime());
    }

    public static UploadLogTaskSerializationMgr instance;
    /**
     * Number of getInstance calls not yet matched by release. Example: two getInstance calls give
     * 2, the first release leaves 1 and keeps the instance, and the second drops it. A release
     * with no matching getInstance would go to -1, but it is reset to 0.
     */
    public static int refCount = 0;

    public static synchronized void release() {
        refCount--;
        if (refCount <= 0) {
            instance = null;
            refCount = 0;
        }
    }

    public static synchronized UploadLogTaskSerializationMgr getInstance() {
        if (instance == null) {
            // A fresh instance starts counting from zero, so counts left over from a dropped
            // instance do not carry over.
            UploadLogTaskSerializationMgr.refCount = 0;
            instance = new UploadLogTaskSerializationMgr();
        }
        UploadLogTaskSerializationMgr.refCount = UploadLogTaskSerializationMgr.refCount + 1;
        return instance;
    }

    /**
     * Every task shares this one key, so each write replaces the full stored set.
     */
    public String taskListKey = "key_upload_log_tasks";
    public Config config;

    public UploadLogTaskSerializationMgr() {
        this.config = Config.getInstance(BaseApp.gContext);
    }


    @NotNull
    private ArrayList<SerializedTask> _loadAllTasks() {
        ArrayList<SerializedTask> result = unSerializationTaskList(config.getStringSet(taskListKey, null));
        Collections.sort(result, new Comparator<SerializedTask>() {
            @Override
            public int compare(SerializedTask o1, SerializedTask o2) {
                return Long.compare(o1.getInitTime(), o2.getInitTime());
            }
        });
        return result;
    }

    private void _saveAllTasks(ArrayList<SerializedTask> taskList) {
        Set<String> taskSet = serializationTaskList(taskList);
        if (null == taskSet) {
            // An empty task list yields null from serializationTaskList; writing an empty set
            // instead clears the stored value when the last task is removed.
            taskSet = getEmptySet(0);
        }
        config.setStringSet(taskListKey, taskSet);
    }

    @NotNull
    private Set<String> getEmptySet(int initialCapacity) {
        // android.util.ArraySet exists only from API 23 (M), so older devices get a HashSet.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new ArraySet<String>(initialCapacity) : new HashSet<String>(initialCapacity);
    }

    private Set<String> serializationTaskList(ArrayList<SerializedTask> list) {
        // Returns null for an empty list. Tasks with no fbId serialize to null and are skipped.
        // Because the result is a set, two tasks with identical strings are stored once.
        if (FP.empty(list)) {
            return null;
        }
        Set<String> strSet = getEmptySet(list.size());
        for (SerializedTask item : list) {
            String single = toSerializedString(item);
            if (FP.empty(single)) {
                continue;
            }

            SafeSetUtils.add(strSet, single);
        }

        return strSet;
    }

    @NonNull
    private ArrayList<SerializedTask> unSerializationTaskList(Set<String> strList) {
        ArrayList<SerializedTask> list = new ArrayList<>(0);
        if (null == strList) {
            return list;
        }
        for (String item : strList) {
            SerializedTask task = deserializeTask(item);
            if (null == task) {
                continue;
            }
            ListSafeOps.add(list, task);
        }

        return list;
    }

    /**
     * Removes every entry with this fbId, not only the first, and also drops null entries and
     * entries with an empty fbId. It writes back only if something was removed.
     */
    public void removeTask(String fbId) {
        if (null == fbId) {
            return;
        }
        ArrayList<SerializedTask> tasks = _loadAllTasks();
        if (FP.empty(tasks)) {
            return;
        }
        boolean needSave = false;
        // Walks from the end so that removing index i does not shift entries that are still to be
        // visited.
        for (int i = tasks.size() - 1; i >= 0; --i) {
            SerializedTask task = ListSafeOps.get(tasks, i, null);
            if (null == task || TextUtils.isEmpty(task.getFbId())) {
                ListSafeOps.remove(tasks, i);
                needSave = true;
                continue;
            }

            if (!TextUtils.equals(task.getFbId(), fbId)) {
                continue;
            }

            ListSafeOps.remove(tasks, i);
            needSave = true;
        }

        if (needSave) {
            _saveAllTasks(tasks);
        }
    }

    /**
     * Upsert keyed by fbId. The first stored task with the same fbId is replaced in place;
     * otherwise the task is appended. If the list then holds more than 10, index 0 (the smallest
     * initTime after sorting) is dropped. Example: 10 stored, one new fbId gives 11, the oldest is
     * evicted, and 10 are written.
     */
    public void saveTask(SerializedTask task) {
        if (null == task) {
            return;
        }

        ArrayList<SerializedTask> tasks = _loadAllTasks();
        int targetIndex = -1;
        boolean needSave = false;
        SerializedTask current;
        for (int i = 0; i < tasks.size(); i++) {
            current = ListSafeOps.get(tasks, i, null);
            if (null != current && TextUtils.equals(current.getFbId(), task.getFbId())) {
                targetIndex = i;
                break;
            }
        }
        // needSave is set only after the list call returns, so if the call throws, the exception
        // is swallowed and nothing is written.
        try {
            if (targetIndex >= 0) {
                ListSafeOps.set(tasks, targetIndex, task);
                needSave = true;
            } else {
                ListSafeOps.add(tasks, task);
                if (tasks.size() > 10) {
                    ListSafeOps.remove(tasks, 0);
                }
                needSave = true;
            }
        } catch (Exception e) {
        }

        if (needSave) {
            _saveAllTasks(tasks);
        }

    }

    /**
     * Example: fbId "a", begin 1, end 2, size 3, path "p", retries 0, init 5 gives
     * "mFbId=a/./mLogBeginTime=1/./mLogEndTime=2/./mMaxFileSize=3/./mSysLogPath=p/./mRetriedCnt=0/./mInitTime=5/./".
     * A null or empty fbId returns null, so such tasks are never stored.
     */
    public final String toSerializedString(SerializedTask task) {
        if (null == task || TextUtils.isEmpty(task.getFbId())) {
            return null;
        }

        return "mFbId=" + task.getFbId() + "/./" +
                "mLogBeginTime=" + task.getLogBeginTime() + "/./" +
                "mLogEndTime=" + task.getLogEndTime() + "/./" +
                "mMaxFileSize=" + task.getMaxFileSize() + "/./" +
                "mSysLogPath=" + task.getSysLogPath() + "/./" +
                "mRetriedCnt=" + task.getRetriedCnt() + "/./" +
                "mInitTime=" + task.getInitTime() + "/./";
    }

    @NotNull
    public ArrayList<SerializedTask> getAllTask() {
        return _loadAllTasks();
    }

    /**
     * Fields are matched by name prefix, so their order does not matter and unknown fields are
     * ignored. A missing field keeps its default (0 or ""), and an unparseable number falls back
     * to 0. Returns null when no non-empty fbId is found.
     */
    public final SerializedTask deserializeTask(String serialized) {
        if (TextUtils.isEmpty(serialized)) {
            return null;
        }
        // The regex escapes the dot so that only the literal "/./" separates fields. String.split
        // drops the trailing empty piece left by the final separator.
        String[] items = serialized.split("/\\./");
        // Input made only of separators, such as "/./", splits to an empty array and is rejected
        // here.
        if (items.length < 1) {
            return null;
        }
        String fbId = "";
        long logBeginTime = 0;
        long logEndTime = 0;
        long maxFileSize = 0;
        long initTime = 0;
        String sysLogPath = "";
        int retriedCnt = 0;
        for (String item : items) {
            if (FP.empty(item)) {
                continue;
            }

            try {
                if (item.startsWith("mFbId")) {
                    // Everything after "mFbId=" is kept as is, including any further "="
                    // characters.
                    fbId = item.substring(("mFbId=").length());
                } else if (item.startsWith("mLogBeginTime")) {
                    logBeginTime = DecimalUtils.safelyParseLong(item.substring(("mLogBeginTime=").length()), 0);
                } else if (item.startsWith("mLogEndTime")) {
                    logEndTime = DecimalUtils.safelyParseLong(item.substring(("mLogEndTime=").length()), 0);
                } else if (item.startsWith("mMaxFileSize")) {
                    maxFileSize = DecimalUtils.safelyParseLong(item.substring(("mMaxFileSize=").length()), 0);
                } else if (item.startsWith("mSysLogPath")) {
                    sysLogPath = item.substring(("mSysLogPath=").length());
                } else if (item.startsWith("mRetriedCnt")) {
                    retriedCnt = DecimalUtils.safelyParseInt(item.substring(("mRetriedCnt=").length()), 0);
                } else if (item.startsWith("mInitTime")) {
                    initTime = DecimalUtils.safelyParseLong(item.substring(("mInitTime=").length()), 0);
                }
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(fbId)) {
            return null;
        }
        SerializedTask task = new SerializedTask(fbId, logBeginTime, logEndTime, maxFileSize, sysLogPath, retriedCnt);
        // The stored initTime replaces the current time set by the constructor, so load order
        // follows when the task was first saved; it is 0 if the field was missing.
        task.setInitTime(initTime);
        return task;
    }
}
