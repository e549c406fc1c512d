/*
 * Carries a nine-field response (a message, two int flags, three nested structs and three more
 * ints) and converts it to and from JCE bytes and Android parcels. Constructors and readFrom store
 * every value through the setters, while writeTo, display, equals and hashCode read the public
 * fields directly. Fields go out under tags 0 to 8 in declaration order, and readFrom reads the
 * same tags back. A new field therefore needs its tag added in writeTo, readFrom, display, equals
 * and hashCode together. The three static default objects are shared templates that readFrom
 * creates lazily.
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

public class GetNFTVLivingInfoRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetNFTVLivingInfoRsp> CREATOR = new Creator<GetNFTVLivingInfoRsp>() {
        // The no-argument constructor builds a default instance first, and readFrom then
        // overwrites every field through the setters.
        public GetNFTVLivingInfoRsp createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            GetNFTVLivingInfoRsp _t = new GetNFTVLivingInfoRsp();
            _t.readFrom(_is);
            return _t;
        }

        public GetNFTVLivingInfoRsp[] newArray(int size) {
            return new GetNFTVLivingInfoRsp[size];
        }
    };
    /**
     * Each of these is created on the first readFrom and shared by all instances; it is passed to
     * the stream only as the template for its tag (2, 3 or 5).
     */
    public static BeginLiveNotice defaultNotice;
    public static StreamSettingNotice defaultStreamSettingNotice;
    public static UserProfile defaultUserProfile;
    public String sMessage = "";
    public int bIsLiving = 0;
    public BeginLiveNotice tNotice = null;
    public StreamSettingNotice tStreamSettingNotice = null;
    public int bIsSelfLiving = 0;
    public UserProfile tUserProfile = null;
    public int iDelaySecond = 0;
    public int iShowMode = 0;
    public int iRcmdBitRate = 0;

    /**
     * The setters reassign the values the field initializers already gave, so a default instance
     * has an empty message, zero ints and null nested structs.
     */
    public GetNFTVLivingInfoRsp() {
        setMessage("");
        setIsLiving(this.bIsLiving);
        setNotice(this.tNotice);
        setStreamSettingNotice(this.tStreamSettingNotice);
        setIsSelfLiving(this.bIsSelfLiving);
        setUserProfile(this.tUserProfile);
        setDelaySecond(this.iDelaySecond);
        setShowMode(this.iShowMode);
        setRcmdBitRate(this.iRcmdBitRate);
    }

    public GetNFTVLivingInfoRsp(String sMessage, int bIsLiving, BeginLiveNotice tNotice, StreamSettingNotice tStreamSettingNotice, int bIsSelfLiving, UserProfile tUserProfile, int iDelaySecond, int iShowMode, int iRcmdBitRate) {
        setMessage(sMessage);
        setIsLiving(bIsLiving);
        setNotice(tNotice);
        setStreamSettingNotice(tStreamSettingNotice);
        setIsSelfLiving(bIsSelfLiving);
        setUserProfile(tUserProfile);
        setDelaySecond(iDelaySecond);
        setShowMode(iShowMode);
        setRcmdBitRate(iRcmdBitRate);
    }

    public int getIsLiving() {
        return this.bIsLiving;
    }

    public int getIsSelfLiving() {
        return this.bIsSelfLiving;
    }

    public BeginLiveNotice getNotice() {
        return this.tNotice;
    }

    /**
     * Copies fields only, so the clone shares its nested struct objects with the original; if
     * super.clone throws, the exception is swallowed and null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public StreamSettingNotice getStreamSettingNotice() {
        return this.tStreamSettingNotice;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer ds = new JceDisplayer(builder, level);
        ds.display(this.sMessage, "sMessage");
        ds.display(this.bIsLiving, "bIsLiving");
        ds.display(this.tNotice, "tNotice");
        ds.display(this.tStreamSettingNotice, "tStreamSettingNotice");
        ds.display(this.bIsSelfLiving, "bIsSelfLiving");
        ds.display(this.tUserProfile, "tUserProfile");
        ds.display(this.iDelaySecond, "iDelaySecond");
        ds.display(this.iShowMode, "iShowMode");
        ds.display(this.iRcmdBitRate, "iRcmdBitRate");
    }

    public UserProfile getUserProfile() {
        return this.tUserProfile;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || GetNFTVLivingInfoRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVLivingInfoRsp other = (GetNFTVLivingInfoRsp) obj;
        // Because the class check above requires an exact match, a subclass instance never equals
        // this one; fields are compared in tag order with JceUtil.equals, and the first mismatch
        // returns false.
        if (!JceUtil.equals(this.sMessage, other.sMessage) || !JceUtil.equals(this.bIsLiving, other.bIsLiving) || !JceUtil.equals(this.tNotice, other.tNotice) || !JceUtil.equals(this.tStreamSettingNotice, other.tStreamSettingNotice) || !JceUtil.equals(this.bIsSelfLiving, other.bIsSelfLiving) || !JceUtil.equals(this.tUserProfile, other.tUserProfile) || !JceUtil.equals(this.iDelaySecond, other.iDelaySecond) || !JceUtil.equals(this.iShowMode, other.iShowMode) || !JceUtil.equals(this.iRcmdBitRate, other.iRcmdBitRate)) {
            return false;
        }
        return true;
    }

    public void setIsLiving(int bIsLiving) {
        this.bIsLiving = bIsLiving;
    }

    public void setIsSelfLiving(int bIsSelfLiving) {
        this.bIsSelfLiving = bIsSelfLiving;
    }

    public void setDelaySecond(int iDelaySecond) {
        this.iDelaySecond = iDelaySecond;
    }

    public int hashCode() {
        // There is one slot per field, in tag order. Arrays.hashCode folds the slots as 31 * h +
        // slot, starting from 1. For two slots [1, 2] that gives 31 * (31 + 1) + 2 = 994, so
        // reordering the slots changes the result.
        int[] hashes = new int[9];
        hashes[0] = JceUtil.hashCode(this.sMessage);
        hashes[1] = JceUtil.hashCode(this.bIsLiving);
        hashes[2] = JceUtil.hashCode(this.tNotice);
        hashes[3] = JceUtil.hashCode(this.tStreamSettingNotice);
        hashes[4] = JceUtil.hashCode(this.bIsSelfLiving);
        hashes[5] = JceUtil.hashCode(this.tUserProfile);
        hashes[6] = JceUtil.hashCode(this.iDelaySecond);
        hashes[7] = JceUtil.hashCode(this.iShowMode);
        hashes[8] = JceUtil.hashCode(this.iRcmdBitRate);
        return Arrays.hashCode(hashes);
    }

    public int describeContents() {
        return 0;
    }

    public void readFrom(JceInputStream _is) {
        // Whatever readString returns is stored as is, including null; writeTo later skips tag 0
        // when the message is null.
        setMessage(_is.readString(0, false));
        setIsLiving(_is.read(this.bIsLiving, 1, false));
        if (defaultNotice == null) {
            defaultNotice = new BeginLiveNotice();
        }
        // The cast relies on the stream returning an object of the template's type for tag 2; the
        // same pattern repeats for tags 3 and 5.
        setNotice((BeginLiveNotice) _is.read(defaultNotice, 2, false));
        if (defaultStreamSettingNotice == null) {
            defaultStreamSettingNotice = new StreamSettingNotice();
        }
        setStreamSettingNotice((StreamSettingNotice) _is.read(defaultStreamSettingNotice, 3, false));
        setIsSelfLiving(_is.read(this.bIsSelfLiving, 4, false));
        if (defaultUserProfile == null) {
            defaultUserProfile = new UserProfile();
        }
        setUserProfile((UserProfile) _is.read(defaultUserProfile, 5, false));
        // Each int tag passes the field's current value as the default argument, so on an instance
        // from the no-argument constructor that value is 0.
        setDelaySecond(_is.read(this.iDelaySecond, 6, false));
        setShowMode(_is.read(this.iShowMode, 7, false));
        setRcmdBitRate(_is.read(this.iRcmdBitRate, 8, false));
    }

    public void setMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public void setNotice(BeginLiveNotice tNotice) {
        this.tNotice = tNotice;
    }

    public void setRcmdBitRate(int iRcmdBitRate) {
        this.iRcmdBitRate = iRcmdBitRate;
    }

    public void setShowMode(int iShowMode) {
        this.iShowMode = iShowMode;
    }

    public void setStreamSettingNotice(StreamSettingNotice tStreamSettingNotice) {
        this.tStreamSettingNotice = tStreamSettingNotice;
    }

    public void setUserProfile(UserProfile tUserProfile) {
        this.tUserProfile = tUserProfile;
    }

    public void writeTo(JceOutputStream _os) {
        String sMessage = this.sMessage;
        // A null message and null nested structs are omitted rather than written, while the int
        // fields are always written, even when they are zero.
        if (sMessage != null) {
            _os.write(sMessage, 0);
        }
        _os.write(this.bIsLiving, 1);
        BeginLiveNotice beginLiveNotice = this.tNotice;
        if (beginLiveNotice != null) {
            _os.write(beginLiveNotice, 2);
        }
        StreamSettingNotice streamSettingNotice = this.tStreamSettingNotice;
        if (streamSettingNotice != null) {
            _os.write(streamSettingNotice, 3);
        }
        _os.write(this.bIsSelfLiving, 4);
        UserProfile userProfile = this.tUserProfile;
        if (userProfile != null) {
            _os.write(userProfile, 5);
        }
        _os.write(this.iDelaySecond, 6);
        _os.write(this.iShowMode, 7);
        _os.write(this.iRcmdBitRate, 8);
    }

    public void writeToParcel(Parcel out, int flags) {
        // The whole object becomes one byte array, which CREATOR reads back through readFrom, so
        // the two sides must stay in step.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }
}
