/*
 * Describes one match page: a long match id, a name, and a list of NFTVMatchPageModule entries,
 * carried through the Jce tagged format. writeTo uses tags 0, 1 and 3, and readFrom reads exactly
 * those tags, so tag 2 is not used by either side. A new field needs the same tag on both sides.
 * writeToParcel stores the Jce bytes as one byte array, and CREATOR decodes them into a fresh
 * instance through readFrom. The module list is kept by reference.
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

public class NFTVMatchPageData extends JceStruct implements Cloneable, Parcelable {
    public long lMatchId = 0l;
    public String sMatchName = "";
    public ArrayList<NFTVMatchPageModule> vModule = null;

    /**
     * Starts with id 0, an empty name and a null module list, reassigned through the setters.
     */
    public NFTVMatchPageData() {
        setLMatchId(lMatchId);
        setSMatchName(sMatchName);
        setVModule(vModule);
    }

    public NFTVMatchPageData(long lMatchId, String sMatchName, ArrayList<NFTVMatchPageModule> vModule) {
        setLMatchId(lMatchId);
        setSMatchName(sMatchName);
        setVModule(vModule);
    }

    public long getLMatchId() {
        return lMatchId;
    }

    public void setLMatchId(long lMatchId) {
        this.lMatchId = lMatchId;
    }

    public String getSMatchName() {
        return sMatchName;
    }

    public void setSMatchName(String sMatchName) {
        this.sMatchName = sMatchName;
    }

    public ArrayList<NFTVMatchPageModule> getVModule() {
        return vModule;
    }

    public void setVModule(ArrayList<NFTVMatchPageModule> vModule) {
        this.vModule = vModule;
    }

    public String className() {
        return "HUYA.NFTVMatchPageData";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVMatchPageData";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass())
            return false;

        NFTVMatchPageData t = (NFTVMatchPageData)o;
        // All three fields take part, and the getClass check means a subclass never compares
        // equal.
        return (JceUtil.equals(lMatchId, t.lMatchId))
                && (JceUtil.equals(sMatchName, t.sMatchName))
                && (JceUtil.equals(vModule, t.vModule));
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int hashCode() {
        // Field hashes a, b and c combine as ((31+a)*31+b)*31+c. With a=5 and b=c=0 that is
        // 36*31*31 = 34596.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lMatchId),
                JceUtil.hashCode(sMatchName),
                JceUtil.hashCode(vModule)
        });
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // The long id is written unconditionally, even when it is 0. The name and the module list
        // are skipped when null.
        jos.write(lMatchId, 0);
        if (null != sMatchName) {
            jos.write(sMatchName, 1);
        }
        if (null != vModule) {
            // The module list sits under tag 3, which readFrom must use as well.
            jos.write(vModule, 3);
        }
    }

    /**
     * A one-element list created on the first readFrom and shared by every instance through the
     * static field. It is the value passed to jis.read for tag 3.
     */
    static ArrayList<NFTVMatchPageModule> cache_vModule = null;
    @Override
    public void readFrom(JceInputStream jis) {
        // The current id goes to jis.read with tag 0, and the long it returns replaces the field.
        setLMatchId(jis.read(lMatchId, 0, false));
        setSMatchName(jis.readString(1, false));
        if (null == cache_vModule) {
            cache_vModule = new ArrayList<NFTVMatchPageModule>();
            NFTVMatchPageModule tmp = new NFTVMatchPageModule();
            cache_vModule.add(tmp);
        }
        // The cast assumes jis.read returns a list of NFTVMatchPageModule, matching the cache it
        // was given.
        setVModule((ArrayList<NFTVMatchPageModule>)jis.read(cache_vModule, 3, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(lMatchId, "lMatchId");
        _ds.display(sMatchName, "sMatchName");
        _ds.display(vModule, "vModule");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        byte[] bytes = os.toByteArray();
        // The whole struct, nested modules included, travels as this single byte array.
        parcel.writeByteArray(bytes);
    }

    public static final Parcelable.Creator<NFTVMatchPageData> CREATOR = new Parcelable.Creator<NFTVMatchPageData>() {
        @Override
        public NFTVMatchPageData createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            // Each parcel read builds a new instance, so no decoded state is shared between
            // results apart from the static cache.
            NFTVMatchPageData tmp = new NFTVMatchPageData();
            tmp.readFrom(is);

            return tmp;
        }

        @Override
        public NFTVMatchPageData[] newArray(int size) {
            return new NFTVMatchPageData[size];
        }
    };

}
