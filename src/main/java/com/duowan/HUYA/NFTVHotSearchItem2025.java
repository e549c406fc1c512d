/*
 * Holds two nullable strings at JCE tags 0 and 1 and converts them to and from JCE bytes and
 * Android Parcels. Unlike the setter-based structs, the fields are assigned directly in the
 * constructors and in readFrom. writeToParcel stores the JCE bytes from writeTo, and CREATOR
 * decodes them through readFrom.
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

public class NFTVHotSearchItem2025 extends JceStruct implements Cloneable, Parcelable {
   /**
    * The two fields may be null, so any code that reads them must handle null.
    */
   @Nullable
   public String sId = "";
   @Nullable
   public String sKeyword = "";

   /**
    * Leaves both fields at their empty-string initializers.
    */
   public NFTVHotSearchItem2025() {
   }

   /**
    * Stores both arguments as given, including null.
    */
   public NFTVHotSearchItem2025(String sId, String sKeyword) {
      this.sId = sId;
      this.sKeyword = sKeyword;
   }

   /**
    * The copy is shallow, but since both fields are Strings, nothing mutable is shared.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
      }

      return o;
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.sId, "sId");
      _ds.display(this.sKeyword, "sKeyword");
   }

   public boolean equals(Object _o) {
      if (this == _o) {
         return true;
      } else if (_o == null) {
         return false;
      } else if (NFTVHotSearchItem2025.class != _o.getClass()) {
         return false;
      } else {
         NFTVHotSearchItem2025 t = (NFTVHotSearchItem2025)_o;
         // JceUtil.equals is used for each field, so equals stays null-aware and compares sId
         // before sKeyword.
         return !JceUtil.equals(this.sId, t.sId) ? false : JceUtil.equals(this.sKeyword, t.sKeyword);
      }
   }

   public int hashCode() {
      // Hashes the fields in the same order that equals compares them.
      int[] tmpResult = new int[]{JceUtil.hashCode(this.sId), JceUtil.hashCode(this.sKeyword)};
      return Arrays.hashCode(tmpResult);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Assigns the result of readString directly, with no fallback value given for a missing tag.
      this.sId = _is.readString(0, false);
      this.sKeyword = _is.readString(1, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // A null field is not written, so a null value produces no tag at all.
      if (this.sId != null) {
         _os.write(this.sId, 0);
      }

      if (this.sKeyword != null) {
         _os.write(this.sKeyword, 1);
      }
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream _os = new JceOutputStream();
      this.writeTo(_os);
      parcel.writeByteArray(_os.toByteArray());
   }

   public static final Creator<NFTVHotSearchItem2025> CREATOR = new Creator<NFTVHotSearchItem2025>() {
      // Wraps the parcel's byte array in a JceInputStream and fills a new default instance through
      // readFrom.
      public NFTVHotSearchItem2025 createFromParcel(Parcel parcel) {
         byte[] _data = parcel.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(_data);
         NFTVHotSearchItem2025 _object = new NFTVHotSearchItem2025();
         _object.readFrom(_is);
         return _object;
      }

      public NFTVHotSearchItem2025[] newArray(int size) {
         return new NFTVHotSearchItem2025[size];
      }
   };
}
