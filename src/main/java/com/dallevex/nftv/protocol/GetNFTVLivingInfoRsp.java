/*
 * JCE-serialised response that carries a message, two int flags, a begin-live notice, a
 * stream-setting notice, a user profile, iDelaySecond and iShowMode. writeTo writes these under
 * tags 0 to 7 in declaration order and leaves out any null field among sMessage, tNotice,
 * tStreamSettingNotice and tUserProfile. readFrom reads the same eight tags, each as optional, so
 * a sender may leave any of them out. Parcel transport wraps the JCE bytes in one byte array, so
 * the parcel and wire formats stay the same. equals and hashCode cover all eight fields through
 * JceUtil.
 */
package com.dallevex.nftv.protocol;

import com.duowan.HUYA.UserProfile;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.HUYA.BeginLiveNotice;
import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetNFTVLivingInfoRsp extends JceStruct implements Cloneable, Parcelable {

    public String sMessage = "";
    /**
     * Kept as an int rather than a boolean, and written under tag 1 like any other int.
     */
    public int bIsLiving = 0;
    public com.duowan.HUYA.BeginLiveNotice tNotice = null;
    public com.duowan.HUYA.StreamSettingNotice tStreamSettingNotice = null;
    public int bIsSelfLiving = 0;
    public com.duowan.HUYA.UserProfile tUserProfile = null;
    public int iDelaySecond = 0;
    public int iShowMode = 0;

    /**
     * Passes the field initialisers back through the setters: sMessage starts as an empty string,
     * the three struct fields start null and the ints start at zero.
     */
    public GetNFTVLivingInfoRsp() {
        setSMessage(sMessage);
        setBIsLiving(bIsLiving);
        setTNotice(tNotice);
        setTStreamSettingNotice(tStreamSettingNotice);
        setBIsSelfLiving(bIsSelfLiving);
        setTUserProfile(tUserProfile);
        setIDelaySecond(iDelaySecond);
        setIShowMode(iShowMode);
    }

    /**
     * Stores each argument as given, null included; writeTo then leaves out a null sMessage or
     * struct field.
     */
    public GetNFTVLivingInfoRsp(String sMessage, int bIsLiving, com.duowan.HUYA.BeginLiveNotice tNotice, com.duowan.HUYA.StreamSettingNotice tStreamSettingNotice, int bIsSelfLiving, com.duowan.HUYA.UserProfile tUserProfile, int iDelaySecond, int iShowMode) {
        setSMessage(sMessage);
        setBIsLiving(bIsLiving);
        setTNotice(tNotice);
        setTStreamSettingNotice(tStreamSettingNotice);
        setBIsSelfLiving(bIsSelfLiving);
        setTUserProfile(tUserProfile);
        setIDelaySecond(iDelaySecond);
        setIShowMode(iShowMode);
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public int getBIsLiving() {
        return bIsLiving;
    }

    public void setBIsLiving(int bIsLiving) {
        this.bIsLiving = bIsLiving;
    }

    /**
     * 直播信息通知
     */
    public com.duowan.HUYA.BeginLiveNotice getTNotice() {
        return tNotice;
    }

    public void setTNotice(com.duowan.HUYA.BeginLiveNotice tNotice) {
        this.tNotice = tNotice;
    }

    public com.duowan.HUYA.StreamSettingNotice getTStreamSettingNotice() {
        return tStreamSettingNotice;
    }

    public void setTStreamSettingNotice(com.duowan.HUYA.StreamSettingNotice tStreamSettingNotice) {
        this.tStreamSettingNotice = tStreamSettingNotice;
    }

    public int getBIsSelfLiving() {
        return bIsSelfLiving;
    }

    public void setBIsSelfLiving(int bIsSelfLiving) {
        this.bIsSelfLiving = bIsSelfLiving;
    }

    public com.duowan.HUYA.UserProfile getTUserProfile() {
        return tUserProfile;
    }

    public void setTUserProfile(com.duowan.HUYA.UserProfile tUserProfile) {
        this.tUserProfile = tUserProfile;
    }

    /**
     * 延时
     */
    public int getIDelaySecond() {
        return iDelaySecond;
    }

    public void setIDelaySecond(int iDelaySecond) {
        this.iDelaySecond = iDelaySecond;
    }

    public int getIShowMode() {
        return iShowMode;
    }

    public void setIShowMode(int iShowMode) {
        this.iShowMode = iShowMode;
    }




    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GetNFTVLivingInfoRsp that = (GetNFTVLivingInfoRsp) o;

        // Fields are compared in tag order, and the method returns false at the first mismatch.
        if (!JceUtil.equals(sMessage, that.sMessage)) {
            return false;
        }
        if (!JceUtil.equals(bIsLiving, that.bIsLiving)) {
            return false;
        }
        if (!JceUtil.equals(tNotice, that.tNotice)) {
            return false;
        }
        if (!JceUtil.equals(tStreamSettingNotice, that.tStreamSettingNotice)) {
            return false;
        }
        if (!JceUtil.equals(bIsSelfLiving, that.bIsSelfLiving)) {
            return false;
        }
        if (!JceUtil.equals(tUserProfile, that.tUserProfile)) {
            return false;
        }
        if (!JceUtil.equals(iDelaySecond, that.iDelaySecond)) {
            return false;
        }
        if (!JceUtil.equals(iShowMode, that.iShowMode)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Feeds the per-field JceUtil hashes, in tag order, to Arrays.hashCode, covering the same
        // eight fields that equals compares.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sMessage),
                JceUtil.hashCode(bIsLiving),
                JceUtil.hashCode(tNotice),
                JceUtil.hashCode(tStreamSettingNotice),
                JceUtil.hashCode(bIsSelfLiving),
                JceUtil.hashCode(tUserProfile),
                JceUtil.hashCode(iDelaySecond),
                JceUtil.hashCode(iShowMode)});
    }

    @Override
    public Object clone() {
        // Shallow copy: the clone shares tNotice, tStreamSettingNotice and tUserProfile with the
        // original. It returns null if CloneNotSupportedException is thrown.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null message is not written, so tag 0 is missing; an empty string is still written.
        if (null != sMessage) {
            _os.write(sMessage, 0);
        }

        // Int fields are always written, even when they are zero, unlike the object fields around
        // them.
        _os.write(bIsLiving, 1);

        if (null != tNotice) {
            _os.write(tNotice, 2);
        }

        if (null != tStreamSettingNotice) {
            _os.write(tStreamSettingNotice, 3);
        }

        _os.write(bIsSelfLiving, 4);

        if (null != tUserProfile) {
            _os.write(tUserProfile, 5);
        }

        _os.write(iDelaySecond, 6);

        _os.write(iShowMode, 7);

    }

    /**
     * Prototypes that tell the reader which struct type to decode for tags 2, 3 and 5. Each is
     * created on the first readFrom and kept for the life of the class, shared by all instances.
     */
    static BeginLiveNotice cache_tNotice;
    static StreamSettingNotice cache_tStreamSettingNotice;
    static UserProfile cache_tUserProfile;

    @Override
    public void readFrom(JceInputStream _is) {

        // Reads the string through readString, with no current value passed, unlike the int reads
        // that follow.
        setSMessage(_is.readString(0, false));

        setBIsLiving(_is.read(bIsLiving, 1, false));

        if (cache_tNotice == null) {
            cache_tNotice = new BeginLiveNotice();
        }
        // The value read is cast back to the prototype's type before it is stored.
        setTNotice((BeginLiveNotice) _is.read(cache_tNotice, 2, false));

        if (cache_tStreamSettingNotice == null) {
            cache_tStreamSettingNotice = new StreamSettingNotice();
        }
        setTStreamSettingNotice((StreamSettingNotice) _is.read(cache_tStreamSettingNotice, 3, false));

        setBIsSelfLiving(_is.read(bIsSelfLiving, 4, false));

        if (cache_tUserProfile == null) {
            cache_tUserProfile = new UserProfile();
        }
        // Tag 5 is optional like the others, which matches writeTo leaving out a null profile.
        setTUserProfile((UserProfile) _is.read(cache_tUserProfile, 5, false));

        setIDelaySecond(_is.read(iDelaySecond, 6, false));

        // Tag 7 is the last one that writeTo emits, so reading stops here.
        setIShowMode(_is.read(iShowMode, 7, false));

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Fields are shown in tag order, each labelled with its field name.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMessage, "sMessage");
        _ds.display(bIsLiving, "bIsLiving");
        _ds.display(tNotice, "tNotice");
        _ds.display(tStreamSettingNotice, "tStreamSettingNotice");
        _ds.display(bIsSelfLiving, "bIsSelfLiving");
        _ds.display(tUserProfile, "tUserProfile");
        _ds.display(iDelaySecond, "iDelaySecond");
        _ds.display(iShowMode, "iShowMode");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetNFTVLivingInfoRsp> CREATOR = new Creator<GetNFTVLivingInfoRsp>() {
        @Override
        public GetNFTVLivingInfoRsp[] newArray(int size) {
            return new GetNFTVLivingInfoRsp[size];
        }

        @Override
        public GetNFTVLivingInfoRsp createFromParcel(Parcel source) {
            // Reverses writeToParcel: the one byte array it wrote is wrapped and decoded by
            // readFrom into a new instance.
            byte[] vPacket = source.createByteArray();
            JceInputStream bs = new JceInputStream();
            bs.warp(vPacket);

            GetNFTVLivingInfoRsp result = new GetNFTVLivingInfoRsp();
            result.readFrom(bs);
            return result;
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo and stores the result as one byte array; the flags argument is
        // not used.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    /**
     * Gives the JCE type name without a Java package, unlike fullClassName.
     */
    public String className() {
        return "HUYA.GetNFTVLivingInfoRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVLivingInfoRsp";
    }
}
