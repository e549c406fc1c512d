/*
 * Carries one VDCommRsp under JCE tag 0 and moves it through Android Parcels. writeToParcel
 * encodes the struct with writeTo into a byte array, and CREATOR reverses this by wrapping those
 * bytes in a JceInputStream and calling readFrom on a new instance, so both paths must use the
 * same tag. The static cache_tRsp is shared by all instances, is created on the first readFrom,
 * and is passed to stream.read as the struct type to decode.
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

public class UserRealPlayVideoRsp extends JceStruct implements Cloneable, Parcelable {
   public static final Creator<UserRealPlayVideoRsp> CREATOR = new Creator<UserRealPlayVideoRsp>() {
      public UserRealPlayVideoRsp createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         UserRealPlayVideoRsp rsp = new UserRealPlayVideoRsp();
         rsp.readFrom(stream);
         return rsp;
      }

      public UserRealPlayVideoRsp[] newArray(int size) {
         return new UserRealPlayVideoRsp[size];
      }
   };
   public static VDCommRsp cache_tRsp;
   public VDCommRsp tRsp = null;

   public UserRealPlayVideoRsp() {
      // Passes the field's own null default through the setter, so tRsp stays null until it is set
      // or read.
      this.setTRsp(this.tRsp);
   }

   public UserRealPlayVideoRsp(VDCommRsp tRsp) {
      this.setTRsp(tRsp);
   }

   /**
    * Zero tells Android the parcel holds no file descriptors.
    */
   public int describeContents() {
      return 0;
   }

   /**
    * Object.clone makes a shallow copy, so the copy and the original share the same tRsp object.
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
      (new JceDisplayer(builder, level)).display(this.tRsp, "tRsp");
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null) {
         return false;
      } else if(UserRealPlayVideoRsp.class != o.getClass()) {
         return false;
      } else {
         UserRealPlayVideoRsp other = (UserRealPlayVideoRsp)o;
         return JceUtil.equals(this.tRsp, other.tRsp);
      }
   }

   /**
    * Only tRsp feeds the hash, which matches equals, so equal objects hash alike.
    */
   public int hashCode() {
      int[] hashes = new int[1];
      hashes[0] = JceUtil.hashCode(this.tRsp);
      return Arrays.hashCode(hashes);
   }

   public void readFrom(JceInputStream stream) {
      if(cache_tRsp == null) {
         cache_tRsp = new VDCommRsp();
      }

      // Tag 0 is read as optional, matching the tag used in writeTo.
      this.setTRsp((VDCommRsp)stream.read(cache_tRsp, 0, false));
   }

   public void setTRsp(VDCommRsp tRsp) {
      this.tRsp = tRsp;
   }

   public void writeTo(JceOutputStream stream) {
      // A null tRsp writes no tag at all, so a default instance encodes to an empty byte array.
      if(this.tRsp != null) {
         stream.write(this.tRsp, 0);
      }

   }

   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
