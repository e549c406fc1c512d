/*
 * Keeps one process-wide stack of ref segments, reached through a lazily created singleton, and
 * joins the segments with slashes into a path. setRef restarts the path, addRef pushes a segment
 * and finish pops one. subRef and spliceRef trim the path back to a prefix.
 */
package com.duowan.biz.report.huya;

import java.util.ArrayList;
import java.util.List;

public class ReportRef {

    private static final Object LOCK = new Object();
    private final List<String> spliceRef = new ArrayList<>();
    /**
     * Marked volatile so that the double-checked lock in getInstance publishes a fully built
     * instance.
     */
    private static volatile ReportRef mReportRef;

    public int getSpliceCount() {
        return spliceRef.size();
    }

    public static ReportRef getInstance() {
        if (mReportRef == null) {
            synchronized (LOCK) {
                if (mReportRef == null) {
                    mReportRef = new ReportRef();
                }
            }
        }
        return mReportRef;
    }

    public void finish() {
        // Does nothing when the stack is empty.
        if (spliceRef.size() > 0) {
            spliceRef.remove(spliceRef.size() - 1);
        }
    }

    public void setRef(String ref) {
        spliceRef.clear();
        spliceRef.add(ref);
    }

    public void addRef(String ref) {
        spliceRef.add(ref);
    }

    /**
     * Keeps only the first segment and then appends the new one, so a, b, c becomes a/ref. On an
     * empty stack the result is just ref.
     */
    public void spliceRef(String ref) {
        subRef(0);
        spliceRef.add(ref);
    }

    public String getRef() {
        if (spliceRef.size() <= 0) {
            // An empty stack returns this fixed phrase instead of an empty string.
            return "已退出直播间";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(spliceRef.get(0));
        for (int i = 1; i < spliceRef.size(); i++) {
            builder.append("/");
            builder.append(spliceRef.get(i));
        }
        return builder.toString();
    }

    public void clearAll() {
        spliceRef.clear();
    }

    /**
     * Removes every index above last, which keeps last + 1 segments. subRef(1) on a, b, c, d
     * leaves a, b, and a negative last empties the list.
     */
    public void subRef(int last) {
        for (int i = spliceRef.size() - 1; i > last; i--) {
            spliceRef.remove(i);
        }
    }
}
