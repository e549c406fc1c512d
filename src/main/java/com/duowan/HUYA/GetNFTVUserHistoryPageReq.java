/*
 * Request struct holding a UserId and a string-to-string map, encoded under JCE tags 0 and 1 and
 * carried through Android parcels as one byte array. writeTo and readFrom must agree on the tag
 * numbers, and the parcel path just calls them. The two static caches are shared templates that
 * readFrom creates on its first call.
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
import java.util.HashMap;
import java.util.Map;

public class GetNFTVUserHistoryPageReq extends JceStruct implements Cloneable, Parcelable {
   @Nullable
   public UserId tId = null;
   @Nullable
   public Map<String, String> mpExtra = null;
   /**
    * Shared by every instance; readFrom creates it once and passes it to the stream as the type to
    * build for tag 0.
    */
   public static UserId cache_tId;
   /**
    * readFrom seeds this map with one string entry so the stream knows the key and value types of
    * the map at tag 1.
    */
   public static Map<String, String> cache_mpExtra;
   public static final Parcelable.Creator<GetNFTVUserHistoryPageReq> CREATOR = new Parcelable.Creator<GetNFTVUserHistoryPageReq>() {
      @Override
      public GetNFTVUserHistoryPageReq createFromParcel(Parcel parcel) {
         // Turns the byte array written by writeToParcel back into an instance through readFrom.
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         GetNFTVUserHistoryPageReq req = new GetNFTVUserHistoryPageReq();
         req.readFrom(stream);
         return req;
      }

      @Override
      public GetNFTVUserHistoryPageReq[] newArray(int size) {
         return new GetNFTVUserHistoryPageReq[size];
      }
   };

   public GetNFTVUserHistoryPageReq() {
   }

   /**
    * Keeps the caller's UserId and map objects themselves; nothing is copied.
    */
   public GetNFTVUserHistoryPageReq(UserId tId, Map<String, String> mpExtra) {
      this.tId = tId;
      this.mpExtra = mpExtra;
   }

   @Override
   public Object clone() {
      try {
         // Shallow copy: the clone shares tId and mpExtra with this instance.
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
      displayer.display(this.mpExtra, "mpExtra");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else {
         GetNFTVUserHistoryPageReq other;
         label49: {
            // Exact class match, so a subclass instance never equals this one.
            if (GetNFTVUserHistoryPageReq.class != o.getClass()) {
               return false;
            }

            other = (GetNFTVUserHistoryPageReq)o;
            // tId is compared first, then mpExtra; a mismatch in either falls through to return
            // false.
            if (JceUtil.equals(this.tId, other.tId)) {
               boolean rest;
               if (JceUtil.equals(this.mpExtra, other.mpExtra)) {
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
      // Built from the same two fields as equals, keeping hash codes equal for equal requests.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.mpExtra)});
   }

   @Override
   public void readFrom(JceInputStream stream) {
      if (cache_tId == null) {
         cache_tId = new UserId();
      }

      // The result comes from the stream, with cache_tId only as the template; the field is
      // optional, so tag 0 may be missing from the input.
      this.tId = (UserId)stream.read(cache_tId, 0, false);
      if (cache_mpExtra == null) {
         cache_mpExtra = new HashMap<>();
         // This single entry only fixes the key and value types for decoding the map.
         cache_mpExtra.put("", "");
      }

      this.mpExtra = (Map)stream.read(cache_mpExtra, 1, false);
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      UserId userId = this.tId;
      // A null tId writes nothing under tag 0, and a null mpExtra likewise skips tag 1 below.
      if (userId != null) {
         stream.write(userId, 0);
      }

      Map<String, String> extra = this.mpExtra;
      if (extra != null) {
         stream.write(extra, 1);
      }

   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
