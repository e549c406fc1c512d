/*
 * Carries a moment response made of four optional parts: the moment itself, its vote data, a list
 * of verified identities and lucky-draw data. It converts that response to and from JCE bytes and
 * Android parcels. writeTo emits each non-null part under tags 0 to 3, and readFrom reads the same
 * tags back, using shared static templates to tell the stream which type each tag holds.
 * Parcelling sits on top of this: writeToParcel stores the whole JCE encoding as one byte array,
 * and CREATOR rebuilds an instance by decoding that array with readFrom, so both paths depend on
 * readFrom and writeTo agreeing on tags.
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

/**
 * 动态内容返回包(包含动态详情、投票信息、认证身份列表、抽奖信息)
 */
public class MomentContentRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance by taking the one byte array that writeToParcel wrote and decoding it
     * as JCE through readFrom, so the parcel must hold exactly that array at this position.
     */
    public static final Creator<MomentContentRsp> CREATOR = new Creator<MomentContentRsp>() {
        @Override
        public MomentContentRsp createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            MomentContentRsp ret = new MomentContentRsp();
            ret.readFrom(jis);
            return ret;
        }

        @Override
        public MomentContentRsp[] newArray(int size) {
            return new MomentContentRsp[size];
        }
    };
    /**
     * Static templates are created on the first readFrom and shared by every instance; they only
     * show the stream which type tags 0, 1 and 3 hold and are not the decoded values themselves.
     */
    public static MomentInfo momentTemplate;
    @Nullable
    public MomentInfo tMoment = null;
    public static MomentVoteInfo voteTemplate;
    @Nullable
    public MomentVoteInfo tVote = null;
    /**
     * The template is a one-element list whose single VerifiedIdentity tells the reader that tag 2
     * is a list of that type.
     */
    public static ArrayList<VerifiedIdentity> verifiedIdentityTemplate;
    @Nullable
    public ArrayList<VerifiedIdentity> vVerifiedIdentity = null;
    public static GetLuckyDrawInfoRsp drawInfoTemplate;
    @Nullable
    public GetLuckyDrawInfoRsp tDrawInfo = null;

    public MomentContentRsp() {
    }

    public MomentContentRsp(MomentInfo tMoment, MomentVoteInfo tVote, ArrayList<VerifiedIdentity> vVerifiedIdentity, GetLuckyDrawInfoRsp tDrawInfo) {
        this.tMoment = tMoment;
        this.tVote = tVote;
        this.vVerifiedIdentity = vVerifiedIdentity;
        this.tDrawInfo = tDrawInfo;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares tMoment, tVote, the identity
            // list and tDrawInfo with the original; null comes back only if cloning is refused.
            return super.clone();
        } catch (CloneNotSupportedException ignore) {
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tMoment, "tMoment");
        jd.display(this.tVote, "tVote");
        jd.display(this.vVerifiedIdentity, "vVerifiedIdentity");
        jd.display(this.tDrawInfo, "tDrawInfo");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // An exact class match is required, so an instance of a subclass never equals one of this
        // class.
        if (MomentContentRsp.class != other.getClass()) {
            return false;
        }
        MomentContentRsp o = (MomentContentRsp) other;
        return JceUtil.equals(this.tMoment, o.tMoment) && JceUtil.equals(this.tVote, o.tVote) && JceUtil.equals(this.vVerifiedIdentity, o.vVerifiedIdentity) && JceUtil.equals(this.tDrawInfo, o.tDrawInfo);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, in the same order, so equal responses
        // get equal hash codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tMoment), JceUtil.hashCode(this.tVote), JceUtil.hashCode(this.vVerifiedIdentity), JceUtil.hashCode(this.tDrawInfo)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each template is built lazily just before its read, because the stream needs a sample
        // object of the right type for struct and list tags.
        if (momentTemplate == null) {
            momentTemplate = new MomentInfo();
        }
        this.tMoment = (MomentInfo) jceInputStream.read((JceStruct) momentTemplate, 0, false);
        if (voteTemplate == null) {
            voteTemplate = new MomentVoteInfo();
        }
        this.tVote = (MomentVoteInfo) jceInputStream.read((JceStruct) voteTemplate, 1, false);
        if (verifiedIdentityTemplate == null) {
            verifiedIdentityTemplate = new ArrayList<>();
            VerifiedIdentity identity = new VerifiedIdentity();
            verifiedIdentityTemplate.add(identity);
        }
        this.vVerifiedIdentity = (ArrayList) jceInputStream.read(verifiedIdentityTemplate, 2, false);
        if (drawInfoTemplate == null) {
            drawInfoTemplate = new GetLuckyDrawInfoRsp();
        }
        this.tDrawInfo = (GetLuckyDrawInfoRsp) jceInputStream.read((JceStruct) drawInfoTemplate, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null part is left out of the stream entirely rather than written as an empty value, so
        // its tag is simply absent.
        if (this.tMoment != null) {
            jceOutputStream.write((JceStruct) this.tMoment, 0);
        }
        if (this.tVote != null) {
            jceOutputStream.write((JceStruct) this.tVote, 1);
        }
        if (this.vVerifiedIdentity != null) {
            jceOutputStream.write(this.vVerifiedIdentity, 2);
        }
        if (this.tDrawInfo != null) {
            jceOutputStream.write((JceStruct) this.tDrawInfo, 3);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        // The parcel carries the JCE encoding instead of separate fields, so any change to tags or
        // field types here also changes what CREATOR can decode.
        writeTo(jos);
        byte[] data = jos.toByteArray();
        parcel.writeByteArray(data);
    }
}
