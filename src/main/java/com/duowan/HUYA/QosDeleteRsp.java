/*
 * Holds a four-field reply (integer iRet and three strings) and converts it between the JCE tagged
 * encoding and Android parcels. writeTo and readFrom assign tags 0 to 3 in the same order, so a
 * tag changed in one must change in the other. writeToParcel stores the encoded bytes as one
 * array, and CREATOR decodes that array into a new instance through readFrom. equals and hashCode
 * cover the same four fields.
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

public class QosDeleteRsp extends JceStruct implements Cloneable, Parcelable {
  public int iRet = 0;
  public String sRequestId = "";
  public String sSessionId = "";
  public String sMsg = "";

  /**
   * Fields end up with their initializers: iRet 0 and empty strings.
   */
  public QosDeleteRsp() {
    setIRet(this.iRet);
    setSRequestId(this.sRequestId);
    setSSessionId(this.sSessionId);
    setSMsg(this.sMsg);
  }

  public QosDeleteRsp(int iRet, String sRequestId, String sSessionId, String sMsg) {
    setIRet(iRet);
    setSRequestId(sRequestId);
    setSSessionId(sSessionId);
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
    displayer.display(this.sMsg, "sMsg");
  }

  public boolean equals(Object o) {
    boolean equal = true;
    if (this == o)
      return equal;
    if ((o == null) || (QosDeleteRsp.class != o.getClass()))
      return false;
    QosDeleteRsp other = (QosDeleteRsp)o;
    // A mismatch in any one of the four fields yields false.
    if ((!JceUtil.equals(this.iRet, other.iRet)) || (!JceUtil.equals(this.sRequestId, other.sRequestId)) || (!JceUtil.equals(this.sSessionId, other.sSessionId)) || (!JceUtil.equals(this.sMsg, other.sMsg)))
      equal = false;
    return equal;
  }

  public int getIRet() {
    return this.iRet;
  }

  public String getSMsg() {
    return this.sMsg;
  }

  public int hashCode() {
	// The four field hashes fold as 31*acc+h from 1; if every field hash were 0, the result would
	// be 31^4 = 923521.
	return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.sRequestId), JceUtil.hashCode(this.sSessionId), JceUtil.hashCode(this.sMsg)});
  }

  public void readFrom(JceInputStream stream) {
    // iRet passes its current value as the fallback for when tag 0 is absent.
    setIRet(stream.read(this.iRet, 0, false));
    setSRequestId(stream.readString(1, false));
    setSSessionId(stream.readString(2, false));
    setSMsg(stream.readString(3, false));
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
    // Null strings are skipped, so their tags are missing from the encoding.
    if (this.sRequestId != null)
      stream.write(this.sRequestId, 1);
    if (this.sSessionId != null)
      stream.write(this.sSessionId, 2);
    if (this.sMsg != null)
      stream.write(this.sMsg, 3);
  }

  public static final Parcelable.Creator<QosDeleteRsp> CREATOR = new Parcelable.Creator<QosDeleteRsp>() {
      public QosDeleteRsp createFromParcel(Parcel in) {
          // Reads the single byte array that writeToParcel produced.
          byte[] data = in.createByteArray();
          JceInputStream is = new JceInputStream();
          is.warp(data);
          QosDeleteRsp result = new QosDeleteRsp();
          result.readFrom(is);
          return result;

      }

      public QosDeleteRsp[] newArray(int size) {
          return new QosDeleteRsp[size];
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
      // A CloneNotSupportedException is swallowed, leaving null as the return value.
      cloned = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
    }
    return cloned;
  }
}
