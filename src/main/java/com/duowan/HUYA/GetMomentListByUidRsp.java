/*
 * Holds a response made of a list of MomentInfo, a long seed, a SlotAd, a byte array, an int
 * count, a map from long ids to MomentSectionInfo and a long total, and converts it to and from
 * JCE bytes and Android Parcels. writeTo emits the fields under tags 0 to 6, and readFrom reads
 * the same tags back, so the two must stay in step. writeToParcel encodes with writeTo into one
 * byte array, and CREATOR decodes it into a fresh instance with readFrom. The static cache_ fields
 * are templates that readFrom builds once and passes to the stream.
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
import java.util.HashMap;
import java.util.Map;

public class GetMomentListByUidRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Type templates for readFrom, created on the first decode and then shared by every instance;
     * the stream uses them only to learn which element, key and value types to decode.
     */
    static ArrayList<MomentInfo> cache_vMoments;
    static SlotAd cache_tSlotAd;
    static byte[] cache_vContext;
    static Map<Long, MomentSectionInfo> cache_mpId2Section;
    /**
     * Reference fields default to null, which writeTo leaves out; numeric fields default to 0 and
     * are always written.
     */
    public ArrayList<MomentInfo> vMoments = null;
    public long lSeed = 0;
    public SlotAd tSlotAd = null;
    public byte[] vContext = null;
    public int iSubMomentUpdateNum = 0;

    public Map<Long, MomentSectionInfo> mpId2Section = null;

    public long lTotalCount = 0;

    public GetMomentListByUidRsp() {
        setVMoments(this.vMoments);
        setLSeed(this.lSeed);
        setTSlotAd(this.tSlotAd);
        setVContext(this.vContext);
        setISubMomentUpdateNum(this.iSubMomentUpdateNum);
        setMpId2Section(this.mpId2Section);
        setLTotalCount(this.lTotalCount);
    }

    public GetMomentListByUidRsp(ArrayList<MomentInfo> vMoments, long lSeed, SlotAd tSlotAd, byte[] vContext, int iSubMomentUpdateNum, Map<Long, MomentSectionInfo> mpId2Section, long lTotalCount) {
        setVMoments(vMoments);
        setLSeed(lSeed);
        setTSlotAd(tSlotAd);
        setVContext(vContext);
        setISubMomentUpdateNum(iSubMomentUpdateNum);
        setMpId2Section(mpId2Section);
        setLTotalCount(lTotalCount);
    }

    public ArrayList<MomentInfo> getVMoments() {
        return this.vMoments;
    }

    public void setVMoments(ArrayList<MomentInfo> vMoments) {
        this.vMoments = vMoments;
    }

    public long getLSeed() {
        return this.lSeed;
    }

    public void setLSeed(long lSeed) {
        this.lSeed = lSeed;
    }

    public SlotAd getTSlotAd() {
        return this.tSlotAd;
    }

    public void setTSlotAd(SlotAd tSlotAd) {
        this.tSlotAd = tSlotAd;
    }

    public byte[] getVContext() {
        return this.vContext;
    }

    public void setVContext(byte[] vContext) {
        this.vContext = vContext;
    }

    public int getISubMomentUpdateNum() {
        return this.iSubMomentUpdateNum;
    }

    public void setISubMomentUpdateNum(int iSubMomentUpdateNum) {
        this.iSubMomentUpdateNum = iSubMomentUpdateNum;
    }

    public Map<Long, MomentSectionInfo> getMpId2Section() {
        return this.mpId2Section;
    }

    public void setMpId2Section(Map<Long, MomentSectionInfo> mpId2Section) {
        this.mpId2Section = mpId2Section;
    }

    public long getLTotalCount() {
        return this.lTotalCount;
    }

    public void setLTotalCount(long lTotalCount) {
        this.lTotalCount = lTotalCount;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetMomentListByUidRsp getMomentListByUidRsp = (GetMomentListByUidRsp) obj;
        // Every field must match through JceUtil; because of the getClass test above, a subclass
        // instance never equals an instance of this class.
        if (!JceUtil.equals(this.vMoments, getMomentListByUidRsp.vMoments) || !JceUtil.equals(this.lSeed, getMomentListByUidRsp.lSeed) || !JceUtil.equals(this.tSlotAd, getMomentListByUidRsp.tSlotAd) || !JceUtil.equals(this.vContext, getMomentListByUidRsp.vContext) || !JceUtil.equals(this.iSubMomentUpdateNum, getMomentListByUidRsp.iSubMomentUpdateNum) || !JceUtil.equals(this.mpId2Section, getMomentListByUidRsp.mpId2Section) || !JceUtil.equals(this.lTotalCount, getMomentListByUidRsp.lTotalCount)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the seven per-field hashes, in the same order equals compares them, so equal
        // objects hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vMoments), JceUtil.hashCode(this.lSeed), JceUtil.hashCode(this.tSlotAd), JceUtil.hashCode(this.vContext), JceUtil.hashCode(this.iSubMomentUpdateNum), JceUtil.hashCode(this.mpId2Section), JceUtil.hashCode(this.lTotalCount)});
    }

    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the list, byte array, map and SlotAd are
            // shared with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * These tag numbers must match readFrom exactly; a null reference field is skipped rather than
     * written, so a reader finds that tag absent.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vMoments != null) {
            jceOutputStream.write(this.vMoments, 0);
        }
        jceOutputStream.write(this.lSeed, 1);
        if (this.tSlotAd != null) {
            jceOutputStream.write(this.tSlotAd, 2);
        }
        if (this.vContext != null) {
            jceOutputStream.write(this.vContext, 3);
        }
        jceOutputStream.write(this.iSubMomentUpdateNum, 4);
        if (this.mpId2Section != null) {
            jceOutputStream.write(this.mpId2Section, 5);
        }
        jceOutputStream.write(this.lTotalCount, 6);
    }

    /**
     * Every tag is read as optional (the false argument); for the long and int fields the current
     * value is passed as the fallback, so a missing tag keeps 0 on a freshly constructed instance.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vMoments == null) {
            cache_vMoments = new ArrayList<>();
            // A single MomentInfo element marks the list's element type.
            cache_vMoments.add(new MomentInfo());
        }
        setVMoments((ArrayList) jceInputStream.read(cache_vMoments, 0, false));
        setLSeed(jceInputStream.read(this.lSeed, 1, false));
        if (cache_tSlotAd == null) {
            cache_tSlotAd = new SlotAd();
        }
        setTSlotAd((SlotAd) jceInputStream.read(cache_tSlotAd, 2, false));
        if (cache_vContext == null) {
            cache_vContext = new byte[1];
            cache_vContext[0] = 0;
        }
        setVContext(jceInputStream.read(cache_vContext, 3, false));
        setISubMomentUpdateNum(jceInputStream.read(this.iSubMomentUpdateNum, 4, false));
        if (cache_mpId2Section == null) {
            cache_mpId2Section = new HashMap<>();
            // One entry, key 0L with an empty MomentSectionInfo, gives the map's key and value
            // types.
            cache_mpId2Section.put(0L, new MomentSectionInfo());
        }
        setMpId2Section((Map) jceInputStream.read(cache_mpId2Section, 5, false));
        setLTotalCount(jceInputStream.read(this.lTotalCount, 6, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.vMoments, "vMoments");
        jceDisplayer.display(this.lSeed, "lSeed");
        jceDisplayer.display(this.tSlotAd, "tSlotAd");
        jceDisplayer.display(this.vContext, "vContext");
        jceDisplayer.display(this.iSubMomentUpdateNum, "iSubMomentUpdateNum");
        jceDisplayer.display(this.mpId2Section, "mpId2Section");
        jceDisplayer.display(this.lTotalCount, "lTotalCount");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel carries a single byte array, so its layout follows the JCE tags rather than
        // Parcel field order; flags are not used.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetMomentListByUidRsp> CREATOR = new Parcelable.Creator<GetMomentListByUidRsp>() {
        // Reverses writeToParcel: wraps the stored bytes in a stream, then fills a default
        // instance through readFrom.
        public GetMomentListByUidRsp createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            GetMomentListByUidRsp getMomentListByUidRsp = new GetMomentListByUidRsp();
            getMomentListByUidRsp.readFrom(jceInputStream);
            return getMomentListByUidRsp;
        }

        public GetMomentListByUidRsp[] newArray(int size) {
            return new GetMomentListByUidRsp[size];
        }
    };

    /**
     * Only a byte array is written, with no file descriptors, so 0 is returned.
     */
    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMomentListByUidRsp";
    }

    public String className() {
        return "HUYA.GetMomentListByUidRsp";
    }
}
