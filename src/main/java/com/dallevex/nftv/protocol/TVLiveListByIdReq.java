/*
 * Carries a UserId, two ints and a filter string as a JCE struct. writeTo uses tags 0, 1, 4 and 5,
 * leaving 2 and 3 unused, and readFrom reads exactly those tags, so both must change together.
 */
package com.dallevex.nftv.protocol;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class TVLiveListByIdReq extends JceStruct implements Cloneable {
   public UserId tId = null;
   public int iGameId = 0;
   public int iPageNum = 0;
   public String sFilterTag = "";
   /**
    * Prototype UserId built by the first readFrom and shared by all instances; the stream uses it
    * as the type template for tag 0.
    */
   static UserId cache_tId;

   /**
    * Leaves fields at their initializers: null tId, zero ints and an empty filter string.
    */
   public TVLiveListByIdReq() {
   }

   public TVLiveListByIdReq(UserId tId, int iGameId, int iPageNum, String sFilterTag) {
      this.tId = tId;
      this.iGameId = iGameId;
      this.iPageNum = iPageNum;
      this.sFilterTag = sFilterTag;
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         TVLiveListByIdReq other = (TVLiveListByIdReq)o;
         return !JceUtil.equals(this.tId, other.tId)?false:(!JceUtil.equals(this.iGameId, other.iGameId)?false:(!JceUtil.equals(this.iPageNum, other.iPageNum)?false:JceUtil.equals(this.sFilterTag, other.sFilterTag)));
      } else {
         return false;
      }
   }

   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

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
    * tId and sFilterTag are written only when non-null; the two ints are always written, so a
    * default request still carries tags 1 and 4 with value 0.
    */
   public void writeTo(JceOutputStream stream) {
      if(null != this.tId) {
         stream.write(this.tId, 0);
      }

      stream.write(this.iGameId, 1);
      stream.write(this.iPageNum, 4);
      if(null != this.sFilterTag) {
         stream.write(this.sFilterTag, 5);
      }

   }

   /**
    * Assigns fields directly rather than through setters; numeric reads fall back to the current
    * value when a tag is absent, and every read is marked optional.
    */
   public void readFrom(JceInputStream stream) {
      if(cache_tId == null) {
         cache_tId = new UserId();
      }

      this.tId = (UserId)stream.read(cache_tId, 0, false);
      this.iGameId = stream.read(this.iGameId, 1, false);
      this.iPageNum = stream.read(this.iPageNum, 4, false);
      this.sFilterTag = stream.readString(5, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.tId, "tId");
      displayer.display(this.iGameId, "iGameId");
      displayer.display(this.iPageNum, "iPageNum");
      displayer.display(this.sFilterTag, "sFilterTag");
   }

   public String fullClassName() {
      return "com.dallevex.nftv.protocol.TVLiveListByIdReq";
   }

   public String className() {
      return "HUYA.TVLiveListByIdReq";
   }
}
