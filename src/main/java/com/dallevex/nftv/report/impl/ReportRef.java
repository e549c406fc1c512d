/*
 * Keeps a process-wide singleton list of reference segments that form a path. setRef starts a new
 * path, addRef pushes a segment, spliceRef keeps only the root and then appends, finish pops the
 * last segment, and getRef joins the segments with slashes.
 */
package com.dallevex.nftv.report.impl;

import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class ReportRef {
    private static final Object lock = new Object();
    private static volatile ReportRef mReportRef;
    private final List<String> spliceRef = new ArrayList<>();

    public int getSpliceCount() {
        return spliceRef.size();
    }

    /**
     * Uses double-checked locking on a private lock; because the field is volatile, other threads
     * see the fully built instance.
     */
    public static ReportRef getInstance() {
        if (mReportRef == null) {
            synchronized (lock) {
                if (mReportRef == null) {
                    mReportRef = new ReportRef();
                }
            }
        }
        return mReportRef;
    }

    public void finish(){
        if (spliceRef.size()>0){
            ListEx.remove(spliceRef,spliceRef.size() -1);
        }
    }


    public void setRef(String ref){
        ListEx.clear(spliceRef);
        ListEx.add(spliceRef,ref);
    }
    public void addRef(String ref){
        ListEx.add(spliceRef,ref);
    }


    /**
     * Example: with [a, b, c], subRef(0) trims the list to [a] and the add gives [a, d]; on an
     * empty list the trim does nothing and the result is [d].
     */
    public void spliceRef(String ref){
        subRef(0);
        ListEx.add(spliceRef,ref);
    }

    /**
     * An empty list returns a fixed placeholder text instead of an empty string; otherwise [a, b]
     * gives a/b.
     */
    public String getRef(){
        if (spliceRef.size()<=0){
            return "\u5df2\u9000\u51fa\u76f4\u64ad\u95f4";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(ListEx.get(spliceRef,0,""));

        for (int i = 1; i < spliceRef.size(); i++) {
            builder.append("/").append(ListEx.get(spliceRef,i,""));
        }
        return builder.toString();
    }
    public void clearAll(){
        ListEx.clear(spliceRef);
    }
    /**
     * Removes entries from the end down to index+1, keeping entries 0 through index; an index at
     * or beyond the last position removes nothing.
     */
    public void subRef(int index){
        for (int i = spliceRef.size()-1; i >index; i--) {
            ListEx.remove(spliceRef,i);
        }
    }



}
