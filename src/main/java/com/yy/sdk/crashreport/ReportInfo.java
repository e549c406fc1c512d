/*
 * ReportDB stores instances with Java serialization, and no serialVersionUID is declared. Changing
 * the fields can therefore make rows stored earlier unreadable, and getAll then skips those rows.
 */
package com.yy.sdk.crashreport;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One crash/ANR report: its id, kind, text and the files that go with it. */
public class ReportInfo implements Serializable {
    public String crashId;
    public String crashType;
    public String crashData;
    public String activityHistory;
    public ArrayList<String> fileList = new ArrayList<>();

    /** Deletes the given files once they were uploaded. */
    public void clearFiles(List<String> paths) {
        for (String path : paths) {
            // Null paths are skipped, and the result of File.delete is not checked.
            if (path != null) {
                new File(path).delete();
            }
        }
    }
}
