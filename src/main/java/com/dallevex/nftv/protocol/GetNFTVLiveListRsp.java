/*
 * Holds a reply made of a message string, a list of NFTVListTheme entries and the int isMore, and
 * converts it to and from the JCE tagged binary form. Tags 0, 1 and 2 in writeTo must match those
 * read in readFrom, or fields would land in the wrong place or be lost. writeToParcel and CREATOR
 * carry the struct across a Parcel as a single byte array of that encoding, and equals and
 * hashCode use the same three fields.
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
 * NFTV 使用 加载更多直播列表的Rsp
 */
public class GetNFTVLiveListRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reverses writeToParcel: the single byte array is wrapped in a JceInputStream and decoded
     * into a new instance.
     */
    public static final Creator<GetNFTVLiveListRsp> CREATOR = new
            Creator<GetNFTVLiveListRsp>() {
                public GetNFTVLiveListRsp createFromParcel(Parcel parcel) {
                    byte[] bs = parcel.createByteArray();
                    JceInputStream stream = new JceInputStream();
                    stream.warp(bs);
                    GetNFTVLiveListRsp rsp = new GetNFTVLiveListRsp();
                    rsp.readFrom(stream);
                    return rsp;
                }

                public GetNFTVLiveListRsp[] newArray(int size) {
                    return new GetNFTVLiveListRsp[size];
                }
            };
    public String sMessage;
    public ArrayList<NFTVListTheme> vTheme;
    public int isMore;
    /**
     * Shared by all instances and filled once with one NFTVListTheme, so the stream can decode the
     * element type of the list at tag 1.
     */
    static ArrayList<NFTVListTheme> cache_vTheme;

    public GetNFTVLiveListRsp() {
        this.sMessage = "";
        this.vTheme = null;
        this.isMore = 0;
    }

    /**
     * Field defaults are applied before the setters, which store the arguments unchanged,
     * including null.
     */
    public GetNFTVLiveListRsp(String sMessage, ArrayList<NFTVListTheme> vTheme, int isMore) {
        this.sMessage = "";
        this.vTheme = null;
        this.isMore = 0;
        this.setSMessage(sMessage);
        this.setVTheme(vTheme);
        this.setIsMore(isMore);
    }

    public String className() {
        return "HUYA.GetNFTVLiveListRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVLiveListRsp";
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<NFTVListTheme> getVTheme() {
        return this.vTheme;
    }

    public void setVTheme(ArrayList<NFTVListTheme> vTheme) {
        this.vTheme = vTheme;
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
            GetNFTVLiveListRsp other = (GetNFTVLiveListRsp) o;
            // Stops at the first field that differs; all three fields are compared through
            // JceUtil.equals.
            return !JceUtil.equals(this.sMessage, other.sMessage) ? false : (!JceUtil.equals(this.vTheme, other.vTheme) ? false : JceUtil.equals(this.isMore, other.isMore));
        } else {
            return false;
        }
    }

    public int hashCode() {
        int[] value = new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vTheme), JceUtil.hashCode(this.isMore)};
        return Arrays.hashCode(value);
    }

    public Object clone() {
        try {
            return (GetNFTVLiveListRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Null sMessage and vTheme are skipped and their tags are absent from the output; isMore is
     * always written.
     */
    public void writeTo(JceOutputStream stream) {
        if (null != this.sMessage) {
            stream.write(this.sMessage, 0);
        }

        if (null != this.vTheme) {
            stream.write(this.vTheme, 1);
        }

        stream.write(this.isMore, 2);
    }

    public void readFrom(JceInputStream stream) {
        this.setSMessage(stream.readString(0, false));
        // Built on the first decode and reused on every later one.
        if (cache_vTheme == null) {
            cache_vTheme = new ArrayList();
            NFTVListTheme theme = new NFTVListTheme();
            cache_vTheme.add(theme);
        }

        ArrayList themes = (ArrayList) stream.read(cache_vTheme, 1, false);
        this.setVTheme(themes);
        // With the current isMore as the default, a stream lacking tag 2 leaves isMore unchanged.
        this.setIsMore(stream.read(this.isMore, 2, false));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sMessage, "sMessage");
        displayer.display(this.vTheme, "vTheme");
        displayer.display(this.isMore, "isMore");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags are not used; the whole struct becomes one JCE byte array in the parcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
