/*
 * Carries four int counters for a topic and converts them to and from the tagged JCE encoding and
 * Android parcels. writeTo puts the four ints under tags 0 to 3, and readFrom reads them back in
 * the same order. The parcel path stores those bytes as one array, and CREATOR decodes them again
 * through readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VideoTopicNum extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<VideoTopicNum> CREATOR = new Parcelable.Creator<VideoTopicNum>() {
        @Override // android.os.Parcelable.Creator
        public VideoTopicNum createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            VideoTopicNum videoTopicNum = new VideoTopicNum();
            videoTopicNum.readFrom(jceInputStream);
            return videoTopicNum;
        }

        @Override // android.os.Parcelable.Creator
        public VideoTopicNum[] newArray(int size) {
            return new VideoTopicNum[size];
        }
    };
    /**
     * All four fields are primitive ints, so there is no null case and writeTo always writes every
     * tag.
     */
    public int iTopicId = 0;
    public int iShowNum = 0;
    public int iWatchNum = 0;
    public int iTimeStamp = 0;

    public VideoTopicNum() {
    }

    /**
     * Arguments match tags 0 to 3 in order, which is also the field declaration order.
     */
    public VideoTopicNum(int iTopicId, int iShowNum, int iWatchNum, int iTimeStamp) {
        this.iTopicId = iTopicId;
        this.iShowNum = iShowNum;
        this.iWatchNum = iWatchNum;
        this.iTimeStamp = iTimeStamp;
    }

    /**
     * All fields are primitives, so the shallow copy from Object.clone is a full, independent copy
     * here. The catch cannot run because the class implements Cloneable.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iTopicId, 0);
        jceOutputStream.write(this.iShowNum, 1);
        jceOutputStream.write(this.iWatchNum, 2);
        jceOutputStream.write(this.iTimeStamp, 3);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iTopicId, "iTopicId");
        jceDisplayer.display(this.iShowNum, "iShowNum");
        jceDisplayer.display(this.iWatchNum, "iWatchNum");
        jceDisplayer.display(this.iTimeStamp, "iTimeStamp");
    }

    /**
     * Equal only for exactly the same class with all four ints equal. hashCode uses the same four
     * fields, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || VideoTopicNum.class != obj.getClass()) {
            return false;
        }
        VideoTopicNum videoTopicNum = (VideoTopicNum) obj;
        return JceUtil.equals(this.iTopicId, videoTopicNum.iTopicId) && JceUtil.equals(this.iShowNum, videoTopicNum.iShowNum) && JceUtil.equals(this.iWatchNum, videoTopicNum.iWatchNum) && JceUtil.equals(this.iTimeStamp, videoTopicNum.iTimeStamp);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.iTopicId)), Integer.valueOf(JceUtil.hashCode(this.iShowNum)), Integer.valueOf(JceUtil.hashCode(this.iWatchNum)), Integer.valueOf(JceUtil.hashCode(this.iTimeStamp))});
    }

    /**
     * Each read passes the field's current value as the fallback for a missing optional tag. On a
     * fresh object a missing tag leaves 0, but reading into a reused object keeps the old value
     * for any tag the bytes lack.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.iTopicId = jceInputStream.read(this.iTopicId, 0, false);
        this.iShowNum = jceInputStream.read(this.iShowNum, 1, false);
        this.iWatchNum = jceInputStream.read(this.iWatchNum, 2, false);
        this.iTimeStamp = jceInputStream.read(this.iTimeStamp, 3, false);
    }

    /**
     * Stores the writeTo bytes as one array for CREATOR to decode; the flags argument is not used.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
