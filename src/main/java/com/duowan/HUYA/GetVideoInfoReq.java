/*
 * Pairs a UserId with a long id and serializes them as JCE tag 0 and tag 1. tId is optional on the
 * wire while lVid is written on every call, and readFrom decodes tId through a shared prototype.
 * The tag numbers used by writeTo and readFrom must stay in step.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetVideoInfoReq extends JceStruct implements Cloneable {
   /**
    * This prototype is shared by all instances and used only by readFrom to tell the stream which
    * struct type tag 0 holds; it is created on the first decode.
    */
   static UserId cache_tId;
   public UserId tId = null;
   public long lVid = 0L;

   public GetVideoInfoReq() {
   }

   public GetVideoInfoReq(UserId tId, long lVid) {
      this.tId = tId;
      this.lVid = lVid;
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
         GetVideoInfoReq _z_1 = (GetVideoInfoReq)obj;
         // tId is compared first through JceUtil.equals, then lVid, and both must match.
         return !JceUtil.equals(this.tId, _z_1.tId)?false:(!JceUtil.equals(this.lVid, _z_1.lVid)?false:true);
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
      // A null tId leaves tag 0 out of the message entirely; lVid is always written, so every
      // encoded object carries tag 1.
      if (this.tId != null) {
         _os.write(this.tId, 0);
      }

      _os.write(this.lVid, 1);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      if (cache_tId == null) {
         cache_tId = new UserId();
      }

      this.tId = (UserId)_is.read(cache_tId, 0, false);
      // A missing tag 1 keeps the current lVid, which is 0 for a new instance.
      this.lVid = _is.read(this.lVid, 1, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.tId, "tId");
      _ds.display(this.lVid, "lVid");
   }

   public String className() {
      return "HUYA.GetVideoInfoReq";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.GetVideoInfoReq";
   }
}
