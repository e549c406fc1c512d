/*
 * Holds a struct with four int fields, a byte array and a string, and converts it to and from JCE
 * tagged binary and Android Parcels. writeTo and readFrom use tags 0 to 5 in field order, so the
 * two must stay in step. The Parcel path reuses them: writeToParcel encodes through writeTo into
 * one byte array, and CREATOR decodes that array through readFrom into a fresh default instance.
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

public class NFTVAdItem extends JceStruct implements Cloneable, Parcelable {
   public int iType = 0;
   public int iTick = 0;
   public int iCanSkip = 0;
   public byte[] tSlotAd = null;
   public int iLeastTick = 0;
   public String sPrioritizedImageUrl = "";

   /**
    * Passes each field's initial value back through its setter, so a new instance holds zeros, a
    * null array and an empty string.
    */
   public NFTVAdItem() {
      this.setIType(this.iType);
      this.setITick(this.iTick);
      this.setICanSkip(this.iCanSkip);
      this.setTSlotAd(this.tSlotAd);
      this.setILeastTick(this.iLeastTick);
      this.setSPrioritizedImageUrl(this.sPrioritizedImageUrl);
   }

   public NFTVAdItem(int iType, int iTick, int iCanSkip, byte[] tSlotAd, int iLeastTick, String sPrioritizedImageUrl) {
      this.setIType(iType);
      this.setITick(iTick);
      this.setICanSkip(iCanSkip);
      this.setTSlotAd(tSlotAd);
      this.setILeastTick(iLeastTick);
      this.setSPrioritizedImageUrl(sPrioritizedImageUrl);
   }

   /**
    * super.clone() copies fields one by one, so the clone shares the same tSlotAd array; the
    * result is null only if CloneNotSupportedException is thrown.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
      }

      return o;
   }

   public void setIType(int iType) {
      this.iType = iType;
   }

   public void setITick(int iTick) {
      this.iTick = iTick;
   }

   public void setICanSkip(int iCanSkip) {
      this.iCanSkip = iCanSkip;
   }

   public void setTSlotAd(byte[] tSlotAd) {
      this.tSlotAd = tSlotAd;
   }

   public void setILeastTick(int iLeastTick) {
      this.iLeastTick = iLeastTick;
   }

   public void setSPrioritizedImageUrl(String sPrioritizedImageUrl) {
      this.sPrioritizedImageUrl = sPrioritizedImageUrl;
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iType, "iType");
      _ds.display(this.iTick, "iTick");
      _ds.display(this.iCanSkip, "iCanSkip");
      _ds.display(this.tSlotAd, "tSlotAd");
      _ds.display(this.iLeastTick, "iLeastTick");
      _ds.display(this.sPrioritizedImageUrl, "sPrioritizedImageUrl");
   }

   public boolean equals(Object _o) {
      if (this == _o) {
         return true;
      } else if (_o == null) {
         return false;
      } else if (NFTVAdItem.class != _o.getClass()) {
         return false;
      } else {
         NFTVAdItem t = (NFTVAdItem)_o;
         // Compares fields in tag order and stops at the first mismatch.
         return !JceUtil.equals(this.iType, t.iType) ? false : (!JceUtil.equals(this.iTick, t.iTick) ? false : (!JceUtil.equals(this.iCanSkip, t.iCanSkip) ? false : (!JceUtil.equals(this.tSlotAd, t.tSlotAd) ? false : (!JceUtil.equals(this.iLeastTick, t.iLeastTick) ? false : JceUtil.equals(this.sPrioritizedImageUrl, t.sPrioritizedImageUrl)))));
      }
   }

   public int hashCode() {
      // Arrays.hashCode folds the per-field hashes as 31*h+x starting from 1; for two entries 2
      // and 3 that gives (31+2)*31+3 = 1026.
      int[] tmpResult = new int[]{
         JceUtil.hashCode(this.iType),
         JceUtil.hashCode(this.iTick),
         JceUtil.hashCode(this.iCanSkip),
         JceUtil.hashCode(this.tSlotAd),
         JceUtil.hashCode(this.iLeastTick),
         JceUtil.hashCode(this.sPrioritizedImageUrl)
      };
      return Arrays.hashCode(tmpResult);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Each read passes the current field value and false for required, so an absent tag leaves
      // the field as it was.
      this.setIType(_is.read(this.iType, 0, false));
      this.setITick(_is.read(this.iTick, 1, false));
      this.setICanSkip(_is.read(this.iCanSkip, 2, false));
      // The prototype array is built on the first readFrom and then shared by every instance; it
      // only tells the stream what type tag 3 holds.
      if (cache_tSlotAd == null) {
         cache_tSlotAd = new byte[]{0};
      }

      this.setTSlotAd(_is.read(cache_tSlotAd, 3, false));
      this.setILeastTick(_is.read(this.iLeastTick, 4, false));
      this.setSPrioritizedImageUrl(_is.readString(5, false));
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iType, 0);
      _os.write(this.iTick, 1);
      _os.write(this.iCanSkip, 2);
      // Null references are skipped, so tags 3 and 5 can be missing from the output while the int
      // tags are always written.
      if (this.tSlotAd != null) {
         _os.write(this.tSlotAd, 3);
      }

      _os.write(this.iLeastTick, 4);
      if (this.sPrioritizedImageUrl != null) {
         _os.write(this.sPrioritizedImageUrl, 5);
      }
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The whole struct becomes one JCE byte array inside the Parcel, and the flags argument is
      // not used.
      JceOutputStream _os = new JceOutputStream();
      this.writeTo(_os);
      parcel.writeByteArray(_os.toByteArray());
   }

   /**
    * Reverses writeToParcel: takes the byte array, wraps it in a JceInputStream and fills a
    * default instance through readFrom.
    */
   public static final Creator<NFTVAdItem> CREATOR = new Creator<NFTVAdItem>() {
      public NFTVAdItem createFromParcel(Parcel parcel) {
         byte[] _data = parcel.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(_data);
         NFTVAdItem _object = new NFTVAdItem();
         _object.readFrom(_is);
         return _object;
      }

      public NFTVAdItem[] newArray(int size) {
         return new NFTVAdItem[size];
      }
   };
   public static byte[] cache_tSlotAd;
}
