/*
 * Holds one match page (a numeric id, a name and a list of modules) and converts it to and from
 * the tagged binary format of the JCE library. writeTo emits the fields under tags 0, 1 and 3, and
 * readFrom reads those same tags back, so the two must keep the same numbers; neither uses tag 2.
 * Parcelable support wraps that encoding in a byte array, so sending the object through a Parcel
 * runs writeTo, then the byte array, then readFrom on a fresh instance. Module decoding relies on
 * a static template list shared by every instance.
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

public class NFTVMatchPageData extends JceStruct implements Cloneable, Parcelable {
    public long lMatchId = 0;
    public String sMatchName = "";
    public ArrayList<NFTVMatchPageModule> vModule = null;

    public NFTVMatchPageData() {
        setLMatchId(lMatchId);
        setSMatchName(sMatchName);
        setVModule(vModule);
    }

    public void setLMatchId(long lMatchId) {
        this.lMatchId = lMatchId;
    }

    public void setSMatchName(String sMatchName) {
        this.sMatchName = sMatchName;
    }

    @Override
    public Object clone() {
        // Stays null, and is returned as null, if the superclass clone throws.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel carries only the JCE bytes, so createFromParcel must decode them with the
        // same tag layout.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<NFTVMatchPageData> CREATOR = new Creator<NFTVMatchPageData>() {
        public NFTVMatchPageData createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            // Points the input stream at the byte array taken from the Parcel before readFrom
            // decodes it.
            jis.warp(data);
            NFTVMatchPageData jceObj = new NFTVMatchPageData();
            jceObj.readFrom(jis);
            return jceObj;
        }

        public NFTVMatchPageData[] newArray(int size) {
            return new NFTVMatchPageData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public NFTVMatchPageData(long lMatchId, String sMatchName, ArrayList<NFTVMatchPageModule> vModule) {
        setLMatchId(lMatchId);
        setSMatchName(sMatchName);
        setVModule(vModule);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer disp = new JceDisplayer(sb, level);
        disp.display(lMatchId, "lMatchId");
        disp.display(sMatchName, "sMatchName");
        disp.display(vModule, "vModule");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Compares exact classes, so an instance of a subclass never equals an instance of this
        // class.
        if (NFTVMatchPageData.class != o.getClass()) {
            return false;
        }
        NFTVMatchPageData that = (NFTVMatchPageData) o;
        return (JceUtil.equals(lMatchId, that.lMatchId) && JceUtil.equals(sMatchName, that.sMatchName) && JceUtil.equals(vModule, that.vModule));
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects give equal hash
        // codes.
        int[] hashes = new int[]{
                JceUtil.hashCode(lMatchId),
                JceUtil.hashCode(sMatchName),
                JceUtil.hashCode(vModule),
        };
        return Arrays.hashCode(hashes);
    }

    public ArrayList<NFTVMatchPageModule> getVModule() {
        return vModule;
    }

    /**
     * Created on the first readFrom and reused by all later ones. Its single element tells the
     * stream which element type to decode for tag 3.
     */
    public static ArrayList<NFTVMatchPageModule> moduleTemplates;

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional (false), so a stream that lacks a tag does not fail the
        // read.
        setLMatchId(_is.read(lMatchId, 0, false));
        setSMatchName(_is.readString(1, false));
        if (null == moduleTemplates) {
            moduleTemplates = new ArrayList<>();
            NFTVMatchPageModule _tmp0 = new NFTVMatchPageModule();
            moduleTemplates.add(_tmp0);
        }
        setVModule((ArrayList<NFTVMatchPageModule>) _is.read(moduleTemplates, 3, false));
    }

    public void setVModule(ArrayList<NFTVMatchPageModule> vModule) {
        this.vModule = vModule;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lMatchId, 0);
        // Null fields are left out of the stream rather than written, which is why readFrom treats
        // tags 1 and 3 as optional. lMatchId is always written, even at 0.
        if (null != sMatchName) {
            _os.write(sMatchName, 1);
        }
        if (null != vModule) {
            _os.write(vModule, 3);
        }
    }

}
