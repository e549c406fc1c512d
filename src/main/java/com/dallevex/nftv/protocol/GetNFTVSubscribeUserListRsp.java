/*
 * Carries two strings and two lists of item structs as a JCE struct, tagged 0 to 3 in field order,
 * and is Parcelable by embedding its JCE bytes in the Parcel. writeTo leaves out any null field.
 * readFrom reads every tag as optional and uses two static sample lists so each list decodes into
 * the right item type. createFromParcel and writeToParcel both go through these two methods, so
 * changing a tag in one place breaks both the wire format and the Parcel round trip.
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

public class GetNFTVSubscribeUserListRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Both strings start empty instead of null, so a default instance still writes tags 0 and 3.
     */
    public String sMessage = "";
    public ArrayList<NFTVSubscribeLiveItem> vLive = null;
    public ArrayList<NFTVSubscribeUserItem> vUser = null;
    public String sPageTips = "";

    public GetNFTVSubscribeUserListRsp() {
        // Each field is reassigned its own initializer value through its setter, which leaves the
        // defaults unchanged.
        this.setSMessage(sMessage);
        this.setVLive(vLive);
        this.setVUser(vUser);
        this.setSPageTips(sPageTips);
    }

    public GetNFTVSubscribeUserListRsp(String sMessage, ArrayList<NFTVSubscribeLiveItem> vLive, ArrayList<NFTVSubscribeUserItem> vUser, String sPageTips) {
        this.setSMessage(sMessage);
        this.setVLive(vLive);
        this.setVUser(vUser);
        this.setSPageTips(sPageTips);
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<NFTVSubscribeLiveItem> getVLive() {
        return vLive;
    }

    public void setVLive(ArrayList<NFTVSubscribeLiveItem> vLive) {
        this.vLive = vLive;
    }

    public ArrayList<NFTVSubscribeUserItem> getVUser() {
        return vUser;
    }

    public void setVUser(ArrayList<NFTVSubscribeUserItem> vUser) {
        this.vUser = vUser;
    }

    public String getSPageTips() {
        return sPageTips;
    }

    public void setSPageTips(String sPageTips) {
        this.sPageTips = sPageTips;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetNFTVSubscribeUserListRsp t = (GetNFTVSubscribeUserListRsp) o;
        // Compares all four fields in tag order and stops at the first that differs. The getClass
        // check means a subclass instance is never equal to this class.
        return JceUtil.equals(this.sMessage, t.sMessage)
                && JceUtil.equals(this.vLive, t.vLive)
                && JceUtil.equals(this.vUser, t.vUser)
                && JceUtil.equals(this.sPageTips, t.sPageTips);
    }

    public int hashCode() {
        // Four field hashes are folded by Arrays.hashCode; if all four hash to 0, the result is
        // 31^4 = 923521.
        int[] buffer = {JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vLive), JceUtil.hashCode(this.vUser), JceUtil.hashCode(this.sPageTips)};
        return Arrays.hashCode(buffer);
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // A CloneNotSupportedException is swallowed here, so clone can return null.
            ;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Null fields are skipped, leaving their tags absent. In the encoding, a null list looks
        // the same as one that was never sent.
        if (null != this.sMessage) {
            os.write(this.sMessage, 0);
        }
        if (null != this.vLive) {
            os.write(this.vLive, 1);
        }
        if (null != this.vUser) {
            os.write(this.vUser, 2);
        }
        if (null != this.sPageTips) {
            os.write(this.sPageTips, 3);
        }
    }

    /**
     * One shared sample per list, each built lazily in readFrom. They are separate because each
     * list holds a different item type.
     */
    static ArrayList<NFTVSubscribeLiveItem> cacheVLive;
    static ArrayList<NFTVSubscribeUserItem> cacheVUser;

    public void readFrom(JceInputStream is) {
        // Reads follow the same tag numbers as writeTo: 0 here, then 1, 2 and 3.
        this.setSMessage(is.readString(0, false));
        if (null == cacheVLive) {
            cacheVLive = new ArrayList<>();
            // A default item is enough, because only its type matters to the decoder.
            NFTVSubscribeLiveItem value = new NFTVSubscribeLiveItem();
            cacheVLive.add(value);
        }
        this.setVLive((ArrayList) is.read(cacheVLive, 1, false));
        if (null == cacheVUser) {
            cacheVUser = new ArrayList<>();
            NFTVSubscribeUserItem value = new NFTVSubscribeUserItem();
            cacheVUser.add(value);
        }
        this.setVUser((ArrayList) is.read(cacheVUser, 2, false));
        this.setSPageTips(is.readString(3, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vLive, "vLive");
        _ds.display(this.vUser, "vUser");
        _ds.display(this.sPageTips, "sPageTips");
    }

    public static final Parcelable.Creator<GetNFTVSubscribeUserListRsp> CREATOR = new Parcelable.Creator<GetNFTVSubscribeUserListRsp>() {
        @Override
        public GetNFTVSubscribeUserListRsp createFromParcel(Parcel in) {
            // Decodes the byte array that writeToParcel produced with the same tag layout.
            byte[] bytes = in.createByteArray();
            JceInputStream js = new JceInputStream();
            js.warp(bytes);
            GetNFTVSubscribeUserListRsp r = new GetNFTVSubscribeUserListRsp();
            r.readFrom(js);
            return r;
        }

        @Override
        public GetNFTVSubscribeUserListRsp[] newArray(int size) {
            return new GetNFTVSubscribeUserListRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        // The whole struct travels as a single byte array, which createFromParcel reads back with
        // createByteArray.
        dest.writeByteArray(os.toByteArray());
    }

    /**
     * Returns the protocol-side name, while fullClassName returns the Java class name.
     */
    public String className() {
        return "HUYA.GetNFTVSubscribeUserListRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVSubscribeUserListRsp";
    }
}
