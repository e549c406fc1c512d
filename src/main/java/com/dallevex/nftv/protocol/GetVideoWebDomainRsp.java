/*
 * Carries a response header and a list of domain strings for a web-domain query, encoded as JCE
 * tags 0 and 1 and carried through Android Parcels as those same bytes. Both values are optional
 * on the wire: writeTo skips nulls, and readFrom reads each tag as optional, using static
 * templates to learn the types.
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

public class GetVideoWebDomainRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Both static caches are shared by every instance and created only on the first readFrom; they
     * serve as type templates, not as storage.
     */
    static VideoRespHeader cache_respHeader;
    static ArrayList<String> cache_domains;

    public VideoRespHeader respHeader = null;
    public ArrayList<String> domains = null;

    /**
     * The setDomains call passes the field to itself, so a new object keeps both fields null.
     */
    public GetVideoWebDomainRsp() {
        setRespHeader(null);
        setDomains(domains);
    }

    public GetVideoWebDomainRsp(VideoRespHeader respHeader, ArrayList<String> domains) {
        setRespHeader(respHeader);
        setDomains(domains);
    }

    public VideoRespHeader getRespHeader() {
        return respHeader;
    }

    public void setRespHeader(VideoRespHeader respHeader) {
        this.respHeader = respHeader;
    }

    public ArrayList<String> getDomains() {
        return domains;
    }

    public void setDomains(ArrayList<String> domains) {
        this.domains = domains;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetVideoWebDomainRsp other = (GetVideoWebDomainRsp) o;
        return (JceUtil.equals(respHeader, other.respHeader) && JceUtil.equals(domains, other.domains));
    }

    @Override
    public int hashCode() {
        // Combines the header and list hashes with Arrays.hashCode; for field hashes 2 and 3 this
        // is (31 + 2) * 31 + 3 = 1026.
        return Arrays.hashCode(
                new int[]{JceUtil.hashCode(respHeader),
                        JceUtil.hashCode(domains),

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
        if (null != this.respHeader) {
            _os.write(this.respHeader, 0);
        }
        // Only a null list is skipped; an empty list is still written at tag 1.
        if (null != this.domains) {
            _os.write(this.domains, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_respHeader) {
            cache_respHeader = new VideoRespHeader();
        }
        setRespHeader((VideoRespHeader) _is.read(cache_respHeader, 0, false));

        // The template list holds one String element so the reader knows to decode tag 1 as a list
        // of strings.
        if (null == cache_domains) {
            cache_domains = new ArrayList<String>();
            cache_domains.add("");
        }
        // The unchecked cast relies on the template's element type matching what the peer sent at
        // tag 1.
        setDomains((ArrayList<String>) (_is.read(cache_domains, 1, false)));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(respHeader, "respHeader");
        _ds.display(domains, "domains");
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
        // Serialises through writeTo so the parcel holds the same byte layout as the network form;
        // the flags are ignored.
        JceOutputStream jOut = new JceOutputStream();
        this.writeTo(jOut);
        parcel.writeByteArray(jOut.toByteArray());
    }

    /**
     * implements interface Parcelable
     */
    public static final Creator<GetVideoWebDomainRsp> CREATOR = new Creator<GetVideoWebDomainRsp>() {
        @Override
        public GetVideoWebDomainRsp createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(byteArray);
            GetVideoWebDomainRsp result = new GetVideoWebDomainRsp();
            result.readFrom(inputStream);
            return result;
        }

        @Override
        public GetVideoWebDomainRsp[] newArray(int size) {
            return new GetVideoWebDomainRsp[size];
        }
    };

    public String className() {
        return "VideoInfoServer.GetVideoWebDomainRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetVideoWebDomainRsp";
    }
}
