/*
 * Wraps a single request header for a web-domain query, serialising it as JCE tag 0 and moving it
 * through an Android Parcel by way of those JCE bytes. The constructors and readFrom go through
 * setReqHeader, while writeTo and display use the public field directly; both routes reach the
 * same state.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetVideoWebDomainReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static type template for decoding tag 0, created on the first readFrom and shared by all
     * instances.
     */
    static VideoReqHeader cache_reqHeader;

    public VideoReqHeader reqHeader = null;

    /**
     * Starts with no header, so writeTo then emits nothing and gives an empty JCE body.
     */
    public GetVideoWebDomainReq() {
        setReqHeader(null);
    }

    public GetVideoWebDomainReq(VideoReqHeader reqHeader) {
        setReqHeader(reqHeader);
    }

    public VideoReqHeader getReqHeader() {
        return reqHeader;
    }

    public void setReqHeader(VideoReqHeader reqHeader) {
        this.reqHeader = reqHeader;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetVideoWebDomainReq other = (GetVideoWebDomainReq) o;
        return (JceUtil.equals(reqHeader, other.reqHeader));
    }

    @Override
    public int hashCode() {
        // Hashes the one field through Arrays.hashCode on a one-element array, which works out as
        // 31 plus the header's hash, for example 31 + 5 = 36 for a header hash of 5.
        return Arrays.hashCode(
                new int[]{JceUtil.hashCode(reqHeader),

        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null header is omitted rather than written, and readFrom reads tag 0 as optional so
        // such a body still decodes.
        if (null != this.reqHeader) {
            _os.write(this.reqHeader, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_reqHeader) {
            cache_reqHeader = new VideoReqHeader();
        }
        setReqHeader((VideoReqHeader) _is.read(cache_reqHeader, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(reqHeader, "reqHeader");
    }

    /**
     * implements interface Parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * implements interface Parcelable
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flags are ignored; the JCE bytes are written as one array, which createFromParcel
        // reads back with createByteArray.
        JceOutputStream jOut = new JceOutputStream();
        this.writeTo(jOut);
        parcel.writeByteArray(jOut.toByteArray());
    }

    /**
     * implements interface Parcelable
     */
    public static final Creator<GetVideoWebDomainReq> CREATOR = new Creator<GetVideoWebDomainReq>() {
        @Override
        public GetVideoWebDomainReq createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(byteArray);
            GetVideoWebDomainReq result = new GetVideoWebDomainReq();
            result.readFrom(inputStream);
            return result;
        }

        @Override
        public GetVideoWebDomainReq[] newArray(int size) {
            return new GetVideoWebDomainReq[size];
        }
    };

    public String className() {
        return "VideoInfoServer.GetVideoWebDomainReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetVideoWebDomainReq";
    }
}
