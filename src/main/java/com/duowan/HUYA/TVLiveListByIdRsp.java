/*
 * Holds one page of a TV live list response: the list items, the filter tags, a view type, a total
 * count and a has-more flag. It converts this to and from the Jce tagged binary format, with
 * writeTo and readFrom using the same tags (0, 2, 3, 4, 5), so both methods must change together.
 * The two static cache lists are shared by every instance and act as element templates when
 * readFrom decodes the lists. readFrom builds each cache list the first time it is needed.
 */
package com.duowan.HUYA;

import com.dallevex.nftv.protocol.FilterTag;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TVLiveListByIdRsp
  extends JceStruct
  implements Cloneable
{
  static ArrayList<FilterTag> cache_vFilterTags;
  static ArrayList<TVListItem> cache_vItems;
  public int iHasMore = 0;
  public int iTotalCount = 0;
  public int iViewType = 0;
  public ArrayList<FilterTag> vFilterTags = null;
  public ArrayList<TVListItem> vItems = null;
  
  public TVLiveListByIdRsp() {}
  
  public TVLiveListByIdRsp(ArrayList<TVListItem> vItems, int iViewType, int iTotalCount, int iHasMore, ArrayList<FilterTag> vFilterTags)
  {
    this.vItems = vItems;
    this.iViewType = iViewType;
    this.iTotalCount = iTotalCount;
    this.iHasMore = iHasMore;
    this.vFilterTags = vFilterTags;
  }
  
  public String className()
  {
    return "HUYA.TVLiveListByIdRsp";
  }
  
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e) {}
    return null;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.vItems, "vItems");
    displayer.display(this.iViewType, "iViewType");
    displayer.display(this.iTotalCount, "iTotalCount");
    displayer.display(this.iHasMore, "iHasMore");
    displayer.display(this.vFilterTags, "vFilterTags");
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other != null) && (getClass() == other.getClass()))
    {
      TVLiveListByIdRsp rsp = (TVLiveListByIdRsp)other;
      // Both lists and all three ints must match under JceUtil.equals for two responses to count
      // as equal.
      if ((JceUtil.equals(this.vItems, rsp.vItems)) && (JceUtil.equals(this.iViewType, rsp.iViewType)) && (JceUtil.equals(this.iTotalCount, rsp.iTotalCount)) && (JceUtil.equals(this.iHasMore, rsp.iHasMore)) && (JceUtil.equals(this.vFilterTags, rsp.vFilterTags))) {
        return true;
      }
    }
    return false;
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.TVLiveListByIdRsp";
  }
  
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  public void readFrom(JceInputStream stream)
  {
    // The template list holds one TVListItem, and the stream takes the element type to decode from
    // that single entry.
    if (cache_vItems == null)
    {
      cache_vItems = new ArrayList();
      TVListItem item = new TVListItem();
      cache_vItems.add(item);
    }
    this.vItems = ((ArrayList)stream.read(cache_vItems, 0, false));
    // The int reads pass the field's current value with required=false, so an absent tag keeps
    // that value, which is 0 on a fresh instance.
    this.iViewType = stream.read(this.iViewType, 2, false);
    this.iTotalCount = stream.read(this.iTotalCount, 3, false);
    this.iHasMore = stream.read(this.iHasMore, 4, false);
    if (cache_vFilterTags == null)
    {
      // One FilterTag plays the same template role for the list at tag 5. Like cache_vItems, it is
      // built only on the first read.
      cache_vFilterTags = new ArrayList();
      FilterTag tag = new FilterTag();
      cache_vFilterTags.add(tag);
    }
    this.vFilterTags = ((ArrayList)stream.read(cache_vFilterTags, 5, false));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // A null list is left out of the output entirely, so a reader finds no tag 0 or 5. The three
    // ints are always written, even when zero.
    if (this.vItems != null) {
      stream.write(this.vItems, 0);
    }
    stream.write(this.iViewType, 2);
    stream.write(this.iTotalCount, 3);
    stream.write(this.iHasMore, 4);
    if (this.vFilterTags != null) {
      stream.write(this.vFilterTags, 5);
    }
  }
}
