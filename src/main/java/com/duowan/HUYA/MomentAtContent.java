/*
 * Holds one mention record as a JCE struct: a long uid, a nickname and two int positions under
 * tags 0 to 3. writeTo and readFrom define the encoding, and writeToParcel and CREATOR pass the
 * same bytes through a Parcel. equals, hashCode and display cover the same four fields.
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

public class MomentAtContent extends JceStruct implements Cloneable, Parcelable {
   public long lAtUid;
   @Nullable
   public String sAtNick;
   public int iBegin;
   public int iEnd;
   /**
    * Rebuilds an instance from the byte array that writeToParcel wrote. This read must mirror
    * writeToParcel, or the Parcel data falls out of step.
    */
   public static final Creator<MomentAtContent> CREATOR = new Creator<MomentAtContent>() {
      public MomentAtContent createFromParcel(Parcel p) {
         byte[] data = p.createByteArray();
         JceInputStream inputStream = new JceInputStream();
         inputStream.warp(data);
         MomentAtContent result = new MomentAtContent();
         result.readFrom(inputStream);
         return result;
      }

      public MomentAtContent[] newArray(int size) {
         return new MomentAtContent[size];
      }
   };

   public MomentAtContent() {
      this.lAtUid = 0L;
      this.sAtNick = "";
      this.iBegin = 0;
      this.iEnd = 0;
   }

   /**
    * Defaults are set first and every argument then overwrites them. A null nick passed here is
    * kept, and writeTo later leaves it out.
    */
   public MomentAtContent(long lAtUid, String sAtNick, int iBegin, int iEnd) {
      this.lAtUid = 0L;
      this.sAtNick = "";
      this.iBegin = 0;
      this.iEnd = 0;
      this.lAtUid = lAtUid;
      this.sAtNick = sAtNick;
      this.iBegin = iBegin;
      this.iEnd = iEnd;
   }

   /**
    * Returns null if super.clone() throws CloneNotSupportedException, so callers should be ready
    * for null.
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
      _os.display(this.lAtUid, "lAtUid");
      _os.display(this.sAtNick, "sAtNick");
      _os.display(this.iBegin, "iBegin");
      _os.display(this.iEnd, "iEnd");
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (MomentAtContent.class != o.getClass()) {
         return false;
      } else {
         MomentAtContent other = (MomentAtContent)o;
         return JceUtil.equals(this.lAtUid, other.lAtUid) && JceUtil.equals(this.sAtNick, other.sAtNick) && JceUtil.equals(this.iBegin, other.iBegin) && JceUtil.equals(this.iEnd, other.iEnd);
      }
   }

   public int hashCode() {
      // With field hashes h0..h3, Arrays.hashCode gives (((31+h0)*31+h1)*31+h2)*31+h3, so objects
      // that are equal hash alike.
      return Arrays.hashCode(new int[]{
              JceUtil.hashCode(this.lAtUid), JceUtil.hashCode(this.sAtNick), JceUtil.hashCode(this.iBegin),
              JceUtil.hashCode(this.iEnd)
      });
   }

   /**
    * Every read is optional (false). For the numeric fields the current value is passed as the
    * fallback, so a missing tag leaves that field unchanged.
    */
   public void readFrom(JceInputStream _is) {
      this.lAtUid = _is.read(this.lAtUid, 0, false);
      this.sAtNick = _is.readString(1, false);
      this.iBegin = _is.read(this.iBegin, 2, false);
      this.iEnd = _is.read(this.iEnd, 3, false);
   }

   public void writeTo(JceOutputStream _os) {
      _os.write(this.lAtUid, 0);
      // A null nick is skipped, so tag 1 is missing from the output while tags 0, 2 and 3 are
      // always written.
      if (this.sAtNick != null) {
         _os.write(this.sAtNick, 1);
      }

      _os.write(this.iBegin, 2);
      _os.write(this.iEnd, 3);
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel p, int flags) {
      JceOutputStream out = new JceOutputStream();
      this.writeTo(out);
      p.writeByteArray(out.toByteArray());
   }
}
