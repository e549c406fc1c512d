/*
 * Holds the data for a video-view-end request: a UserId at JCE tag 0 and the strings sVideoId,
 * sViewId and sdid at tags 1 to 3. The Parcel path serializes through writeTo into bytes, and
 * CREATOR restores an instance by wrapping the bytes and calling readFrom, so the tag numbers in
 * readFrom and writeTo must stay paired. The strings default to empty while tId defaults to null.
 * As a result, a default instance writes the three string tags and omits tag 0.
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

public class UserViewVideoEndReq extends JceStruct implements Cloneable, Parcelable {
   public static final Creator<UserViewVideoEndReq> CREATOR = new Creator<UserViewVideoEndReq>() {
      public UserViewVideoEndReq createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         UserViewVideoEndReq req = new UserViewVideoEndReq();
         req.readFrom(stream);
         return req;
      }

      public UserViewVideoEndReq[] newArray(int size) {
         return new UserViewVideoEndReq[size];
      }
   };
   /**
    * Shared by every instance and created lazily in readFrom. It only gives stream.read the UserId
    * type to decode.
    */
   public static UserId cache_tId;
   public UserId tId = null;
   public String sVideoId = "";
   public String sViewId = "";
   public String sdid = "";

   public UserViewVideoEndReq() {
      // Runs each default through its setter, so subclass setters would see the same values.
      this.setTId(this.tId);
      this.setSVideoId(this.sVideoId);
      this.setSViewId(this.sViewId);
      this.setSdid(this.sdid);
   }

   public UserViewVideoEndReq(UserId tId, String sVideoId, String sViewId, String sdid) {
      this.setTId(tId);
      this.setSVideoId(sVideoId);
      this.setSViewId(sViewId);
      this.setSdid(sdid);
   }

   public int describeContents() {
      return 0;
   }

   /**
    * The copy is shallow: the clone shares the same tId object as the original.
    */
   public Object clone() {
      Object copy = null;

      try {
         copy = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return copy;
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.tId, "tId");
      displayer.display(this.sVideoId, "sVideoId");
      displayer.display(this.sViewId, "sViewId");
      displayer.display(this.sdid, "sdid");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(UserViewVideoEndReq.class != o.getClass()) {
         return false;
      } else {
         UserViewVideoEndReq other = (UserViewVideoEndReq)o;
         // Matching needs the exact same class, so a subclass instance is never equal. The four
         // fields are then compared in tag order.
         return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.sVideoId, other.sVideoId) && JceUtil.equals(this.sViewId, other.sViewId) && JceUtil.equals(this.sdid, other.sdid);
      }
   }

   public int hashCode() {
      // The element order must match the fields used by equals. If every element hash were 0,
      // Arrays.hashCode gives 31^4 = 923521.
      int[] hashes = new int[4];
      hashes[0] = JceUtil.hashCode(this.tId);
      hashes[1] = JceUtil.hashCode(this.sVideoId);
      hashes[2] = JceUtil.hashCode(this.sViewId);
      hashes[3] = JceUtil.hashCode(this.sdid);
      return Arrays.hashCode(hashes);
   }

   /**
    * All four tags are read as optional. Adding a field here needs the same tag number added to
    * writeTo.
    */
   public void readFrom(JceInputStream stream) {
      if(cache_tId == null) {
         cache_tId = new UserId();
      }

      this.setTId((UserId)stream.read(cache_tId, 0, false));
      this.setSVideoId(stream.readString(1, false));
      this.setSViewId(stream.readString(2, false));
      this.setSdid(stream.readString(3, false));
   }

   public void setSVideoId(String sVideoId) {
      this.sVideoId = sVideoId;
   }

   public void setSViewId(String sViewId) {
      this.sViewId = sViewId;
   }

   public void setSdid(String sdid) {
      this.sdid = sdid;
   }

   public void setTId(UserId tId) {
      this.tId = tId;
   }

   public void writeTo(JceOutputStream stream) {
      // The setters accept null, so any field passed as null to the constructor is left out of the
      // encoding instead of failing.
      if(this.tId != null) {
         stream.write(this.tId, 0);
      }

      if(this.sVideoId != null) {
         stream.write(this.sVideoId, 1);
      }

      if(this.sViewId != null) {
         stream.write(this.sViewId, 2);
      }

      if(this.sdid != null) {
         stream.write(this.sdid, 3);
      }

   }

   /**
    * The Parcel carries only the JCE bytes, and flags are ignored, so CREATOR must decode with the
    * same tag layout.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
