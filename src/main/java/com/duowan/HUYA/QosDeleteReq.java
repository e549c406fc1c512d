/*
 * Carries one session id string and converts it between the JCE tagged encoding, under tag 0, and
 * Android parcels, which hold the encoded bytes as a single byte array.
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

public class QosDeleteReq extends JceStruct implements Cloneable, Parcelable {

  public String sSessionId = "";

  public QosDeleteReq() {
    // Reassigns the empty-string initializer through the setter.
    setSSessionId(this.sSessionId);
  }

  public QosDeleteReq(String sSessionId) {
    setSSessionId(sSessionId);
  }

  public int describeContents() {
    return 0;
  }

  public void display(StringBuilder builder, int level) {
    new JceDisplayer(builder, level).display(this.sSessionId, "sSessionId");
  }

  public boolean equals(Object o) {
    if (this == o)
      return true;
    if ((o == null) || (QosDeleteReq.class != o.getClass()))
      return false;
    QosDeleteReq other = (QosDeleteReq)o;
    // Equality rests only on sSessionId, and the exact class check before it means a subclass
    // instance is never equal.
    return JceUtil.equals(this.sSessionId, other.sSessionId);
  }

  public int hashCode() {
	// With one element, Arrays.hashCode gives 31 + h, where h is the JceUtil hash of sSessionId.
	return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sSessionId)});
  }

  public void readFrom(JceInputStream stream) {
    // Tag 0 here must match the tag used in writeTo.
    setSSessionId(stream.readString(0, false));
  }

  public void setSSessionId(String sSessionId) {
    this.sSessionId = sSessionId;
  }

  public void writeTo(JceOutputStream stream) {
    // A null id writes nothing, so the encoded request can be empty.
    if (this.sSessionId != null)
      stream.write(this.sSessionId, 0);
  }

  public static final Parcelable.Creator<QosDeleteReq> CREATOR = new Parcelable.Creator<QosDeleteReq>() {
      public QosDeleteReq createFromParcel(Parcel in) {
          // The bytes are read back as one array, mirroring writeByteArray in writeToParcel.
          byte[] data = in.createByteArray();
          JceInputStream is = new JceInputStream();
          is.warp(data);
          QosDeleteReq result = new QosDeleteReq();
          result.readFrom(is);
          return result;

      }

      public QosDeleteReq[] newArray(int size) {
          return new QosDeleteReq[size];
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
    try {
      cloned = super.clone();
    } catch (CloneNotSupportedException e) {
    }
    return cloned;
  }
}
