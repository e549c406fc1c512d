/*
 * Wraps an optional VideoInfo struct together with three int values and encodes them as JCE tags 0
 * to 3. writeTo skips a null VideoInfo but always writes the three ints. readFrom reads the same
 * tags back and decodes the nested struct through a shared prototype. equals and display follow
 * the same field order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetVideoInfoRsp extends JceStruct implements Cloneable {
   /**
    * The shared prototype is created lazily on the first readFrom and passed to the stream so it
    * knows to decode tag 0 as a VideoInfo.
    */
   static VideoInfo cache_tInfo;
   public VideoInfo tInfo = null;
   public int iCanBeSubscribed = 0;
   public int iSubscribeStatus = 0;
   public int iShareRank = 0;

   public GetVideoInfoRsp() {
   }

   public GetVideoInfoRsp(VideoInfo tInfo, int iCanBeSubscribed, int iSubscribeStatus, int iShareRank) {
      this.tInfo = tInfo;
      this.iCanBeSubscribed = iCanBeSubscribed;
      this.iSubscribeStatus = iSubscribeStatus;
      this.iShareRank = iShareRank;
   }

   @Override
   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (null == obj || getClass() != obj.getClass()) {
         return false;
      } else {
         GetVideoInfoRsp _z_1 = (GetVideoInfoRsp)obj;
         // tInfo is compared first, then the three ints in tag order; the first difference returns
         // false.
         return !JceUtil.equals(this.tInfo, _z_1.tInfo)?false:(!JceUtil.equals(this.iCanBeSubscribed, _z_1.iCanBeSubscribed)?false:(!JceUtil.equals(this.iSubscribeStatus, _z_1.iSubscribeStatus)?false:(!JceUtil.equals(this.iShareRank, _z_1.iShareRank)?false:true)));
      }
   }

   @Override
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return o;
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      // Only the nested struct is optional here, so an encoded object lacks tag 0 when tInfo is
      // null but always carries tags 1, 2 and 3.
      if (this.tInfo != null) {
         _os.write(this.tInfo, 0);
      }

      _os.write(this.iCanBeSubscribed, 1);
      _os.write(this.iSubscribeStatus, 2);
      _os.write(this.iShareRank, 3);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      // Every instance reuses the same prototype once it exists, so it is allocated once per
      // class, not once per decode.
      if (cache_tInfo == null) {
         cache_tInfo = new VideoInfo();
      }

      this.tInfo = (VideoInfo)_is.read(cache_tInfo, 0, false);
      // Each int read falls back to the field's current value when its tag is missing; on a new
      // object that value is 0, because all three ints start at 0.
      this.iCanBeSubscribed = _is.read(this.iCanBeSubscribed, 1, false);
      this.iSubscribeStatus = _is.read(this.iSubscribeStatus, 2, false);
      this.iShareRank = _is.read(this.iShareRank, 3, false);
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.tInfo, "tInfo");
      _ds.display(this.iCanBeSubscribed, "iCanBeSubscribed");
      _ds.display(this.iSubscribeStatus, "iSubscribeStatus");
      _ds.display(this.iShareRank, "iShareRank");
   }

   public String className() {
      return "HUYA.GetVideoInfoRsp";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.GetVideoInfoRsp";
   }
}
