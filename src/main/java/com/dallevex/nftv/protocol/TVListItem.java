/*
 * Holds one listing entry as a JCE struct that can be written to and read back from a tagged
 * binary stream, and also compared, copied and printed. writeTo emits each field under a fixed tag
 * from 0 to 12 and readFrom reads the same tags back, so the two must be changed together when a
 * field is added or renumbered. Two static prototype lists are built on the first readFrom and
 * shared by all instances. They tell the stream which element type to decode for the two list
 * fields.
 */
package com.dallevex.nftv.protocol;

import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TVListItem extends JceStruct implements Cloneable {
   public String sId = "";
   public int iViewType = 0;
   public String sTitle = "";
   public String sCoverUrl = "";
   public String sAction = "";
   public String sTraceId = "";
   /**
    * Starts null, not empty; writeTo skips a null list entirely, so tag 6 is then absent from the
    * output rather than written as an empty list.
    */
   public ArrayList<CornerMark> vCornerMarks = null;
   public long lUid = 0L;
   public String sNick = "";
   public String sActorUrl = "";
   public int iFansNum = 0;
   public ArrayList<SimpleStreamInfo> vStreamInfo = null;
   public int iAttendeeCount = 0;
   /**
    * Prototype lists, each holding one default element, created by the first readFrom and reused
    * by every later decode in any instance; the single element serves as the type template for
    * tags 6 and 11.
    */
   static ArrayList<CornerMark> cache_vCornerMarks;
   static ArrayList<SimpleStreamInfo> cache_vStreamInfo;

   /**
    * Passes each field's initializer value through its setter, so a new item holds empty strings,
    * zero numbers and null lists.
    */
   public TVListItem() {
      this.setSId(this.sId);
      this.setIViewType(this.iViewType);
      this.setSTitle(this.sTitle);
      this.setSCoverUrl(this.sCoverUrl);
      this.setSAction(this.sAction);
      this.setSTraceId(this.sTraceId);
      this.setVCornerMarks(this.vCornerMarks);
      this.setLUid(this.lUid);
      this.setSNick(this.sNick);
      this.setSActorUrl(this.sActorUrl);
      this.setIFansNum(this.iFansNum);
      this.setVStreamInfo(this.vStreamInfo);
      this.setIAttendeeCount(this.iAttendeeCount);
   }

   /**
    * Stores every argument through its setter as given; null strings or lists are kept, and
    * writeTo later leaves their tags out.
    */
   public TVListItem(String sId, int iViewType, String sTitle, String sCoverUrl, String sAction, String sTraceId, ArrayList<CornerMark> vCornerMarks, long lUid, String sNick, String sActorUrl, int iFansNum, ArrayList<SimpleStreamInfo> vStreamInfo, int iAttendeeCount) {
      this.setSId(sId);
      this.setIViewType(iViewType);
      this.setSTitle(sTitle);
      this.setSCoverUrl(sCoverUrl);
      this.setSAction(sAction);
      this.setSTraceId(sTraceId);
      this.setVCornerMarks(vCornerMarks);
      this.setLUid(lUid);
      this.setSNick(sNick);
      this.setSActorUrl(sActorUrl);
      this.setIFansNum(iFansNum);
      this.setVStreamInfo(vStreamInfo);
      this.setIAttendeeCount(iAttendeeCount);
   }

   public String getSId() {
      return this.sId;
   }

   public void setSId(String sId) {
      this.sId = sId;
   }

   public int getIViewType() {
      return this.iViewType;
   }

   public void setIViewType(int iViewType) {
      this.iViewType = iViewType;
   }

   public String getSTitle() {
      return this.sTitle;
   }

   public void setSTitle(String sTitle) {
      this.sTitle = sTitle;
   }

   public String getSCoverUrl() {
      return this.sCoverUrl;
   }

   public void setSCoverUrl(String sCoverUrl) {
      this.sCoverUrl = sCoverUrl;
   }

   public String getSAction() {
      return this.sAction;
   }

   public void setSAction(String sAction) {
      this.sAction = sAction;
   }

   public String getSTraceId() {
      return this.sTraceId;
   }

   public void setSTraceId(String sTraceId) {
      this.sTraceId = sTraceId;
   }

   public ArrayList<CornerMark> getVCornerMarks() {
      return this.vCornerMarks;
   }

   public void setVCornerMarks(ArrayList<CornerMark> vCornerMarks) {
      this.vCornerMarks = vCornerMarks;
   }

   public long getLUid() {
      return this.lUid;
   }

   public void setLUid(long lUid) {
      this.lUid = lUid;
   }

   public String getSNick() {
      return this.sNick;
   }

   public void setSNick(String sNick) {
      this.sNick = sNick;
   }

   public String getSActorUrl() {
      return this.sActorUrl;
   }

   public void setSActorUrl(String sActorUrl) {
      this.sActorUrl = sActorUrl;
   }

   public int getIFansNum() {
      return this.iFansNum;
   }

   public void setIFansNum(int iFansNum) {
      this.iFansNum = iFansNum;
   }

   public ArrayList<SimpleStreamInfo> getVStreamInfo() {
      return this.vStreamInfo;
   }

   public void setVStreamInfo(ArrayList<SimpleStreamInfo> vStreamInfo) {
      this.vStreamInfo = vStreamInfo;
   }

   public int getIAttendeeCount() {
      return this.iAttendeeCount;
   }

   public void setIAttendeeCount(int iAttendeeCount) {
      this.iAttendeeCount = iAttendeeCount;
   }

   /**
    * Two items are equal only when both are TVListItem and all thirteen fields match under
    * JceUtil.equals, checked in declaration order and stopping at the first difference.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         TVListItem other = (TVListItem)o;
         return !JceUtil.equals(this.sId, other.sId)?false:(!JceUtil.equals(this.iViewType, other.iViewType)?false:(!JceUtil.equals(this.sTitle, other.sTitle)?false:(!JceUtil.equals(this.sCoverUrl, other.sCoverUrl)?false:(!JceUtil.equals(this.sAction, other.sAction)?false:(!JceUtil.equals(this.sTraceId, other.sTraceId)?false:(!JceUtil.equals(this.vCornerMarks, other.vCornerMarks)?false:(!JceUtil.equals(this.lUid, other.lUid)?false:(!JceUtil.equals(this.sNick, other.sNick)?false:(!JceUtil.equals(this.sActorUrl, other.sActorUrl)?false:(!JceUtil.equals(this.iFansNum, other.iFansNum)?false:(!JceUtil.equals(this.vStreamInfo, other.vStreamInfo)?false:JceUtil.equals(this.iAttendeeCount, other.iAttendeeCount))))))))))));
      } else {
         return false;
      }
   }

   /**
    * Every call prints the stack trace of an exception it throws and catches itself, then returns
    * 0, so all items hash alike whatever their fields hold.
    */
   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   /**
    * Returns the result of super.clone(); if that throws CloneNotSupportedException the exception
    * is swallowed and null is returned.
    */
   public Object clone() {
      Object copy = null;

      try {
         copy = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return copy;
   }

   /**
    * Each reference field is written only when non-null, while the four numeric fields (tags 1, 7,
    * 10 and 12) are always written, even when zero. Tags rise from 0 to 12 in field order.
    */
   public void writeTo(JceOutputStream stream) {
      if(null != this.sId) {
         stream.write(this.sId, 0);
      }

      stream.write(this.iViewType, 1);
      if(null != this.sTitle) {
         stream.write(this.sTitle, 2);
      }

      if(null != this.sCoverUrl) {
         stream.write(this.sCoverUrl, 3);
      }

      if(null != this.sAction) {
         stream.write(this.sAction, 4);
      }

      if(null != this.sTraceId) {
         stream.write(this.sTraceId, 5);
      }

      if(null != this.vCornerMarks) {
         stream.write(this.vCornerMarks, 6);
      }

      // lUid goes out as a long under tag 7 and readFrom reads it with the long overload, so
      // changing its type changes the encoding on both sides.
      stream.write(this.lUid, 7);
      if(null != this.sNick) {
         stream.write(this.sNick, 8);
      }

      if(null != this.sActorUrl) {
         stream.write(this.sActorUrl, 9);
      }

      stream.write(this.iFansNum, 10);
      if(null != this.vStreamInfo) {
         stream.write(this.vStreamInfo, 11);
      }

      stream.write(this.iAttendeeCount, 12);
   }

   /**
    * Each read passes false, marking the tag optional; numeric reads pass the current field value
    * as the fallback for a missing tag. Every value goes through its setter, so all thirteen
    * fields are overwritten.
    */
   public void readFrom(JceInputStream stream) {
      this.setSId(stream.readString(0, false));
      this.setIViewType(stream.read(this.iViewType, 1, false));
      this.setSTitle(stream.readString(2, false));
      this.setSCoverUrl(stream.readString(3, false));
      this.setSAction(stream.readString(4, false));
      this.setSTraceId(stream.readString(5, false));
      // Builds the shared CornerMark prototype once; later calls find it non-null and skip
      // straight to the read.
      if(cache_vCornerMarks == null) {
         cache_vCornerMarks = new ArrayList();
         CornerMark mark = new CornerMark();
         cache_vCornerMarks.add(mark);
      }

      this.setVCornerMarks((ArrayList)stream.read(cache_vCornerMarks, 6, false));
      this.setLUid(stream.read(this.lUid, 7, false));
      this.setSNick(stream.readString(8, false));
      this.setSActorUrl(stream.readString(9, false));
      this.setIFansNum(stream.read(this.iFansNum, 10, false));
      // Same lazy prototype for tag 11, holding one default SimpleStreamInfo.
      if(cache_vStreamInfo == null) {
         cache_vStreamInfo = new ArrayList();
         SimpleStreamInfo info = new SimpleStreamInfo();
         cache_vStreamInfo.add(info);
      }

      this.setVStreamInfo((ArrayList)stream.read(cache_vStreamInfo, 11, false));
      this.setIAttendeeCount(stream.read(this.iAttendeeCount, 12, false));
   }

   /**
    * Appends each field with its name at the given indent level, in the same order as the wire
    * tags.
    */
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.sId, "sId");
      displayer.display(this.iViewType, "iViewType");
      displayer.display(this.sTitle, "sTitle");
      displayer.display(this.sCoverUrl, "sCoverUrl");
      displayer.display(this.sAction, "sAction");
      displayer.display(this.sTraceId, "sTraceId");
      displayer.display(this.vCornerMarks, "vCornerMarks");
      displayer.display(this.lUid, "lUid");
      displayer.display(this.sNick, "sNick");
      displayer.display(this.sActorUrl, "sActorUrl");
      displayer.display(this.iFansNum, "iFansNum");
      displayer.display(this.vStreamInfo, "vStreamInfo");
      displayer.display(this.iAttendeeCount, "iAttendeeCount");
   }

   public String fullClassName() {
      return "com.dallevex.nftv.protocol.TVListItem";
   }

   /**
    * Returns the protocol-side struct name, which differs from the Java package path that
    * fullClassName returns.
    */
   public String className() {
      return "HUYA.TVListItem";
   }
}
