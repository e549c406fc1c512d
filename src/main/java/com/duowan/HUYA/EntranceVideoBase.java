/*
 * Holds a video's title and numeric ID, and converts them to and from the JCE tagged binary
 * format. The title goes under tag 0 and the ID under tag 1. The same encoding carries the object
 * through an Android Parcel: writeToParcel packs writeTo's bytes into one byte array, and CREATOR
 * unpacks that array and replays readFrom on a fresh instance.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 视频基本信息
 */
public class EntranceVideoBase extends JceStruct implements Cloneable, Parcelable {

    /**
     * 视频标题
     */
    @Nullable
    public String sTitle = "";

    /**
     * 视频ID
     */
    public long lVid = 0L;

    public EntranceVideoBase() {
    }

    /**
     * Stores both arguments as given, including a null title, which writeTo then leaves out.
     */
    public EntranceVideoBase(String sTitle, long lVid) {
        this.sTitle = sTitle;
        this.lVid = lVid;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null title is skipped rather than written, so for sTitle null and lVid 5 the output
        // holds only tag 1 with value 5.
        if (null != this.sTitle) {
            os.write(this.sTitle, 0);
        }
        os.write(this.lVid, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Tags must match writeTo. The false flag marks each tag as optional, and the current lVid
        // is passed as the fallback value.
        this.sTitle = is.readString(0, false);
        this.lVid = is.read(this.lVid, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.sTitle, "sTitle");
        _os.display(this.lVid, "lVid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // Requires the exact same class, so a subclass instance is never equal to this one.
        if (null == o || (EntranceVideoBase.class != o.getClass())) {
            return false;
        }

        EntranceVideoBase bean = (EntranceVideoBase) o;

        return JceUtil.equals(this.sTitle, bean.sTitle)
                && JceUtil.equals(this.lVid, bean.lVid);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.sTitle),
                JceUtil.hashCode(this.lVid),
        });
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Creator<EntranceVideoBase> CREATOR = new Creator<EntranceVideoBase>() {
        @Override
        public EntranceVideoBase createFromParcel(Parcel source) {
            // Reverses writeToParcel: the stored byte array is wrapped in a stream, and readFrom
            // fills a new default instance.
            byte[] bytes = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            EntranceVideoBase result = new EntranceVideoBase();
            result.readFrom(is);
            return result;
        }

        @Override
        public EntranceVideoBase[] newArray(int size) {
            return new EntranceVideoBase[size];
        }
    };
}
