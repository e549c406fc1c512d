/*
 * Carries one live-broadcast entry (a uid, a nickname, a title, a start time, a room id, a match
 * title and a delayed-stream URL) and moves it through the Jce tagged format. readFrom and writeTo
 * pair each field with a fixed tag from 0 to 6, and both Parcelable paths delegate to them through
 * a single byte array. equals, hashCode and display cover the same seven fields in one fixed
 * order. No state is shared between instances.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 正在直播的信息
 */
public class NFTVLiveInfoItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reads back the one byte array written by writeToParcel and decodes it with readFrom into a
     * freshly built default instance.
     */
    public static final Parcelable.Creator<NFTVLiveInfoItem> CREATOR = new Parcelable.Creator<NFTVLiveInfoItem>() {
        @Override
        public NFTVLiveInfoItem createFromParcel(final Parcel parcel) {
            final NFTVLiveInfoItem jceStruct = new NFTVLiveInfoItem();
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public NFTVLiveInfoItem[] newArray(final int size) {
            return new NFTVLiveInfoItem[size];
        }
    };
    /**
     * Wire tags follow the constructor's argument order rather than this declaration order: lUid
     * 0, sNick 1, sTitle 2, iStartTime 3, iRoomId 4, sMatchTitle 5, sDelayFlvUrl 6.
     */
    public int iRoomId = 0;
    public int iStartTime = 0;
    public long lUid = 0L;
    public String sDelayFlvUrl = "";
    public String sMatchTitle = "";
    public String sNick = "";
    public String sTitle = "";

    /**
     * Routes each field's initializer value through its setter, so a new item holds 0 for the
     * numbers and empty strings for the text.
     */
    public NFTVLiveInfoItem() {
        this.setLUid(this.lUid);
        this.setSNick(this.sNick);
        this.setSTitle(this.sTitle);
        this.setIStartTime(this.iStartTime);
        this.setIRoomId(this.iRoomId);
        this.setSMatchTitle(this.sMatchTitle);
        this.setSDelayFlvUrl(this.sDelayFlvUrl);
    }

    /**
     * Stores every argument as given. Null strings are accepted here and are later left out of the
     * encoding by writeTo.
     */
    public NFTVLiveInfoItem(final long lUid, final String sNick, final String sTitle, final int iStartTime, final int iRoomId, final String sMatchTitle, final String sDelayFlvUrl) {
        this.setLUid(lUid);
        this.setSNick(sNick);
        this.setSTitle(sTitle);
        this.setIStartTime(iStartTime);
        this.setIRoomId(iRoomId);
        this.setSMatchTitle(sMatchTitle);
        this.setSDelayFlvUrl(sDelayFlvUrl);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Requires the exact same class and a JceUtil.equals match on all seven fields, checked in the
     * constructor's order.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && this.getClass() == o.getClass()) {
            final NFTVLiveInfoItem nftvLiveInfoItem = (NFTVLiveInfoItem) o;
            return JceUtil.equals(this.lUid, nftvLiveInfoItem.lUid)
                    && JceUtil.equals(this.sNick, nftvLiveInfoItem.sNick)
                    && JceUtil.equals(this.sTitle, nftvLiveInfoItem.sTitle)
                    && JceUtil.equals(this.iStartTime, nftvLiveInfoItem.iStartTime)
                    && JceUtil.equals(this.iRoomId, nftvLiveInfoItem.iRoomId)
                    && JceUtil.equals(this.sMatchTitle, nftvLiveInfoItem.sMatchTitle)
                    && JceUtil.equals(this.sDelayFlvUrl, nftvLiveInfoItem.sDelayFlvUrl);
        }
        return false;
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVLiveInfoItem";
    }

    public int getIRoomId() {
        return this.iRoomId;
    }

    public int getIStartTime() {
        return this.iStartTime;
    }

    public long getLUid() {
        return this.lUid;
    }

    public String getSDelayFlvUrl() {
        return this.sDelayFlvUrl;
    }

    public String getSMatchTitle() {
        return this.sMatchTitle;
    }

    public String getSNick() {
        return this.sNick;
    }

    public String getSTitle() {
        return this.sTitle;
    }

    /**
     * Each field's JceUtil hash goes into a seven-slot array in the order equals uses, and
     * Arrays.hashCode combines them, keeping hashes consistent with equals.
     */
    public int hashCode() {
        final int[] array = new int[7];
        array[0] = JceUtil.hashCode(this.lUid);
        array[1] = JceUtil.hashCode(this.sNick);
        array[2] = JceUtil.hashCode(this.sTitle);
        array[3] = JceUtil.hashCode(this.iStartTime);
        array[4] = JceUtil.hashCode(this.iRoomId);
        array[5] = JceUtil.hashCode(this.sMatchTitle);
        array[6] = JceUtil.hashCode(this.sDelayFlvUrl);
        return Arrays.hashCode(array);
    }

    /**
     * Reads tags 0 to 6 in ascending order, all optional. For lUid, iStartTime and iRoomId the
     * current value is the fallback, so a stream lacking tag 4 leaves iRoomId as it was, which is
     * 0 on a fresh instance.
     */
    public void readFrom(final JceInputStream jceInputStream) {
        this.setLUid(jceInputStream.read(this.lUid, 0, false));
        this.setSNick(jceInputStream.readString(1, false));
        this.setSTitle(jceInputStream.readString(2, false));
        this.setIStartTime(jceInputStream.read(this.iStartTime, 3, false));
        this.setIRoomId(jceInputStream.read(this.iRoomId, 4, false));
        this.setSMatchTitle(jceInputStream.readString(5, false));
        this.setSDelayFlvUrl(jceInputStream.readString(6, false));
    }

    public void setIRoomId(final int iRoomId) {
        this.iRoomId = iRoomId;
    }

    public void setIStartTime(final int iStartTime) {
        this.iStartTime = iStartTime;
    }

    public void setLUid(final long lUid) {
        this.lUid = lUid;
    }

    public void setSDelayFlvUrl(final String sDelayFlvUrl) {
        this.sDelayFlvUrl = sDelayFlvUrl;
    }

    public void setSMatchTitle(final String sMatchTitle) {
        this.sMatchTitle = sMatchTitle;
    }

    public void setSNick(final String sNick) {
        this.sNick = sNick;
    }

    public void setSTitle(final String sTitle) {
        this.sTitle = sTitle;
    }

    /**
     * lUid, iStartTime and iRoomId are always written, and each string only when non-null. For
     * example, an item with a null sMatchTitle emits tags 0 to 4 and then 6, skipping 5.
     */
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lUid, 0);
        final String sNick = this.sNick;
        if (sNick != null) {
            jceOutputStream.write(sNick, 1);
        }
        final String sTitle = this.sTitle;
        if (sTitle != null) {
            jceOutputStream.write(sTitle, 2);
        }
        jceOutputStream.write(this.iStartTime, 3);
        jceOutputStream.write(this.iRoomId, 4);
        final String sMatchTitle = this.sMatchTitle;
        if (sMatchTitle != null) {
            jceOutputStream.write(sMatchTitle, 5);
        }
        final String sDelayFlvUrl = this.sDelayFlvUrl;
        if (sDelayFlvUrl != null) {
            jceOutputStream.write(sDelayFlvUrl, 6);
        }
    }

    /**
     * Wraps the output of writeTo as one byte array in the parcel, matching what CREATOR reads;
     * flags are unused.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Yields the result of super.clone(), falling back to null when CloneNotSupportedException is
     * caught.
     */
    public Object clone() {
        Object clone = null;
        try {
            final Object copy = super.clone();
            clone = copy;
            return copy;
        } catch (CloneNotSupportedException ex) {
        }
        return clone;
    }

    /**
     * Writes each field and its name into sb at the given indent level, in tag order.
     */
    public void display(final StringBuilder sb, final int level) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sNick, "sNick");
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.iStartTime, "iStartTime");
        jceDisplayer.display(this.iRoomId, "iRoomId");
        jceDisplayer.display(this.sMatchTitle, "sMatchTitle");
        jceDisplayer.display(this.sDelayFlvUrl, "sDelayFlvUrl");
    }

    /**
     * Type name as used on the protocol side, distinct from the Java name that fullClassName
     * returns.
     */
    public String className() {
        return "HUYA.NFTVLiveInfoItem";
    }
}
