/*
 * Holds a reply made of a message string, a list of NFTVLiveInfoItem entries and the int isMore,
 * and moves it to and from the JCE tagged binary form. writeTo and readFrom must use the same
 * tags, 0 for the message, 1 for the list and 2 for isMore, so that a written struct reads back
 * field for field. Parcel support sits on top of this: writeToParcel stores the JCE bytes as one
 * byte array, and CREATOR wraps those bytes in a stream and calls readFrom on a fresh instance.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 包含直播信息的Rsp
 */
public class GetNFTVLiveInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Expects the parcel to hold exactly the one byte array that writeToParcel wrote, and fills
     * the new instance from it through readFrom.
     */
    public static final Creator<GetNFTVLiveInfoRsp> CREATOR = new
            Creator<GetNFTVLiveInfoRsp>() {
                public GetNFTVLiveInfoRsp createFromParcel(Parcel parcel) {
                    byte[] bs = parcel.createByteArray();
                    JceInputStream stream = new JceInputStream();
                    stream.warp(bs);
                    GetNFTVLiveInfoRsp rsp = new GetNFTVLiveInfoRsp();
                    rsp.readFrom(stream);
                    return rsp;
                }

                public GetNFTVLiveInfoRsp[] newArray(int size) {
                    return new GetNFTVLiveInfoRsp[size];
                }
            };
    public String sMessage;
    public ArrayList<NFTVLiveInfoItem> vInfoItems;
    public int isMore;
    /**
     * Shared by every instance and built once in readFrom; its single item tells the stream which
     * element type to decode for tag 1.
     */
    static ArrayList<NFTVLiveInfoItem> cache_vInfoItems;

    public GetNFTVLiveInfoRsp() {
        this.sMessage = "";
        this.vInfoItems = null;
        this.isMore = 0;
    }

    /**
     * Defaults are set first, then the setters assign the arguments as given, so a null argument
     * stays null instead of taking the default.
     */
    public GetNFTVLiveInfoRsp(String sMessage, ArrayList<NFTVLiveInfoItem> vInfoItems, int isMore) {
        this.sMessage = "";
        this.vInfoItems = null;
        this.isMore = 0;
        this.setSMessage(sMessage);
        this.setVInfoItems(vInfoItems);
        this.setIsMore(isMore);
    }

    public String className() {
        return "HUYA.GetNFTVLiveInfoRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVLiveInfoRsp";
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<NFTVLiveInfoItem> getVInfoItems() {
        return this.vInfoItems;
    }

    public void setVInfoItems(ArrayList<NFTVLiveInfoItem> vInfoItems) {
        this.vInfoItems = vInfoItems;
    }

    public int getIsMore() {
        return this.isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            GetNFTVLiveInfoRsp other = (GetNFTVLiveInfoRsp) o;
            return !JceUtil.equals(this.sMessage, other.sMessage) ? false : (!JceUtil.equals(this.vInfoItems, other.vInfoItems) ? false : JceUtil.equals(this.isMore, other.isMore));
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Built from the same three fields that equals compares, so equal objects hash alike.
        int[] value = new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vInfoItems), JceUtil.hashCode(this.isMore)};
        return Arrays.hashCode(value);
    }

    public Object clone() {
        try {
            return (GetNFTVLiveInfoRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * A null sMessage or vInfoItems leaves its tag out of the stream, while isMore is always
     * written; readFrom treats all three tags as optional.
     */
    public void writeTo(JceOutputStream stream) {
        if (null != this.sMessage) {
            stream.write(this.sMessage, 0);
        }

        if (null != this.vInfoItems) {
            stream.write(this.vInfoItems, 1);
        }

        stream.write(this.isMore, 2);
    }

    public void readFrom(JceInputStream stream) {
        this.setSMessage(stream.readString(0, false));
        if (cache_vInfoItems == null) {
            cache_vInfoItems = new ArrayList<NFTVLiveInfoItem>();
            NFTVLiveInfoItem item = new NFTVLiveInfoItem();
            cache_vInfoItems.add(item);
        }
        ArrayList vInfoItems = (ArrayList) stream.read(cache_vInfoItems, 1, false);
        this.setVInfoItems(vInfoItems);
        // The current isMore is passed as the default, so a stream without tag 2 leaves the field
        // as it was, which is 0 on a new instance.
        this.setIsMore(stream.read(this.isMore, 2, false));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sMessage, "sMessage");
        displayer.display(this.vInfoItems, "vInfoItems");
        displayer.display(this.isMore, "isMore");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
