/*
 * Pairs a nested NFTVPopupWindowBase at JCE tag 0 with an int second count at tag 1. writeTo omits
 * a null base, and readFrom decodes it through the static cache_tBase prototype created on first
 * use. Parcels carry the JCE bytes as one array, which CREATOR turns back into an instance through
 * readFrom.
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

public class NFTVDelayPopupWindow extends JceStruct implements Cloneable, Parcelable {
   public NFTVPopupWindowBase tBase = null;
   public int iDelaySeconds = 0;

   /**
    * Reassigns tBase null and iDelaySeconds 0 through the setters.
    */
   public NFTVDelayPopupWindow() {
      this.setTBase(this.tBase);
      this.setIDelaySeconds(this.iDelaySeconds);
   }

   public NFTVDelayPopupWindow(NFTVPopupWindowBase tBase, int iDelaySeconds) {
      this.setTBase(tBase);
      this.setIDelaySeconds(iDelaySeconds);
   }

   /**
    * A shallow copy, so the original and the clone share one NFTVPopupWindowBase object.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
      }

      return o;
   }

   public void setTBase(NFTVPopupWindowBase tBase) {
      this.tBase = tBase;
   }

   public void setIDelaySeconds(int iDelaySeconds) {
      this.iDelaySeconds = iDelaySeconds;
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.tBase, "tBase");
      _ds.display(this.iDelaySeconds, "iDelaySeconds");
   }

   public boolean equals(Object _o) {
      if (this == _o) {
         return true;
      } else if (_o == null) {
         return false;
      } else if (NFTVDelayPopupWindow.class != _o.getClass()) {
         return false;
      } else {
         NFTVDelayPopupWindow t = (NFTVDelayPopupWindow)_o;
         // tBase is compared first; iDelaySeconds is checked only when the bases match.
         return !JceUtil.equals(this.tBase, t.tBase) ? false : JceUtil.equals(this.iDelaySeconds, t.iDelaySeconds);
      }
   }

   public int hashCode() {
      // Order matters: Arrays.hashCode weights earlier entries by higher powers of 31, so swapping
      // entries changes the result.
      int[] tmpResult = new int[]{JceUtil.hashCode(this.tBase), JceUtil.hashCode(this.iDelaySeconds)};
      return Arrays.hashCode(tmpResult);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Shared static prototype, created by the first readFrom, that tells the stream the type of
      // tag 0.
      if (cache_tBase == null) {
         cache_tBase = new NFTVPopupWindowBase();
      }

      this.setTBase((NFTVPopupWindowBase)_is.read(cache_tBase, 0, false));
      // Passing the current iDelaySeconds lets it keep its value when tag 1 is missing.
      this.setIDelaySeconds(_is.read(this.iDelaySeconds, 1, false));
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // The null check keeps tag 0 out of the output when no base is set; tag 1 is always written.
      if (this.tBase != null) {
         _os.write(this.tBase, 0);
      }

      _os.write(this.iDelaySeconds, 1);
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

   public static final Creator<NFTVDelayPopupWindow> CREATOR = new Creator<NFTVDelayPopupWindow>() {
      // Builds a default instance and fills it from the parcel's byte array through readFrom.
      public NFTVDelayPopupWindow createFromParcel(Parcel parcel) {
         byte[] _data = parcel.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(_data);
         NFTVDelayPopupWindow _object = new NFTVDelayPopupWindow();
         _object.readFrom(_is);
         return _object;
      }

      public NFTVDelayPopupWindow[] newArray(int size) {
         return new NFTVDelayPopupWindow[size];
      }
   };
   public static NFTVPopupWindowBase cache_tBase;
}
