/*
 * Holds one page of list results: an int page count, the current page number, a long total count
 * and a list of UserHistoryData items, encoded as JCE tags 0 to 3. writeTo always emits the three
 * counters and emits the list only when it is non-null. readFrom reads the same tags and relies on
 * a shared one-element prototype list to tell the stream the item type. equals and display cover
 * the same four fields in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserHistoryRsp extends JceStruct implements Cloneable {
   /**
    * This prototype list is shared across instances and built once, holding a single
    * UserHistoryData that serves only as a type sample for the decoder.
    */
   static ArrayList<UserHistoryData> cache_vHistoryDatas;
   public int iTotalPages = 0;
   public int iCurrentPage = 0;
   /**
    * The total count is a long while both page counters are ints, so tag 2 is written and read
    * with the long overloads.
    */
   public long lTotalNum = 0L;
   public ArrayList<UserHistoryData> vHistoryDatas = null;

   public GetUserHistoryRsp() {
   }

   public GetUserHistoryRsp(int iTotalPages, int iCurrentPage, long lTotalNum, ArrayList<UserHistoryData> vHistoryDatas) {
      this.iTotalPages = iTotalPages;
      this.iCurrentPage = iCurrentPage;
      this.lTotalNum = lTotalNum;
      this.vHistoryDatas = vHistoryDatas;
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
         GetUserHistoryRsp _z_1 = (GetUserHistoryRsp)obj;
         // The counters are compared first and the list last, and the chain stops at the first
         // field that differs.
         return !JceUtil.equals(this.iTotalPages, _z_1.iTotalPages)?false:(!JceUtil.equals(this.iCurrentPage, _z_1.iCurrentPage)?false:(!JceUtil.equals(this.lTotalNum, _z_1.lTotalNum)?false:(!JceUtil.equals(this.vHistoryDatas, _z_1.vHistoryDatas)?false:true)));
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
      _os.write(this.iTotalPages, 0);
      _os.write(this.iCurrentPage, 1);
      _os.write(this.lTotalNum, 2);
      // A null list is skipped, so tag 3 is absent from the output; an empty but non-null list is
      // still written.
      if (this.vHistoryDatas != null) {
         _os.write(this.vHistoryDatas, 3);
      }

   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.iTotalPages = _is.read(this.iTotalPages, 0, false);
      this.iCurrentPage = _is.read(this.iCurrentPage, 1, false);
      this.lTotalNum = _is.read(this.lTotalNum, 2, false);
      // The prototype is built only on the first decode; its single element gives the decoder the
      // type of each list item, and later calls reuse the same list.
      if (cache_vHistoryDatas == null) {
         cache_vHistoryDatas = new ArrayList<>();
         UserHistoryData _tmp_vHistoryDatas_item = new UserHistoryData();
         cache_vHistoryDatas.add(_tmp_vHistoryDatas_item);
      }

      // The raw ArrayList cast assumes the stream returns a list shaped like the prototype, that
      // is, one holding UserHistoryData items.
      this.vHistoryDatas = (ArrayList)_is.read(cache_vHistoryDatas, 3, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iTotalPages, "iTotalPages");
      _ds.display(this.iCurrentPage, "iCurrentPage");
      _ds.display(this.lTotalNum, "lTotalNum");
      _ds.display(this.vHistoryDatas, "vHistoryDatas");
   }

   public String className() {
      return "HUYA.GetUserHistoryRsp";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.GetUserHistoryRsp";
   }
}
