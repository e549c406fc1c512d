/*
 * Holds an optional UserId and an optional list of HttpDnsQueryItem entries, serialized as JCE
 * tags 0 and 1. Unlike the plain-field structs, both constructors and readFrom assign through the
 * setters, so the getters and setters are the single path by which values reach the fields.
 * readFrom uses shared prototype instances to tell the stream the nested types.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class HttpDnsReq extends JceStruct implements Cloneable {
   static UserId cache_tId;
   /**
    * This prototype list is built once with one HttpDnsQueryItem and is shared across instances;
    * the item only tells the decoder the element type.
    */
   static ArrayList<HttpDnsQueryItem> cache_vItem;
   public UserId tId = null;
   public ArrayList<HttpDnsQueryItem> vItem = null;

   /**
    * Passing the fields' own initial values leaves both fields null; the calls only route
    * construction through the setters.
    */
   public HttpDnsReq() {
      this.setTId(this.tId);
      this.setVItem(this.vItem);
   }

   public HttpDnsReq(UserId tId, ArrayList<HttpDnsQueryItem> vItem) {
      this.setTId(tId);
      this.setVItem(vItem);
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
         HttpDnsReq _z_1 = (HttpDnsReq)obj;
         // The identity is compared before the list, and both must match for true.
         return !JceUtil.equals(this.tId, _z_1.tId)?false:(!JceUtil.equals(this.vItem, _z_1.vItem)?false:true);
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
      // Each field is written only when non-null, so an object built with the no-arg constructor
      // and left unchanged encodes no tags.
      if (this.tId != null) {
         _os.write(this.tId, 0);
      }

      if (this.vItem != null) {
         _os.write(this.vItem, 1);
      }

   }

   @Override
   public void readFrom(JceInputStream _is) {
      if (cache_tId == null) {
         cache_tId = new UserId();
      }

      // Decoded values go through setTId and setVItem rather than direct assignment, so any change
      // to the setters also affects deserialization.
      this.setTId((UserId)_is.read(cache_tId, 0, false));
      // The one-element prototype list is created only on the first decode and reused after that.
      if (cache_vItem == null) {
         cache_vItem = new ArrayList<>();
         HttpDnsQueryItem _tmp_vItem_item = new HttpDnsQueryItem();
         cache_vItem.add(_tmp_vItem_item);
      }

      this.setVItem((ArrayList)_is.read(cache_vItem, 1, false));
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.tId, "tId");
      _ds.display(this.vItem, "vItem");
   }

   public String className() {
      return "HUYA.HttpDnsReq";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.HttpDnsReq";
   }

   public UserId getTId() {
      return this.tId;
   }

   public void setTId(UserId tId) {
      this.tId = tId;
   }

   public ArrayList<HttpDnsQueryItem> getVItem() {
      return this.vItem;
   }

   /**
    * The list is stored as given, so later changes the caller makes to that list are seen through
    * this object.
    */
   public void setVItem(ArrayList<HttpDnsQueryItem> vItem) {
      this.vItem = vItem;
   }
}
