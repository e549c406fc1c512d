/*
 * Holds the parameters of a paged list request: an optional UserId, a long start id, a count, an
 * int condition, two long channel ids and three int selectors, encoded as JCE tags 0 to 8. writeTo
 * skips only a null tId, and readFrom reads the same nine tags in ascending order. Missing tags
 * keep the field's current value, so the -1 defaults of the last three ints survive decoding into
 * a fresh object. equals compares all nine fields in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class LiveListReq extends JceStruct implements Cloneable {
   /**
    * This prototype is shared by all instances, created on the first readFrom, and tells the
    * stream to decode tag 0 as a UserId.
    */
   static UserId cache_tId;
   public UserId tId = null;
   public long lBeginId = 0L;
   public int iCount = 0;
   public int iCond = 0;
   public long lChannelId = 0L;
   public long lSubchannel = 0L;
   /**
    * These three fields start at -1 rather than 0, so a new object and one decoded from a message
    * without tags 6 to 8 hold -1 in each. For example, decoding a message that has only tags 1 and
    * 2 into a new instance gives iCond 0 and iGameId, iGameType and iRecType -1.
    */
   public int iGameId = -1;
   public int iGameType = -1;
   public int iRecType = -1;

   public LiveListReq() {
   }

   /**
    * The arguments are in tag order, 0 through 8, matching the order that writeTo and readFrom
    * use.
    */
   public LiveListReq(UserId tId, long lBeginId, int iCount, int iCond, long lChannelId, long lSubchannel, int iGameId, int iGameType, int iRecType) {
      this.tId = tId;
      this.lBeginId = lBeginId;
      this.iCount = iCount;
      this.iCond = iCond;
      this.lChannelId = lChannelId;
      this.lSubchannel = lSubchannel;
      this.iGameId = iGameId;
      this.iGameType = iGameType;
      this.iRecType = iRecType;
   }

   @Override
   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (null == obj || getClass() != obj.getClass()) {
         return false;
      } else {
         LiveListReq _z_1 = (LiveListReq)obj;
         // The fields are checked from tag 0 to tag 8, and the first field that differs makes the
         // result false; all nine must match for true.
         return !JceUtil.equals(this.tId, _z_1.tId)?false:(!JceUtil.equals(this.lBeginId, _z_1.lBeginId)?false:(!JceUtil.equals(this.iCount, _z_1.iCount)?false:(!JceUtil.equals(this.iCond, _z_1.iCond)?false:(!JceUtil.equals(this.lChannelId, _z_1.lChannelId)?false:(!JceUtil.equals(this.lSubchannel, _z_1.lSubchannel)?false:(!JceUtil.equals(this.iGameId, _z_1.iGameId)?false:(!JceUtil.equals(this.iGameType, _z_1.iGameType)?false:(!JceUtil.equals(this.iRecType, _z_1.iRecType)?false:true))))))));
      }
   }

   @Override
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return o;
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // tId is the only field that may be absent from the output; the eight numeric fields are
      // written on every call, including values of 0 and -1.
      if (this.tId != null) {
         _os.write(this.tId, 0);
      }

      _os.write(this.lBeginId, 1);
      _os.write(this.iCount, 2);
      _os.write(this.iCond, 3);
      _os.write(this.lChannelId, 4);
      _os.write(this.lSubchannel, 5);
      _os.write(this.iGameId, 6);
      _os.write(this.iGameType, 7);
      _os.write(this.iRecType, 8);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Once created, the prototype is reused by every later decode on any instance.
      if (cache_tId == null) {
         cache_tId = new UserId();
      }

      this.tId = (UserId)_is.read(cache_tId, 0, false);
      this.lBeginId = _is.read(this.lBeginId, 1, false);
      this.iCount = _is.read(this.iCount, 2, false);
      this.iCond = _is.read(this.iCond, 3, false);
      this.lChannelId = _is.read(this.lChannelId, 4, false);
      this.lSubchannel = _is.read(this.lSubchannel, 5, false);
      // Because the fallback is the current value, reading into a reused object that lacks tag 6
      // keeps the previous iGameId rather than resetting it to -1.
      this.iGameId = _is.read(this.iGameId, 6, false);
      this.iGameType = _is.read(this.iGameType, 7, false);
      this.iRecType = _is.read(this.iRecType, 8, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      // Fields are printed in tag order with their names as labels, at the indent level given by
      // the caller.
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.tId, "tId");
      _ds.display(this.lBeginId, "lBeginId");
      _ds.display(this.iCount, "iCount");
      _ds.display(this.iCond, "iCond");
      _ds.display(this.lChannelId, "lChannelId");
      _ds.display(this.lSubchannel, "lSubchannel");
      _ds.display(this.iGameId, "iGameId");
      _ds.display(this.iGameType, "iGameType");
      _ds.display(this.iRecType, "iRecType");
   }

   public String className() {
      return "HUYA.LiveListReq";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.LiveListReq";
   }
}
