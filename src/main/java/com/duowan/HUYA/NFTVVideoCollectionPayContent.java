/*
 * Carries one optional NFTVVideoCollectionBaseInfo and moves it between JCE bytes and an Android
 * Parcel. writeToParcel encodes the struct with writeTo into a byte array and stores that array.
 * CREATOR reverses the path: it wraps the array in a JceInputStream and calls readFrom on a fresh
 * instance. readFrom uses the static cache_tBaseInfo, created on first use and shared by every
 * instance, as the type template for tag 0.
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

public class NFTVVideoCollectionPayContent extends JceStruct implements Cloneable, Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Object clone() {

        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(this.tBaseInfo, "tBaseInfo");

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Comparing exact classes means an instance of a subclass is never equal to this one.
        if (NFTVVideoCollectionPayContent.class != o.getClass()) {
            return false;
        }

        NFTVVideoCollectionPayContent other = (NFTVVideoCollectionPayContent) o;

        return (JceUtil.equals(this.tBaseInfo, other.tBaseInfo));
    }

    @Override
    public int hashCode() {
        // With a single field this is Arrays.hashCode over one element, giving 31 plus the field
        // hash, which matches the one field equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tBaseInfo)});
    }


    @Nullable
    public NFTVVideoCollectionBaseInfo tBaseInfo = null;

    public NFTVVideoCollectionPayContent() {
    }

    public NFTVVideoCollectionPayContent(NFTVVideoCollectionBaseInfo tBaseInfo) {
        this.tBaseInfo = tBaseInfo;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Built once and kept in a static field, so every later readFrom on any instance reuses
        // the same template.
        if (null == cache_tBaseInfo) {
            cache_tBaseInfo = new com.duowan.HUYA.NFTVVideoCollectionBaseInfo();
        }
        this.tBaseInfo = (com.duowan.HUYA.NFTVVideoCollectionBaseInfo) _is.read((JceStruct) cache_tBaseInfo, 0, false);

    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tBaseInfo writes nothing, so tag 0 is simply absent from the encoding.
        if (null != this.tBaseInfo) {
            _os.write((JceStruct) this.tBaseInfo, 0);
        }

    }

    public static final Creator<NFTVVideoCollectionPayContent> CREATOR = new Creator<NFTVVideoCollectionPayContent>() {
        @Override
        public NFTVVideoCollectionPayContent createFromParcel(Parcel in) {
            byte[] readcontent = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(readcontent);
            NFTVVideoCollectionPayContent struct = new NFTVVideoCollectionPayContent();
            struct.readFrom(is);
            return struct;
        }

        @Override
        public NFTVVideoCollectionPayContent[] newArray(int size) {
            return new NFTVVideoCollectionPayContent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] writeByte = _os.toByteArray();
        dest.writeByteArray(writeByte);
    }


    public static NFTVVideoCollectionBaseInfo cache_tBaseInfo;

}
