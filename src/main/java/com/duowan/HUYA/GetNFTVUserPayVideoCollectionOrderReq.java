/*
 * Request struct pairing a UserId with a long timestamp, encoded under JCE tags 0 and 1 and
 * carried through Android parcels as one byte array. writeTo and readFrom must use the same tags;
 * the parcel path just calls them. The static cache_tId is a shared template that readFrom creates
 * on its first call.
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

public class GetNFTVUserPayVideoCollectionOrderReq extends JceStruct implements Cloneable, Parcelable {
   @Nullable
   public UserId tId = null;
   /**
    * Always written under tag 1, even when it is 0, because a primitive has no null case.
    */
   public long lTimeStamp = 0L;
   /**
    * Shared by all instances; readFrom creates it once and passes it to the stream as the type to
    * decode for tag 0.
    */
   public static UserId cache_tId;
   public static final Parcelable.Creator<GetNFTVUserPayVideoCollectionOrderReq> CREATOR = new Parcelable.Creator<GetNFTVUserPayVideoCollectionOrderReq>() {
      @Override
      public GetNFTVUserPayVideoCollectionOrderReq createFromParcel(Parcel parcel) {
         // Rebuilds an instance from the bytes that writeToParcel stored, by way of readFrom.
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         GetNFTVUserPayVideoCollectionOrderReq req = new GetNFTVUserPayVideoCollectionOrderReq();
         req.readFrom(stream);
         return req;
      }

      @Override
      public GetNFTVUserPayVideoCollectionOrderReq[] newArray(int size) {
         return new GetNFTVUserPayVideoCollectionOrderReq[size];
      }
   };

   public GetNFTVUserPayVideoCollectionOrderReq() {
   }

   /**
    * Keeps the caller's UserId object itself rather than a copy.
    */
   public GetNFTVUserPayVideoCollectionOrderReq(UserId tId, long lTimeStamp) {
      this.tId = tId;
      this.lTimeStamp = lTimeStamp;
   }

   @Override
   public Object clone() {
      try {
         // Shallow copy: the clone holds the same UserId object.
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
      displayer.display(this.tId, "tId");
      displayer.display(this.lTimeStamp, "lTimeStamp");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else {
         GetNFTVUserPayVideoCollectionOrderReq other;
         label49: {
            if (GetNFTVUserPayVideoCollectionOrderReq.class != o.getClass()) {
               return false;
            }

            other = (GetNFTVUserPayVideoCollectionOrderReq)o;
            if (JceUtil.equals(this.tId, other.tId)) {
               boolean rest;
               // Both fields must match; only then does control leave the labeled block and reach
               // return true.
               if (JceUtil.equals(this.lTimeStamp, other.lTimeStamp)) {
                  rest = true;
               } else {
                  rest = false;
               }

               if (rest) {
                  break label49;
               }
            }

            return false;
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      // Uses the same two fields as equals, keeping equal requests at equal hash codes.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lTimeStamp)});
   }

   @Override
   public void readFrom(JceInputStream stream) {
      if (cache_tId == null) {
         cache_tId = new UserId();
      }

      // The decoded UserId comes from the stream, with cache_tId only as the template; tag 0 is
      // optional.
      this.tId = (UserId)stream.read(cache_tId, 0, false);
      // The current lTimeStamp is the fallback, so if tag 1 is absent the field keeps its old
      // value, for example 0 on a fresh instance.
      this.lTimeStamp = stream.read(this.lTimeStamp, 1, false);
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      UserId userId = this.tId;
      // A null tId writes nothing for tag 0, while lTimeStamp below is always written.
      if (userId != null) {
         stream.write(userId, 0);
      }

      stream.write(this.lTimeStamp, 1);
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      // flags is ignored; the encoded bytes are the parcel's only content.
      parcel.writeByteArray(stream.toByteArray());
   }
}
