/*
 * Carries one page of favorited themes as a JCE struct and moves it between the tagged binary
 * format and Android parcels. writeTo puts each field under a fixed numeric tag from 0 to 4, and
 * readFrom reads the same tags back, so the two methods must change together. writeToParcel and
 * CREATOR reuse that pair by storing the whole encoded struct as one byte array. The two static
 * cache lists are shared by all instances and only serve readFrom as element templates.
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

public class GetNFTVUserFavorPageRsp extends JceStruct implements Cloneable, Parcelable {
   @Nullable
   public String sMessage = "";
   @Nullable
   public ArrayList<NFTVListThemeV2> vTheme = null;
   @Nullable
   public String sContext = "";
   /**
    * Unlike the nullable reference fields, this int is always written, so an encoded instance
    * always carries tag 3, even when the value is 0.
    */
   public int iHasMore = 0;
   @Nullable
   public ArrayList<NFTVListTheme> vRcmdTheme = null;
   /**
    * readFrom creates this list on first use and puts one empty NFTVListThemeV2 in it, so the
    * stream knows which element type to build for tag 1.
    */
   public static ArrayList<NFTVListThemeV2> cache_vTheme;
   public static ArrayList<NFTVListTheme> cache_vRcmdTheme;
   public static final Parcelable.Creator<GetNFTVUserFavorPageRsp> CREATOR = new Parcelable.Creator<GetNFTVUserFavorPageRsp>() {
      @Override
      public GetNFTVUserFavorPageRsp createFromParcel(Parcel parcel) {
         // Reverses writeToParcel: the struct arrives as a single byte array, which is wrapped in
         // a stream and decoded by readFrom into a fresh instance.
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         GetNFTVUserFavorPageRsp rsp = new GetNFTVUserFavorPageRsp();
         rsp.readFrom(stream);
         return rsp;
      }

      @Override
      public GetNFTVUserFavorPageRsp[] newArray(int size) {
         return new GetNFTVUserFavorPageRsp[size];
      }
   };

   public GetNFTVUserFavorPageRsp() {
   }

   /**
    * Stores the arguments as given, including nulls and the caller's own list objects, with no
    * copying.
    */
   public GetNFTVUserFavorPageRsp(String sMessage, ArrayList<NFTVListThemeV2> vTheme, String sContext, int iHasMore, ArrayList<NFTVListTheme> vRcmdTheme) {
      this.sMessage = sMessage;
      this.vTheme = vTheme;
      this.sContext = sContext;
      this.iHasMore = iHasMore;
      this.vRcmdTheme = vRcmdTheme;
   }

   @Override
   public Object clone() {
      try {
         // Object.clone makes a shallow copy, so the clone shares its theme lists with this
         // instance; the class implements Cloneable, so the catch branch is not expected to run.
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
      displayer.display(this.sMessage, "sMessage");
      displayer.display(this.vTheme, "vTheme");
      displayer.display(this.sContext, "sContext");
      displayer.display(this.iHasMore, "iHasMore");
      displayer.display(this.vRcmdTheme, "vRcmdTheme");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else {
         GetNFTVUserFavorPageRsp other;
         label76: {
            // Requires the exact class, so an instance of a subclass never equals this one.
            if (GetNFTVUserFavorPageRsp.class != o.getClass()) {
               return false;
            }

            other = (GetNFTVUserFavorPageRsp)o;
            if (JceUtil.equals(this.sMessage, other.sMessage)) {
               boolean rest;
               // All five fields must match under JceUtil.equals; breaking out of the labeled
               // block is the only path that returns true.
               if (JceUtil.equals(this.vTheme, other.vTheme) && JceUtil.equals(this.sContext, other.sContext) && JceUtil.equals(this.iHasMore, other.iHasMore) && JceUtil.equals(this.vRcmdTheme, other.vRcmdTheme)) {
                  rest = true;
               } else {
                  rest = false;
               }

               if (rest) {
                  break label76;
               }
            }

            return false;
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      // Hashes the same five fields that equals compares, so equal objects get equal hash codes.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vTheme), JceUtil.hashCode(this.sContext), JceUtil.hashCode(this.iHasMore), JceUtil.hashCode(this.vRcmdTheme)});
   }

   @Override
   public void readFrom(JceInputStream stream) {
      // Each tag here must match the one used in writeTo; the false flag marks the field optional,
      // so a missing tag is not treated as required.
      this.sMessage = stream.readString(0, false);
      if (cache_vTheme == null) {
         cache_vTheme = new ArrayList<>();
         NFTVListThemeV2 theme = new NFTVListThemeV2();
         cache_vTheme.add(theme);
      }

      // The shared template list is passed in, not this.vTheme, so a list the field already held
      // does not shape what is read.
      this.vTheme = (ArrayList)stream.read(cache_vTheme, 1, false);
      this.sContext = stream.readString(2, false);
      // The current value is passed as the fallback, so an absent tag 3 leaves iHasMore as it was,
      // for example 0 on a fresh instance.
      this.iHasMore = stream.read(this.iHasMore, 3, false);
      if (cache_vRcmdTheme == null) {
         cache_vRcmdTheme = new ArrayList<>();
         NFTVListTheme rcmdTheme = new NFTVListTheme();
         cache_vRcmdTheme.add(rcmdTheme);
      }

      this.vRcmdTheme = (ArrayList)stream.read(cache_vRcmdTheme, 4, false);
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      String text = this.sMessage;
      // A null reference is skipped, so the encoded bytes have no tag 0 and a reader sees the
      // field as absent.
      if (text != null) {
         stream.write(text, 0);
      }

      ArrayList<NFTVListThemeV2> themes = this.vTheme;
      if (themes != null) {
         stream.write(themes, 1);
      }

      text = this.sContext;
      if (text != null) {
         stream.write(text, 2);
      }

      stream.write(this.iHasMore, 3);
      ArrayList<NFTVListTheme> rcmdThemes = this.vRcmdTheme;
      if (rcmdThemes != null) {
         stream.write(rcmdThemes, 4);
      }

   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      // flags is ignored; the parcel holds nothing but the encoded bytes, which CREATOR decodes.
      parcel.writeByteArray(stream.toByteArray());
   }
}
