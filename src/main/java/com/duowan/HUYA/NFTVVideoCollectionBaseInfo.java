/*
 * Carries the base data of a video collection and maps it to and from the JCE tagged binary form,
 * using tags 0 to 10 in field order. The fields are an id, name, cover, description, five int
 * fields, a payment package id and a long lExpierTime. writeTo and readFrom must agree on each tag
 * and type. The Parcelable methods only move the byte array that writeTo produces and readFrom
 * parses. equals, hashCode and display cover all eleven fields.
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

public class NFTVVideoCollectionBaseInfo extends JceStruct implements Cloneable, Parcelable {
   public int iCollectionId;
   @Nullable
   public String sCollectionName;
   @Nullable
   public String sCollectionCover;
   @Nullable
   public String sCollectionDesc;
   public int iStatus;
   public int iVideoNums;
   public int iVideoDirection;
   public int iTotalPlayNum;
   public int iCollectionType;
   @Nullable
   public String sPaymentPackageId;
   public long lExpierTime;

   /**
    * Zero numbers and empty strings, so a fresh instance writes all eleven tags: ints and the long
    * are always written, and empty strings are still non-null.
    */
   public NFTVVideoCollectionBaseInfo() {
      this.iCollectionId = 0;
      this.sCollectionName = "";
      this.sCollectionCover = "";
      this.sCollectionDesc = "";
      this.iStatus = 0;
      this.iVideoNums = 0;
      this.iVideoDirection = 0;
      this.iTotalPlayNum = 0;
      this.iCollectionType = 0;
      this.sPaymentPackageId = "";
      this.lExpierTime = 0L;
   }

   /**
    * Shallow copy via Object.clone. The fields are primitives or strings, so the copy shares only
    * immutable String objects. Returns null if CloneNotSupportedException is raised.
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
      _cd.display(this.iCollectionId, "iCollectionId");
      _cd.display(this.sCollectionName, "sCollectionName");
      _cd.display(this.sCollectionCover, "sCollectionCover");
      _cd.display(this.sCollectionDesc, "sCollectionDesc");
      _cd.display(this.iStatus, "iStatus");
      _cd.display(this.iVideoNums, "iVideoNums");
      _cd.display(this.iVideoDirection, "iVideoDirection");
      _cd.display(this.iTotalPlayNum, "iTotalPlayNum");
      _cd.display(this.iCollectionType, "iCollectionType");
      _cd.display(this.sPaymentPackageId, "sPaymentPackageId");
      _cd.display(this.lExpierTime, "lExpierTime");
   }

   /**
    * Requires exactly this class, then compares fields in declaration order with the first
    * mismatch ending the chain; lExpierTime is checked last.
    */
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (NFTVVideoCollectionBaseInfo.class != obj.getClass()) {
         return false;
      } else {
         NFTVVideoCollectionBaseInfo other = (NFTVVideoCollectionBaseInfo)obj;
         return !JceUtil.equals(this.iCollectionId, other.iCollectionId) ? false : (!JceUtil.equals(this.sCollectionName, other.sCollectionName) ? false : (!JceUtil.equals(this.sCollectionCover, other.sCollectionCover) ? false : (!JceUtil.equals(this.sCollectionDesc, other.sCollectionDesc) ? false : (!JceUtil.equals(this.iStatus, other.iStatus) ? false : (!JceUtil.equals(this.iVideoNums, other.iVideoNums) ? false : (!JceUtil.equals(this.iVideoDirection, other.iVideoDirection) ? false : (!JceUtil.equals(this.iTotalPlayNum, other.iTotalPlayNum) ? false : (!JceUtil.equals(this.iCollectionType, other.iCollectionType) ? false : (!JceUtil.equals(this.sPaymentPackageId, other.sPaymentPackageId) ? false : JceUtil.equals(this.lExpierTime, other.lExpierTime))))))))));
      }
   }

   /**
    * Hashes the same eleven fields that equals compares, so equal objects give equal hashes.
    */
   public int hashCode() {
      return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.iCollectionId), JceUtil.hashCode(this.sCollectionName), JceUtil.hashCode(this.sCollectionCover), JceUtil.hashCode(this.sCollectionDesc), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.iVideoNums), JceUtil.hashCode(this.iVideoDirection), JceUtil.hashCode(this.iTotalPlayNum), JceUtil.hashCode(this.iCollectionType), JceUtil.hashCode(this.sPaymentPackageId), JceUtil.hashCode(this.lExpierTime)});
   }

   /**
    * Reads tags 0 to 10 in order, and each numeric read passes the current field value as the
    * fallback for a missing optional tag. Tag 10 is read as a long, matching the long that writeTo
    * puts there.
    */
   public void readFrom(JceInputStream _is) {
      this.iCollectionId = _is.read(this.iCollectionId, 0, false);
      this.sCollectionName = _is.readString(1, false);
      this.sCollectionCover = _is.readString(2, false);
      this.sCollectionDesc = _is.readString(3, false);
      this.iStatus = _is.read(this.iStatus, 4, false);
      this.iVideoNums = _is.read(this.iVideoNums, 5, false);
      this.iVideoDirection = _is.read(this.iVideoDirection, 6, false);
      this.iTotalPlayNum = _is.read(this.iTotalPlayNum, 7, false);
      this.iCollectionType = _is.read(this.iCollectionType, 8, false);
      this.sPaymentPackageId = _is.readString(9, false);
      this.lExpierTime = _is.read(this.lExpierTime, 10, false);
   }

   /**
    * The numeric tags 0, 4 to 8 and 10 are always written, and the string tags 1, 2, 3 and 9 only
    * when non-null. With sCollectionDesc null and everything else set, the output holds tags 0 to
    * 2 and 4 to 10.
    */
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iCollectionId, 0);
      if (null != this.sCollectionName) {
         _os.write(this.sCollectionName, 1);
      }

      if (null != this.sCollectionCover) {
         _os.write(this.sCollectionCover, 2);
      }

      if (null != this.sCollectionDesc) {
         _os.write(this.sCollectionDesc, 3);
      }

      _os.write(this.iStatus, 4);
      _os.write(this.iVideoNums, 5);
      _os.write(this.iVideoDirection, 6);
      _os.write(this.iTotalPlayNum, 7);
      _os.write(this.iCollectionType, 8);
      if (null != this.sPaymentPackageId) {
         _os.write(this.sPaymentPackageId, 9);
      }

      _os.write(this.lExpierTime, 10);
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Flags are ignored; the whole struct is stored as one byte array from writeTo.
    */
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      JceOutputStream _os = new JceOutputStream();
      this.writeTo(_os);
      dest.writeByteArray(_os.toByteArray());
   }

   public static final Creator<NFTVVideoCollectionBaseInfo> CREATOR = new Creator<NFTVVideoCollectionBaseInfo>() {
      // Expects the parcel to hold, at this position, a byte array written by writeToParcel. It
      // rebuilds a default instance from it through readFrom.
      public NFTVVideoCollectionBaseInfo createFromParcel(Parcel source) {
         byte[] bytes = source.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(bytes);
         NFTVVideoCollectionBaseInfo ret = new NFTVVideoCollectionBaseInfo();
         ret.readFrom(_is);
         return ret;
      }

      public NFTVVideoCollectionBaseInfo[] newArray(int size) {
         return new NFTVVideoCollectionBaseInfo[size];
      }
   };

   /**
    * Stores every argument as given, nulls included; writeTo later skips null strings.
    */
   public NFTVVideoCollectionBaseInfo(int iCollectionId, String sCollectionName, String sCollectionCover, String sCollectionDesc, int iStatus, int iVideoNums, int iVideoDirection, int iTotalPlayNum, int iCollectionType, String sPaymentPackageId, long lExpierTime){
      this.iCollectionId = iCollectionId;
      this.sCollectionName = sCollectionName;
      this.sCollectionCover = sCollectionCover;
      this.sCollectionDesc = sCollectionDesc;
      this.iStatus = iStatus;
      this.iVideoNums = iVideoNums;
      this.iVideoDirection = iVideoDirection;
      this.iTotalPlayNum = iTotalPlayNum;
      this.iCollectionType = iCollectionType;
      this.sPaymentPackageId = sPaymentPackageId;
      this.lExpierTime = lExpierTime;
   }

}
