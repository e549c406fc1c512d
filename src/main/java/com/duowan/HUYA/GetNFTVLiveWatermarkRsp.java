/*
 * Response struct with a message at tag 0 and a list of NFTVLiveWatermarkCoord at tag 1, plus a
 * getter for the list and setters that both constructors and readFrom use. writeTo writes the
 * non-null fields in tag order, and readFrom reads them back as optional. The Parcel path stores
 * the same JCE bytes as one byte array.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVLiveWatermarkRsp extends JceStruct
        implements Cloneable, Parcelable {

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public GetNFTVLiveWatermarkRsp() {
        setSMessage("");
        // The list field is passed to its own setter, so it stays at its initial null.
        setVCoord(vCoord);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _oos = new JceOutputStream();
        writeTo(_oos);
        _os.writeByteArray(_oos.toByteArray());
    }

    public static final Creator<GetNFTVLiveWatermarkRsp> CREATOR = new Creator<GetNFTVLiveWatermarkRsp>() {
        public GetNFTVLiveWatermarkRsp createFromParcel(Parcel _is) {
            GetNFTVLiveWatermarkRsp _jceT = new GetNFTVLiveWatermarkRsp();
            JceInputStream _ois = new JceInputStream();
            _ois.warp(_is.createByteArray());
            _jceT.readFrom(_ois);
            return _jceT;
        }

        public GetNFTVLiveWatermarkRsp[] newArray(int size) {
            return new GetNFTVLiveWatermarkRsp[size];
        }
    };

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vCoord, "vCoord");
    }

    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (null != _o) {
        } else {
            return false;
        }
        if (GetNFTVLiveWatermarkRsp.class != _o.getClass()) {
            return false;
        }
        GetNFTVLiveWatermarkRsp t = (GetNFTVLiveWatermarkRsp) _o;
        return JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.vCoord, t.vCoord);
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show in this
     * response.
     */
    public ArrayList<NFTVLiveWatermarkCoord> getVCoord() {
        return vCoord;
    }

    public int hashCode() {
        int[] _h = new int[2];
        _h[0] = JceUtil.hashCode(this.sMessage);
        _h[1] = JceUtil.hashCode(this.vCoord);
        // The two hashes fold as 31*(31+h0)+h1, e.g. 0 and 0 give 961.
        return Arrays.hashCode(_h);
    }

    public String sMessage = "";

    public ArrayList<NFTVLiveWatermarkCoord> vCoord = null;

    public void writeTo(JceOutputStream _os) {
        // A null field is skipped, leaving its tag absent for the reader.
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
        if (null != this.vCoord) {
            _os.write(this.vCoord, 1);
        }
    }

    public static ArrayList<NFTVLiveWatermarkCoord> vCoordProto;


    public void readFrom(JceInputStream _is) {
        
        setSMessage(_is.readString(0, false));
        
        // The template list holds one default coord so read knows the element type; it is built
        // once and shared by all instances.
        if (null == vCoordProto) {
            vCoordProto = new ArrayList<NFTVLiveWatermarkCoord>();
            NFTVLiveWatermarkCoord tmp_v = new NFTVLiveWatermarkCoord();
            vCoordProto.add(tmp_v);
        }
        // read returns a general type, so the result is cast back to the coord list before it is
        // stored.
        setVCoord((ArrayList<NFTVLiveWatermarkCoord>) _is.read(vCoordProto, 1, false));
    }

    /**
     * The message and the list are stored by reference through the setters.
     */
    public GetNFTVLiveWatermarkRsp(String sMessage, ArrayList<NFTVLiveWatermarkCoord> vCoord) {
        setSMessage(sMessage);
        setVCoord(vCoord);
    }


    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    /**
     * There is no copy and no null check; a null list is allowed and is later skipped by writeTo.
     */
    public void setVCoord(ArrayList<NFTVLiveWatermarkCoord> vCoord) {
        this.vCoord = vCoord;
    }

}
