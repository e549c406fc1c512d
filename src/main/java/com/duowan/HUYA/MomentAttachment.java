/*
 * Describes one attachment as a JCE struct of ten tagged fields (0 to 9): int codes, text, a byte
 * payload, a video id, and lists of MomentUrl, MomentAtContent and String. writeTo emits each
 * field under its tag and skips null references. readFrom reads the same tags back, passing lazily
 * built static samples to the reader. writeToParcel and CREATOR wrap that encoding as one byte
 * array, so the Parcel form and the wire form stay identical. equals, hashCode and display walk
 * the same ten fields.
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

public class MomentAttachment extends JceStruct implements Cloneable, Parcelable {
   public int iType;
   @Nullable
   public String sContent;
   @Nullable
   public ArrayList<MomentUrl> sUrl;
   public int iDataType;
   @Nullable
   public byte[] sData;
   @Nullable
   public ArrayList<MomentAtContent> vAtContent;
   @Nullable
   public ArrayList<String> vAttachLink;
   @Nullable
   public String sVoteId;
   public long lVideoId;
   @Nullable
   public ArrayList<MomentUrl> vAction;
   /**
    * These static samples are shared by every instance and built on the first readFrom call. They
    * are passed to the stream reader for tags 2, 4, 5, 6 and 9.
    */
   public static ArrayList<MomentUrl> defaultUrlList;
   public static byte[] defaultData;
   public static ArrayList<MomentAtContent> defaultAtContents;
   public static ArrayList<String> defaultAttachLinks;
   public static ArrayList<MomentUrl> defaultActions;
   /**
    * Decodes the byte array written by writeToParcel, then hands it to readFrom.
    */
   public static final Creator<MomentAttachment> CREATOR = new Creator<MomentAttachment>() {
      public MomentAttachment createFromParcel(Parcel p) {
         byte[] data = p.createByteArray();
         JceInputStream inputStream = new JceInputStream();
         inputStream.warp(data);
         MomentAttachment result = new MomentAttachment();
         result.readFrom(inputStream);
         return result;
      }

      public MomentAttachment[] newArray(int size) {
         return new MomentAttachment[size];
      }
   };

   /**
    * Only the two strings start non-null, so an attachment built this way writes tags 0, 1, 3, 7
    * and 8 and skips 2, 4, 5, 6 and 9.
    */
   public MomentAttachment() {
      this.iType = 0;
      this.sContent = "";
      this.sUrl = null;
      this.iDataType = 0;
      this.sData = null;
      this.vAtContent = null;
      this.vAttachLink = null;
      this.sVoteId = "";
      this.lVideoId = 0L;
      this.vAction = null;
   }

   /**
    * The arguments replace the defaults set just above. Null lists or arrays are stored as given,
    * and writeTo leaves them out.
    */
   public MomentAttachment(int iType, String sContent, ArrayList<MomentUrl> sUrl, int iDataType, byte[] sData, ArrayList<MomentAtContent> vAtContent, ArrayList<String> vAttachLink, String sVoteId, long lVideoId, ArrayList<MomentUrl> vAction) {
      this.iType = 0;
      this.sContent = "";
      this.sUrl = null;
      this.iDataType = 0;
      this.sData = null;
      this.vAtContent = null;
      this.vAttachLink = null;
      this.sVoteId = "";
      this.lVideoId = 0L;
      this.vAction = null;
      this.iType = iType;
      this.sContent = sContent;
      this.sUrl = sUrl;
      this.iDataType = iDataType;
      this.sData = sData;
      this.vAtContent = vAtContent;
      this.vAttachLink = vAttachLink;
      this.sVoteId = sVoteId;
      this.lVideoId = lVideoId;
      this.vAction = vAction;
   }

   /**
    * Returns null when super.clone() throws CloneNotSupportedException.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
      }

      return o;
   }

   public void display(StringBuilder sb, int level) {
      JceDisplayer _os = new JceDisplayer(sb, level);
      _os.display(this.iType, "iType");
      _os.display(this.sContent, "sContent");
      _os.display(this.sUrl, "sUrl");
      _os.display(this.iDataType, "iDataType");
      _os.display(this.sData, "sData");
      _os.display(this.vAtContent, "vAtContent");
      _os.display(this.vAttachLink, "vAttachLink");
      _os.display(this.sVoteId, "sVoteId");
      _os.display(this.lVideoId, "lVideoId");
      _os.display(this.vAction, "vAction");
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (MomentAttachment.class != o.getClass()) {
         return false;
      } else {
         MomentAttachment other = (MomentAttachment)o;
         return JceUtil.equals(this.iType, other.iType) && JceUtil.equals(this.sContent, other.sContent) && JceUtil.equals(this.sUrl, other.sUrl) && JceUtil.equals(this.iDataType, other.iDataType) && JceUtil.equals(this.sData, other.sData) && JceUtil.equals(this.vAtContent, other.vAtContent) && JceUtil.equals(this.vAttachLink, other.vAttachLink) && JceUtil.equals(this.sVoteId, other.sVoteId) && JceUtil.equals(this.lVideoId, other.lVideoId) && JceUtil.equals(this.vAction, other.vAction);
      }
   }

   public int hashCode() {
      // Combines the ten field hashes in declaration order; changing the order changes every hash
      // value but not equality.
      return Arrays.hashCode(new int[]{
              JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.sUrl),
              JceUtil.hashCode(this.iDataType), JceUtil.hashCode(this.sData), JceUtil.hashCode(this.vAtContent),
              JceUtil.hashCode(this.vAttachLink), JceUtil.hashCode(this.sVoteId), JceUtil.hashCode(this.lVideoId),
              JceUtil.hashCode(this.vAction)
      });
   }

   /**
    * The tag numbers must match writeTo exactly. Each sample list is created only while still null
    * and holds one element, which gives the reader the element type for that list tag.
    */
   public void readFrom(JceInputStream _is) {
      this.iType = _is.read(this.iType, 0, false);
      this.sContent = _is.readString(1, false);
      if (defaultUrlList == null) {
         defaultUrlList = new ArrayList<>();
         MomentUrl url = new MomentUrl();
         defaultUrlList.add(url);
      }

      // The raw ArrayList cast is unchecked, so the element type depends on the sample list passed
      // in.
      this.sUrl = (ArrayList)_is.read(defaultUrlList, 2, false);
      this.iDataType = _is.read(this.iDataType, 3, false);
      // A one-byte sample array, created once, is passed to the reader for the byte payload at tag
      // 4.
      if (defaultData == null) {
         defaultData = new byte[1];
         defaultData[0] = 0;
      }

      this.sData = _is.read(defaultData, 4, false);
      if (defaultAtContents == null) {
         defaultAtContents = new ArrayList<>();
         MomentAtContent content = new MomentAtContent();
         defaultAtContents.add(content);
      }

      this.vAtContent = (ArrayList)_is.read(defaultAtContents, 5, false);
      if (defaultAttachLinks == null) {
         defaultAttachLinks = new ArrayList<>();
         defaultAttachLinks.add("");
      }

      this.vAttachLink = (ArrayList)_is.read(defaultAttachLinks, 6, false);
      this.sVoteId = _is.readString(7, false);
      // Numeric reads pass the current field value as the fallback, so a missing tag 8 leaves
      // lVideoId as it was before the call.
      this.lVideoId = _is.read(this.lVideoId, 8, false);
      if (defaultActions == null) {
         defaultActions = new ArrayList<>();
         MomentUrl action = new MomentUrl();
         defaultActions.add(action);
      }

      this.vAction = (ArrayList)_is.read(defaultActions, 9, false);
   }

   /**
    * The primitive fields at tags 0, 3 and 8 are always written; each reference field is written
    * only when it is non-null.
    */
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iType, 0);
      if (this.sContent != null) {
         _os.write(this.sContent, 1);
      }

      if (this.sUrl != null) {
         _os.write(this.sUrl, 2);
      }

      _os.write(this.iDataType, 3);
      if (this.sData != null) {
         _os.write(this.sData, 4);
      }

      if (this.vAtContent != null) {
         _os.write(this.vAtContent, 5);
      }

      if (this.vAttachLink != null) {
         _os.write(this.vAttachLink, 6);
      }

      if (this.sVoteId != null) {
         _os.write(this.sVoteId, 7);
      }

      _os.write(this.lVideoId, 8);
      if (this.vAction != null) {
         _os.write(this.vAction, 9);
      }

   }

   public int describeContents() {
      return 0;
   }

   /**
    * flags is not used. The whole struct is written as one JCE byte array, which CREATOR reads
    * back.
    */
   public void writeToParcel(Parcel p, int flags) {
      JceOutputStream out = new JceOutputStream();
      this.writeTo(out);
      p.writeByteArray(out.toByteArray());
   }
}
