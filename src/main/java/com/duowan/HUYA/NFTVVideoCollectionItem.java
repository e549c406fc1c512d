/*
 * Pairs an int video number with an NFTVListItem and serializes the pair as JCE tags 0 and 2, with
 * the Parcelable methods carrying that same JCE byte form.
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

public class NFTVVideoCollectionItem extends JceStruct implements Cloneable, Parcelable {
   public int iVideoNo;
   @Nullable
   public NFTVListItem tItem;
   /**
    * Prototype handed to the input stream so it knows which struct type to decode at tag 2. It is
    * created on the first readFrom and then shared by all instances.
    */
   public static NFTVListItem defaultItem;

   /**
    * tItem starts null, so a fresh instance writes only tag 0.
    */
   public NFTVVideoCollectionItem() {
      this.iVideoNo = 0;
      this.tItem = null;
   }

   /**
    * Shallow copy: the clone and the original refer to the same NFTVListItem. Returns null if
    * CloneNotSupportedException is raised.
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
      _cd.display(this.iVideoNo, "iVideoNo");
      _cd.display(this.tItem, "tItem");
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (NFTVVideoCollectionItem.class != obj.getClass()) {
         return false;
      } else {
         NFTVVideoCollectionItem other = (NFTVVideoCollectionItem)obj;
         return !JceUtil.equals(this.iVideoNo, other.iVideoNo) ? false : JceUtil.equals(this.tItem, other.tItem);
      }
   }

   public int hashCode() {
      return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.iVideoNo), JceUtil.hashCode(this.tItem)});
   }

   /**
    * Tag 1 is unused; the item sits at tag 2 both here and in writeTo, and the two must stay
    * equal.
    */
   public void readFrom(JceInputStream _is) {
      this.iVideoNo = _is.read(this.iVideoNo, 0, false);
      if (null == defaultItem) {
         defaultItem = new NFTVListItem();
      }

      this.tItem = (NFTVListItem)_is.read(defaultItem, 2, false);
   }

   /**
    * The item is written only when non-null, so a missing item leaves tag 2 absent.
    */
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iVideoNo, 0);
      if (null != this.tItem) {
         _os.write(this.tItem, 2);
      }

   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      JceOutputStream _os = new JceOutputStream();
      this.writeTo(_os);
      dest.writeByteArray(_os.toByteArray());
   }

   public static final Creator<NFTVVideoCollectionItem> CREATOR = new Creator<NFTVVideoCollectionItem>() {
      // Rebuilds an instance from the byte array that writeToParcel stored, via readFrom on a
      // default object.
      public NFTVVideoCollectionItem createFromParcel(Parcel source) {
         byte[] bytes = source.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(bytes);
         NFTVVideoCollectionItem ret = new NFTVVideoCollectionItem();
         ret.readFrom(_is);
         return ret;
      }

      public NFTVVideoCollectionItem[] newArray(int size) {
         return new NFTVVideoCollectionItem[size];
      }
   };

   public NFTVVideoCollectionItem(int iVideoNo, NFTVListItem tItem){
      this.iVideoNo = iVideoNo;
      this.tItem = tItem;
   }

}
