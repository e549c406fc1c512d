/*
 * Carries one live-card report line: entry, column and section names, region index, position,
 * game, user and video ids, trace id and label. Its only constructor takes a Builder, which
 * supplies the defaults. The fields are public and stay mutable afterward, which HuyaReportHelper
 * relies on to fill missing names in place. clone makes a shallow copy of every field.
 */
package com.duowan.biz.report.huya;

import com.duowan.ark.ArkUtils;

public class LineItemReportInfo implements Cloneable {

    public String mEntryName;
    public String mColumnName;
    public String mSectionName;
    public int mRegionIndex;
    public int mPos;
    public long mGameId;
    public long mUid;
    public long mVid;
    public String mTraceId;
    public String mLabel;

    /**
     * Copies each value out of the builder, so later builder calls leave this instance unchanged.
     */
    public LineItemReportInfo(Builder builder) {
        mEntryName = builder.getEntryName();
        mColumnName = builder.getColumnName();
        mSectionName = builder.getSectionName();
        mRegionIndex = builder.getRegionIndex();
        mPos = builder.getPos();
        mGameId = builder.getGameId();
        mUid = builder.getUid();
        mVid = builder.getVid();
        mTraceId = builder.getTraceId();
        mLabel = builder.getLabel();
    }

    /**
     * Object.clone copies the fields one by one, and the strings are shared, which causes no
     * aliasing because strings are immutable. If cloning throws, crashIfDebug is called and a
     * default-built instance is returned instead of null.
     */
    @Override
    public LineItemReportInfo clone() {
        LineItemReportInfo info = null;
        try {
            info = (LineItemReportInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            ArkUtils.crashIfDebug(e, "clone fail");
        }

        if (info != null) {
            return info;
        }
        return new Builder().build();
    }

    public static class Builder {
        private String mEntryName;
        private String mColumnName;
        private String mSectionName;
        private int mRegionIndex;
        private int mPos;
        private long mGameId;
        private long mUid;
        private long mVid;
        private String mTraceId;
        private String mLabel;

        /**
         * Unset strings default to empty and numbers to -1, so -1 marks a value that was not
         * given. Callers that pass 0 for a missing id, as HuyaReportHelper does, produce a
         * different value.
         */
        public Builder() {
            mEntryName = "";
            mColumnName = "";
            mSectionName = "";
            mRegionIndex = -1;
            mPos = -1;
            mGameId = -1;
            mUid = -1;
            mVid = -1;
            mTraceId = "";
            mLabel = "";
        }

        /**
         * Each setter returns the builder for chaining and stores its argument as is, so passing
         * null replaces the empty-string default.
         */
        public Builder setEntryName(String mEntryName) {
            this.mEntryName = mEntryName;
            return this;
        }

        public Builder setColumnName(String mColumnName) {
            this.mColumnName = mColumnName;
            return this;
        }

        public Builder setSectionName(String mSectionName) {
            this.mSectionName = mSectionName;
            return this;
        }

        public Builder setRegionIndex(int mRegionIndex) {
            this.mRegionIndex = mRegionIndex;
            return this;
        }

        public Builder setPos(int mPos) {
            this.mPos = mPos;
            return this;
        }

        public Builder setGameId(long mGameId) {
            this.mGameId = mGameId;
            return this;
        }

        public Builder setUid(long mUid) {
            this.mUid = mUid;
            return this;
        }

        public Builder setVid(long mVid) {
            this.mVid = mVid;
            return this;
        }

        public Builder setTraceId(String mTraceId) {
            this.mTraceId = mTraceId;
            return this;
        }

        public Builder setLabel(String mLabel) {
            this.mLabel = mLabel;
            return this;
        }

        /**
         * Each call makes a new instance, so one builder can produce several infos.
         */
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
