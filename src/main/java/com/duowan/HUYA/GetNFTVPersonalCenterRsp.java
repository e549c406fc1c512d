/*
 * Holds four optional fields under JCE tags 0 to 3 in declaration order: two strings and the
 * nested UserProfile and NFTVPersonalCenterActArea structs. readFrom and writeTo must keep the
 * same tag for each field, because the tag is the only link between a written value and the field
 * it is read into. The Parcel methods wrap the whole JCE encoding in one byte array. equals and
 * hashCode walk the same four fields.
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

public class GetNFTVPersonalCenterRsp extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sMessage = "";
    @Nullable
    public UserProfile tProfile = null;
    @Nullable
    public String sHDAvatar = "";
    @Nullable
    public NFTVPersonalCenterActArea tActArea = null;

    /**
     * These are shared prototypes for the two nested struct reads, created once on the first
     * readFrom. The string fields need none because readString already fixes their type.
     */
    public static UserProfile defaultTProfile;
    public static NFTVPersonalCenterActArea defaultTActArea;

    public static final Creator<GetNFTVPersonalCenterRsp> CREATOR = new Creator<GetNFTVPersonalCenterRsp>() {
        @Override
        public GetNFTVPersonalCenterRsp createFromParcel(Parcel source) {
            // Rebuilds an instance from the single JCE byte array that writeToParcel put into the
            // parcel.
            byte[] buf = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            GetNFTVPersonalCenterRsp result = new GetNFTVPersonalCenterRsp();
            result.readFrom(is);
            return result;
        }

        @Override
        public GetNFTVPersonalCenterRsp[] newArray(int size) {
            return new GetNFTVPersonalCenterRsp[size];
        }
    };

    public GetNFTVPersonalCenterRsp() {
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow, so the clone shares the tProfile and tActArea objects. Changing
            // a nested struct through the copy also changes the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.tProfile, "tProfile");
        _ds.display(this.sHDAvatar, "sHDAvatar");
        _ds.display(this.tActArea, "tActArea");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null && GetNFTVPersonalCenterRsp.class == o.getClass()) {
            GetNFTVPersonalCenterRsp t = (GetNFTVPersonalCenterRsp) o;
            // Comparison stops at the first differing field, in tag order. The strings are
            // compared through JceUtil, which receives both values, including nulls.
            return !JceUtil.equals(this.sMessage, t.sMessage) ? false : !JceUtil.equals(this.tProfile, t.tProfile) ? false : !JceUtil.equals(this.sHDAvatar, t.sHDAvatar) ? false : JceUtil.equals(this.tActArea, t.tActArea);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.tProfile),
                JceUtil.hashCode(this.sHDAvatar), JceUtil.hashCode(this.tActArea)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read names its tag explicitly, and the order follows the tag numbers that writeTo
        // uses (0, 1, 2, 3). Giving a field a new tag requires the same change in writeTo.
        this.sMessage = _is.readString(0, false);
        if (defaultTProfile == null) {
            defaultTProfile = new UserProfile();
        }

        this.tProfile = (UserProfile) _is.read(defaultTProfile, 1, false);
        this.sHDAvatar = _is.readString(2, false);
        if (defaultTActArea == null) {
            defaultTActArea = new NFTVPersonalCenterActArea();
        }

        this.tActArea = (NFTVPersonalCenterActArea) _is.read(defaultTActArea, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each field is written only when it is non-null. The string fields start as empty strings
        // rather than null, so a fresh instance still emits tags 0 and 2 while skipping the two
        // null structs.
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }

        if (this.tProfile != null) {
            _os.write(this.tProfile, 1);
        }

        if (this.sHDAvatar != null) {
            _os.write(this.sHDAvatar, 2);
        }

        if (this.tActArea != null) {
            _os.write(this.tActArea, 3);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public GetNFTVPersonalCenterRsp(String sMessage, UserProfile tProfile, String sHDAvatar, NFTVPersonalCenterActArea tActArea) {
        this.sMessage = sMessage;
        this.tProfile = tProfile;
        this.sHDAvatar = sHDAvatar;
        this.tActArea = tActArea;
    }
}
