/*
 * Holds one page of video messages with its paging cursor and more-flag, and converts it both to
 * the JCE tag format and to an Android Parcel. writeTo and readFrom define the wire layout at tags
 * 0 to 2. writeToParcel and CREATOR reuse that layout by wrapping the JCE bytes in a single byte
 * array, so a parcelled copy carries exactly what the tag format carries.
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

public class GetVideoMessageListRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static template list shared by all instances; its single VideoMessage element tells the
     * stream reader which element type to build for tag 0.
     */
    static ArrayList<VideoMessage> cache_vVideoMessages;

    /**
     * 留言列表
     */
    public ArrayList<VideoMessage> vVideoMessages = null;

    /**
     * 下一批开始请求的time
     */
    public long lNextBeginTime = 0;

    /**
     * 是否还有更多
     */
    public int iHasMore = 0;

    public GetVideoMessageListRsp() {

    }

    public GetVideoMessageListRsp(ArrayList<VideoMessage> vVideoMessages, long lNextBeginTime, int iHasMore) {
        this.vVideoMessages = vVideoMessages;
        this.lNextBeginTime = lNextBeginTime;
        this.iHasMore = iHasMore;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetVideoMessageListRsp other = (GetVideoMessageListRsp) o;
        return (JceUtil.equals(vVideoMessages, other.vVideoMessages) && JceUtil.equals(lNextBeginTime, other.lNextBeginTime) && JceUtil.equals(iHasMore, other.iHasMore));
    }

    @Override
    public int hashCode() {
        // Mixes the three field hashes with Arrays.hashCode, which computes ((31 + a) * 31 + b) *
        // 31 + c, so field hashes 1, 2 and 3 give 30817. It uses the same fields as equals, so
        // equal objects hash alike.
        return Arrays.hashCode(
                new int[]{JceUtil.hashCode(vVideoMessages),
                        JceUtil.hashCode(lNextBeginTime),
                        JceUtil.hashCode(iHasMore),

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
        // A null list is left out of the output entirely rather than written empty, and readFrom
        // treats tag 0 as optional to match.
        if (null != this.vVideoMessages) {
            _os.write(this.vVideoMessages, 0);
        }
        _os.write(this.lNextBeginTime, 1);
        _os.write(this.iHasMore, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_vVideoMessages) {
            cache_vVideoMessages = new ArrayList<VideoMessage>();
            VideoMessage message = new VideoMessage();
            cache_vVideoMessages.add(message);
        }
        this.vVideoMessages = (ArrayList<VideoMessage>) (_is.read(cache_vVideoMessages, 0, false));
        // The current field value is passed as the default the reader keeps when the tag is
        // absent, so a fresh object ends with 0 here.
        this.lNextBeginTime = _is.read(this.lNextBeginTime, 1, false);
        this.iHasMore = _is.read(this.iHasMore, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vVideoMessages, "vVideoMessages");
        _ds.display(this.lNextBeginTime, "lNextBeginTime");
        _ds.display(this.iHasMore, "iHasMore");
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
    public void writeToParcel(Parcel parcel, int flag) {
        // The flag argument is ignored; the whole object becomes one byte array that
        // createFromParcel below reads back with createByteArray, so the two calls must stay
        // paired.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    /**
     * implements interface Parcelable
     */
    public static final Creator<GetVideoMessageListRsp> CREATOR = new Creator<GetVideoMessageListRsp>() {
        @Override
        public GetVideoMessageListRsp createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(byteArray);
            GetVideoMessageListRsp result = new GetVideoMessageListRsp();
            result.readFrom(inputStream);
            return result;
        }

        @Override
        public GetVideoMessageListRsp[] newArray(int size) {
            return new GetVideoMessageListRsp[size];
        }
    };

    public String className() {
        return "HUYA.GetVideoMessageListRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetVideoMessageListRsp";
    }
}
