/*
 * Carries a page of video-collection order entries with a more-pages flag and a timestamp as a JCE
 * struct, and moves it between the tagged binary format and Android parcels. writeTo writes tags 0
 * to 2 and readFrom reads the same tags back, so both must change together. The parcel path stores
 * the encoded struct as one byte array and decodes it with readFrom. cache_vOrderInfo is a shared
 * template list that readFrom creates on its first call.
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

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVUserPayVideoCollectionOrderRsp extends JceStruct implements Cloneable, Parcelable {
   @Nullable
   public ArrayList<NFTVVideoCollectionOrderInfo> vOrderInfo = null;
   /**
    * An int, not a boolean, in the encoding; like lTimeStamp it is always written, so tags 1 and 2
    * always appear in the output.
    */
   public int iHasMore = 0;
   public long lTimeStamp = 0L;
   /**
    * Holds one empty NFTVVideoCollectionOrderInfo so the stream knows what element type to build
    * for tag 0; shared by every instance.
    */
   public static ArrayList<NFTVVideoCollectionOrderInfo> cache_vOrderInfo;
   public static final Parcelable.Creator<GetNFTVUserPayVideoCollectionOrderRsp> CREATOR = new Parcelable.Creator<GetNFTVUserPayVideoCollectionOrderRsp>() {
      @Override
      public GetNFTVUserPayVideoCollectionOrderRsp createFromParcel(Parcel parcel) {
         // Decodes the byte array stored by writeToParcel into a fresh instance.
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         GetNFTVUserPayVideoCollectionOrderRsp rsp = new GetNFTVUserPayVideoCollectionOrderRsp();
         rsp.readFrom(stream);
         return rsp;
      }

      @Override
      public GetNFTVUserPayVideoCollectionOrderRsp[] newArray(int size) {
         return new GetNFTVUserPayVideoCollectionOrderRsp[size];
      }
   };

   public GetNFTVUserPayVideoCollectionOrderRsp() {
   }

   /**
    * Stores the given list itself, so later changes the caller makes to it show up in this
    * instance.
    */
   public GetNFTVUserPayVideoCollectionOrderRsp(ArrayList<NFTVVideoCollectionOrderInfo> vOrderInfo, int iHasMore, long lTimeStamp) {
      this.vOrderInfo = vOrderInfo;
      this.iHasMore = iHasMore;
      this.lTimeStamp = lTimeStamp;
   }

   @Override
   public Object clone() {
      try {
         // Shallow copy; the clone and the original share one vOrderInfo list.
         return super.clone();
      } catch (CloneNotSupportedException e) {
         return null;
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.vOrderInfo, "vOrderInfo");
      displayer.display(this.iHasMore, "iHasMore");
      displayer.display(this.lTimeStamp, "lTimeStamp");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else {
         GetNFTVUserPayVideoCollectionOrderRsp other;
         label55: {
            // Requires the exact class, so subclass instances never compare equal.
            if (GetNFTVUserPayVideoCollectionOrderRsp.class != o.getClass()) {
               return false;
            }

            other = (GetNFTVUserPayVideoCollectionOrderRsp)o;
            if (JceUtil.equals(this.vOrderInfo, other.vOrderInfo)) {
               boolean rest;
               // The list, iHasMore and lTimeStamp must all match under JceUtil.equals for the
               // labeled block to be left and true returned.
               if (JceUtil.equals(this.iHasMore, other.iHasMore) && JceUtil.equals(this.lTimeStamp, other.lTimeStamp)) {
                  rest = true;
               } else {
                  rest = false;
               }

               if (rest) {
                  break label55;
               }
            }

            return false;
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      // Hashes the same three fields that equals checks, so equal responses get equal hash codes.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vOrderInfo), JceUtil.hashCode(this.iHasMore), JceUtil.hashCode(this.lTimeStamp)});
   }

   @Override
   public void readFrom(JceInputStream stream) {
      if (cache_vOrderInfo == null) {
         cache_vOrderInfo = new ArrayList<>();
         NFTVVideoCollectionOrderInfo info = new NFTVVideoCollectionOrderInfo();
         cache_vOrderInfo.add(info);
      }

      // The template list is passed in, not the field's old value; tag 0 is optional, so the read
      // may find it absent.
      this.vOrderInfo = (ArrayList)stream.read(cache_vOrderInfo, 0, false);
      // The current values serve as fallbacks, so absent tags 1 or 2 leave iHasMore and lTimeStamp
      // unchanged, e.g. 0 and 0 on a new instance.
      this.iHasMore = stream.read(this.iHasMore, 1, false);
      this.lTimeStamp = stream.read(this.lTimeStamp, 2, false);
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      ArrayList<NFTVVideoCollectionOrderInfo> orderInfo = this.vOrderInfo;
      // A null list writes no tag 0, and a reader then sees vOrderInfo as absent.
      if (orderInfo != null) {
         stream.write(orderInfo, 0);
      }

      stream.write(this.iHasMore, 1);
      stream.write(this.lTimeStamp, 2);
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      // flags is unused; the parcel carries only the encoded bytes that CREATOR reads back.
      parcel.writeByteArray(stream.toByteArray());
   }
}
