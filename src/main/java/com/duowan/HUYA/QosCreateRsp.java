/*
 * Holds a five-field reply (integer iRet, three strings and integer iDuration) and converts it
 * between the JCE tagged binary encoding and Android parcels. writeTo and readFrom pair each field
 * with a fixed tag, 0 through 4, so a tag changed in one must change in the other. writeToParcel
 * stores the writeTo bytes as one byte array, and CREATOR reverses that by running readFrom on a
 * fresh instance. equals and hashCode cover the same five fields, which keeps them consistent.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class QosCreateRsp extends JceStruct implements Cloneable, Parcelable {
  public int iRet = 0;
  public String sRequestId = "";
  public String sSessionId = "";
  public int iDuration = 0;
  public String sMsg = "";

  /**
   * Reassigns each field its own initializer through the setters, so a new instance holds 0 for
   * both integers and empty strings.
   */
  public QosCreateRsp() {
    setIRet(this.iRet);
    setSRequestId(this.sRequestId);
    setSSessionId(this.sSessionId);
    setIDuration(this.iDuration);
    setSMsg(this.sMsg);
  }

  public QosCreateRsp(int iRet, String sRequestId, String sSessionId, int iDuration, String sMsg) {
    setIRet(iRet);
    setSRequestId(sRequestId);
    setSSessionId(sSessionId);
    setIDuration(iDuration);
    setSMsg(sMsg);
  }

  public int describeContents() {
    return 0;
  }

  public void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.iRet, "iRet");
    displayer.display(this.sRequestId, "sRequestId");
    displayer.display(this.sSessionId, "sSessionId");
    displayer.display(this.iDuration, "iDuration");
    displayer.display(this.sMsg, "sMsg");
  }

  public boolean equals(Object o) {
    boolean equal = true;
    if (this == o)
      return equal;
    if ((o == null) || (QosCreateRsp.class != o.getClass()))
      return false;
    QosCreateRsp other = (QosCreateRsp)o;
    // A single differing field makes the result false; JceUtil.equals compares both the integers
    // and the strings.
    if ((!JceUtil.equals(this.iRet, other.iRet)) || (!JceUtil.equals(this.sRequestId, other.sRequestId)) || (!JceUtil.equals(this.sSessionId, other.sSessionId)) || (!JceUtil.equals(this.iDuration, other.iDuration)) || (!JceUtil.equals(this.sMsg, other.sMsg)))
      equal = false;
    return equal;
  }

  public int getIDuration() {
    return this.iDuration;
  }

  public int getIRet() {
    return this.iRet;
  }

  public String getSMsg() {
    return this.sMsg;
  }

  public int hashCode() {
	// Arrays.hashCode folds the field hashes as 31*acc+h starting from 1, so position matters:
	// swapping the sRequestId and sSessionId values generally changes the hash.
	return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.sRequestId), JceUtil.hashCode(this.sSessionId), JceUtil.hashCode(this.iDuration), JceUtil.hashCode(this.sMsg)});
  }

  public void readFrom(JceInputStream stream) {
    // Integer reads pass the current field value as the fallback for an absent tag, and the tags
    // here must match those in writeTo.
    setIRet(stream.read(this.iRet, 0, false));
    setSRequestId(stream.readString(1, false));
    setSSessionId(stream.readString(2, false));
    setIDuration(stream.read(this.iDuration, 3, false));
    setSMsg(stream.readString(4, false));
  }

  public void setIDuration(int iDuration) {
    this.iDuration = iDuration;
  }

  public void setIRet(int iRet) {
    this.iRet = iRet;
  }

  public void setSMsg(String sMsg) {
    this.sMsg = sMsg;
  }

  public void setSRequestId(String sRequestId) {
    this.sRequestId = sRequestId;
  }

  public void setSSessionId(String sSessionId) {
    this.sSessionId = sSessionId;
  }

  public void writeTo(JceOutputStream stream) {
    stream.write(this.iRet, 0);
    // A null string is left out of the stream rather than written, so that tag is simply absent
    // when decoded.
    if (this.sRequestId != null)
      stream.write(this.sRequestId, 1);
    if (this.sSessionId != null)
      stream.write(this.sSessionId, 2);
    stream.write(this.iDuration, 3);
    if (this.sMsg != null)
      stream.write(this.sMsg, 4);
  }

  public static final Parcelable.Creator<QosCreateRsp> CREATOR = new Parcelable.Creator<QosCreateRsp>() {
      public QosCreateRsp createFromParcel(Parcel in) {
          // The parcel must carry exactly the single byte array that writeToParcel wrote.
          byte[] data = in.createByteArray();
          JceInputStream is = new JceInputStream();
          is.warp(data);
          QosCreateRsp result = new QosCreateRsp();
          result.readFrom(is);
          return result;

      }

      public QosCreateRsp[] newArray(int size) {
          return new QosCreateRsp[size];
      }

  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
      JceOutputStream oos = new JceOutputStream();
      writeTo(oos);
      dest.writeByteArray(oos.toByteArray());
  }

  public Object clone() {
    Object cloned = null;
    try
    {
      // If super.clone throws, the exception is swallowed and null is returned.
      cloned = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
    }
    return cloned;
  }
}
