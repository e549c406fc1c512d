/*
 * Carries a request made of a UserId struct, a moment id, a video id and an int flag, encoded as
 * JCE tags 0 to 3. readFrom and writeTo fix the tag layout. CREATOR and writeToParcel move that
 * same encoding through a Parcel. readFrom lazily creates a static UserId sample that all
 * instances share.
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

import java.util.Arrays;

public class MomentContentReq extends JceStruct implements Cloneable, Parcelable {
   @Nullable
   public UserId tId;
   public long lMomId;
   public long lVideoId;
   public int iFreeFlag;
   /**
    * The sample struct handed to the reader for tag 0. It is created on the first readFrom call
    * and shared by every instance.
    */
   public static UserId defaultUserId;
   /**
    * Must read exactly the byte array that writeToParcel wrote, then decode it with readFrom.
    */
   public static final Creator<MomentContentReq> CREATOR = new Creator<MomentContentReq>() {
      public MomentContentReq createFromParcel(Parcel p) {
         byte[] data = p.createByteArray();
         JceInputStream inputStream = new JceInputStream();
         inputStream.warp(data);
         MomentContentReq result = new MomentContentReq();
         result.readFrom(inputStream);
         return result;
      }

      public MomentContentReq[] newArray(int size) {
         return new MomentContentReq[size];
      }
   };

   /**
    * tId starts null, so a default request writes only tags 1, 2 and 3 until a UserId is set.
    */
   public MomentContentReq() {
      this.tId = null;
      this.lMomId = 0L;
      this.lVideoId = 0L;
      this.iFreeFlag = 0;
   }

   /**
    * The arguments overwrite the defaults. A null tId is kept, and writeTo then leaves tag 0 out.
    */
   public MomentContentReq(UserId tId, long lMomId, long lVideoId, int iFreeFlag) {
      this.tId = null;
      this.lMomId = 0L;
      this.lVideoId = 0L;
      this.iFreeFlag = 0;
      this.tId = tId;
      this.lMomId = lMomId;
      this.lVideoId = lVideoId;
      this.iFreeFlag = iFreeFlag;
   }

   /**
    * Returns null if super.clone() throws CloneNotSupportedException.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
      }

      return o;
   }

   public void display(StringBuilder sb, int level) {
      JceDisplayer _os = new JceDisplayer(sb, level);
      _os.display(this.tId, "tId");
      _os.display(this.lMomId, "lMomId");
      _os.display(this.lVideoId, "lVideoId");
      _os.display(this.iFreeFlag, "iFreeFlag");
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (MomentContentReq.class != o.getClass()) {
         return false;
      } else {
         MomentContentReq other = (MomentContentReq)o;
         return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.lMomId, other.lMomId) && JceUtil.equals(this.lVideoId, other.lVideoId) && JceUtil.equals(this.iFreeFlag, other.iFreeFlag);
      }
   }

   public int hashCode() {
      // With field hashes h0..h3 the result is (((31+h0)*31+h1)*31+h2)*31+h3, built from the same
      // fields that equals checks.
      return Arrays.hashCode(new int[]{
              JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lMomId), JceUtil.hashCode(this.lVideoId),
              JceUtil.hashCode(this.iFreeFlag)
      });
   }

   /**
    * The sample UserId is built only while still null. The numeric reads pass the current values
    * as fallbacks, so missing tags 1 to 3 leave those fields unchanged.
    */
   public void readFrom(JceInputStream _is) {
      if (defaultUserId == null) {
         defaultUserId = new UserId();
      }

      this.tId = (UserId)_is.read(defaultUserId, 0, false);
      this.lMomId = _is.read(this.lMomId, 1, false);
      this.lVideoId = _is.read(this.lVideoId, 2, false);
      this.iFreeFlag = _is.read(this.iFreeFlag, 3, false);
   }

   public void writeTo(JceOutputStream _os) {
      // A null tId is skipped; tags 1 to 3 are always emitted.
      if (this.tId != null) {
         _os.write(this.tId, 0);
      }

      _os.write(this.lMomId, 1);
      _os.write(this.lVideoId, 2);
      _os.write(this.iFreeFlag, 3);
   }

   public int describeContents() {
      return 0;
   }

   /**
    * flags is ignored. The whole struct always travels as one JCE byte array,
    * which CREATOR decodes.
    */
   public void writeToParcel(Parcel p, int flags) {
      JceOutputStream out = new JceOutputStream();
      this.writeTo(out);
      p.writeByteArray(out.toByteArray());
   }
}
