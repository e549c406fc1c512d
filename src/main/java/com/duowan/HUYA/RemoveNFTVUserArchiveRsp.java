/*
 * Carries a single message string and converts it between the JCE tagged encoding, under tag 0,
 * and Android parcels that hold those bytes as one array.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class RemoveNFTVUserArchiveRsp extends JceStruct implements Cloneable, Parcelable {

  @Nullable
  public String sMessage = "";

  /**
   * sMessage keeps its empty-string initializer.
   */
  public RemoveNFTVUserArchiveRsp() {}

  public RemoveNFTVUserArchiveRsp(String sMessage) {
    this.sMessage = sMessage;
  }

  public void writeTo(JceOutputStream _os) {
    // A null message is not written, which leaves the encoding empty.
    if (null != this.sMessage) {
      _os.write(this.sMessage, 0);
    }
  }

  public void readFrom(JceInputStream _is) {
    // Reads tag 0 as optional, and the result replaces sMessage directly without a setter.
    this.sMessage = _is.readString(0, false);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    JceOutputStream oos = new JceOutputStream();
    writeTo(oos);
    dest.writeByteArray(oos.toByteArray());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Object clone() {
    Object cloned = null;
    try {
      // Null is returned if super.clone throws.
      cloned = super.clone();
    } catch (CloneNotSupportedException e) {
    }
    return cloned;
  }
  
  public void display(StringBuilder _os, int _level) {
    new JceDisplayer(_os, _level).display(this.sMessage, "sMessage");
  }

  public boolean equals(Object o) {
    if (this == o) return true;
    if ((o == null) || (RemoveNFTVUserArchiveRsp.class != o.getClass())) return false;
    return JceUtil.equals(this.sMessage, ((RemoveNFTVUserArchiveRsp)o).sMessage);
  }

  public int hashCode() {
    // A one-element array hashes to 31 + h, with h the JceUtil hash of sMessage.
    int[] nums = { JceUtil.hashCode(this.sMessage) };
    return Arrays.hashCode(nums);
  }


  public static final Parcelable.Creator<RemoveNFTVUserArchiveRsp> CREATOR = new Parcelable.Creator<RemoveNFTVUserArchiveRsp>() {
    public RemoveNFTVUserArchiveRsp createFromParcel(Parcel in) {
      // Reads back the one byte array that writeToParcel wrote.
      byte[] data = in.createByteArray();
      JceInputStream is = new JceInputStream();
      is.warp(data);
      RemoveNFTVUserArchiveRsp result = new RemoveNFTVUserArchiveRsp();
      result.readFrom(is);
      return result;
    }

    public RemoveNFTVUserArchiveRsp[] newArray(int size) {
      return new RemoveNFTVUserArchiveRsp[size];
    }

  };

}
