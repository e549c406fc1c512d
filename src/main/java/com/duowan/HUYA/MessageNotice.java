/*
 * Bundles a sender description, a text body, an integer display mode and a bullet format, and
 * encodes them as JCE tags 0 to 3 in field order. Each of the two nested structs has a lazily
 * created static prototype. readFrom passes that prototype to the stream so it knows which type to
 * decode, and the prototypes are shared by all instances. Parcelable support uses the same
 * encoding: writeToParcel stores the writeTo bytes, and CREATOR decodes them into a fresh instance
 * with readFrom.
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

public class MessageNotice extends JceStruct implements Cloneable, Parcelable {
    public SenderInfo tUserInfo = null;
    /**
     * Starts as an empty string rather than null, so a default instance still writes tag 1.
     */
    public String sContent = "";
    public int iShowMode = 0;
    public BulletFormat tBulletFormat = null;

    /**
     * Shared decoding templates, created on the first readFrom and used only to tell the stream
     * the nested types.
     */
    static SenderInfo cache_tUserInfo;
    static BulletFormat cache_tBulletFormat;

    /**
     * Defaults are a null sender, empty content, mode 0 and a null format.
     */
    public MessageNotice() {
        setTUserInfo(tUserInfo);
        setSContent(sContent);
        setIShowMode(iShowMode);
        setTBulletFormat(tBulletFormat);
    }

    public MessageNotice(SenderInfo tUserInfo, String sContent, int iShowMode, BulletFormat tBulletFormat) {
        setTUserInfo(tUserInfo);
        setSContent(sContent);
        setIShowMode(iShowMode);
        setTBulletFormat(tBulletFormat);
    }

    public SenderInfo getTUserInfo() {
        return tUserInfo;
    }

    public void setTUserInfo(SenderInfo tUserInfo) {
        this.tUserInfo = tUserInfo;
    }

    public String getSContent() {
        return sContent;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public int getIShowMode() {
        return iShowMode;
    }

    public void setIShowMode(int iShowMode) {
        this.iShowMode = iShowMode;
    }

    public BulletFormat getTBulletFormat() {
        return tBulletFormat;
    }

    public void setTBulletFormat(BulletFormat tBulletFormat) {
        this.tBulletFormat = tBulletFormat;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageNotice that = (MessageNotice) o;

        // All four fields must match, and the nested structs are compared through JceUtil as whole
        // values.
        return (JceUtil.equals(tUserInfo, that.tUserInfo))
                && (JceUtil.equals(sContent, that.sContent))
                && (JceUtil.equals(iShowMode, that.iShowMode))
                && (JceUtil.equals(tBulletFormat, that.tBulletFormat));
    }

    @Override
    public int hashCode() {
        // Hashes follow field order. For hashes a, b, c and d the result is
        // 31*(31*(31*(31+a)+b)+c)+d.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tUserInfo)
                , JceUtil.hashCode(sContent)
                , JceUtil.hashCode(iShowMode)
                , JceUtil.hashCode(tBulletFormat)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Null nested structs and a null string are skipped. An instance with everything else null
        // encodes only tag 2.
        if (null != tUserInfo) {
            _os.write(tUserInfo, 0);
        }
        if (null != sContent) {
            _os.write(sContent, 1);
        }
        // The int is always written, even when it is 0.
        _os.write(iShowMode, 2);
        if (null != tBulletFormat) {
            _os.write(tBulletFormat, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The prototype must exist before the read on the following line uses it.
        if (null == cache_tUserInfo) {
            cache_tUserInfo = new SenderInfo();
        }
        setTUserInfo((SenderInfo) _is.read(cache_tUserInfo, 0, false));
        // No default is passed for the string, so the value read for tag 1 replaces sContent
        // instead of falling back to it.
        setSContent(_is.readString(1, false));
        // Here the current iShowMode is the fallback when tag 2 is absent.
        setIShowMode(_is.read(iShowMode, 2, false));
        if (null == cache_tBulletFormat) {
            cache_tBulletFormat = new BulletFormat();
        }
        setTBulletFormat((BulletFormat) _is.read(cache_tBulletFormat, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserInfo, "tUserInfo");
        _ds.display(sContent, "sContent");
        _ds.display(iShowMode, "iShowMode");
        _ds.display(tBulletFormat, "tBulletFormat");
    }

    public static final Parcelable.Creator<MessageNotice> CREATOR = new Parcelable.Creator<MessageNotice>() {
        public MessageNotice createFromParcel(Parcel _is) {
            // A default instance is the starting point, so any tag missing from the parcel bytes
            // is handled by readFrom's optional reads.
            MessageNotice _jceStruct = new MessageNotice();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public MessageNotice[] newArray(int size) {
            return new MessageNotice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // The struct goes into the parcel only as its JCE bytes, so the parcel content changes
        // whenever writeTo changes.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.MessageNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MessageNotice";
    }
}
