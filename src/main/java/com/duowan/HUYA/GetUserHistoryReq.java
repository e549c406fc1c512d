/*
 * Carries a request made of a UserId, a long id and an optional GetUserHistoryCond, serialized as
 * JCE tags 0, 1 and 2. writeTo leaves out null nested structs, and readFrom decodes them through
 * class-wide prototype instances, so a message without tag 0 or tag 2 can still be read. equals,
 * display and the constructors cover the same three fields in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetUserHistoryReq extends JceStruct implements Cloneable {
   /**
    * These prototypes are shared by all instances and are created lazily in readFrom; the stream
    * uses them to learn which struct type to decode at tags 2 and 0.
    */
   static GetUserHistoryCond cache_tCond;
   static UserId cache_tId;
   public UserId tId = null;
   public long lUid = 0L;
   public GetUserHistoryCond tCond = null;

   public GetUserHistoryReq() {
   }

   public GetUserHistoryReq(UserId tId, long lUid, GetUserHistoryCond tCond) {
      this.tId = tId;
      this.lUid = lUid;
      this.tCond = tCond;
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
         GetUserHistoryReq _z_1 = (GetUserHistoryReq)obj;
         // tId is compared first, then lUid, then the nested tCond through JceUtil.equals; the
         // result is true only when all three match.
         return !JceUtil.equals(this.tId, _z_1.tId)?false:(!JceUtil.equals(this.lUid, _z_1.lUid)?false:(!JceUtil.equals(this.tCond, _z_1.tCond)?false:true));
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
      // A null tId or tCond is not written, so a reader finds that tag absent; lUid at tag 1 is
      // written even when it is 0.
      if (this.tId != null) {
         _os.write(this.tId, 0);
      }

      _os.write(this.lUid, 1);
      if (this.tCond != null) {
         _os.write(this.tCond, 2);
      }

   }

   @Override
   public void readFrom(JceInputStream _is) {
      // The prototype is made only on the first decode, and every later readFrom call on any
      // instance reuses it.
      if (cache_tId == null) {
         cache_tId = new UserId();
      }

      this.tId = (UserId)_is.read(cache_tId, 0, false);
      this.lUid = _is.read(this.lUid, 1, false);
      if (cache_tCond == null) {
         cache_tCond = new GetUserHistoryCond();
      }

      // tCond is read last, so tags are consumed in ascending order 0, 1, 2, matching the order
      // writeTo emits them.
      this.tCond = (GetUserHistoryCond)_is.read(cache_tCond, 2, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.tId, "tId");
      _ds.display(this.lUid, "lUid");
      _ds.display(this.tCond, "tCond");
   }

   public String className() {
      return "HUYA.GetUserHistoryReq";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.GetUserHistoryReq";
   }
}
