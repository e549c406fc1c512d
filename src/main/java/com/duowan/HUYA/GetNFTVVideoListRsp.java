/*
 * Carries a message, a list of NFTVListTheme entries and an isMore value as a JCE struct that also
 * travels through Android Parcels. writeTo puts the fields under tags 0, 1 and 2, and readFrom
 * decodes the same tags in the same order. writeTo omits the string or the list when null but
 * always writes isMore. writeToParcel and CREATOR move that encoding as one byte array, so any tag
 * change must be made in writeTo and readFrom together.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public class GetNFTVVideoListRsp extends JceStruct implements Cloneable, Parcelable {

  /**
   * Restores an instance from the byte array written by writeToParcel.
   */
  public static final Creator<GetNFTVVideoListRsp> CREATOR = new Creator<GetNFTVVideoListRsp>() {
    @Override
    public GetNFTVVideoListRsp createFromParcel(Parcel parcel) {
      byte[] data = parcel.createByteArray();
      JceInputStream jis = new JceInputStream();
      jis.warp(data);
      GetNFTVVideoListRsp rsp = new GetNFTVVideoListRsp();
      rsp.readFrom(jis);
      return rsp;
    }

    @Override
    public GetNFTVVideoListRsp[] newArray(int size) {
      return new GetNFTVVideoListRsp[size];
    }
  };
  public String sMessage = "";
  public ArrayList<NFTVListTheme> vTheme = null;
  public int isMore = 0;

  /**
   * Runs the field initializers through the setters: an empty message, a null list and isMore of
   * 0.
   */
  public GetNFTVVideoListRsp() {
    setSMessage(sMessage);
    setVTheme(vTheme);
    setIsMore(isMore);
  }

  public GetNFTVVideoListRsp(String sMessage, ArrayList<NFTVListTheme> vTheme, int isMore) {
    setSMessage(sMessage);
    setVTheme(vTheme);
    setIsMore(isMore);
  }

  public String getSMessage() {
    return sMessage;
  }

  public void setSMessage(String sMessage) {
    this.sMessage = sMessage;
  }

  public ArrayList<NFTVListTheme> getVTheme() {
    return vTheme;
  }

  public void setVTheme(ArrayList<NFTVListTheme> vTheme) {
    this.vTheme = vTheme;
  }

  public int getIsMore() {
    return isMore;
  }

  public void setIsMore(int isMore) {
    this.isMore = isMore;
  }

  public String className() {
    return "HUYA.GetNFTVVideoListRsp";
  }

  public String fullClassName() {
    return "com.duowan.HUYA.GetNFTVVideoListRsp";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void display(StringBuilder sb, int level) {
    JceDisplayer jd = new JceDisplayer(sb, level);
    jd.display(sMessage, "sMessage");
    jd.display(vTheme, "vTheme");
    jd.display(isMore, "isMore");
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    GetNFTVVideoListRsp other = (GetNFTVVideoListRsp) obj;

    return (JceUtil.equals(sMessage, other.sMessage)) &&
    (JceUtil.equals(vTheme, other.vTheme)) &&
    (JceUtil.equals(isMore, other.isMore));
  }

  @Override
  public int hashCode() {
    int hash = 1;
    // Equivalent to Arrays.hashCode over the three JceUtil field hashes: hashes a, b and c give
    // 29791 + 961a + 31b + c.
    hash = 31 * hash + JceUtil.hashCode(sMessage);
    hash = 31 * hash + JceUtil.hashCode(vTheme);
    hash = 31 * hash + JceUtil.hashCode(isMore);
    return hash;
  }

  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  @Override
  public void writeTo(JceOutputStream jos) {
    if (sMessage != null) {
      jos.write(sMessage, 0);
    }
    if (vTheme != null) {
      jos.write(vTheme, 1);
    }
    // isMore is written even when 0, so output from this method always carries tag 2.
    jos.write(isMore, 2);
  }

  /**
   * Static, lazily built and shared by every instance; its role is described in readFrom.
   */
  static ArrayList<NFTVListTheme> cache_vTheme;

  @Override
  public void readFrom(JceInputStream jis) {
    setSMessage(jis.readString(0, false));
    // Prototype list with one element, tells the reader the element type
    if (cache_vTheme == null) {
      cache_vTheme = new ArrayList<>();
      NFTVListTheme tmp0 = new NFTVListTheme();
      cache_vTheme.add(tmp0);
    }
    // Tag 1 is optional; the cast relies on the reader returning a list shaped like the prototype.
    setVTheme((ArrayList<NFTVListTheme>) jis.read(cache_vTheme, 1, false));
    // The current isMore serves as the default, so an absent tag 2 leaves it unchanged.
    setIsMore(jis.read(isMore, 2, false));
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    JceOutputStream jos = new JceOutputStream();
    writeTo(jos);
    dest.writeByteArray(jos.toByteArray());
  }
}
