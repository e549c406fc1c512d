/*
 * Holds one recommended entry as JCE tags 0 to 7: a content type, action, cover URL, title and
 * subtitle, a list of SimpleStreamInfo, a user id and a nested VideoInfo. readFrom decodes the
 * list and the nested struct through static templates, which are built on the first call and
 * shared by every instance. writeTo omits any null reference field. Parcelable support wraps that
 * same JCE encoding in one byte array, so the parcelled form is exactly the JCE bytes.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class NFTVYouthRecItem extends JceStruct implements Cloneable, Parcelable {

    public void setIContentType(int iContentType) {
        this.iContentType = iContentType;
    }

    public void setSAction(String sAction) {
        this.sAction = sAction;
    }

    public void setSCoverUrl(String sCoverUrl) {
        this.sCoverUrl = sCoverUrl;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public void setSSubTitle(String sSubTitle) {
        this.sSubTitle = sSubTitle;
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes show up in this item's
     * encoding, equality and hash.
     */
    public ArrayList<SimpleStreamInfo> getVStreamInfo() {
        return vStreamInfo;
    }

    public void setVStreamInfo(ArrayList<SimpleStreamInfo> vStreamInfo) {
        this.vStreamInfo = vStreamInfo;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setTVideoInfo(VideoInfo tVideoInfo) {
        this.tVideoInfo = tVideoInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Object clone() {

        Object o = null;

        try {
            // No copying of vStreamInfo or tVideoInfo is done beyond what super.clone does, so a
            // deep copy has to be made by the caller; if super.clone throws, null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.iContentType, "iContentType");
        _os.display(this.sAction, "sAction");
        _os.display(this.sCoverUrl, "sCoverUrl");
        _os.display(this.sTitle, "sTitle");
        _os.display(this.sSubTitle, "sSubTitle");
        _os.display(this.vStreamInfo, "vStreamInfo");
        _os.display(this.lUid, "lUid");
        _os.display(this.tVideoInfo, "tVideoInfo");

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (NFTVYouthRecItem.class != o.getClass()) {
            return false;
        }

        NFTVYouthRecItem other = (NFTVYouthRecItem) o;

        return (JceUtil.equals(this.iContentType, other.iContentType) && JceUtil.equals(this.sAction, other.sAction) && JceUtil.equals(this.sCoverUrl, other.sCoverUrl) && JceUtil.equals(this.sTitle, other.sTitle) && JceUtil.equals(this.sSubTitle, other.sSubTitle) && JceUtil.equals(this.vStreamInfo, other.vStreamInfo) && JceUtil.equals(this.lUid, other.lUid) && JceUtil.equals(this.tVideoInfo, other.tVideoInfo));
    }

    @Override
    public int hashCode() {
        // The eight field hashes are combined in equals order. The list and the nested struct
        // contribute through JceUtil.hashCode, so mutating them while the item sits in a hash
        // collection changes its hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iContentType), JceUtil.hashCode(this.sAction),
                JceUtil.hashCode(this.sCoverUrl), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sSubTitle),
                JceUtil.hashCode(this.vStreamInfo), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.tVideoInfo)});
    }


    public int iContentType = 0;
    public String sAction = "";
    public String sCoverUrl = "";
    public String sTitle = "";
    public String sSubTitle = "";
    /**
     * Null until set or decoded; writeTo skips tag 5 while it is null.
     */
    public ArrayList<SimpleStreamInfo> vStreamInfo = null;
    public long lUid = 0;
    public VideoInfo tVideoInfo = null;

    public NFTVYouthRecItem() {
        // Leaves vStreamInfo and tVideoInfo null and the other fields at their declared defaults.
        setIContentType(iContentType);
        setSAction(sAction);
        setSCoverUrl(sCoverUrl);
        setSTitle(sTitle);
        setSSubTitle(sSubTitle);
        setVStreamInfo(vStreamInfo);
        setLUid(lUid);
        setTVideoInfo(tVideoInfo);
    }

    public NFTVYouthRecItem(int iContentType, String sAction, String sCoverUrl, String sTitle, String sSubTitle, ArrayList<SimpleStreamInfo> vStreamInfo, long lUid, VideoInfo tVideoInfo) {
        this.setIContentType(iContentType);
        this.setSAction(sAction);
        this.setSCoverUrl(sCoverUrl);
        this.setSTitle(sTitle);
        this.setSSubTitle(sSubTitle);
        this.setVStreamInfo(vStreamInfo);
        this.setLUid(lUid);
        this.setTVideoInfo(tVideoInfo);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.setIContentType(_is.read(iContentType, 0, false));
        this.setSAction(_is.readString(1, false));
        this.setSCoverUrl(_is.readString(2, false));
        this.setSTitle(_is.readString(3, false));
        this.setSSubTitle(_is.readString(4, false));
        // The list template holds one SimpleStreamInfo so the stream has an element type to decode
        // tag 5 entries as.
        if (null == cache_vStreamInfo) {
            cache_vStreamInfo = new ArrayList<>();
            SimpleStreamInfo prototypeInfo = new SimpleStreamInfo();
            cache_vStreamInfo.add(prototypeInfo);
        }
        this.setVStreamInfo((ArrayList<SimpleStreamInfo>) _is.read(cache_vStreamInfo, 5, false));
        // lUid falls back to its current value when tag 6 is absent.
        this.setLUid(_is.read(lUid, 6, false));
        // Same lazy static template pattern for the nested VideoInfo at tag 7, shared across all
        // items.
        if (null == cache_tVideoInfo) {
            cache_tVideoInfo = new com.duowan.HUYA.VideoInfo();
        }
        this.setTVideoInfo((com.duowan.HUYA.VideoInfo) _is.read((JceStruct) cache_tVideoInfo, 7, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iContentType and lUid are primitives and are always written. Each reference field is
        // written only when non-null, so an item with null vStreamInfo and tVideoInfo encodes tags
        // 0 to 4 and 6.
        _os.write(this.iContentType, 0);
        if (null != this.sAction) {
            _os.write(this.sAction, 1);
        }
        if (null != this.sCoverUrl) {
            _os.write(this.sCoverUrl, 2);
        }
        if (null != this.sTitle) {
            _os.write(this.sTitle, 3);
        }
        if (null != this.sSubTitle) {
            _os.write(this.sSubTitle, 4);
        }
        if (null != this.vStreamInfo) {
            _os.write(this.vStreamInfo, 5);
        }
        _os.write(this.lUid, 6);
        if (null != this.tVideoInfo) {
            _os.write((JceStruct) this.tVideoInfo, 7);
        }

    }

    public static final Creator<NFTVYouthRecItem> CREATOR = new Creator<NFTVYouthRecItem>() {
        @Override
        public NFTVYouthRecItem createFromParcel(Parcel in) {
            byte[] readcontent = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(readcontent);
            // Decoding starts from a fresh instance, so field values come only from the parcel
            // bytes or the declared defaults.
            NFTVYouthRecItem struct = new NFTVYouthRecItem();
            struct.readFrom(is);
            return struct;
        }

        @Override
        public NFTVYouthRecItem[] newArray(int size) {
            return new NFTVYouthRecItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] writeByte = _os.toByteArray();
        dest.writeByteArray(writeByte);
    }


    /**
     * Static template shared by every NFTVYouthRecItem, created on the first readFrom and reused
     * by every later call.
     */
    public static ArrayList<SimpleStreamInfo> cache_vStreamInfo;
    public static VideoInfo cache_tVideoInfo;

}
