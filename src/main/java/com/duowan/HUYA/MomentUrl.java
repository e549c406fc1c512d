/*
 * Holds four strings and two ints and encodes them in the JCE tagged format under tags 0 to 5,
 * with readFrom and writeTo as the matching pair. Parcel transfer goes through that pair:
 * writeToParcel stores the writeTo bytes as one byte array and CREATOR decodes them into a fresh
 * instance with readFrom. equals, hashCode and display cover the same six fields in tag order.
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

public class MomentUrl extends JceStruct implements Cloneable, Parcelable {
   @Nullable
   public String sCover = "";
   @Nullable
   public String sUrl = "";
   public int iDirection = 0;
   public int iDuration = 0;
   @Nullable
   public String sFileMD5 = "";
   @Nullable
   public String sText = "";

   public MomentUrl() {
   }

   @Override
   public Object clone() {
      // Object.clone makes a shallow copy sharing the same string references; if super.clone
      // throws, null is returned.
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
      jceDisplayer.display(this.sCover, "sCover");
      jceDisplayer.display(this.sUrl, "sUrl");
      jceDisplayer.display(this.iDirection, "iDirection");
      jceDisplayer.display(this.iDuration, "iDuration");
      jceDisplayer.display(this.sFileMD5, "sFileMD5");
      jceDisplayer.display(this.sText, "sText");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (MomentUrl.class != o.getClass()) {
         return false;
      } else {
         MomentUrl other = (MomentUrl)o;
         // Checks fields in tag order and stops at the first mismatch; the exact-class check above
         // keeps subclasses from comparing equal.
         return !JceUtil.equals(this.sCover, other.sCover)
            ? false
            : (
               !JceUtil.equals(this.sUrl, other.sUrl)
                  ? false
                  : (
                     !JceUtil.equals(this.iDirection, other.iDirection)
                        ? false
                        : (
                           !JceUtil.equals(this.iDuration, other.iDuration)
                              ? false
                              : (!JceUtil.equals(this.sFileMD5, other.sFileMD5) ? false : JceUtil.equals(this.sText, other.sText))
                        )
                  )
            );
      }
   }

   @Override
   public int hashCode() {
      // Combines the same six fields that equals compares, so equal objects produce equal hashes.
      return Arrays.hashCode(
         new int[]{
            JceUtil.hashCode(this.sCover),
            JceUtil.hashCode(this.sUrl),
            JceUtil.hashCode(this.iDirection),
            JceUtil.hashCode(this.iDuration),
            JceUtil.hashCode(this.sFileMD5),
            JceUtil.hashCode(this.sText)
         }
      );
   }

   @Override
   public void readFrom(JceInputStream stream) {
      // No template caches are needed because every field is a string or int; only the two int
      // reads pass the current value as the fallback for an absent tag.
      this.sCover = stream.readString(0, false);
      this.sUrl = stream.readString(1, false);
      this.iDirection = stream.read(this.iDirection, 2, false);
      this.iDuration = stream.read(this.iDuration, 3, false);
      this.sFileMD5 = stream.readString(4, false);
      this.sText = stream.readString(5, false);
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      // Null strings are skipped so their tag is missing from the output, while the two ints are
      // always written.
      if (this.sCover != null) {
         stream.write(this.sCover, 0);
      }

      if (this.sUrl != null) {
         stream.write(this.sUrl, 1);
      }

      stream.write(this.iDirection, 2);
      stream.write(this.iDuration, 3);
      if (this.sFileMD5 != null) {
         stream.write(this.sFileMD5, 4);
      }

      if (this.sText != null) {
         stream.write(this.sText, 5);
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Serializes through writeTo and stores the result as one byte array, ignoring flags.
      JceOutputStream jceOutputStream = new JceOutputStream();
      this.writeTo(jceOutputStream);
      parcel.writeByteArray(jceOutputStream.toByteArray());
   }

   public static final Creator<MomentUrl> CREATOR = new Creator<MomentUrl>() {
      // Rebuilds an instance by handing the parceled bytes to a stream via warp and decoding them
      // with readFrom.
      public MomentUrl createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream jceInputStream = new JceInputStream();
         jceInputStream.warp(bytes);
         MomentUrl url = new MomentUrl();
         url.readFrom(jceInputStream);
         return url;
      }

      public MomentUrl[] newArray(int size) {
         return new MomentUrl[size];
      }
   };

   /**
    * Stores each argument as given; a null string is accepted here and later skipped by writeTo.
    */
   public MomentUrl(String sCover, String sUrl, int iDirection, int iDuration, String sFileMD5, String sText) {
      this.sCover = sCover;
      this.sUrl = sUrl;
      this.iDirection = iDirection;
      this.iDuration = iDuration;
      this.sFileMD5 = sFileMD5;
      this.sText = sText;
   }
}
