/*
 * Holds one task record (id, target, progress, received flag, three strings and an award list) and
 * converts it to and from the tagged JCE binary form, using tags 0 to 7 in field order. writeTo
 * and readFrom must keep the same tag and type for each field, because the Parcelable path just
 * carries the byte array that writeTo produces and readFrom parses. equals, hashCode and display
 * walk the same eight fields.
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

public class NFTVUserTaskInfo extends JceStruct implements Cloneable, Parcelable {
   // Prototype list whose single element tells the stream the element type of vAward.
   public static ArrayList<NFTVUserTaskAward> defaultAwards;
   public int iId;
   public int iTarget;
   public int iProgress;
   public int iHasReceived;
   @Nullable
   public String sTitle;
   @Nullable
   public String sToFinishAction;
   @Nullable
   public String sToReceiveAction;
   @Nullable
   public ArrayList<NFTVUserTaskAward> vAward;

   /**
    * Zero ints and empty strings, but vAward starts null, so a fresh instance writes no tag 7
    * until a list is set.
    */
   public NFTVUserTaskInfo() {
      this.iId = 0;
      this.iTarget = 0;
      this.iProgress = 0;
      this.iHasReceived = 0;
      this.sTitle = "";
      this.sToFinishAction = "";
      this.sToReceiveAction = "";
      this.vAward = null;
   }

   /**
    * Shallow copy from Object.clone: the clone shares the same vAward list object with the
    * original. Returns null only if CloneNotSupportedException is thrown.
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
      _cd.display(this.iId, "iId");
      _cd.display(this.iTarget, "iTarget");
      _cd.display(this.iProgress, "iProgress");
      _cd.display(this.iHasReceived, "iHasReceived");
      _cd.display(this.sTitle, "sTitle");
      _cd.display(this.sToFinishAction, "sToFinishAction");
      _cd.display(this.sToReceiveAction, "sToReceiveAction");
      _cd.display(this.vAward, "vAward");
   }

   /**
    * Matches only an object of exactly this class, so a subclass instance is rejected. The eight
    * fields are compared in declaration order, and the first mismatch ends the chain.
    */
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (NFTVUserTaskInfo.class != obj.getClass()) {
         return false;
      } else {
         NFTVUserTaskInfo other = (NFTVUserTaskInfo)obj;
         return !JceUtil.equals(this.iId, other.iId) ? false : (!JceUtil.equals(this.iTarget, other.iTarget) ? false : (!JceUtil.equals(this.iProgress, other.iProgress) ? false : (!JceUtil.equals(this.iHasReceived, other.iHasReceived) ? false : (!JceUtil.equals(this.sTitle, other.sTitle) ? false : (!JceUtil.equals(this.sToFinishAction, other.sToFinishAction) ? false : (!JceUtil.equals(this.sToReceiveAction, other.sToReceiveAction) ? false : JceUtil.equals(this.vAward, other.vAward)))))));
      }
   }

   public int hashCode() {
      return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.iId), JceUtil.hashCode(this.iTarget), JceUtil.hashCode(this.iProgress), JceUtil.hashCode(this.iHasReceived), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sToFinishAction), JceUtil.hashCode(this.sToReceiveAction), JceUtil.hashCode(this.vAward)});
   }

   /**
    * Reads tags 0 to 7 in order. Each int read passes the current field value as the fallback for
    * a missing optional tag.
    */
   public void readFrom(JceInputStream _is) {
      this.iId = _is.read(this.iId, 0, false);
      this.iTarget = _is.read(this.iTarget, 1, false);
      this.iProgress = _is.read(this.iProgress, 2, false);
      this.iHasReceived = _is.read(this.iHasReceived, 3, false);
      this.sTitle = _is.readString(4, false);
      this.sToFinishAction = _is.readString(5, false);
      this.sToReceiveAction = _is.readString(6, false);
      // The award list is decoded against a one-element prototype list. That list is built on the
      // first call and kept in the static field, so later calls reuse it.
      if (null == defaultAwards) {
         defaultAwards = new ArrayList<NFTVUserTaskAward>();
         NFTVUserTaskAward tmpNFTVUserTaskAward = new NFTVUserTaskAward();
         defaultAwards.add(tmpNFTVUserTaskAward);
      }
      this.vAward = (ArrayList)_is.read(defaultAwards, 7, false);
   }

   /**
    * Ints are always written, while strings and the list are written only when non-null, so a null
    * field leaves its tag out. A default instance emits tags 0 to 6, because empty strings are
    * non-null, and no tag 7.
    */
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iId, 0);
      _os.write(this.iTarget, 1);
      _os.write(this.iProgress, 2);
      _os.write(this.iHasReceived, 3);
      if (null != this.sTitle) {
         _os.write(this.sTitle, 4);
      }

      if (null != this.sToFinishAction) {
         _os.write(this.sToFinishAction, 5);
      }

      if (null != this.sToReceiveAction) {
         _os.write(this.sToReceiveAction, 6);
      }

      if (null != this.vAward) {
         _os.write(this.vAward, 7);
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

   public static final Creator<NFTVUserTaskInfo> CREATOR = new Creator<NFTVUserTaskInfo>() {
      // Reverses writeToParcel: it takes the byte array, wraps it in a JceInputStream and fills a
      // default-constructed instance through readFrom.
      public NFTVUserTaskInfo createFromParcel(Parcel source) {
         byte[] bytes = source.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(bytes);
         NFTVUserTaskInfo ret = new NFTVUserTaskInfo();
         ret.readFrom(_is);
         return ret;
      }

      public NFTVUserTaskInfo[] newArray(int size) {
         return new NFTVUserTaskInfo[size];
      }
   };

   /**
    * Stores every argument as given, nulls included; writeTo later skips null strings or a null
    * list.
    */
   public NFTVUserTaskInfo(int iId, int iTarget, int iProgress, int iHasReceived, String sTitle, String sToFinishAction, String sToReceiveAction, ArrayList<NFTVUserTaskAward> vAward){
      this.iId = iId;
      this.iTarget = iTarget;
      this.iProgress = iProgress;
      this.iHasReceived = iHasReceived;
      this.sTitle = sTitle;
      this.sToFinishAction = sToFinishAction;
      this.sToReceiveAction = sToReceiveAction;
      this.vAward = vAward;
   }

}
