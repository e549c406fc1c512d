/*
 * Holds four strings, sId, sImageUrl, sAction and sH5Url, as the element type of the list in
 * NFTVPersonalCenterActArea, and converts them to and from JCE tagged binary data under tags 0 to
 * 3. writeTo and readFrom must keep the same tag for each field, because Parcel transport is just
 * the writeTo bytes stored as one byte array and turned back into an object by CREATOR through
 * readFrom. The outer struct decodes its list by using a default instance of this class as the
 * element template.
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

public class NFTVPersonalCenterActAreaItem extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<NFTVPersonalCenterActAreaItem> CREATOR = new Creator<NFTVPersonalCenterActAreaItem>() {
        @Override
        public NFTVPersonalCenterActAreaItem createFromParcel(Parcel source) {
            // Reads back the single byte array that writeToParcel stores, then decodes it with
            // readFrom into a new instance.
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            NFTVPersonalCenterActAreaItem t = new NFTVPersonalCenterActAreaItem();
            t.readFrom(jis);
            return t;
        }

        @Override
        public NFTVPersonalCenterActAreaItem[] newArray(int size) {
            return new NFTVPersonalCenterActAreaItem[size];
        }
    };
    @Nullable
    public String sId = "";
    @Nullable
    public String sImageUrl = "";
    @Nullable
    public String sAction = "";
    @Nullable
    public String sH5Url = "";

    public NFTVPersonalCenterActAreaItem() {
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy from Object.clone: the four string references are shared, and strings
            // cannot be changed in place.
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sId, "sId");
        jceDisplayer.display(this.sImageUrl, "sImageUrl");
        jceDisplayer.display(this.sAction, "sAction");
        jceDisplayer.display(this.sH5Url, "sH5Url");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Exact class check, so an instance of a subclass never equals this one.
        if (NFTVPersonalCenterActAreaItem.class != o.getClass()) {
            return false;
        }
        NFTVPersonalCenterActAreaItem other = (NFTVPersonalCenterActAreaItem) o;
        return JceUtil.equals(this.sId, other.sId)
                && JceUtil.equals(this.sImageUrl, other.sImageUrl)
                && JceUtil.equals(this.sAction, other.sAction)
                && JceUtil.equals(this.sH5Url, other.sH5Url);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, in tag order, so equal items hash
        // alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sId),
                JceUtil.hashCode(this.sImageUrl),
                JceUtil.hashCode(this.sAction),
                JceUtil.hashCode(this.sH5Url)});
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Each string is replaced by whatever the stream returns for its tag. Unlike the int reads
        // in sibling structs, no current value is passed as a fallback.
        this.sId = jis.readString(0, false);
        this.sImageUrl = jis.readString(1, false);
        this.sAction = jis.readString(2, false);
        this.sH5Url = jis.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // Each null string is skipped, which leaves its tag out of the encoded bytes; an item with
        // all four fields null writes nothing at all.
        if (this.sId != null) {
            jos.write(this.sId, 0);
        }
        if (this.sImageUrl != null) {
            jos.write(this.sImageUrl, 1);
        }
        if (this.sAction != null) {
            jos.write(this.sAction, 2);
        }
        if (this.sH5Url != null) {
            jos.write(this.sH5Url, 3);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public NFTVPersonalCenterActAreaItem(String sId, String sImageUrl, String sAction, String sH5Url) {
        this.sId = sId;
        this.sImageUrl = sImageUrl;
        this.sAction = sAction;
        this.sH5Url = sH5Url;
    }

}
