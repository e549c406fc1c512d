/*
 * Request struct holding a UserId, a tab id string, an int index and a device-info string on JCE
 * tags 0 to 3. writeTo encodes them in tag order and skips any null object or string field.
 * readFrom decodes the same tags through the setters. Parcel transport stores the JCE bytes as one
 * byte array and rebuilds the object with readFrom. tIdTemplate is static, created on the first
 * readFrom and shared by every instance.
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

// 比赛标签主题配置请求
public class GetNFTVConfMatchTabThemeReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * When null, tag 0 is omitted from the stream.
     */
    public UserId tId = null;
    /**
     * Starts empty; a null value set later is skipped by writeTo.
     */
    public String sTabId = "";
    public int iIndex = 0;
    public String sDeviceInfo = "";

    // 传递对象用
    public static final Parcelable.Creator<GetNFTVConfMatchTabThemeReq> CREATOR = new Parcelable.Creator<GetNFTVConfMatchTabThemeReq>() {
        // Unwraps the byte array from writeToParcel and decodes it into a new instance through
        // readFrom.
        public GetNFTVConfMatchTabThemeReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVConfMatchTabThemeReq result = new GetNFTVConfMatchTabThemeReq();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetNFTVConfMatchTabThemeReq[] newArray(int size) {
            return new GetNFTVConfMatchTabThemeReq[size];
        }
    };

    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws, the catch leaves o as null and that null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sTabId, "sTabId");
        jceDisplayer.display(this.iIndex, "iIndex");
        jceDisplayer.display(this.sDeviceInfo, "sDeviceInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj != null) {
            // Compares exact classes, so a subclass instance never equals this class.
            if (GetNFTVConfMatchTabThemeReq.class == obj.getClass()) {
                GetNFTVConfMatchTabThemeReq that = (GetNFTVConfMatchTabThemeReq) obj;
                return (JceUtil.equals(this.tId, that.tId)) && (JceUtil.equals(this.sTabId, that.sTabId))
                        && (JceUtil.equals(this.iIndex, that.iIndex))
                        && (JceUtil.equals(this.sDeviceInfo, that.sDeviceInfo));
            }
        }
        return false;
    }

    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sTabId),
                JceUtil.hashCode(this.iIndex), JceUtil.hashCode(this.sDeviceInfo)});
    }

    // 写入Jce流
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // Null object and string fields are skipped, leaving their tags absent.
        if (userId != null)
            jceOutputStream.write(userId, 0);
        String sTabId = this.sTabId;
        if (sTabId != null)
            jceOutputStream.write(sTabId, 1);
        // iIndex is always written, so tag 2 is present even when it is 0.
        jceOutputStream.write(this.iIndex, 2);
        String sDeviceInfo = this.sDeviceInfo;
        if (sDeviceInfo != null)
            jceOutputStream.write(sDeviceInfo, 3);
    }

    // 序列化
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] bytes = jceOutputStream.toByteArray();

        parcel.writeByteArray(bytes);
    }

    // 读取tId时使用的模板对象，首次读取时创建
    public static UserId tIdTemplate;

    // 从Jce流读取
    public void readFrom(JceInputStream jceInputStream) {
        if(tIdTemplate == null){
            tIdTemplate = new UserId();
        }
        // tId is decoded against the shared template on optional tag 0.
        setTId((UserId) jceInputStream.read(tIdTemplate, 0, false));
        // readString takes no default, so sTabId is replaced by the stream's result for tag 1. The
        // int read on the next line, by contrast, passes iIndex as its default.
        setSTabId(jceInputStream.readString(1, false));
        // On a fresh instance, an absent tag 2 leaves iIndex at 0.
        setIIndex(jceInputStream.read(this.iIndex, 2, false));
        setSDeviceInfo(jceInputStream.readString(3, false));
    }

    public void setIIndex(int iIndex) {
        this.iIndex = iIndex;
    }

    public void setSDeviceInfo(String sDeviceInfo) {
        this.sDeviceInfo = sDeviceInfo;
    }

    public void setSTabId(String sTabId) {
        this.sTabId = sTabId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public GetNFTVConfMatchTabThemeReq() {
        setTId(null);
        // Each setter receives the field's own initializer value, so a new instance holds a null
        // tId, an empty sTabId and sDeviceInfo, and an iIndex of 0.
        setSTabId(sTabId);
        setIIndex(iIndex);
        setSDeviceInfo(sDeviceInfo);
    }

    public int describeContents() {
        // Returns 0 because only a byte array goes into the parcel.
        return 0;
    }

    public GetNFTVConfMatchTabThemeReq(UserId tId, String sTabId, int iIndex, String sDeviceInfo) {
        // Values are stored as given, so null strings passed here are later skipped by writeTo.
        setTId(tId);
        setSTabId(sTabId);
        setIIndex(iIndex);
        setSDeviceInfo(sDeviceInfo);
    }
}
