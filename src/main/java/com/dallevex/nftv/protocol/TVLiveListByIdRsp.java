/*
 * Holds a list of TVListItem entries, three ints and a list of FilterTag values as a JCE struct.
 * Tag 1 is not used: writeTo emits 0, 2, 3, 4 and 5, and readFrom reads the same set. Each
 * TVListItem inside vItems is written and read through its own writeTo and readFrom, so the item
 * tags nest inside tag 0.
 */
package com.dallevex.nftv.protocol;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TVLiveListByIdRsp extends JceStruct implements Cloneable {
   public ArrayList<TVListItem> vItems = null;
   public int iViewType = 0;
   public int iTotalCount = 0;
   public int iHasMore = 0;
   public ArrayList<FilterTag> vFilterTags = null;
   /**
    * Prototype lists, each holding one default element, built by the first readFrom and shared
    * across instances so the stream decodes tag 0 as TVListItem and tag 5 as FilterTag.
    */
   static ArrayList<TVListItem> cache_vItems;
   static ArrayList<FilterTag> cache_vFilterTags;

   public TVLiveListByIdRsp() {
   }

   /**
    * Keeps the given lists by reference, so later changes the caller makes to them show up in this
    * response.
    */
   public TVLiveListByIdRsp(ArrayList<TVListItem> vItems, int iViewType, int iTotalCount, int iHasMore, ArrayList<FilterTag> vFilterTags) {
      this.vItems = vItems;
      this.iViewType = iViewType;
      this.iTotalCount = iTotalCount;
      this.iHasMore = iHasMore;
      this.vFilterTags = vFilterTags;
   }

   /**
    * Equal only to another TVLiveListByIdRsp whose five fields all match under JceUtil.equals,
    * compared in declaration order and stopping at the first difference.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         TVLiveListByIdRsp other = (TVLiveListByIdRsp)o;
         return !JceUtil.equals(this.vItems, other.vItems)?false:(!JceUtil.equals(this.iViewType, other.iViewType)?false:(!JceUtil.equals(this.iTotalCount, other.iTotalCount)?false:(!JceUtil.equals(this.iHasMore, other.iHasMore)?false:JceUtil.equals(this.vFilterTags, other.vFilterTags))));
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
    * The three ints are always written; null lists are left out, so a reader sees no tag 0 or 5
    * rather than an empty list.
    */
   public void writeTo(JceOutputStream stream) {
      if(null != this.vItems) {
         stream.write(this.vItems, 0);
      }

      stream.write(this.iViewType, 2);
      stream.write(this.iTotalCount, 3);
      stream.write(this.iHasMore, 4);
      if(null != this.vFilterTags) {
         stream.write(this.vFilterTags, 5);
      }

   }

   public void readFrom(JceInputStream stream) {
      // Constructing the prototype TVListItem runs its constructor once; the element only serves
      // as the template for decoding each entry of tag 0.
      if(cache_vItems == null) {
         cache_vItems = new ArrayList();
         TVListItem item = new TVListItem();
         cache_vItems.add(item);
      }

      this.vItems = (ArrayList)stream.read(cache_vItems, 0, false);
      this.iViewType = stream.read(this.iViewType, 2, false);
      this.iTotalCount = stream.read(this.iTotalCount, 3, false);
      this.iHasMore = stream.read(this.iHasMore, 4, false);
      // Same lazy prototype for tag 5, holding one default FilterTag.
      if(cache_vFilterTags == null) {
         cache_vFilterTags = new ArrayList();
         FilterTag tag = new FilterTag();
         cache_vFilterTags.add(tag);
      }

      this.vFilterTags = (ArrayList)stream.read(cache_vFilterTags, 5, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.vItems, "vItems");
      displayer.display(this.iViewType, "iViewType");
      displayer.display(this.iTotalCount, "iTotalCount");
      displayer.display(this.iHasMore, "iHasMore");
      displayer.display(this.vFilterTags, "vFilterTags");
   }

   public String fullClassName() {
      return "com.dallevex.nftv.protocol.TVLiveListByIdRsp";
   }

   public String className() {
      return "HUYA.TVLiveListByIdRsp";
   }
}
