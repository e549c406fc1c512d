/*
 * Holds three strings under JCE tags 0, 1 and 2 and converts them to and from that tagged format.
 * MomentVoteInfo uses it as the element type of its option list. Parcel transfer wraps the writeTo
 * bytes in one byte array, and CREATOR rebuilds an instance from them through readFrom.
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

public class MomentVoteOption extends JceStruct implements Cloneable, Parcelable {
   @Nullable
   public String sOptionId = "";
   @Nullable
   public String sTitle = "";
   @Nullable
   public String sPicUrl = "";

   public MomentVoteOption() {
   }

   @Override
   public Object clone() {
      // Shallow copy through Object.clone; the strings are shared, and null is returned if
      // super.clone throws.
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return o;
   }

   @Override
   public void display(StringBuilder builder, int level) {
      JceDisplayer jceDisplayer = new JceDisplayer(builder, level);
      jceDisplayer.display(this.sOptionId, "sOptionId");
      jceDisplayer.display(this.sTitle, "sTitle");
      jceDisplayer.display(this.sPicUrl, "sPicUrl");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (MomentVoteOption.class != o.getClass()) {
         return false;
      } else {
         MomentVoteOption other = (MomentVoteOption)o;
         // Compares the three strings in tag order, stopping at the first mismatch; only objects
         // of exactly this class can match.
         return !JceUtil.equals(this.sOptionId, other.sOptionId)
            ? false
            : (!JceUtil.equals(this.sTitle, other.sTitle) ? false : JceUtil.equals(this.sPicUrl, other.sPicUrl));
      }
   }

   @Override
   public int hashCode() {
      // Arrays.hashCode gives ((31 + a) * 31 + b) * 31 + c for field hashes a, b and c, so if all
      // three were 0 the result would be 29791.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sOptionId), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sPicUrl)});
   }

   @Override
   public void readFrom(JceInputStream stream) {
      // Each string is read as an optional tag with no fallback value passed.
      this.sOptionId = stream.readString(0, false);
      this.sTitle = stream.readString(1, false);
      this.sPicUrl = stream.readString(2, false);
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      // A null string is skipped, so its tag does not appear in the encoded bytes.
      if (this.sOptionId != null) {
         stream.write(this.sOptionId, 0);
      }

      if (this.sTitle != null) {
         stream.write(this.sTitle, 1);
      }

      if (this.sPicUrl != null) {
         stream.write(this.sPicUrl, 2);
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Encodes with writeTo and stores the bytes as a single byte array; flags are unused.
      JceOutputStream jceOutputStream = new JceOutputStream();
      this.writeTo(jceOutputStream);
      parcel.writeByteArray(jceOutputStream.toByteArray());
   }

   public static final Creator<MomentVoteOption> CREATOR = new Creator<MomentVoteOption>() {
      // Reverses writeToParcel by handing the bytes to a stream through warp and filling a new
      // instance with readFrom.
      public MomentVoteOption createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream jceInputStream = new JceInputStream();
         jceInputStream.warp(bytes);
         MomentVoteOption option = new MomentVoteOption();
         option.readFrom(jceInputStream);
         return option;
      }

      public MomentVoteOption[] newArray(int size) {
         return new MomentVoteOption[size];
      }
   };

   /**
    * Assigns the three strings as given; null values are allowed and are then left out by writeTo.
    */
   public MomentVoteOption(String sOptionId, String sTitle, String sPicUrl) {
      this.sOptionId = sOptionId;
      this.sTitle = sTitle;
      this.sPicUrl = sPicUrl;
   }
}
