/*
 * Holds a response made of a message string, a list of NFTVListTheme entries and an int isMore,
 * serialized under JCE tags 0, 1 and 2. The same tagged bytes serve both network decoding through
 * readFrom and Android Parcel transport, where writeToParcel encodes with writeTo and CREATOR
 * decodes with readFrom. The tag numbers in writeTo and readFrom must therefore stay in step, and
 * the list's element type is taken from a shared one-element prototype list.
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

public class GetNFTVListForTestRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes a Parcel by pulling out the byte array that writeToParcel stored and running
     * readFrom over it. The array must be a complete JCE encoding of this struct.
     */
    public static final Parcelable.Creator<GetNFTVListForTestRsp> CREATOR = new Parcelable.Creator<GetNFTVListForTestRsp>() {
        @Override
        public GetNFTVListForTestRsp createFromParcel(Parcel _aParcel) {
            byte[] _data = _aParcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            GetNFTVListForTestRsp _result = new GetNFTVListForTestRsp();
            _result.readFrom(_is);
            return _result;
        }

        @Override
        public GetNFTVListForTestRsp[] newArray(int _aSize) {
            return new GetNFTVListForTestRsp[_aSize];
        }
    };
    /**
     * One-element list shared across all instances, built on the first readFrom. The stream uses
     * its single NFTVListTheme entry to learn what type to build for each element of tag 1.
     */
    static ArrayList<NFTVListTheme> cache_vTheme;

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.GetNFTVListForTestRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVListForTestRsp";
    }

    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        GetNFTVListForTestRsp _t = (GetNFTVListForTestRsp) _o;
        if (!JceUtil.equals(this.sMessage, _t.sMessage) || !JceUtil.equals(this.vTheme, _t.vTheme) || !JceUtil.equals(this.isMore, _t.isMore)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vTheme), JceUtil.hashCode(this.isMore)});
    }

    /**
     * The copy is shallow: clone and original share the same vTheme list, so adding to one list
     * shows in the other.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // A null sMessage or vTheme is skipped rather than written, which readFrom tolerates
        // because it reads tags 0 and 1 as optional. isMore has no null state and is written every
        // time.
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
            // The placeholder element is what gives the stream an element type to decode into. An
            // empty list would carry no such type.
            cache_vTheme = new ArrayList<>();
            cache_vTheme.add(new NFTVListTheme());
        }
        setVTheme((ArrayList) _is.read(cache_vTheme, 1, false));
        // When tag 2 is missing, the existing isMore value is returned and kept, which is 0 on a
        // freshly constructed object.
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

    public GetNFTVListForTestRsp() {
        setSMessage(this.sMessage);
        setVTheme(this.vTheme);
        setIsMore(this.isMore);
    }

    public GetNFTVListForTestRsp(String sMessage, ArrayList<NFTVListTheme> vTheme, int isMore) {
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
