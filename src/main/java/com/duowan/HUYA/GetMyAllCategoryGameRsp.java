/*
 * Holds a response made of a GameFixInfo list and one AllGameMd5Info, and converts it to and from
 * the JCE tagged format. writeTo emits each non-null field under tag 0 or 1, and readFrom reads
 * them back under the same tags into static template objects shared by every instance.
 * writeToParcel and CREATOR carry that same JCE encoding inside one byte array, so a parcel round
 * trip is an encode followed by a decode.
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

public class GetMyAllCategoryGameRsp extends JceStruct implements Cloneable, Parcelable {
    public ArrayList<GameFixInfo> vCategoryInfo = null;
    public AllGameMd5Info tAllGameMd5Info = null;

    /**
     * Templates passed to the stream in readFrom so it knows what type to decode at tags 0 and 1.
     * They are built on the first read and then reused by all instances.
     */
    static ArrayList<GameFixInfo> cache_vCategoryInfo;
    static AllGameMd5Info cache_tAllGameMd5Info;

    /**
     * The setter calls only reassign the field defaults, so both fields start out null.
     */
    public GetMyAllCategoryGameRsp() {
        setVCategoryInfo(vCategoryInfo);
        setTAllGameMd5Info(tAllGameMd5Info);
    }

    public GetMyAllCategoryGameRsp(ArrayList<GameFixInfo> vCategoryInfo, AllGameMd5Info tAllGameMd5Info) {
        setVCategoryInfo(vCategoryInfo);
        setTAllGameMd5Info(tAllGameMd5Info);
    }

    public ArrayList<GameFixInfo> getVCategoryInfo() {
        return vCategoryInfo;
    }

    public void setVCategoryInfo(ArrayList<GameFixInfo> vCategoryInfo) {
        this.vCategoryInfo = vCategoryInfo;
    }

    public AllGameMd5Info getTAllGameMd5Info() {
        return tAllGameMd5Info;
    }

    public void setTAllGameMd5Info(AllGameMd5Info tAllGameMd5Info) {
        this.tAllGameMd5Info = tAllGameMd5Info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetMyAllCategoryGameRsp that = (GetMyAllCategoryGameRsp) o;

        // Compares field by field through JceUtil. The getClass check means an instance of a
        // subclass is never equal to an instance of this class.
        return (JceUtil.equals(vCategoryInfo, that.vCategoryInfo))
                && (JceUtil.equals(tAllGameMd5Info, that.tAllGameMd5Info));
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes in order: hashes 2 and 3 give 31*(31*1+2)+3 = 1026, so
        // swapping the values between fields changes the result.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(vCategoryInfo)
                , JceUtil.hashCode(tAllGameMd5Info)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies field references only, so the clone shares the same list and
            // AllGameMd5Info with this object.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null field is skipped entirely, leaving its tag absent from the output.
        if (null != vCategoryInfo) {
            _os.write(vCategoryInfo, 0);
        }
        if (null != tAllGameMd5Info) {
            _os.write(tAllGameMd5Info, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_vCategoryInfo) {
            ArrayList<GameFixInfo> tmp_vCategoryInfo = new ArrayList<GameFixInfo>();
            // A single sample element gives the stream an element type for the list at tag 0.
            tmp_vCategoryInfo.add(new GameFixInfo());
            cache_vCategoryInfo = tmp_vCategoryInfo;
        }
        // The false flag marks tag 0 as optional on read, and the tag numbers here must match
        // those used in writeTo.
        setVCategoryInfo((ArrayList<GameFixInfo>) _is.read(cache_vCategoryInfo, 0, false));
        if (null == cache_tAllGameMd5Info) {
            cache_tAllGameMd5Info = new AllGameMd5Info();
        }
        setTAllGameMd5Info((AllGameMd5Info) _is.read(cache_tAllGameMd5Info, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vCategoryInfo, "vCategoryInfo");
        _ds.display(tAllGameMd5Info, "tAllGameMd5Info");
    }

    public static final Parcelable.Creator<GetMyAllCategoryGameRsp> CREATOR = new Parcelable.Creator<GetMyAllCategoryGameRsp>() {
        public GetMyAllCategoryGameRsp createFromParcel(Parcel _is) {
            GetMyAllCategoryGameRsp _jceStruct = new GetMyAllCategoryGameRsp();
            // The parcel holds exactly one byte array, the one written by writeToParcel, and it is
            // decoded with readFrom into a fresh instance.
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GetMyAllCategoryGameRsp[] newArray(int size) {
            return new GetMyAllCategoryGameRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        // Encodes through writeTo, so the parcel carries the same JCE bytes that createFromParcel
        // decodes.
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.GetMyAllCategoryGameRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMyAllCategoryGameRsp";
    }
}
