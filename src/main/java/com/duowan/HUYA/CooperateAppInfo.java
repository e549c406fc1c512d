/*
 * Holds one cooperating app's record (an id, a name, two picture strings, a download link, public
 * text, a package name and an end time) as a JCE struct that can go to and from a tagged binary
 * stream. writeTo emits each field under a fixed tag from 0 to 7, and readFrom reads the same tags
 * back into the fields, so both methods must keep the same tag for each field. display renders the
 * fields as text in that same tag order. equals compares all eight fields through JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class CooperateAppInfo
  extends JceStruct
  implements Cloneable
{
  /**
   * Tag 7 on the wire, and the only field writeTo sends unconditionally, because a primitive long
   * cannot be null.
   */
  public long lEndTime = 0L;
  public String iId = "";
  public String sAppName = "";
  public String sAppPic = "";
  public String sDownloadLink = "";
  public String sPackageName = "";
  public String sPicture = "";
  public String sPublicContent = "";
  
  public CooperateAppInfo() {}
  
  /**
   * Parameters follow tag order (iId is tag 0 through lEndTime at tag 7), not the declaration
   * order of the fields above, so arguments must be given in this order.
   */
  public CooperateAppInfo(String iId, String sAppName, String sPicture, String sAppPic, String sDownloadLink, String sPublicContent, String sPackageName, long lEndTime)
  {
    this.iId = iId;
    this.sAppName = sAppName;
    this.sPicture = sPicture;
    this.sAppPic = sAppPic;
    this.sDownloadLink = sDownloadLink;
    this.sPublicContent = sPublicContent;
    this.sPackageName = sPackageName;
    this.lEndTime = lEndTime;
  }
  
  public String className()
  {
    return "HUYA.CooperateAppInfo";
  }
  
  public Object clone()
  {
    // Stays null if the superclass throws CloneNotSupportedException, so callers can receive null
    // instead of a copy.
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e) {}
    return copy;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.iId, "iId");
    displayer.display(this.sAppName, "sAppName");
    displayer.display(this.sPicture, "sPicture");
    displayer.display(this.sAppPic, "sAppPic");
    displayer.display(this.sDownloadLink, "sDownloadLink");
    displayer.display(this.sPublicContent, "sPublicContent");
    displayer.display(this.sPackageName, "sPackageName");
    displayer.display(this.lEndTime, "lEndTime");
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (other == null) {
      return false;
    }
    if (getClass() != other.getClass()) {
      return false;
    }
    // Reached only when both objects are exactly CooperateAppInfo, so this cast cannot fail. The
    // fields are then checked in tag order, and the first mismatch returns false.
    CooperateAppInfo info = (CooperateAppInfo)other;
    if (!JceUtil.equals(this.iId, info.iId)) {
      return false;
    }
    if (!JceUtil.equals(this.sAppName, info.sAppName)) {
      return false;
    }
    if (!JceUtil.equals(this.sPicture, info.sPicture)) {
      return false;
    }
    if (!JceUtil.equals(this.sAppPic, info.sAppPic)) {
      return false;
    }
    if (!JceUtil.equals(this.sDownloadLink, info.sDownloadLink)) {
      return false;
    }
    if (!JceUtil.equals(this.sPublicContent, info.sPublicContent)) {
      return false;
    }
    if (!JceUtil.equals(this.sPackageName, info.sPackageName)) {
      return false;
    }
    if (!JceUtil.equals(this.lEndTime, info.lEndTime)) {
      return false;
    }
    return true;
  }
  
  public String fullClassName()
  {
    return "com.duowan.HUYA.CooperateAppInfo";
  }
  
  // No key fields are defined, so only a trace is printed and 0 returned
  public int hashCode()
  {
    try
    {
      Exception exception = new Exception("Need define key first!");
      throw exception;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  public void readFrom(JceInputStream stream)
  {
    // Every read is optional (false), and each tag number must match the one used for the same
    // field in writeTo. lEndTime passes its current value into the read, which the stream gives
    // back when tag 7 is absent.
    this.iId = stream.readString(0, false);
    this.sAppName = stream.readString(1, false);
    this.sPicture = stream.readString(2, false);
    this.sAppPic = stream.readString(3, false);
    this.sDownloadLink = stream.readString(4, false);
    this.sPublicContent = stream.readString(5, false);
    this.sPackageName = stream.readString(6, false);
    this.lEndTime = stream.read(this.lEndTime, 7, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // A null string is skipped entirely, so its tag is missing from the output, and the reading
    // side depends on that field being optional.
    if (this.iId != null) {
      stream.write(this.iId, 0);
    }
    if (this.sAppName != null) {
      stream.write(this.sAppName, 1);
    }
    if (this.sPicture != null) {
      stream.write(this.sPicture, 2);
    }
    if (this.sAppPic != null) {
      stream.write(this.sAppPic, 3);
    }
    if (this.sDownloadLink != null) {
      stream.write(this.sDownloadLink, 4);
    }
    if (this.sPublicContent != null) {
      stream.write(this.sPublicContent, 5);
    }
    if (this.sPackageName != null) {
      stream.write(this.sPackageName, 6);
    }
    stream.write(this.lEndTime, 7);
  }
}
