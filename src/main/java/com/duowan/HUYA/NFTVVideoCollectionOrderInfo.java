/*
 * Holds one order record for a video collection and converts it to and from JCE tags 0 to 6 in
 * field order: order id, collection id, product name, a double price, status, pay method and a
 * long pay time. writeTo and readFrom must keep matching tags and types. The Parcelable methods
 * wrap that byte form in a single parcel byte array, and equals, hashCode and display cover the
 * same seven fields.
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

public class NFTVVideoCollectionOrderInfo extends JceStruct implements Cloneable, Parcelable {
   @Nullable
   public String sOrderId;
   public int iCollectionId;
   @Nullable
   public String sProdName;
   public double dPrice;
   public int iStatus;
   @Nullable
   public String sPayMethod;
   public long lPayTime;

   /**
    * Zero numbers and empty strings, so a fresh instance writes all seven tags.
    */
   public NFTVVideoCollectionOrderInfo() {
      this.sOrderId = "";
      this.iCollectionId = 0;
      this.sProdName = "";
      this.dPrice = 0.0;
      this.iStatus = 0;
      this.sPayMethod = "";
      this.lPayTime = 0L;
   }

   /**
    * Shallow copy via Object.clone; returns null if CloneNotSupportedException is raised.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
         return o;
      } catch (CloneNotSupportedException e) {
         return o;
      }
   }

   public void display(StringBuilder sb, int level) {
      JceDisplayer _cd = new JceDisplayer(sb, level);
      _cd.display(this.sOrderId, "sOrderId");
      _cd.display(this.iCollectionId, "iCollectionId");
      _cd.display(this.sProdName, "sProdName");
      _cd.display(this.dPrice, "dPrice");
      _cd.display(this.iStatus, "iStatus");
      _cd.display(this.sPayMethod, "sPayMethod");
      _cd.display(this.lPayTime, "lPayTime");
   }

   /**
    * Requires exactly this class; the seven fields are compared in order and the first mismatch
    * ends the chain.
    */
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (NFTVVideoCollectionOrderInfo.class != obj.getClass()) {
         return false;
      } else {
         NFTVVideoCollectionOrderInfo other = (NFTVVideoCollectionOrderInfo)obj;
         return !JceUtil.equals(this.sOrderId, other.sOrderId) ? false : (!JceUtil.equals(this.iCollectionId, other.iCollectionId) ? false : (!JceUtil.equals(this.sProdName, other.sProdName) ? false : (!JceUtil.equals(this.dPrice, other.dPrice) ? false : (!JceUtil.equals(this.iStatus, other.iStatus) ? false : (!JceUtil.equals(this.sPayMethod, other.sPayMethod) ? false : JceUtil.equals(this.lPayTime, other.lPayTime))))));
      }
   }

   public int hashCode() {
      return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.sOrderId), JceUtil.hashCode(this.iCollectionId), JceUtil.hashCode(this.sProdName), JceUtil.hashCode(this.dPrice), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.sPayMethod), JceUtil.hashCode(this.lPayTime)});
   }

   /**
    * dPrice at tag 3 is read as a double and lPayTime at tag 6 as a long, the same types writeTo
    * uses there. Numeric reads fall back to the current field value when a tag is missing.
    */
   public void readFrom(JceInputStream _is) {
      this.sOrderId = _is.readString(0, false);
      this.iCollectionId = _is.read(this.iCollectionId, 1, false);
      this.sProdName = _is.readString(2, false);
      this.dPrice = _is.read(this.dPrice, 3, false);
      this.iStatus = _is.read(this.iStatus, 4, false);
      this.sPayMethod = _is.readString(5, false);
      this.lPayTime = _is.read(this.lPayTime, 6, false);
   }

   /**
    * Numbers are always written and strings only when non-null. With sPayMethod null and the rest
    * set, tags 0 to 4 and 6 are written and tag 5 is left out.
    */
   public void writeTo(JceOutputStream _os) {
      if (null != this.sOrderId) {
         _os.write(this.sOrderId, 0);
      }

      _os.write(this.iCollectionId, 1);
      if (null != this.sProdName) {
         _os.write(this.sProdName, 2);
      }

      _os.write(this.dPrice, 3);
      _os.write(this.iStatus, 4);
      if (null != this.sPayMethod) {
         _os.write(this.sPayMethod, 5);
      }

      _os.write(this.lPayTime, 6);
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Flags are ignored; the parcel receives one byte array produced by writeTo.
    */
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      JceOutputStream _os = new JceOutputStream();
      this.writeTo(_os);
      dest.writeByteArray(_os.toByteArray());
   }

   public static final Creator<NFTVVideoCollectionOrderInfo> CREATOR = new Creator<NFTVVideoCollectionOrderInfo>() {
      // Expects a byte array written by writeToParcel and refills a default instance from it
      // through readFrom.
      public NFTVVideoCollectionOrderInfo createFromParcel(Parcel source) {
         byte[] bytes = source.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(bytes);
         NFTVVideoCollectionOrderInfo ret = new NFTVVideoCollectionOrderInfo();
         ret.readFrom(_is);
         return ret;
      }

      public NFTVVideoCollectionOrderInfo[] newArray(int size) {
         return new NFTVVideoCollectionOrderInfo[size];
      }
   };

   /**
    * Stores every argument as given; writeTo later skips null strings.
    */
   public NFTVVideoCollectionOrderInfo(String sOrderId, int iCollectionId, String sProdName, double dPrice, int iStatus, String sPayMethod, long lPayTime){
      this.sOrderId = sOrderId;
      this.iCollectionId = iCollectionId;
      this.sProdName = sProdName;
      this.dPrice = dPrice;
      this.iStatus = iStatus;
      this.sPayMethod = sPayMethod;
      this.lPayTime = lPayTime;
   }

}
