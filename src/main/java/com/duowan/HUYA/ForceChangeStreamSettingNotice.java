/*
 * Carries a forced change of stream settings for one user id as a JCE struct. The settings are
 * bitrate, resolution, frame rate, a multi-stream flag, a save flag, an optimisation level, a
 * codec type and a Long-to-Long map. writeTo emits these nine fields under tags 0 to 8 in
 * constructor-parameter order, and readFrom reads the same tags back, so changing a tag on one
 * side needs the same change on the other. Both constructors start from the same defaults:
 * iResolution and iCodecType at -1, and everything else zero or null. The static
 * cache_mpMultiStream is a shared one-entry template that gives the stream the map's key and value
 * types.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class ForceChangeStreamSettingNotice extends JceStruct implements Cloneable {
   /**
    * Holds a single 0L to 0L entry only as a key/value type template for readFrom, and is shared
    * across all instances.
    */
   static Map<Long, Long> cache_mpMultiStream;
   public int iBitRate;
   public int iCodecType;
   public int iDXOptimizationLevel;
   public int iFrameRate;
   public int iIsSave;
   public int iResolution;
   public int iSetMultiStream;
   public long lUid;
   public Map<Long, Long> mpMultiStream;

   public ForceChangeStreamSettingNotice() {
      this.lUid = 0L;
      this.iBitRate = 0;
      // Set to -1 rather than 0, as is iCodecType. readFrom passes each field's current value into
      // its read, so on a fresh object these are the values the fields keep when their tag is
      // absent.
      this.iResolution = -1;
      this.iFrameRate = 0;
      this.iSetMultiStream = 0;
      this.iIsSave = 0;
      this.iDXOptimizationLevel = 0;
      this.iCodecType = -1;
      this.mpMultiStream = null;
   }

   public ForceChangeStreamSettingNotice(long lUid, int iBitRate, int iResolution, int iFrameRate, int iSetMultiStream, int iIsSave, int iDXOptimizationLevel, int iCodecType, Map<Long, Long> mpMultiStream) {
      // The defaults are assigned first and every one is then overwritten by a parameter, so here
      // they have no effect on the result.
      this.lUid = 0L;
      this.iBitRate = 0;
      this.iResolution = -1;
      this.iFrameRate = 0;
      this.iSetMultiStream = 0;
      this.iIsSave = 0;
      this.iDXOptimizationLevel = 0;
      this.iCodecType = -1;
      this.mpMultiStream = null;
      this.lUid = lUid;
      this.iBitRate = iBitRate;
      this.iResolution = iResolution;
      this.iFrameRate = iFrameRate;
      this.iSetMultiStream = iSetMultiStream;
      this.iIsSave = iIsSave;
      this.iDXOptimizationLevel = iDXOptimizationLevel;
      this.iCodecType = iCodecType;
      this.mpMultiStream = mpMultiStream;
   }

   public String className() {
      return "HUYA.ForceChangeStreamSettingNotice";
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
      displayer.display(this.lUid, "lUid");
      displayer.display(this.iBitRate, "iBitRate");
      displayer.display(this.iResolution, "iResolution");
      displayer.display(this.iFrameRate, "iFrameRate");
      displayer.display(this.iSetMultiStream, "iSetMultiStream");
      displayer.display(this.iIsSave, "iIsSave");
      displayer.display(this.iDXOptimizationLevel, "iDXOptimizationLevel");
      displayer.display(this.iCodecType, "iCodecType");
      displayer.display(this.mpMultiStream, "mpMultiStream");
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
         ForceChangeStreamSettingNotice notice = (ForceChangeStreamSettingNotice)other;
         // Fields are compared in tag order, and the first mismatch ends the else-if chain with
         // false. The map is compared last through JceUtil.
         if(!JceUtil.equals(this.lUid, notice.lUid)) {
            result = false;
         } else if(!JceUtil.equals(this.iBitRate, notice.iBitRate)) {
            result = false;
         } else if(!JceUtil.equals(this.iResolution, notice.iResolution)) {
            result = false;
         } else if(!JceUtil.equals(this.iFrameRate, notice.iFrameRate)) {
            result = false;
         } else if(!JceUtil.equals(this.iSetMultiStream, notice.iSetMultiStream)) {
            result = false;
         } else if(!JceUtil.equals(this.iIsSave, notice.iIsSave)) {
            result = false;
         } else if(!JceUtil.equals(this.iDXOptimizationLevel, notice.iDXOptimizationLevel)) {
            result = false;
         } else if(!JceUtil.equals(this.iCodecType, notice.iCodecType)) {
            result = false;
         } else if(!JceUtil.equals(this.mpMultiStream, notice.mpMultiStream)) {
            result = false;
         } else {
            result = true;
         }
      }

      return result;
   }

   public String fullClassName() {
      return "com.duowan.HUYA.ForceChangeStreamSettingNotice";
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
      // Each read is optional and passes the field's current value. For example, a fresh object
      // whose input has no tag 2 keeps iResolution at -1.
      this.lUid = stream.read(this.lUid, 0, false);
      this.iBitRate = stream.read(this.iBitRate, 1, false);
      this.iResolution = stream.read(this.iResolution, 2, false);
      this.iFrameRate = stream.read(this.iFrameRate, 3, false);
      this.iSetMultiStream = stream.read(this.iSetMultiStream, 4, false);
      this.iIsSave = stream.read(this.iIsSave, 5, false);
      this.iDXOptimizationLevel = stream.read(this.iDXOptimizationLevel, 6, false);
      this.iCodecType = stream.read(this.iCodecType, 7, false);
      // The template map is built once, on the first read by any instance, with boxed zeros
      // standing in for the Long key and value types.
      if(cache_mpMultiStream == null) {
         cache_mpMultiStream = new HashMap<>();
         Long key = 0L;
         Long value = 0L;
         cache_mpMultiStream.put(key, value);
      }

      // The map returned by the stream becomes mpMultiStream, and the template itself is never
      // stored in the field.
      this.mpMultiStream = (Map)stream.read(cache_mpMultiStream, 8, false);
   }

   public void writeTo(JceOutputStream stream) {
      // All eight primitives are written every time, including -1 defaults. Only the map at tag 8
      // can be left out, when it is null.
      stream.write(this.lUid, 0);
      stream.write(this.iBitRate, 1);
      stream.write(this.iResolution, 2);
      stream.write(this.iFrameRate, 3);
      stream.write(this.iSetMultiStream, 4);
      stream.write(this.iIsSave, 5);
      stream.write(this.iDXOptimizationLevel, 6);
      stream.write(this.iCodecType, 7);
      if(this.mpMultiStream != null) {
         stream.write(this.mpMultiStream, 8);
      }

   }
}
