/*
 * Carries a DNS query answer, made of a list of IP strings and an expiry value, as a JCE struct
 * for tagged binary streams. writeTo puts vIp under tag 0 and iExpireTime under tag 1, and
 * readFrom reads those tags back through the setters. The static cache_vIp is a shared sample list
 * passed to the stream as the template for decoding the list, and it is built lazily on the first
 * read.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DnsQueryResItem extends JceStruct implements Cloneable {
   /**
    * Shared by every instance. Its single empty string only gives readFrom the list's element type
    * and never carries data.
    */
   static ArrayList<String> cache_vIp;
   public int iExpireTime;
   public ArrayList<String> vIp;

   /**
    * vIp is left null here, so writeTo omits tag 0 for an item built with this constructor.
    */
   public DnsQueryResItem() {
      this.vIp = null;
      this.iExpireTime = 0;
      this.setVIp(this.vIp);
      this.setIExpireTime(this.iExpireTime);
   }

   public DnsQueryResItem(ArrayList<String> vIp, int iExpireTime) {
      this.vIp = null;
      this.iExpireTime = 0;
      this.setVIp(vIp);
      this.setIExpireTime(iExpireTime);
   }

   public String className() {
      return "HUYA.DnsQueryResItem";
   }

   public Object clone() {
      Object copy;
      try {
         copy = super.clone();
      } catch (CloneNotSupportedException e) {
         return null;
      }

      return copy;
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.vIp, "vIp");
      displayer.display(this.iExpireTime, "iExpireTime");
   }

   public boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else if(other == null) {
         result = false;
      } else if(this.getClass() != other.getClass()) {
         result = false;
      } else {
         DnsQueryResItem item = (DnsQueryResItem)other;
         if(!JceUtil.equals(this.vIp, item.vIp)) {
            result = false;
         } else if(!JceUtil.equals(this.iExpireTime, item.iExpireTime)) {
            result = false;
         } else {
            result = true;
         }
      }

      return result;
   }

   public String fullClassName() {
      return "com.duowan.HUYA.DnsQueryResItem";
   }

   public int getIExpireTime() {
      return this.iExpireTime;
   }

   public ArrayList<String> getVIp() {
      return this.vIp;
   }

   // No key fields are defined, so only a trace is printed and 0 returned
   public int hashCode() {
      try {
         Exception exception = new Exception("Need define key first!");
         throw exception;
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   public void readFrom(JceInputStream stream) {
      // Built once, on the first read by any instance, and reused afterwards as the one-element
      // String template for tag 0.
      if(cache_vIp == null) {
         cache_vIp = new ArrayList<>();
         cache_vIp.add("");
      }

      // The list returned by the stream replaces vIp. The cache is passed only as a template and
      // is never stored in the field.
      this.setVIp((ArrayList)stream.read(cache_vIp, 0, false));
      this.setIExpireTime(stream.read(this.iExpireTime, 1, false));
   }

   public void setIExpireTime(int iExpireTime) {
      this.iExpireTime = iExpireTime;
   }

   public void setVIp(ArrayList<String> vIp) {
      this.vIp = vIp;
   }

   public void writeTo(JceOutputStream stream) {
      if(this.vIp != null) {
         stream.write(this.vIp, 0);
      }

      // Written even when it is 0, unlike vIp, which is skipped when null.
      stream.write(this.iExpireTime, 1);
   }
}
