/*
 * Pairs a subscriber's profile with a relation record and converts the pair to and from Jce bytes
 * and an Android Parcel. Unlike the other two items here, its tags start at 1: writeTo uses 1 for
 * the profile and 2 for the relation, and readFrom reads the same two tags, so no tag 0 is ever
 * written or read. Parcel transport wraps the writeTo bytes in one byte array, which CREATOR
 * decodes into a new empty item through readFrom.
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

public class NFTVSubscribeUserItem extends JceStruct implements Cloneable, Parcelable {

    // 订阅人的 profile 个人信息
    public UserProfile tUserProfile = null;

    // 关系字段
    public RelationItem tRelation = null;

    /**
     * Both parts stay null until set, and CREATOR builds this blank item before readFrom fills it.
     */
    public NFTVSubscribeUserItem(){
        setTUserProfile(this.tUserProfile);
        setTRelation(this.tRelation);
    }

    public NFTVSubscribeUserItem(UserProfile tUserProfile, RelationItem tRelation) {
        setTUserProfile(tUserProfile);
        setTRelation(tRelation);
    }

    public UserProfile getTUserProfile() {
        return this.tUserProfile;
    }

    public void setTUserProfile(UserProfile tUserProfile) {
        this.tUserProfile = tUserProfile;
    }

    public RelationItem getTRelation() {
        return this.tRelation;
    }

    public void setTRelation(RelationItem tRelation) {
        this.tRelation = tRelation;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NFTVSubscribeUserItem that = (NFTVSubscribeUserItem) o;
        // Equality needs the same runtime class plus a matching profile and relation under
        // JceUtil.equals.
        return JceUtil.equals(this.tUserProfile, that.tUserProfile) &&
                JceUtil.equals(this.tRelation, that.tRelation);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.tUserProfile),
                JceUtil.hashCode(this.tRelation)
        });
    }

    /**
     * A CloneNotSupportedException is caught and the method then returns null.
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
        // A null part is skipped, so its tag is simply absent from the output.
        if (this.tUserProfile != null) {
            _os.write(this.tUserProfile, 1);
        }
        if (this.tRelation != null) {
            _os.write(this.tRelation, 2);
        }
    }

    /**
     * Static templates shared by every instance, built on first use in readFrom and then reused to
     * tell the stream which type to decode under tags 1 and 2.
     */
    static UserProfile cache_tUserProfile;
    static RelationItem cache_tRelation;

    public void readFrom(JceInputStream _is) {
        if (cache_tUserProfile == null) {
            cache_tUserProfile = new UserProfile();
        }
        setTUserProfile((UserProfile) _is.read(cache_tUserProfile, 1, false));
        if (cache_tRelation == null) {
            cache_tRelation = new RelationItem();
        }
        setTRelation((RelationItem) _is.read(cache_tRelation, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUserProfile, "tUserProfile");
        _ds.display(this.tRelation, "tRelation");
    }

    public static final Parcelable.Creator<NFTVSubscribeUserItem> CREATOR = new Parcelable.Creator<NFTVSubscribeUserItem>() {
        // 解序列化
        @Override
        public NFTVSubscribeUserItem createFromParcel(Parcel source) {
            // Must read the same single byte array that writeToParcel wrote.
            byte[] rawData = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(rawData);
            NFTVSubscribeUserItem subscribeUserItem = new NFTVSubscribeUserItem();
            subscribeUserItem.readFrom(is);
            return subscribeUserItem;
        }

        @Override
        public NFTVSubscribeUserItem[] newArray(int size) {
            return new NFTVSubscribeUserItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // 序列化
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: with only tRelation set, the encoded bytes hold tag 2 alone, and that array,
        // with its length stored first, is what createFromParcel reads back.
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        byte[] rawData = output.toByteArray();
        dest.writeByteArray(rawData, 0, rawData.length);
    }

    public String className() {
        return "HUYA.NFTVSubscribeUserItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.NFTVSubscribeUserItem";
    }
}
