/*
 * Carries the naming, index, id, trace and label values that describe one reported list item, and
 * builds them through the nested Builder. The Builder starts every string as empty and every
 * number at -1. build() copies all of these values into public mutable fields of a new instance.
 * clone() makes a shallow field copy and never returns null.
 */
package com.dallevex.nftv.report.impl;

import com.duowan.ark.ArkUtils;

public class LineItemReportInfo implements Cloneable {
    public String mEntryName;
    public String mColumnName;
    public String mSectionName;
    /**
     * Stays -1 when the value is never set; the live-card report content adds one before writing
     * it, so an unset -1 is written as 0.
     */
    public int mRegionIndex;
    public int mPos;
    public long mGameId;
    public long mUid;
    public long mVid;
    public String mTraceId;
    public String mLabel;

    /**
     * Copies each value from the builder as it stands; a setter given null leaves null in the
     * matching field.
     */
    public LineItemReportInfo(Builder builder) {
        this.mEntryName = builder.getEntryName();
        this.mColumnName = builder.getColumnName();
        this.mSectionName = builder.getSectionName();
        this.mRegionIndex = builder.getRegionIndex();
        this.mPos = builder.getPos();
        this.mGameId = builder.getGameId();
        this.mUid = builder.getUid();
        this.mVid = builder.getVid();
        this.mTraceId = builder.getTraceId();
        this.mLabel = builder.getLabel();
    }

    @Override
    public LineItemReportInfo clone() {
        // Because the class implements Cloneable, Object.clone does not throw here. If
        // crashIfDebug returns after a failure, cloned stays null and a Builder-default instance
        // is returned instead.
        LineItemReportInfo cloned = null;
        try {
            cloned = (LineItemReportInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            ArkUtils.crashIfDebug(e, "clone fail");
        }
        return cloned == null ? new Builder().build(): cloned;
    }

    /**
     * Each setter returns this so calls can chain. build() can be called more than once, and each
     * call gives a new instance.
     */
    public static class Builder {
        private String mEntryName = "";
        private String mColumnName = "";
        private String mSectionName = "";
        /**
         * -1 marks a number as unset; the live-card report content skips ids left at -1 and shifts
         * the index and position up by one.
         */
        private int mRegionIndex = -1;

        private int mPos = -1;
        private long mGameId = -1;
        private long mUid = -1;
        private long mVid = -1;
        private String mTraceId = "";

        private String mLabel = "";

        public Builder setEntryName(String entryName) {
            this.mEntryName = entryName;
            return this;
        }

        public Builder setColumnName(String columnName) {
            this.mColumnName = columnName;
            return this;
        }

        public Builder setSectionName(String sectionName) {
            this.mSectionName = sectionName;
            return this;
        }

        public Builder setRegionIndex(int regionIndex) {
            this.mRegionIndex = regionIndex;
            return this;
        }

        public Builder setPos(int pos) {
            this.mPos = pos;
            return this;
        }

        public Builder setGameId(long gameId) {
            this.mGameId = gameId;
            return this;
        }

        public Builder setUid(long uid) {
            this.mUid = uid;
            return this;
        }

        public Builder setVid(long vid) {
            this.mVid = vid;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.mTraceId = traceId;
            return this;
        }

        public Builder setLabel(String label) {
            this.mLabel = label;
            return this;
        }

        public LineItemReportInfo build() {
            return new LineItemReportInfo(this);
        }

        public String getTraceId() {
            return mTraceId;
        }

        public long getVid() {
            return mVid;
        }


        public long getUid() {
            return mUid;
        }

        public long getGameId() {
            return mGameId;
        }

        public int getPos() {
            return mPos;
        }

        public int getRegionIndex() {
            return mRegionIndex;
        }

        public String getSectionName() {
            return mSectionName;
        }

        public String getColumnName() {
            return mColumnName;
        }

        public String getEntryName() {
            return mEntryName;
        }

        public String getLabel() {
            return mLabel;
        }
    }
}
