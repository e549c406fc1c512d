/*
 * Links a live-broadcast record to its relation record and a list of stream entries, and converts
 * that bundle to and from Jce bytes and an Android Parcel. writeTo writes each non-null part under
 * tags 0, 1 and 2. readFrom reads those tags using static template objects that every instance
 * shares. Parcel transport goes through a single byte array: writeToParcel encodes with writeTo,
 * and CREATOR decodes into a new empty item with readFrom.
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

/**
 * 订阅直播数据关联关系
 */
public class NFTVSubscribeLiveItem extends JceStruct implements Cloneable, Parcelable {

    // 直播数据
    public GameLiveInfo tLive = null;

    // 关系数据
    public RelationItem tRelation = null;

    // 直播流信息
    public ArrayList<SimpleStreamInfo> vStreamInfo = null;

    /**
     * All three parts start null, and the setters keep them null, which gives CREATOR a blank
     * object to fill.
     */
    public NFTVSubscribeLiveItem() {
        setTLive(this.tLive);
        setTRelation(this.tRelation);
        setVStreamInfo(this.vStreamInfo);
    }

    public NFTVSubscribeLiveItem(GameLiveInfo tLive, RelationItem tRelation, ArrayList<SimpleStreamInfo> vStreamInfo) {
        setTLive(tLive);
        setTRelation(tRelation);
        setVStreamInfo(vStreamInfo);
    }

    public GameLiveInfo getTLive() {
        return this.tLive;
    }

    public void setTLive(GameLiveInfo tLive) {
        this.tLive = tLive;
    }

    public RelationItem getTRelation() {
        return this.tRelation;
    }

    public void setTRelation(RelationItem tRelation) {
        this.tRelation = tRelation;
    }

    public ArrayList<SimpleStreamInfo> getVStreamInfo() {
        return this.vStreamInfo;
    }

    public void setVStreamInfo(ArrayList<SimpleStreamInfo> vStreamInfo) {
        this.vStreamInfo = vStreamInfo;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NFTVSubscribeLiveItem that = (NFTVSubscribeLiveItem) o;
        // Nested objects and the stream list are compared through JceUtil.equals, and instances of
        // different runtime classes never match.
        return JceUtil.equals(this.tLive, that.tLive) &&
                JceUtil.equals(this.tRelation, that.tRelation) &&
                JceUtil.equals(this.vStreamInfo, that.vStreamInfo);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.tLive),
                JceUtil.hashCode(this.tRelation),
                JceUtil.hashCode(this.vStreamInfo)
        });
    }

    /**
     * On CloneNotSupportedException the catch swallows the exception and the method returns null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Each part is written only when non-null, so a null part becomes a missing tag rather
        // than an empty value.
        if (this.tLive != null) {
            _os.write(this.tLive, 0);
        }
        if (this.tRelation != null) {
            _os.write(this.tRelation, 1);
        }
        if (this.vStreamInfo != null) {
            _os.write(this.vStreamInfo, 2);
        }
    }

    /**
     * Shared by all instances and created lazily on the first readFrom, these serve as type
     * templates that tell the stream what kind of object to decode for each tag.
     */
    static GameLiveInfo cache_tLive;
    static RelationItem cache_tRelation;
    static ArrayList<SimpleStreamInfo> cache_vStreamInfo;

    public void readFrom(JceInputStream _is) {
        // The template is built once and then reused on later reads by any instance.
        if (cache_tLive == null) {
            cache_tLive = new GameLiveInfo();
        }
        setTLive((GameLiveInfo) _is.read(cache_tLive, 0, false));
        if (cache_tRelation == null) {
            cache_tRelation = new RelationItem();
        }
        setTRelation((RelationItem) _is.read(cache_tRelation, 1, false));
        // The list template carries one SimpleStreamInfo so the reader has an element to take the
        // type of each decoded entry from.
        if (cache_vStreamInfo == null) {
            cache_vStreamInfo = new ArrayList<>();
            SimpleStreamInfo streamInfo = new SimpleStreamInfo();
            cache_vStreamInfo.add(streamInfo);

        }
        // The raw ArrayList cast drops the generic type, so the element type of the stored list
        // rests on the template built above.
        setVStreamInfo((ArrayList) _is.read(cache_vStreamInfo, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tLive, "tLive");
        _ds.display(this.tRelation, "tRelation");
        _ds.display(this.vStreamInfo, "vStreamInfo");
    }

    public static final Parcelable.Creator<NFTVSubscribeLiveItem> CREATOR = new Parcelable.Creator<NFTVSubscribeLiveItem>() {
        // 解序列化
        @Override
        public NFTVSubscribeLiveItem createFromParcel(Parcel source) {
            // Reads back the one byte array that writeToParcel wrote, at the same position.
            byte[] rawData = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(rawData);
            NFTVSubscribeLiveItem subscribeLiveItem = new NFTVSubscribeLiveItem();
            subscribeLiveItem.readFrom(is);
            return subscribeLiveItem;
        }

        @Override
        public NFTVSubscribeLiveItem[] newArray(int size) {
            return new NFTVSubscribeLiveItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // 序列化
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encoding to bytes first means the parcel carries the same tagged layout that readFrom
        // expects.
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        byte[] rawData = output.toByteArray();
        dest.writeByteArray(rawData, 0, rawData.length);
    }

    public String className() {
        return "HUYA.NFTVSubscribeLiveItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.NFTVSubscribeLiveItem";
    }
}
