/*
 * Holds a map from String keys to DnsQueryResItem values and serializes it as JCE tag 0. The map
 * is written only when non-null, and readFrom decodes it through a shared one-entry prototype map
 * that gives the stream the key and value types. The constructors and readFrom both assign through
 * setMDomain2Ip, so that setter is the only path into the field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class HttpDnsRsp extends JceStruct implements Cloneable {
   /**
    * This prototype map is created once in readFrom and shared by every instance; its single entry
    * is only a type sample for the decoder.
    */
   static Map<String, DnsQueryResItem> cache_mDomain2Ip;
   public Map<String, DnsQueryResItem> mDomain2Ip = null;

   public HttpDnsRsp() {
      // The field is still null here, so this call leaves it null and only routes construction
      // through the setter.
      this.setMDomain2Ip(this.mDomain2Ip);
   }

   public HttpDnsRsp(Map<String, DnsQueryResItem> mDomain2Ip) {
      this.setMDomain2Ip(mDomain2Ip);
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
         HttpDnsRsp _z_1 = (HttpDnsRsp)obj;
         // The whole map is the only field, so equality rests entirely on JceUtil.equals of the
         // two maps.
         return !JceUtil.equals(this.mDomain2Ip, _z_1.mDomain2Ip)?false:true;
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
      // A null map means the message contains no tags at all.
      if (this.mDomain2Ip != null) {
         _os.write(this.mDomain2Ip, 0);
      }

   }

   @Override
   public void readFrom(JceInputStream _is) {
      // A single placeholder entry is enough for the decoder to learn both the key type and the
      // value type, and it is built only on the first decode.
      if (cache_mDomain2Ip == null) {
         cache_mDomain2Ip = new HashMap<>();
         DnsQueryResItem _tmp_cache_mDomain2Ip_ele = new DnsQueryResItem();
         cache_mDomain2Ip.put("", _tmp_cache_mDomain2Ip_ele);
      }

      // The raw Map cast assumes the stream returns a map shaped like the prototype, with String
      // keys and DnsQueryResItem values.
      this.setMDomain2Ip((Map)_is.read(cache_mDomain2Ip, 0, false));
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.mDomain2Ip, "mDomain2Ip");
   }

   public String className() {
      return "HUYA.HttpDnsRsp";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.HttpDnsRsp";
   }

   public Map<String, DnsQueryResItem> getMDomain2Ip() {
      return this.mDomain2Ip;
   }

   public void setMDomain2Ip(Map<String, DnsQueryResItem> mDomain2Ip) {
      this.mDomain2Ip = mDomain2Ip;
   }
}
