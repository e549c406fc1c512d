/*
 * Represents a response of a message string (tag 0), a list of NFTVListTheme (tag 1) and an int
 * isMore (tag 2), encoded in JCE. writeTo and readFrom define the wire layout. writeToParcel and
 * CREATOR wrap the same bytes so the object can cross an Android Parcel. When decoding, the list's
 * element type comes from a static one-element prototype list that all instances share.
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

public class GetNFTVLiveMatchListRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Takes the byte array that writeToParcel wrote, wraps it in a JceInputStream and fills a new
     * instance through readFrom. Any mismatch in tags between writeTo and readFrom shows up here.
     */
    public static final Parcelable.Creator<GetNFTVLiveMatchListRsp> CREATOR = new Parcelable.Creator<GetNFTVLiveMatchListRsp>() {
        @Override
        public GetNFTVLiveMatchListRsp createFromParcel(Parcel _aParcel) {
            byte[] _data = _aParcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            GetNFTVLiveMatchListRsp _result = new GetNFTVLiveMatchListRsp();
            _result.readFrom(_is);
            return _result;
        }

        @Override
        public GetNFTVLiveMatchListRsp[] newArray(int _aSize) {
            return new GetNFTVLiveMatchListRsp[_aSize];
        }
    };
    /**
     * Static list with one NFTVListTheme placeholder. The stream reads it to decide the element
     * type of tag 1; it is built on first decode and shared by every instance.
     */
    static ArrayList<NFTVListTheme> cache_vTheme;

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.GetNFTVLiveMatchListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVLiveMatchListRsp";
    }

    /**
     * Since getClass is compared, an instance of a subclass is never equal to an instance of this
     * class, even with identical fields.
     */
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        GetNFTVLiveMatchListRsp _t = (GetNFTVLiveMatchListRsp) _o;
        if (!JceUtil.equals(this.sMessage, _t.sMessage) || !JceUtil.equals(this.vTheme, _t.vTheme) || !JceUtil.equals(this.isMore, _t.isMore)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vTheme), JceUtil.hashCode(this.isMore)});
    }

    /**
     * The clone shares its vTheme list and its elements with the original, because Object.clone
     * does not copy referenced objects.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Null string and list fields are simply not written. The reader's optional tags 0 and 1
        // let such an encoding decode.
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
        if (this.vTheme != null) {
            _os.write(this.vTheme, 1);
        }
        _os.write(this.isMore, 2);
    }

    public void readFrom(JceInputStream _is) {
        setSMessage(_is.readString(0, false));
        if (cache_vTheme == null) {
            // The single placeholder gives the stream a concrete element to copy the type from;
            // without it the list prototype would be empty.
            cache_vTheme = new ArrayList<>();
            cache_vTheme.add(new NFTVListTheme());
        }
        setVTheme((ArrayList) _is.read(cache_vTheme, 1, false));
        // If tag 2 is absent, the current isMore, 0 by default, is handed back and kept.
        setIsMore(_is.read(this.isMore, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vTheme, "vTheme");
        _ds.display(this.isMore, "isMore");
    }

    public void writeToParcel(Parcel _aParcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        _aParcel.writeByteArray(_os.toByteArray());
    }

    public String sMessage = "";
    public ArrayList<NFTVListTheme> vTheme = null;
    public int isMore = 0;

    public GetNFTVLiveMatchListRsp() {
        setSMessage(this.sMessage);
        setVTheme(this.vTheme);
        setIsMore(this.isMore);
    }

    public GetNFTVLiveMatchListRsp(String sMessage, ArrayList<NFTVListTheme> vTheme, int isMore) {
        setSMessage(sMessage);
        setVTheme(vTheme);
        setIsMore(isMore);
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
}
