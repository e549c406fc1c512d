/*
 * Carries a nested UserId, an int and a string, encoded as JCE tags 0 to 2 in field order.
 * writeToParcel sends the JCE bytes produced by writeTo as one byte array, and CREATOR reads them
 * back through readFrom. Decoding tag 0 relies on the static cache_tId prototype, which the first
 * readFrom creates.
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

public class NFTVAdReq extends JceStruct implements Cloneable, Parcelable {
   public UserId tId = null;
   public int iType = 0;
   public String sDeviceInfo = "";

   /**
    * Re-sets each field to its own initializer, leaving tId null, iType 0 and sDeviceInfo empty.
    */
   public NFTVAdReq() {
      this.setTId(this.tId);
      this.setIType(this.iType);
      this.setSDeviceInfo(this.sDeviceInfo);
   }

   public NFTVAdReq(UserId tId, int iType, String sDeviceInfo) {
      this.setTId(tId);
      this.setIType(iType);
      this.setSDeviceInfo(sDeviceInfo);
   }

   /**
    * The clone is shallow: it points at the same UserId object as the original.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
      }

      return o;
   }

   public void setTId(UserId tId) {
      this.tId = tId;
   }

   public void setIType(int iType) {
      this.iType = iType;
   }

   public void setSDeviceInfo(String sDeviceInfo) {
      this.sDeviceInfo = sDeviceInfo;
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.tId, "tId");
      _ds.display(this.iType, "iType");
      _ds.display(this.sDeviceInfo, "sDeviceInfo");
   }

   public boolean equals(Object _o) {
      if (this == _o) {
         return true;
      } else if (_o == null) {
         return false;
      } else if (NFTVAdReq.class != _o.getClass()) {
         return false;
      } else {
         NFTVAdReq t = (NFTVAdReq)_o;
         // Checks tId first, then iType, then sDeviceInfo, and stops at the first difference.
         return !JceUtil.equals(this.tId, t.tId) ? false : (!JceUtil.equals(this.iType, t.iType) ? false : JceUtil.equals(this.sDeviceInfo, t.sDeviceInfo));
      }
   }

   public int hashCode() {
      // The three hashes are combined by Arrays.hashCode, so the order of the array must follow
      // the order equals uses for its fields.
      int[] tmpResult = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sDeviceInfo)};
      return Arrays.hashCode(tmpResult);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // One shared UserId prototype tells the stream which struct type tag 0 holds; it is created
      // once and reused by all later reads.
      if (cache_tId == null) {
         cache_tId = new UserId();
      }

      // The decoded struct is cast back to UserId before it is stored.
      this.setTId((UserId)_is.read(cache_tId, 0, false));
      this.setIType(_is.read(this.iType, 1, false));
      this.setSDeviceInfo(_is.readString(2, false));
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // A null tId or sDeviceInfo is left out of the output, while iType at tag 1 is always
      // written.
      if (this.tId != null) {
         _os.write(this.tId, 0);
      }

      _os.write(this.iType, 1);
      if (this.sDeviceInfo != null) {
         _os.write(this.sDeviceInfo, 2);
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

   public static final Creator<NFTVAdReq> CREATOR = new Creator<NFTVAdReq>() {
      // Must read the same single byte array that writeToParcel wrote, then decode it with
      // readFrom.
      public NFTVAdReq createFromParcel(Parcel parcel) {
         byte[] _data = parcel.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(_data);
         NFTVAdReq _object = new NFTVAdReq();
         _object.readFrom(_is);
         return _object;
      }

      public NFTVAdReq[] newArray(int size) {
         return new NFTVAdReq[size];
      }
   };
   public static UserId cache_tId;
}
