/*
 * Wraps a single NFTVAdItem at JCE tag 0 and moves it through JCE bytes and Android Parcels.
 * writeTo writes the item only when it is non-null. readFrom decodes it using the shared static
 * cache_tItem prototype. The Parcel methods wrap those two calls around one byte array.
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

public class NFTVAdRsp extends JceStruct implements Cloneable, Parcelable {
   public NFTVAdItem tItem = null;

   public NFTVAdRsp() {
      this.setTItem(this.tItem);
   }

   public NFTVAdRsp(NFTVAdItem tItem) {
      this.setTItem(tItem);
   }

   /**
    * The copy is shallow, so both objects refer to the same NFTVAdItem.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
      }

      return o;
   }

   public void setTItem(NFTVAdItem tItem) {
      this.tItem = tItem;
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.tItem, "tItem");
   }

   public boolean equals(Object _o) {
      if (this == _o) {
         return true;
      } else if (_o == null) {
         return false;
      } else if (NFTVAdRsp.class != _o.getClass()) {
         return false;
      } else {
         NFTVAdRsp t = (NFTVAdRsp)_o;
         // Equality rests only on tItem, so two instances that both hold null are equal.
         return JceUtil.equals(this.tItem, t.tItem);
      }
   }

   public int hashCode() {
      int[] tmpResult = new int[]{JceUtil.hashCode(this.tItem)};
      return Arrays.hashCode(tmpResult);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Built on the first readFrom and then shared, this prototype tells the stream to decode tag
      // 0 as an NFTVAdItem.
      if (cache_tItem == null) {
         cache_tItem = new NFTVAdItem();
      }

      this.setTItem((NFTVAdItem)_is.read(cache_tItem, 0, false));
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // With tItem null nothing is written, and the encoded struct is empty.
      if (this.tItem != null) {
         _os.write(this.tItem, 0);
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

   public static final Creator<NFTVAdRsp> CREATOR = new Creator<NFTVAdRsp>() {
      // Turns the Parcel's byte array back into an instance by running readFrom on a new default
      // object.
      public NFTVAdRsp createFromParcel(Parcel parcel) {
         byte[] _data = parcel.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(_data);
         NFTVAdRsp _object = new NFTVAdRsp();
         _object.readFrom(_is);
         return _object;
      }

      public NFTVAdRsp[] newArray(int size) {
         return new NFTVAdRsp[size];
      }
   };
   public static NFTVAdItem cache_tItem;
}
