/*
 * Describes one page of a video collection as an int page number and a page-name string, encoded
 * under JCE tags 0 and 1. writeToParcel hands writeTo's bytes to the Parcel, and CREATOR decodes
 * them back through readFrom into a new instance. equals and hashCode compare and fold the same
 * two fields in the same order.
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

/**
 * 视频合集页面信息
 */
public class VideoCollectionPageInfo extends JceStruct implements Cloneable, Parcelable {
    public int iPage = 0;
    @Nullable
    public String sPageName = "";

    public VideoCollectionPageInfo() {
    }

    /**
     * Object.clone copies fields shallowly; an int and an immutable String leave the clone sharing
     * nothing mutable.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }


    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.iPage, "iPage");
        jd.display(this.sPageName, "sPageName");
    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || VideoCollectionPageInfo.class != o.getClass()) {
            return false;
        }
        VideoCollectionPageInfo that = (VideoCollectionPageInfo) o;
        return JceUtil.equals(this.iPage, that.iPage)
                && JceUtil.equals(this.sPageName, that.sPageName);
    }


    /**
     * Starts at 1 and folds in each field with factor 31 in the order equals compares them, so
     * equal objects hash alike.
     */
    public int hashCode() {
        int _hashCode = 1;
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.iPage);
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.sPageName);
        return _hashCode;
    }

    public void readFrom(JceInputStream _is) {
        this.iPage = _is.read(this.iPage, 0, false);
        // sPageName comes from readString rather than from its prior value, so whatever the reader
        // returns for an absent tag replaces the "" default.
        this.sPageName = _is.readString(1, false);
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(this.iPage, 0);
        // A null name is omitted from the output, so the decoded stream has no tag 1.
        if (null != this.sPageName) {
            _os.write(this.sPageName, 1);
        }
    }

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<VideoCollectionPageInfo> CREATOR = new Creator<VideoCollectionPageInfo>() {
        public VideoCollectionPageInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            VideoCollectionPageInfo jceStruct = new VideoCollectionPageInfo();
            jceStruct.readFrom(_is);
            return jceStruct;
        }


        public VideoCollectionPageInfo[] newArray(int size) {
            return new VideoCollectionPageInfo[size];
        }
    };

    public VideoCollectionPageInfo(int iPage, String sPageName) {
        this.iPage = iPage;
        this.sPageName = sPageName;
    }
}
