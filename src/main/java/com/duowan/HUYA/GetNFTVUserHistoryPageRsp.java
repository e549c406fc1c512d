/*
 * Carries one page of watch-history themes as a JCE struct, plus a second theme list, and moves it
 * between the tagged binary format and Android parcels. writeTo writes tags 0 to 2 and readFrom
 * reads the same tags back, so both must change together. The parcel path stores the whole encoded
 * struct as one byte array and decodes it with readFrom. The two static cache lists are shared by
 * all instances and act only as element templates while reading.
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

public class GetNFTVUserHistoryPageRsp extends JceStruct implements Cloneable, Parcelable {
   @Nullable
   public String sMessage = "";
   @Nullable
   public ArrayList<NFTVListThemeV2> vTheme = null;
   @Nullable
   public ArrayList<NFTVListTheme> vRcmdTheme = null;
   /**
    * Created by readFrom on first use with one empty NFTVListThemeV2, telling the stream what
    * element type tag 1 holds.
    */
   public static ArrayList<NFTVListThemeV2> cache_vTheme;
   /**
    * Template for tag 2, holding one empty NFTVListTheme; note that vRcmdTheme sits at tag 2 in
    * this struct, while other structs may number it differently.
    */
   public static ArrayList<NFTVListTheme> cache_vRcmdTheme;
   public static final Parcelable.Creator<GetNFTVUserHistoryPageRsp> CREATOR = new Parcelable.Creator<GetNFTVUserHistoryPageRsp>() {
      @Override
      public GetNFTVUserHistoryPageRsp createFromParcel(Parcel parcel) {
         // Reads back the single byte array written by writeToParcel and decodes it into a new
         // instance.
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         GetNFTVUserHistoryPageRsp rsp = new GetNFTVUserHistoryPageRsp();
         rsp.readFrom(stream);
         return rsp;
      }

      @Override
      public GetNFTVUserHistoryPageRsp[] newArray(int size) {
         return new GetNFTVUserHistoryPageRsp[size];
      }
   };

   public GetNFTVUserHistoryPageRsp() {
   }

   /**
    * Assigns the arguments directly, so the instance shares the caller's lists and accepts nulls.
    */
   public GetNFTVUserHistoryPageRsp(String sMessage, ArrayList<NFTVListThemeV2> vTheme, ArrayList<NFTVListTheme> vRcmdTheme) {
      this.sMessage = sMessage;
      this.vTheme = vTheme;
      this.vRcmdTheme = vRcmdTheme;
   }

   @Override
   public Object clone() {
      try {
         // Shallow copy through Object.clone; both theme lists stay shared with the original.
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
      displayer.display(this.vRcmdTheme, "vRcmdTheme");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else {
         GetNFTVUserHistoryPageRsp other;
         label62: {
            // Only an object of exactly this class can be equal.
            if (GetNFTVUserHistoryPageRsp.class != o.getClass()) {
               return false;
            }

            other = (GetNFTVUserHistoryPageRsp)o;
            if (JceUtil.equals(this.sMessage, other.sMessage)) {
               boolean rest;
               // sMessage, vTheme and vRcmdTheme must all match under JceUtil.equals before the
               // labeled block is left and true returned.
               if (JceUtil.equals(this.vTheme, other.vTheme) && JceUtil.equals(this.vRcmdTheme, other.vRcmdTheme)) {
                  rest = true;
               } else {
                  rest = false;
               }

               if (rest) {
                  break label62;
               }
            }

            return false;
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      // Same three fields as equals, in the same order, so equal responses hash alike.
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vTheme), JceUtil.hashCode(this.vRcmdTheme)});
   }

   @Override
   public void readFrom(JceInputStream stream) {
      // All three reads are optional (false), and their tags must stay in step with writeTo.
      this.sMessage = stream.readString(0, false);
      if (cache_vTheme == null) {
         cache_vTheme = new ArrayList<>();
         NFTVListThemeV2 theme = new NFTVListThemeV2();
         cache_vTheme.add(theme);
      }

      // The template list is handed to the stream, so the previous vTheme has no part in the
      // result.
      this.vTheme = (ArrayList)stream.read(cache_vTheme, 1, false);
      if (cache_vRcmdTheme == null) {
         cache_vRcmdTheme = new ArrayList<>();
         NFTVListTheme rcmdTheme = new NFTVListTheme();
         cache_vRcmdTheme.add(rcmdTheme);
      }

      this.vRcmdTheme = (ArrayList)stream.read(cache_vRcmdTheme, 2, false);
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      String text = this.sMessage;
      // Null fields are left out of the encoding, so the reader finds no tag for them.
      if (text != null) {
         stream.write(text, 0);
      }

      ArrayList<NFTVListThemeV2> themes = this.vTheme;
      if (themes != null) {
         stream.write(themes, 1);
      }

      ArrayList<NFTVListTheme> rcmdThemes = this.vRcmdTheme;
      if (rcmdThemes != null) {
         stream.write(rcmdThemes, 2);
      }

   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      // flags plays no part; the parcel holds only the encoded bytes.
      parcel.writeByteArray(stream.toByteArray());
   }
}
