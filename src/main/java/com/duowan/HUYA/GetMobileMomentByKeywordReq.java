/*
 * Holds a keyword search request made of a user id, a page number and a keyword, and moves it
 * between Jce bytes and an Android Parcel. writeTo and readFrom encode the three fields under tags
 * 0, 1 and 2, and those tag numbers must stay the same in both methods. The Parcel path wraps
 * exactly those bytes: writeToParcel stores the writeTo output as one byte array, and CREATOR
 * reads that array back, wraps it in a JceInputStream and calls readFrom on a new instance. The
 * static cache_tId prototype is built on the first readFrom and shared by every instance.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
* 移动版根据关键字搜索视频
*
*/
public class GetMobileMomentByKeywordReq extends JceStruct implements Cloneable, android.os.Parcelable
{
    /**
    * 请求主体
    */
    public UserId tId = null;

    /**
    * 页码
    */
    public int iPageNumber = 0;

    /**
    * 搜索关键字
    */
    public String sKeyword = "";

    /**
     * Each setter is passed the field's own initial value, so a new request starts with a null
     * tId, page 0 and an empty keyword.
     */
    public GetMobileMomentByKeywordReq()
    {
        setTId(tId);
        setIPageNumber(iPageNumber);
        setSKeyword(sKeyword);
    }

    /**
     * Stores the arguments as given; a null tId or sKeyword is kept here and later left out by
     * writeTo.
     */
    public GetMobileMomentByKeywordReq(UserId tId, int iPageNumber, String sKeyword)
    {
        setTId(tId);
        setIPageNumber(iPageNumber);
        setSKeyword(sKeyword);
    }

    public UserId getTId()
    {
        return tId;
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public int getIPageNumber()
    {
        return iPageNumber;
    }

    public void setIPageNumber(int iPageNumber)
    {
        this.iPageNumber = iPageNumber;
    }

    public String getSKeyword()
    {
        return sKeyword;
    }

    public void setSKeyword(String sKeyword)
    {
        this.sKeyword = sKeyword;
    }

    /**
     * The class must match exactly, so a subclass instance never equals this type; after that, all
     * three fields are compared through JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GetMobileMomentByKeywordReq t = (GetMobileMomentByKeywordReq) o;
        return (JceUtil.equals(this.tId, t.tId))
                && (JceUtil.equals(this.iPageNumber, t.iPageNumber))
                && (JceUtil.equals(this.sKeyword, t.sKeyword));
    }

    /**
     * Combines the hashes of the same three fields that equals compares, so equal requests hash
     * alike.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(iPageNumber),
                JceUtil.hashCode(sKeyword)});
    }

    public Object clone()
    {
        Object o = null;
        // If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
        // returned.
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Null object fields are skipped, so their tags are absent from the output, while the int
        // at tag 1 is always written, 0 included.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(iPageNumber, 1);
        if (null != sKeyword) {
            _os.write(sKeyword, 2);
        }
    }

    /**
     * Type template for decoding tag 0, created once on the first readFrom and then shared by
     * every instance.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId)
        {
            cache_tId = new UserId();
        }
        // Tags must match writeTo, and false marks each field optional; the int read is passed the
        // current iPageNumber as its fallback when tag 1 is absent.
        setTId((UserId) _is.read(cache_tId, 0, false));
        setIPageNumber(_is.read(iPageNumber, 1, false));
        setSKeyword(_is.readString(2, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iPageNumber, "iPageNumber");
        _ds.display(sKeyword, "sKeyword");
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The Parcel carries only the Jce bytes, so its format is whatever writeTo produces.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<GetMobileMomentByKeywordReq> CREATOR = new Parcelable.Creator<GetMobileMomentByKeywordReq>()
    {
        @Override
        public GetMobileMomentByKeywordReq createFromParcel(Parcel parcel)
        {
            // Reverses writeToParcel: the byte array is wrapped in a stream and decoded into a
            // fresh request by readFrom.
            byte [] _bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bytes);
            GetMobileMomentByKeywordReq _tt = new GetMobileMomentByKeywordReq();
            _tt.readFrom(_is);
            return _tt;
        }

        @Override
        public GetMobileMomentByKeywordReq[] newArray(int size)
        {
            return new GetMobileMomentByKeywordReq[size];
        }
    };

    public int describeContents()
    {
        // Returns 0 to say the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Dotted struct name; fullClassName returns the Java package name instead.
     */
    public String className()
    {
        return "HUYA.GetMobileMomentByKeywordReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetMobileMomentByKeywordReq";
    }
}
