/*
 * Holds four integers, two paging values and two time bounds, and converts them to and from the
 * tagged JCE binary form. writeTo emits them as tags 0 to 3 and readFrom reads the same tags back,
 * so the two methods must keep the same tag-to-field mapping. equals and display walk the same
 * four fields in the same order, and GetUserHistoryReq embeds an instance of this class at its tag
 * 2.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetUserHistoryCond extends JceStruct implements Cloneable {
   public int iPage = 0;
   public int iPerPage = 0;
   public int iStartTime = 0;
   public int iEndTime = 0;

   public GetUserHistoryCond() {
   }

   public GetUserHistoryCond(int iPage, int iPerPage, int iStartTime, int iEndTime) {
      this.iPage = iPage;
      this.iPerPage = iPerPage;
      this.iStartTime = iStartTime;
      this.iEndTime = iEndTime;
   }

   /**
    * Returns 0 for every instance and prints a stack trace on each call; because every object gets
    * the same hash, objects that are equal also hash equally, as equals requires.
    */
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
         GetUserHistoryCond _z_1 = (GetUserHistoryCond)obj;
         // Fields are compared in tag order, and the chain stops at the first mismatch; all four
         // must match for the result to be true.
         return !JceUtil.equals(this.iPage, _z_1.iPage)?false:(!JceUtil.equals(this.iPerPage, _z_1.iPerPage)?false:(!JceUtil.equals(this.iStartTime, _z_1.iStartTime)?false:(!JceUtil.equals(this.iEndTime, _z_1.iEndTime)?false:true)));
      }
   }

   @Override
   public Object clone() {
      Object o = null;

      try {
         // If the superclass refuses to clone, the exception is swallowed and null is returned, so
         // a caller that uses the result must handle null.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return o;
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // Every field is written unconditionally, zeros included, so each encoded message carries
      // all four tags.
      _os.write(this.iPage, 0);
      _os.write(this.iPerPage, 1);
      _os.write(this.iStartTime, 2);
      _os.write(this.iEndTime, 3);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Each read passes the field's current value as the fallback and false for required, so a
      // missing tag leaves the field as it was, which is 0 on a newly constructed object.
      this.iPage = _is.read(this.iPage, 0, false);
      this.iPerPage = _is.read(this.iPerPage, 1, false);
      this.iStartTime = _is.read(this.iStartTime, 2, false);
      this.iEndTime = _is.read(this.iEndTime, 3, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iPage, "iPage");
      _ds.display(this.iPerPage, "iPerPage");
      _ds.display(this.iStartTime, "iStartTime");
      _ds.display(this.iEndTime, "iEndTime");
   }

   public String className() {
      return "HUYA.GetUserHistoryCond";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.GetUserHistoryCond";
   }
}
