/*
 * Response for a sign-in task panel, made of three strings, a point count, a nested
 * NFTVUserSignInfo and a list of NFTVUserTaskInfo, encoded with JCE at tags 0 to 5. readFrom and
 * writeTo walk the fields in the same tag order. The Parcelable side only carries the byte array
 * produced by writeTo. Two static templates, cache_tSign and cache_vTask, are shared by all
 * instances and built on the first decode so the stream knows which nested types to create. A null
 * string, a null tSign or a null vTask is omitted from the encoding.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVUserSignTaskPanelRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVUserSignTaskPanelRsp> CREATOR = new Parcelable.Creator<GetNFTVUserSignTaskPanelRsp>() {
        @Override
        public GetNFTVUserSignTaskPanelRsp[] newArray(int size) {
            return new GetNFTVUserSignTaskPanelRsp[size];
        }

        @Override
        public GetNFTVUserSignTaskPanelRsp createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetNFTVUserSignTaskPanelRsp getNFTVUserSignTaskPanelRsp = new GetNFTVUserSignTaskPanelRsp();
            getNFTVUserSignTaskPanelRsp.readFrom(jceInputStream);
            return getNFTVUserSignTaskPanelRsp;
        }
    };
    /**
     * List template for tag 5; its single element tells the decoder which element type to build.
     */
    public static ArrayList<NFTVUserTaskInfo> cache_vTask;
    /**
     * Struct template for tag 4, shared by all instances.
     */
    public static NFTVUserSignInfo cache_tSign;
    @Nullable
    public String sMessage = "";
    @Nullable
    public String sDesc = "";
    @Nullable
    public String sPointAction = "";
    public int iPointCount = 0;
    @Nullable
    public NFTVUserSignInfo tSign = null;
    @Nullable
    public ArrayList<NFTVUserTaskInfo> vTask = null;

    public GetNFTVUserSignTaskPanelRsp() {
    }

    /**
     * Arguments are stored as given; the list is kept by reference, so later changes by the caller
     * show up here.
     */
    public GetNFTVUserSignTaskPanelRsp(String sMessage, String sDesc, String sPointAction, int iPointCount, NFTVUserSignInfo tSign, ArrayList<NFTVUserTaskInfo> vTask) {
        this.sMessage = sMessage;
        this.sDesc = sDesc;
        this.sPointAction = sPointAction;
        this.iPointCount = iPointCount;
        this.tSign = tSign;
        this.vTask = vTask;
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: clone and original share tSign and the same vTask list, so changing
            // the list through one is visible through the other.
            return (GetNFTVUserSignTaskPanelRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.sDesc, "sDesc");
        jceDisplayer.display(this.sPointAction, "sPointAction");
        jceDisplayer.display(this.iPointCount, "iPointCount");
        jceDisplayer.display((JceStruct) this.tSign, "tSign");
        jceDisplayer.display(this.vTask, "vTask");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVUserSignTaskPanelRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVUserSignTaskPanelRsp getNFTVUserSignTaskPanelRsp = (GetNFTVUserSignTaskPanelRsp) obj;
        // Scalar fields come first in the chain; the nested struct and list are compared last
        // through JceUtil.
        return JceUtil.equals(this.sMessage, getNFTVUserSignTaskPanelRsp.sMessage) && JceUtil.equals(this.sDesc, getNFTVUserSignTaskPanelRsp.sDesc) && JceUtil.equals(this.sPointAction, getNFTVUserSignTaskPanelRsp.sPointAction) && JceUtil.equals(this.iPointCount, getNFTVUserSignTaskPanelRsp.iPointCount) && JceUtil.equals(this.tSign, getNFTVUserSignTaskPanelRsp.tSign) && JceUtil.equals(this.vTask, getNFTVUserSignTaskPanelRsp.vTask);
    }

    @Override
    public int hashCode() {
        // The six field hashes are folded left to right with factor 31, so reordering this array
        // changes every hash value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.sDesc), JceUtil.hashCode(this.sPointAction), JceUtil.hashCode(this.iPointCount), JceUtil.hashCode(this.tSign), JceUtil.hashCode(this.vTask)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        this.sDesc = jceInputStream.readString(1, false);
        this.sPointAction = jceInputStream.readString(2, false);
        // The current iPointCount serves as the default, so a missing tag 3 leaves it at its prior
        // value.
        this.iPointCount = jceInputStream.read(this.iPointCount, 3, false);
        if (cache_tSign == null) {
            cache_tSign = new NFTVUserSignInfo();
        }
        // Optional nested struct at tag 4, decoded using the shared template as its type.
        this.tSign = (NFTVUserSignInfo) jceInputStream.read((JceStruct) cache_tSign, 4, false);
        // Built only once; the template must hold one element because the decoder takes the
        // element type from it.
        if (cache_vTask == null) {
            cache_vTask = new ArrayList<>();
            cache_vTask.add(new NFTVUserTaskInfo());
        }
        // Raw cast on the stream's result, a list whose elements were decoded against the template
        // element.
        this.vTask = (ArrayList) jceInputStream.read(cache_vTask, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.sDesc != null) {
            jceOutputStream.write(this.sDesc, 1);
        }
        if (this.sPointAction != null) {
            jceOutputStream.write(this.sPointAction, 2);
        }
        // The point count is primitive and always written, even when 0.
        jceOutputStream.write(this.iPointCount, 3);
        if (this.tSign != null) {
            jceOutputStream.write((JceStruct) this.tSign, 4);
        }
        // Only a null list is skipped; an empty list is still written at tag 5.
        if (this.vTask != null) {
            jceOutputStream.write(this.vTask, 5);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
