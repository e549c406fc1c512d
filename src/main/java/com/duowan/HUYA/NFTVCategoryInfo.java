/*
 * Holds an int id and two strings, and converts them to and from JCE tags 0 to 2. The Parcel
 * support goes through the same encoding: writeToParcel stores the bytes from writeTo as one
 * array, and CREATOR feeds that array to readFrom on a new instance. No nested struct is involved,
 * so no static prototype is needed.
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

public class NFTVCategoryInfo extends JceStruct implements Cloneable, Parcelable {
   public int iGameId = 0;
   public String sLogoUrl = "";
   public String sName = "";

   /**
    * Runs each initializer value through its setter, giving iGameId 0 and two empty strings.
    */
   public NFTVCategoryInfo() {
      this.setIGameId(this.iGameId);
      this.setSLogoUrl(this.sLogoUrl);
      this.setSName(this.sName);
   }

   public NFTVCategoryInfo(int iGameId, String sLogoUrl, String sName) {
      this.setIGameId(iGameId);
      this.setSLogoUrl(sLogoUrl);
      this.setSName(sName);
   }

   /**
    * The copy is shallow; String fields are immutable, so sharing them between copies has no
    * effect on either.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
      }

      return o;
   }

   public void setIGameId(int iGameId) {
      this.iGameId = iGameId;
   }

   public void setSLogoUrl(String sLogoUrl) {
      this.sLogoUrl = sLogoUrl;
   }

   public void setSName(String sName) {
      this.sName = sName;
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iGameId, "iGameId");
      _ds.display(this.sLogoUrl, "sLogoUrl");
      _ds.display(this.sName, "sName");
   }

   public boolean equals(Object _o) {
      if (this == _o) {
         return true;
      } else if (_o == null) {
         return false;
      } else if (NFTVCategoryInfo.class != _o.getClass()) {
         return false;
      } else {
         NFTVCategoryInfo t = (NFTVCategoryInfo)_o;
         // Compares iGameId, then sLogoUrl, then sName, and returns false at the first field that
         // differs.
         return !JceUtil.equals(this.iGameId, t.iGameId) ? false : (!JceUtil.equals(this.sLogoUrl, t.sLogoUrl) ? false : JceUtil.equals(this.sName, t.sName));
      }
   }

   public int hashCode() {
      // Arrays.hashCode gives the ordered combination of the field hashes, so equal objects yield
      // equal hashes.
      int[] tmpResult = new int[]{JceUtil.hashCode(this.iGameId), JceUtil.hashCode(this.sLogoUrl), JceUtil.hashCode(this.sName)};
      return Arrays.hashCode(tmpResult);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // The int read passes iGameId as the value to keep when tag 0 is missing, while the string
      // reads get no such value.
      this.setIGameId(_is.read(this.iGameId, 0, false));
      this.setSLogoUrl(_is.readString(1, false));
      this.setSName(_is.readString(2, false));
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // iGameId is always written; each string is written only when it is non-null, so tag 1 or 2
      // can be missing.
      _os.write(this.iGameId, 0);
      if (this.sLogoUrl != null) {
         _os.write(this.sLogoUrl, 1);
      }

      if (this.sName != null) {
         _os.write(this.sName, 2);
      }
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Encodes through writeTo so that the Parcel and network forms stay byte-identical.
      JceOutputStream _os = new JceOutputStream();
      this.writeTo(_os);
      parcel.writeByteArray(_os.toByteArray());
   }

   public static final Creator<NFTVCategoryInfo> CREATOR = new Creator<NFTVCategoryInfo>() {
      // Reads the single array written by writeToParcel and decodes it with readFrom.
      public NFTVCategoryInfo createFromParcel(Parcel parcel) {
         byte[] _data = parcel.createByteArray();
         JceInputStream _is = new JceInputStream();
         _is.warp(_data);
         NFTVCategoryInfo _object = new NFTVCategoryInfo();
         _object.readFrom(_is);
         return _object;
      }

      public NFTVCategoryInfo[] newArray(int size) {
         return new NFTVCategoryInfo[size];
      }
   };
}
