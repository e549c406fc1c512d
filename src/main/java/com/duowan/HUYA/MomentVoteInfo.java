/*
 * Holds two strings, a list of MomentVoteOption records, a String-to-Long map and a list of
 * strings, encoded in JCE under tags 0 to 4. readFrom decodes the three containers using static
 * template containers shared by all instances. Each template is built on first use with one sample
 * entry that tells the stream the element types. writeTo skips any null field. The Parcel methods
 * carry the writeTo bytes as a single byte array and decode them with readFrom.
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
import java.util.HashMap;
import java.util.Map;

public class MomentVoteInfo extends JceStruct implements Cloneable, Parcelable {
   @Nullable
   public String sVoteId = "";
   @Nullable
   public String sVoteTitle = "";
   /**
    * The three containers start null, so a default instance writes only the two string tags.
    */
   @Nullable
   public ArrayList<MomentVoteOption> vVoteOption = null;
   @Nullable
   public Map<String, Long> mItemCount = null;
   @Nullable
   public ArrayList<String> vUserChoose = null;

   public MomentVoteInfo() {
   }

   @Override
   public Object clone() {
      // Object.clone is shallow: the clone shares the option list, the map and the string list
      // with this instance, so changing one changes both; null is returned if super.clone throws.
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
      jceDisplayer.display(this.sVoteId, "sVoteId");
      jceDisplayer.display(this.sVoteTitle, "sVoteTitle");
      jceDisplayer.display(this.vVoteOption, "vVoteOption");
      jceDisplayer.display(this.mItemCount, "mItemCount");
      jceDisplayer.display(this.vUserChoose, "vUserChoose");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (MomentVoteInfo.class != o.getClass()) {
         return false;
      } else {
         MomentVoteInfo other = (MomentVoteInfo)o;
         // Compares the two strings first, then the option list, the map and the chosen-string
         // list, returning false at the first mismatch.
         return !JceUtil.equals(this.sVoteId, other.sVoteId)
            ? false
            : (
               !JceUtil.equals(this.sVoteTitle, other.sVoteTitle)
                  ? false
                  : (
                     !JceUtil.equals(this.vVoteOption, other.vVoteOption)
                        ? false
                        : (
                           !JceUtil.equals(this.mItemCount, other.mItemCount)
                              ? false
                              : JceUtil.equals(this.vUserChoose, other.vUserChoose)
                        )
                  )
            );
      }
   }

   @Override
   public int hashCode() {
      // Hashes the same five fields as equals, so equal objects hash alike.
      return Arrays.hashCode(
         new int[]{
            JceUtil.hashCode(this.sVoteId),
            JceUtil.hashCode(this.sVoteTitle),
            JceUtil.hashCode(this.vVoteOption),
            JceUtil.hashCode(this.mItemCount),
            JceUtil.hashCode(this.vUserChoose)
         }
      );
   }

   @Override
   public void readFrom(JceInputStream stream) {
      this.sVoteId = stream.readString(0, false);
      this.sVoteTitle = stream.readString(1, false);
      // One default MomentVoteOption in the template marks the elements of tag 2 as that struct
      // type for the stream to decode.
      if (cache_vVoteOption == null) {
         cache_vVoteOption = new ArrayList<>();
         MomentVoteOption option = new MomentVoteOption();
         cache_vVoteOption.add(option);
      }

      this.vVoteOption = (ArrayList<MomentVoteOption>)stream.read(cache_vVoteOption, 2, false);
      // The single String key and Long value mark the key and value types of the tag 3 map.
      if (cache_mItemCount == null) {
         cache_mItemCount = new HashMap<>();
         Long count = 0L;
         cache_mItemCount.put("", count);
      }

      this.mItemCount = stream.read(cache_mItemCount, 3, false);
      // The single String element marks the element type of the tag 4 list.
      if (cache_vUserChoose == null) {
         cache_vUserChoose = new ArrayList<>();
         cache_vUserChoose.add("");
      }

      this.vUserChoose = (ArrayList<String>)stream.read(cache_vUserChoose, 4, false);
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      // Each null field is skipped, leaving its tag absent, and the tag numbers match those used
      // in readFrom.
      if (this.sVoteId != null) {
         stream.write(this.sVoteId, 0);
      }

      if (this.sVoteTitle != null) {
         stream.write(this.sVoteTitle, 1);
      }

      if (this.vVoteOption != null) {
         stream.write(this.vVoteOption, 2);
      }

      if (this.mItemCount != null) {
         stream.write(this.mItemCount, 3);
      }

      if (this.vUserChoose != null) {
         stream.write(this.vUserChoose, 4);
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Serializes through writeTo and places the bytes in the parcel as one array.
      JceOutputStream jceOutputStream = new JceOutputStream();
      this.writeTo(jceOutputStream);
      parcel.writeByteArray(jceOutputStream.toByteArray());
   }

   public static final Creator<MomentVoteInfo> CREATOR = new Creator<MomentVoteInfo>() {
      // Wraps the parceled bytes with warp and decodes them into a new instance through readFrom.
      public MomentVoteInfo createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream jceInputStream = new JceInputStream();
         jceInputStream.warp(bytes);
         MomentVoteInfo info = new MomentVoteInfo();
         info.readFrom(jceInputStream);
         return info;
      }

      public MomentVoteInfo[] newArray(int size) {
         return new MomentVoteInfo[size];
      }
   };

   /**
    * Keeps the caller's list and map references as given rather than copying them.
    */
   public MomentVoteInfo(
      String sVoteId, String sVoteTitle, ArrayList<MomentVoteOption> vVoteOption, Map<String, Long> mItemCount, ArrayList<String> vUserChoose
   ) {
      this.sVoteId = sVoteId;
      this.sVoteTitle = sVoteTitle;
      this.vVoteOption = vVoteOption;
      this.mItemCount = mItemCount;
      this.vUserChoose = vUserChoose;
   }

   /**
    * Shared by all instances and created lazily by the first readFrom; these act only as decoding
    * templates.
    */
   public static ArrayList<MomentVoteOption> cache_vVoteOption;
   public static Map<String, Long> cache_mItemCount;
   public static ArrayList<String> cache_vUserChoose;
}
