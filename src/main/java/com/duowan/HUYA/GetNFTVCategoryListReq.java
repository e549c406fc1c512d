/*
 * Request struct carrying a UserId and a device-info string, encoded in the JCE tagged binary
 * format and passed between Android components as a Parcel. writeTo and readFrom fix the wire
 * layout, with tId on tag 0 and sDeviceInfo on tag 1. writeToParcel and CREATOR wrap that same
 * encoding as one byte array, so the two pairs must change together. A static UserId template,
 * shared by every instance, is built on the first readFrom and reused to decode tag 0.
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

public class GetNFTVCategoryListReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;
    public String sDeviceInfo = "";
    // 传递对象用
    public static final Parcelable.Creator<GetNFTVCategoryListReq> CREATOR = new Parcelable.Creator<GetNFTVCategoryListReq>() {
        // Rebuilds an instance from the single byte array written by writeToParcel, unwrapping it
        // into a JceInputStream and decoding it with readFrom.
        public GetNFTVCategoryListReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVCategoryListReq result = new GetNFTVCategoryListReq();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetNFTVCategoryListReq[] newArray(int size) {
            return new GetNFTVCategoryListReq[size];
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
        jceDisplayer.display(this.sDeviceInfo, "sDeviceInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj != null) {
            // Compares exact classes, so an instance of a subclass never equals an instance of
            // this class.
            if (GetNFTVCategoryListReq.class == obj.getClass()) {
                GetNFTVCategoryListReq that = (GetNFTVCategoryListReq) obj;
                return (JceUtil.equals(this.tId, that.tId)) && (JceUtil.equals(this.sDeviceInfo, that.sDeviceInfo));
            }
        }
        return false;
    }

    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sDeviceInfo)});
    }

    // 写入Jce流
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null field is skipped, so its tag is absent from the stream rather than written empty.
        if (userId != null)
            jceOutputStream.write(userId, 0);
        String sDeviceInfo = this.sDeviceInfo;
        if (sDeviceInfo != null)
            jceOutputStream.write(sDeviceInfo, 1);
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
        // The false flag reads tag 0 as optional; the tag numbers here must match those in
        // writeTo.
        setTId((UserId) jceInputStream.read(tIdTemplate, 0, false));
        // readString takes no default argument, so sDeviceInfo is replaced by whatever the stream
        // returns for tag 1.
        setSDeviceInfo(jceInputStream.readString(1, false));
    }

    public void setSDeviceInfo(String sDeviceInfo) {
        this.sDeviceInfo = sDeviceInfo;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public GetNFTVCategoryListReq() {
        setTId(null);
        // Passing the field's own initializer value keeps sDeviceInfo as the empty string, so a
        // new instance holds a null tId and an empty sDeviceInfo.
        setSDeviceInfo(sDeviceInfo);
    }

    public int describeContents() {
        // Returns 0 because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    public GetNFTVCategoryListReq(UserId tId, String sDeviceInfo) {
        setTId(tId);
        setSDeviceInfo(sDeviceInfo);
    }
}
