/*
 * Holds a request made of a nullable UserId tId and three numbers (two ints and the long lXid),
 * and converts it between the JCE tagged encoding under tags 0 to 3 and Android parcels. readFrom
 * decodes tId with the help of a shared static UserId template that it creates on first use.
 * writeToParcel stores the writeTo bytes as one array, and CREATOR feeds that array back through
 * readFrom. equals and hashCode cover all four fields.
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

public class RemoveNFTVUserArchiveReq extends JceStruct implements Cloneable, Parcelable {

  @Nullable
  public UserId tId = null;
  public int iContentType = 0;
  public int iArchiveType = 0;
  public long lXid = 0L;

  // Prototype instance handed to the stream when decoding tId
  public static UserId tIdTemplate;

  /**
   * Leaves tId null and the numbers at zero.
   */
  public RemoveNFTVUserArchiveReq() {}

  public RemoveNFTVUserArchiveReq(UserId tId, int iContentType, int iArchiveType, long lXid) {
    this.tId = tId;
    this.iContentType = iContentType;
    this.iArchiveType = iArchiveType;
    this.lXid = lXid;
  }

  public void writeTo(JceOutputStream _os) {
    // tId is optional on the wire; when it is null, tag 0 is not written.
    if (null != tId) {
      _os.write(tId, 0);
    }
    _os.write(iContentType, 1);
    _os.write(iArchiveType, 2);
    // lXid is written as a long under tag 3, and readFrom reads it back with the current value as
    // the fallback.
    _os.write(lXid, 3);
  }

  public void readFrom(JceInputStream _is) {
    // The template is static, so it is created once and then reused by every instance and call.
    if (tIdTemplate == null) {
      tIdTemplate = new UserId();
    }
    // Passing false accepts a missing tag 0, and the result is cast back to UserId.
    tId = (UserId) _is.read(tIdTemplate, 0, false);
    iContentType = _is.read(iContentType, 1, false);
    iArchiveType = _is.read(iArchiveType, 2, false);
    lXid = _is.read(lXid, 3, false);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    JceOutputStream oos = new JceOutputStream();
    // The whole request becomes one JCE byte array inside the parcel, which CREATOR reads back
    // with createByteArray.
    this.writeTo(oos);
    dest.writeByteArray(oos.toByteArray());
  }

  public Object clone() {
    Object cloned = null;
    try {
      cloned = super.clone();
    } catch (CloneNotSupportedException ignored) {
    }
    return cloned;
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer displayer = new JceDisplayer(_os, _level);
    displayer.display(this.tId, "tId");
    displayer.display(this.iContentType, "iContentType");
    displayer.display(this.iArchiveType, "iArchiveType");
    displayer.display(this.lXid, "lXid");
  }

  public boolean equals(Object o) {
    if (this == o) return true;
    if ((o == null) || (RemoveNFTVUserArchiveReq.class != o.getClass())) return false;
    RemoveNFTVUserArchiveReq other = (RemoveNFTVUserArchiveReq)o;
    // Each field is compared through JceUtil.equals, and the && chain stops at the first
    // difference.
    return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.iContentType, other.iContentType) && JceUtil.equals(this.iArchiveType, other.iArchiveType) && JceUtil.equals(this.lXid, other.lXid);
  }

  public int hashCode() {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iContentType), JceUtil.hashCode(this.iArchiveType), JceUtil.hashCode(this.lXid) });
  }

  public static final Parcelable.Creator<RemoveNFTVUserArchiveReq> CREATOR = new Parcelable.Creator<RemoveNFTVUserArchiveReq>() {
    public RemoveNFTVUserArchiveReq createFromParcel(Parcel in) {
      byte[] data = in.createByteArray();
      JceInputStream is = new JceInputStream();
      is.warp(data);
      // Uses the no-argument constructor, so the fields start at their defaults before readFrom
      // overwrites them.
      RemoveNFTVUserArchiveReq result = new RemoveNFTVUserArchiveReq();
      result.readFrom(is);
      return result;
    }

    public RemoveNFTVUserArchiveReq[] newArray(int size) {
      return new RemoveNFTVUserArchiveReq[size];
    }

  };

  public int describeContents() {
    return 0;
  }

}
