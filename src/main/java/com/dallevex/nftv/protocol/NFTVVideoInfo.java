/*
 * Holds a six-field record (a long id, two strings, an int, a long and a list of VideoDefinition
 * entries) and encodes it in the JCE tagged format with tags 0 through 5. writeTo and readFrom
 * must agree on each tag, and the Parcelable methods send the encoded bytes as one byte array.
 * equals and hashCode cover the same six fields.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class NFTVVideoInfo extends JceStruct implements Cloneable, Parcelable {

    public long lVid = 0L;
    public String sTitle = "";
    public String sNickName = "";
    public int iType = 0;
    public long lPublishTime = 0L;
    /**
     * Null by default, so a fresh instance writes no tag 5.
     */
    public ArrayList<VideoDefinition> vDefinitions = null;

    /**
     * Re-applies each declared initializer through its setter; vDefinitions stays null.
     */
    public NFTVVideoInfo() {
        this.setLVid(this.lVid);
        this.setSTitle(this.sTitle);
        this.setSNickName(this.sNickName);
        this.setIType(this.iType);
        this.setLPublishTime(this.lPublishTime);
        this.setVDefinitions(this.vDefinitions);
    }

    /**
     * Stores each argument as given; nulls are allowed and are later left out by writeTo.
     */
    public NFTVVideoInfo(long lVid, String sTitle, String sNickName, int iType, long lPublishTime, ArrayList<VideoDefinition> vDefinitions) {
        this.setLVid(lVid);
        this.setSTitle(sTitle);
        this.setSNickName(sNickName);
        this.setIType(iType);
        this.setLPublishTime(lPublishTime);
        this.setVDefinitions(vDefinitions);
    }

    public long getLVid() {
        return this.lVid;
    }

    public void setLVid(long lVid) {
        this.lVid = lVid;
    }

    public String getSTitle() {
        return this.sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public long getLPublishTime() {
        return this.lPublishTime;
    }

    public void setLPublishTime(long lPublishTime) {
        this.lPublishTime = lPublishTime;
    }

    public ArrayList<VideoDefinition> getVDefinitions() {
        return this.vDefinitions;
    }

    public void setVDefinitions(ArrayList<VideoDefinition> vDefinitions) {
        this.vDefinitions = vDefinitions;
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            NFTVVideoInfo t = (NFTVVideoInfo)o;
            // Returns false at the first differing field, compared in tag order; instances of
            // different runtime classes are never equal.
            return !JceUtil.equals(this.lVid, t.lVid)?false:(!JceUtil.equals(this.sTitle, t.sTitle)?false:(!JceUtil.equals(this.sNickName, t.sNickName)?false:(!JceUtil.equals(this.iType, t.iType)?false:(!JceUtil.equals(this.lPublishTime, t.lPublishTime)?false:JceUtil.equals(this.vDefinitions, t.vDefinitions)))));
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Hashes the same six fields as equals and combines them by position with Arrays.hashCode.
        int[] temp = new int[]{JceUtil.hashCode(this.lVid), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.lPublishTime), JceUtil.hashCode(this.vDefinitions)};
        return Arrays.hashCode(temp);
    }

    public Object clone() {
        Object o = null;

        try {
            // A CloneNotSupportedException is swallowed, which leaves null as the return value.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    /**
     * Both strings and the list are written only when non-null; the long and int fields are always
     * written, so zero values still occupy their tags.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lVid, 0);
        if(this.sTitle != null) {
            _os.write(this.sTitle, 1);
        }

        if(this.sNickName != null) {
            _os.write(this.sNickName, 2);
        }

        _os.write(this.iType, 3);
        _os.write(this.lPublishTime, 4);
        if(this.vDefinitions != null) {
            _os.write(this.vDefinitions, 5);
        }

    }

    /**
     * One-element template list shared by all instances, used only to tell the stream to decode
     * VideoDefinition elements for tag 5.
     */
    static ArrayList<VideoDefinition> cache_vDefinitions;

    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the current value as the fallback for a missing tag, so a
        // default instance keeps zero.
        this.setLVid(_is.read(this.lVid, 0, false));
        this.setSTitle(_is.readString(1, false));
        this.setSNickName(_is.readString(2, false));
        this.setIType(_is.read(this.iType, 3, false));
        this.setLPublishTime(_is.read(this.lPublishTime, 4, false));
        // Built lazily on the first decode and never replaced afterwards.
        if(cache_vDefinitions == null) {
            cache_vDefinitions = new ArrayList();
            VideoDefinition definition = new VideoDefinition();
            cache_vDefinitions.add(definition);
        }

        this.setVDefinitions((ArrayList)_is.read(cache_vDefinitions, 5, false));
    }

    /**
     * Prints each field under its name at level _level, following tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lVid, "lVid");
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sNickName, "sNickName");
        _ds.display(this.iType, "iType");
        _ds.display(this.lPublishTime, "lPublishTime");
        _ds.display(this.vDefinitions, "vDefinitions");
    }

    /**
     * Decodes the byte array written by writeToParcel into a new default instance through
     * readFrom.
     */
    public static final Creator<NFTVVideoInfo> CREATOR = new Creator<NFTVVideoInfo>() {
        public NFTVVideoInfo createFromParcel(Parcel source) {
            byte[] buf = source.createByteArray();
            JceInputStream js = new JceInputStream();
            js.warp(buf);
            NFTVVideoInfo result = new NFTVVideoInfo();
            result.readFrom(js);
            return result;
        }

        public NFTVVideoInfo[] newArray(int size) {
            return new NFTVVideoInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Serializes with writeTo and stores the bytes as one array; flags are not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public String className() {
        return "HUYA.NFTVVideoInfo";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVVideoInfo";
    }
}
