/*
 * Carries a subscription list request (a UserId, a Subscriber, a flag, a context byte array and a
 * list of Long values) through JCE encoding and Android Parcels. readFrom and writeTo share fixed
 * tags 0 to 4. The Parcel path wraps them by storing the JCE bytes as one array and decoding it
 * again in CREATOR. The four static default fields are shared decoding templates, each built the
 * first time readFrom needs it.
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

public class SubscribeToListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Templates passed to the JCE reader. readFrom creates each one on first use, and every
     * instance reuses them afterwards.
     */
    public static UserId defaultTId;
    public static Subscriber defaultTFrom;
    public static byte[] defaultVContext;
    public static ArrayList<Long> defaultVRecExpoUid;

    @Nullable
    public UserId tId = null;
    @Nullable
    public Subscriber tFrom = null;
    public int iFreeFlowFlag = 0;
    @Nullable
    public byte[] vContext = null;
    @Nullable
    public ArrayList<Long> vRecExpoUid = null;

    public SubscribeToListReq() {
    }

    /**
     * Keeps the given array and list references rather than copies, so outside changes to them
     * show in this request.
     */
    public SubscribeToListReq(UserId userId, Subscriber subscriber, int freeFlowFlag, byte[] context, ArrayList<Long> recExpoUids) {
        this.tId = userId;
        this.tFrom = subscriber;
        this.iFreeFlowFlag = freeFlowFlag;
        this.vContext = context;
        this.vRecExpoUid = recExpoUids;
    }

    /**
     * Object.clone is shallow, so a clone shares tId, tFrom, vContext and vRecExpoUid with the
     * original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int indent) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, indent);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.tFrom, "tFrom");
        jceDisplayer.display(this.iFreeFlowFlag, "iFreeFlowFlag");
        jceDisplayer.display(this.vContext, "vContext");
        jceDisplayer.display(this.vRecExpoUid, "vRecExpoUid");
    }

    /**
     * Requires an exact class match before comparing the five fields in tag order.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SubscribeToListReq.class != obj.getClass()) {
            return false;
        }
        SubscribeToListReq subscribeToListReq = (SubscribeToListReq) obj;
        return JceUtil.equals(this.tId, subscribeToListReq.tId) && JceUtil.equals(this.tFrom, subscribeToListReq.tFrom) && JceUtil.equals(this.iFreeFlowFlag, subscribeToListReq.iFreeFlowFlag) && JceUtil.equals(this.vContext, subscribeToListReq.vContext) && JceUtil.equals(this.vRecExpoUid, subscribeToListReq.vRecExpoUid);
    }

    /**
     * Combines the same five fields that equals compares, so equal requests get equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.tFrom), JceUtil.hashCode(this.iFreeFlowFlag), JceUtil.hashCode(this.vContext), JceUtil.hashCode(this.vRecExpoUid)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(defaultTId, 0, false);
        if (defaultTFrom == null) {
            defaultTFrom = new Subscriber();
        }
        this.tFrom = (Subscriber) jceInputStream.read(defaultTFrom, 1, false);
        // The current flag value, which is 0 on a new instance, is what the reader falls back to
        // when tag 2 is missing.
        this.iFreeFlowFlag = jceInputStream.read(this.iFreeFlowFlag, 2, false);
        // One zero byte serves as the template telling the reader that tag 3 holds a byte array.
        if (defaultVContext == null) {
            byte[] context = new byte[1];
            defaultVContext = context;
            context[0] = 0;
        }
        this.vContext = jceInputStream.read(defaultVContext, 3, false);
        // The 0L placeholder tells the list reader that its elements are Long values.
        if (defaultVRecExpoUid == null) {
            ArrayList<Long> recExpoUids = new ArrayList<>();
            defaultVRecExpoUid = recExpoUids;
            recExpoUids.add(0L);
        }
        this.vRecExpoUid = (ArrayList) jceInputStream.read(defaultVRecExpoUid, 4, false);
    }

    /**
     * A null field leaves its tag out, and readFrom tolerates that because it marks no tag as
     * required; iFreeFlowFlag is always written. For example, with only tId null and an empty
     * vRecExpoUid, the output has tags 1 to 4.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        Subscriber subscriber = this.tFrom;
        if (subscriber != null) {
            jceOutputStream.write(subscriber, 1);
        }
        jceOutputStream.write(this.iFreeFlowFlag, 2);
        byte[] context = this.vContext;
        if (context != null) {
            jceOutputStream.write(context, 3);
        }
        ArrayList<Long> recExpoUids = this.vRecExpoUid;
        if (recExpoUids != null) {
            jceOutputStream.write(recExpoUids, 4);
        }
    }

    /**
     * Stores the writeTo output as one byte array; flags are unused.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SubscribeToListReq> CREATOR = new Parcelable.Creator<SubscribeToListReq>() {
        @Override
        public SubscribeToListReq createFromParcel(Parcel parcel) {
            // Decodes the array from writeToParcel into a fresh request via readFrom, so both
            // directions rely on the same tags.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            SubscribeToListReq subscribeToListReq = new SubscribeToListReq();
            subscribeToListReq.readFrom(jceInputStream);
            return subscribeToListReq;
        }

        @Override
        public SubscribeToListReq[] newArray(int size) {
            return new SubscribeToListReq[size];
        }
    };
}
