/*
 * Response struct carrying a message at tag 0 and two maps from long ids to NFTVListItem at tags 1
 * and 2. readFrom decodes each tag as optional, using static one-entry prototype maps that give
 * the reader the key and value types. writeTo writes back only the non-null fields in the same tag
 * order. Parcel transport reuses this encoding: writeToParcel stores the JCE bytes as one byte
 * array and CREATOR decodes them into a new instance.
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
import java.util.HashMap;
import java.util.Map;

public class GetNFTVListItemRsp extends JceStruct
        implements Cloneable, Parcelable {

    /**
     * Shallow copy: both maps are shared between the clone and the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Sets the same values as the field initializers: an empty message and no maps.
     */
    public GetNFTVListItemRsp() {
        this.sMessage = "";
        this.mpPid2ListItem = null;
        this.mpVid2ListItem = null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _oos = new JceOutputStream();
        writeTo(_oos);
        _os.writeByteArray(_oos.toByteArray());
    }

    public static final Creator<GetNFTVListItemRsp> CREATOR = new Creator<GetNFTVListItemRsp>() {
        public GetNFTVListItemRsp createFromParcel(Parcel _is) {
            GetNFTVListItemRsp _jceT = new GetNFTVListItemRsp();
            JceInputStream _ois = new JceInputStream();
            _ois.warp(_is.createByteArray());
            _jceT.readFrom(_ois);
            return _jceT;
        }

        public GetNFTVListItemRsp[] newArray(int size) {
            return new GetNFTVListItemRsp[size];
        }
    };

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.mpPid2ListItem, "mpPid2ListItem");
        _ds.display(this.mpVid2ListItem, "mpVid2ListItem");
    }

    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (null != _o) {
        } else {
            return false;
        }
        if (GetNFTVListItemRsp.class != _o.getClass()) {
            return false;
        }
        GetNFTVListItemRsp t = (GetNFTVListItemRsp) _o;
        // All three fields must match, with the maps compared through JceUtil.equals.
        return JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.mpPid2ListItem, t.mpPid2ListItem) && JceUtil.equals(this.mpVid2ListItem, t.mpVid2ListItem);
    }

    public int hashCode() {
        int[] _h = new int[3];
        _h[0] = JceUtil.hashCode(this.sMessage);
        _h[1] = JceUtil.hashCode(this.mpPid2ListItem);
        _h[2] = JceUtil.hashCode(this.mpVid2ListItem);
        // The three hashes fold as 31*(31*(31+h0)+h1)+h2, e.g. 1, 2, 3 give 31*(31*32+2)+3 =
        // 30817.
        return Arrays.hashCode(_h);
    }

    @Nullable
    public String sMessage = "";

    @Nullable
    public Map<Long, NFTVListItem> mpPid2ListItem = null;

    @Nullable
    public Map<Long, NFTVListItem> mpVid2ListItem = null;

    public void writeTo(JceOutputStream _os) {
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
        if (null != this.mpPid2ListItem) {
            // Only null skips a tag; an empty map is still written under its tag.
            _os.write(this.mpPid2ListItem, 1);
        }
        if (null != this.mpVid2ListItem) {
            _os.write(this.mpVid2ListItem, 2);
        }
    }

    public static Map<Long, NFTVListItem> mpPid2ListItemProto;

    public static Map<Long, NFTVListItem> mpVid2ListItemProto;


    public void readFrom(JceInputStream _is) {
        
        this.sMessage = _is.readString(0, false);
        
        // The template map has one 0L key and a default NFTVListItem so read knows both the key
        // and the value types; it is built once and reused.
        if (null == mpPid2ListItemProto) {
            mpPid2ListItemProto = new HashMap<Long, NFTVListItem>();
            long _k_0 = 0L;
            NFTVListItem _v_0 = new NFTVListItem();
            mpPid2ListItemProto.put(_k_0, _v_0);
        }
        // The map read returns the template's own generic type, so no cast is needed here, unlike
        // the list reads.
        this.mpPid2ListItem = _is.read(mpPid2ListItemProto, 1, false);
        
        if (null == mpVid2ListItemProto) {
            mpVid2ListItemProto = new HashMap<Long, NFTVListItem>();
            long _k_0 = 0L;
            NFTVListItem _v_0 = new NFTVListItem();
            mpVid2ListItemProto.put(_k_0, _v_0);
        }
        this.mpVid2ListItem = _is.read(mpVid2ListItemProto, 2, false);
    }

    /**
     * Both maps are stored by reference without copying.
     */
    public GetNFTVListItemRsp(String sMessage, Map<Long, NFTVListItem> mpPid2ListItem, Map<Long, NFTVListItem> mpVid2ListItem) {
        this.sMessage = sMessage;
        this.mpPid2ListItem = mpPid2ListItem;
        this.mpVid2ListItem = mpVid2ListItem;
    }

}
