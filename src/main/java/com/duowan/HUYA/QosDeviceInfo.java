/*
 * Holds two strings, sWireless under tag 0 and sDeviceId under tag 1, and converts them between
 * the JCE tagged encoding and Android parcels. writeToParcel stores the writeTo bytes as one
 * array, and CREATOR rebuilds an instance from that array through readFrom.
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

public class QosDeviceInfo extends JceStruct implements Cloneable, Parcelable {

  public String sWireless = "";
  public String sDeviceId = "";

  /**
   * Reassigns both empty-string initializers through the setters.
   */
  public QosDeviceInfo() {
    setSWireless(this.sWireless);
    setSDeviceId(this.sDeviceId);
  }

  public QosDeviceInfo(String sWireless, String sDeviceId) {
    setSWireless(sWireless);
    setSDeviceId(sDeviceId);
  }

  public int describeContents() {
    return 0;
  }

  public void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sWireless, "sWireless");
    displayer.display(this.sDeviceId, "sDeviceId");
  }

  public boolean equals(Object o) {
    boolean equal = true;
    if (this == o)
      return equal;
    if ((o == null) ||(QosDeviceInfo.class != o.getClass()))
      return false;
    QosDeviceInfo other = (QosDeviceInfo)o;
    // Both strings must match, and the class check before this means a subclass instance is never
    // equal.
    if ((!JceUtil.equals(this.sWireless, other.sWireless)) || (!JceUtil.equals(this.sDeviceId, other.sDeviceId)))
      equal = false;
    return equal;
  }

  public int hashCode() {
	// Two elements fold as 31*(31+a)+b, where a and b are the field hashes, so swapped values
	// generally hash differently.
	return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sWireless), JceUtil.hashCode(this.sDeviceId)});
  }

  public void readFrom(JceInputStream stream) {
    // The tag order here must mirror writeTo.
    setSWireless(stream.readString(0, false));
    setSDeviceId(stream.readString(1, false));
  }

  public void setSDeviceId(String sDeviceId) {
    this.sDeviceId = sDeviceId;
  }

  public void setSWireless(String sWireless) {
    this.sWireless = sWireless;
  }

  public void writeTo(JceOutputStream stream) {
    // A null field is omitted, so an instance with both fields null encodes to no fields at all.
    if (this.sWireless != null)
      stream.write(this.sWireless, 0);
    if (this.sDeviceId != null)
      stream.write(this.sDeviceId, 1);
  }

  public static final Parcelable.Creator<QosDeviceInfo> CREATOR = new Parcelable.Creator<QosDeviceInfo>() {
      public QosDeviceInfo createFromParcel(Parcel in) {
          // Expects the single byte array written by writeToParcel.
          byte[] data = in.createByteArray();
          JceInputStream is = new JceInputStream();
          is.warp(data);
          QosDeviceInfo result = new QosDeviceInfo();
          result.readFrom(is);
          return result;

      }

      public QosDeviceInfo[] newArray(int size) {
          return new QosDeviceInfo[size];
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
      // Returns null if super.clone throws.
      cloned = super.clone();
    } catch (CloneNotSupportedException e) {
    }
    return cloned;
  }
}
