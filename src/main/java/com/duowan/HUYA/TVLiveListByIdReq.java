/*
 * Holds a request for a TV live list, narrowed by game, page and filter tag, and converts it to
 * and from the Jce tagged binary format. writeTo emits each field under a numeric tag (0, 1, 4,
 * 5), and readFrom reads the same tags back, so the two methods must keep matching tag numbers.
 * The static cache_tId is shared by all instances and serves as the decoding template for the
 * UserId. display and equals walk the same four fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class TVLiveListByIdReq
  extends JceStruct
  implements Cloneable
{
  static UserId cache_tId;
  public int iGameId = 0;
  public int iPageNum = 0;
  public String sFilterTag = "";
  public UserId tId = null;
  
  public TVLiveListByIdReq() {}
  
  public TVLiveListByIdReq(UserId tId, int iGameId, int iPageNum, String sFilterTag)
  {
    this.tId = tId;
    this.iGameId = iGameId;
    this.iPageNum = iPageNum;
    this.sFilterTag = sFilterTag;
  }
  
  public String className()
  {
    return "HUYA.TVLiveListByIdReq";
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
    displayer.display(this.tId, "tId");
    displayer.display(this.iGameId, "iGameId");
    displayer.display(this.iPageNum, "iPageNum");
    displayer.display(this.sFilterTag, "sFilterTag");
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other != null) && (getClass() == other.getClass()))
    {
      TVLiveListByIdReq req = (TVLiveListByIdReq)other;
      // Two requests are equal only when the user id, game, page and filter tag all match under
      // JceUtil.equals.
      if ((JceUtil.equals(this.tId, req.tId)) && (JceUtil.equals(this.iGameId, req.iGameId)) && (JceUtil.equals(this.iPageNum, req.iPageNum)) && (JceUtil.equals(this.sFilterTag, req.sFilterTag))) {
        return true;
      }
    }
    return false;
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.TVLiveListByIdReq";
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
    // Built once on the first read; stream.read uses it only as the type to decode at tag 0, and
    // the decoded value is what lands in tId.
    if (cache_tId == null) {
      cache_tId = new UserId();
    }
    this.tId = ((UserId)stream.read(cache_tId, 0, false));
    // Each read passes required=false, and the int reads pass the field's current value, so a
    // missing tag leaves that value in place.
    this.iGameId = stream.read(this.iGameId, 1, false);
    this.iPageNum = stream.read(this.iPageNum, 4, false);
    this.sFilterTag = stream.readString(5, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // Null object fields are skipped rather than written, while both ints are always written, even
    // when zero.
    if (this.tId != null) {
      stream.write(this.tId, 0);
    }
    stream.write(this.iGameId, 1);
    stream.write(this.iPageNum, 4);
    if (this.sFilterTag != null) {
      stream.write(this.sFilterTag, 5);
    }
  }
}
