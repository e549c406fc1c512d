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

    public UserId tId = null;
    public String sTabId = "";
    public int iIndex = 0;
    public String sDeviceInfo = "";

    // 传递对象用
    public static final Parcelable.Creator<GetNFTVConfMatchTabThemeReq> CREATOR = new Parcelable.Creator<GetNFTVConfMatchTabThemeReq>() {
        // Decodes the single Jce byte array placed in the parcel by writeToParcel.
        public GetNFTVConfMatchTabThemeReq createFromParcel(Parcel paramAnonymousParcel) {
            byte[] arrayOfByte = paramAnonymousParcel.createByteArray();
            JceInputStream localJceInputStream = new JceInputStream();
            localJceInputStream.warp(arrayOfByte);
            GetNFTVConfMatchTabThemeReq localRspVideoTagList = new GetNFTVConfMatchTabThemeReq();
            localRspVideoTagList.readFrom(localJceInputStream);
            return localRspVideoTagList;
        }

        public GetNFTVConfMatchTabThemeReq[] newArray(int paramAnonymousInt) {
            return new GetNFTVConfMatchTabThemeReq[paramAnonymousInt];
        }
    };

    /**
     * Shallow copy: tId is shared with the clone. Returns null if cloning is refused.
     */
    public Object clone() {
        Object localObject = null;
        try {
            localObject = super.clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
        }
        return localObject;
    }

    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.tId, "tId");
        localJceDisplayer.display(this.sTabId, "sTabId");
        localJceDisplayer.display(this.iIndex, "iIndex");
        localJceDisplayer.display(this.sDeviceInfo, "sDeviceInfo");
    }

    public boolean equals(Object paramObject) {
        if (this == paramObject)
            return true;
        if (paramObject != null) {
            // Exact class match, so subclasses never compare equal.
            if (GetNFTVConfMatchTabThemeReq.class == paramObject.getClass()) {
                GetNFTVConfMatchTabThemeReq localVideoTag = (GetNFTVConfMatchTabThemeReq) paramObject;
                return (JceUtil.equals(this.tId, localVideoTag.tId)) && (JceUtil.equals(this.sTabId, localVideoTag.sTabId))
                        && (JceUtil.equals(this.iIndex, localVideoTag.iIndex))
                        && (JceUtil.equals(this.sDeviceInfo, localVideoTag.sDeviceInfo));
            }
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sTabId),
                JceUtil.hashCode(this.iIndex), JceUtil.hashCode(this.sDeviceInfo)});
    }

    // 写入Jce流
    public void writeTo(JceOutputStream paramJceOutputStream) {
        // Null object and string fields are omitted. iIndex on tag 2 is always written.
        UserId localUserId = this.tId;
        if (localUserId != null)
            paramJceOutputStream.write(localUserId, 0);
        String str = this.sTabId;
        if (str != null)
            paramJceOutputStream.write(str, 1);
        paramJceOutputStream.write(this.iIndex, 2);
        String paramVideoTags = this.sDeviceInfo;
        if (paramVideoTags != null)
            paramJceOutputStream.write(paramVideoTags, 3);
    }

    // 序列化
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        JceOutputStream localJceOutputStream = new JceOutputStream();
        writeTo(localJceOutputStream);
        byte[] arrayOfByte = localJceOutputStream.toByteArray();

        paramParcel.writeByteArray(arrayOfByte);
    }

    // 读取tId时使用的模板对象，首次读取时创建
    public static UserId tIdTemplate;

    // 从Jce流读取
    public void readFrom(JceInputStream paramJceInputStream) {
        // The template gives the type to decode for tag 0. It is created once and shared by all
        // instances.
        if(tIdTemplate == null){
            tIdTemplate = new UserId();
        }
        setTId((UserId) paramJceInputStream.read(tIdTemplate, 0, false));
        setSTabId(paramJceInputStream.readString(1, false));
        // iIndex is passed as the default, so a missing tag 2 keeps the current value.
        setIIndex(paramJceInputStream.read(this.iIndex, 2, false));
        setSDeviceInfo(paramJceInputStream.readString(3, false));
    }

    public void setIIndex(int paramInt) {
        this.iIndex = paramInt;
    }

    public void setSDeviceInfo(String paramString) {
        this.sDeviceInfo = paramString;
    }

    public void setSTabId(String paramString) {
        this.sTabId = paramString;
    }

    public void setTId(UserId paramUserId) {
        this.tId = paramUserId;
    }

    public GetNFTVConfMatchTabThemeReq() {
        // The other setters reassign the initial values, so both strings stay "" and iIndex stays
        // 0.
        setTId(null);
        setSTabId(sTabId);
        setIIndex(iIndex);
        setSDeviceInfo(sDeviceInfo);
    }

    public int describeContents() {
        return 0;
    }

    public GetNFTVConfMatchTabThemeReq(UserId paramUserId, String paramString1, int paramInt, String paramString2) {
        setTId(paramUserId);
        setSTabId(paramString1);
        setIIndex(paramInt);
        setSDeviceInfo(paramString2);
    }
}
