/*
 * Holds eleven public fields (five longs, three ints, two strings and an integer list) and
 * converts them to and from the JCE tagged binary format, each field under a fixed tag from 0 to
 * 10. writeTo and readFrom are the core pair and must keep the same tag for each field.
 * writeToParcel and CREATOR send Android Parcel transfer through them by storing the encoded bytes
 * as one byte array, so a parceled copy carries exactly what writeTo emits. equals, hashCode and
 * display walk the same fields in tag order. readFrom uses a static list, shared by all instances,
 * as the template for decoding tag 6.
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

import java.util.ArrayList;
import java.util.Arrays;

public class MomentLuckyDrawInfo extends JceStruct implements Cloneable, Parcelable {
   public long lVId = 0L;
   public long lMomId = 0L;
   public int iType = 0;
   public long lUid = 0L;
   @Nullable
   public String sPresentName = "";
   public int iPresentCount = 0;
   /**
    * Starts null, unlike the strings, so a default instance writes no tag 6 until the list is set
    * or read.
    */
   @Nullable
   public ArrayList<Integer> vTasks = null;
   public long lBeginTime = 0L;
   public long lEndTime = 0L;
   @Nullable
   public String sDarwContent = "";
   public int iStatus = 0;

   public MomentLuckyDrawInfo() {
   }

   @Override
   public Object clone() {
      // Object.clone makes a shallow copy, so the clone shares the same vTasks list and strings
      // with this instance; if super.clone throws, the exception is swallowed and null is
      // returned.
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return o;
   }

   @Override
   public void display(StringBuilder builder, int level) {
      JceDisplayer jceDisplayer = new JceDisplayer(builder, level);
      jceDisplayer.display(this.lVId, "lVId");
      jceDisplayer.display(this.lMomId, "lMomId");
      jceDisplayer.display(this.iType, "iType");
      jceDisplayer.display(this.lUid, "lUid");
      jceDisplayer.display(this.sPresentName, "sPresentName");
      jceDisplayer.display(this.iPresentCount, "iPresentCount");
      jceDisplayer.display(this.vTasks, "vTasks");
      jceDisplayer.display(this.lBeginTime, "lBeginTime");
      jceDisplayer.display(this.lEndTime, "lEndTime");
      jceDisplayer.display(this.sDarwContent, "sDarwContent");
      jceDisplayer.display(this.iStatus, "iStatus");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (MomentLuckyDrawInfo.class != o.getClass()) {
         return false;
      } else {
         MomentLuckyDrawInfo other = (MomentLuckyDrawInfo)o;
         // Compares field by field in tag order and returns false at the first mismatch; the
         // exact-class check above means a subclass instance never equals this class.
         return !JceUtil.equals(this.lVId, other.lVId)
            ? false
            : (
               !JceUtil.equals(this.lMomId, other.lMomId)
                  ? false
                  : (
                     !JceUtil.equals(this.iType, other.iType)
                        ? false
                        : (
                           !JceUtil.equals(this.lUid, other.lUid)
                              ? false
                              : (
                                 !JceUtil.equals(this.sPresentName, other.sPresentName)
                                    ? false
                                    : (
                                       !JceUtil.equals(this.iPresentCount, other.iPresentCount)
                                          ? false
                                          : (
                                             !JceUtil.equals(this.vTasks, other.vTasks)
                                                ? false
                                                : (
                                                   !JceUtil.equals(this.lBeginTime, other.lBeginTime)
                                                      ? false
                                                      : (
                                                         !JceUtil.equals(this.lEndTime, other.lEndTime)
                                                            ? false
                                                            : (
                                                               !JceUtil.equals(this.sDarwContent, other.sDarwContent)
                                                                  ? false
                                                                  : JceUtil.equals(this.iStatus, other.iStatus)
                                                            )
                                                      )
                                                )
                                          )
                                    )
                              )
                        )
                  )
            );
      }
   }

   @Override
   public int hashCode() {
      // Folds the same eleven fields as equals, so equal objects hash alike; Arrays.hashCode
      // starts at 1 and applies 31*h + x per element, e.g. two field hashes 2 and 3 give
      // (31*1+2)*31+3 = 1026.
      return Arrays.hashCode(
         new int[]{
            JceUtil.hashCode(this.lVId),
            JceUtil.hashCode(this.lMomId),
            JceUtil.hashCode(this.iType),
            JceUtil.hashCode(this.lUid),
            JceUtil.hashCode(this.sPresentName),
            JceUtil.hashCode(this.iPresentCount),
            JceUtil.hashCode(this.vTasks),
            JceUtil.hashCode(this.lBeginTime),
            JceUtil.hashCode(this.lEndTime),
            JceUtil.hashCode(this.sDarwContent),
            JceUtil.hashCode(this.iStatus)
         }
      );
   }

   @Override
   public void readFrom(JceInputStream stream) {
      // Each primitive read passes the current field value as the fallback returned when its tag
      // is absent, and false marks every tag as optional, so a missing tag leaves that field
      // unchanged.
      this.lVId = stream.read(this.lVId, 0, false);
      this.lMomId = stream.read(this.lMomId, 1, false);
      this.iType = stream.read(this.iType, 2, false);
      this.lUid = stream.read(this.lUid, 3, false);
      this.sPresentName = stream.readString(4, false);
      this.iPresentCount = stream.read(this.iPresentCount, 5, false);
      // The cached list is built once and reused; its single Integer element tells the stream
      // which element type to decode for tag 6.
      if (cache_vTasks == null) {
         cache_vTasks = new ArrayList<>();
         cache_vTasks.add(0);
      }

      this.vTasks = (ArrayList<Integer>)stream.read(cache_vTasks, 6, false);
      this.lBeginTime = stream.read(this.lBeginTime, 7, false);
      this.lEndTime = stream.read(this.lEndTime, 8, false);
      this.sDarwContent = stream.readString(9, false);
      this.iStatus = stream.read(this.iStatus, 10, false);
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      // Primitives are always written, even at their zero defaults, under the same tags readFrom
      // expects.
      stream.write(this.lVId, 0);
      stream.write(this.lMomId, 1);
      stream.write(this.iType, 2);
      stream.write(this.lUid, 3);
      // A null string or list is skipped, leaving its tag absent from the output.
      if (this.sPresentName != null) {
         stream.write(this.sPresentName, 4);
      }

      stream.write(this.iPresentCount, 5);
      if (this.vTasks != null) {
         stream.write(this.vTasks, 6);
      }

      stream.write(this.lBeginTime, 7);
      stream.write(this.lEndTime, 8);
      if (this.sDarwContent != null) {
         stream.write(this.sDarwContent, 9);
      }

      stream.write(this.iStatus, 10);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Encodes the whole object with writeTo and stores the bytes as a single byte array; flags
      // are not consulted.
      JceOutputStream jceOutputStream = new JceOutputStream();
      this.writeTo(jceOutputStream);
      parcel.writeByteArray(jceOutputStream.toByteArray());
   }

   /**
    * Reverses writeToParcel: takes the byte array, hands it to a stream through warp, and fills a
    * fresh default instance through readFrom.
    */
   public static final Creator<MomentLuckyDrawInfo> CREATOR = new Creator<MomentLuckyDrawInfo>() {
      public MomentLuckyDrawInfo createFromParcel(Parcel parcel) {
         byte[] bytes = parcel.createByteArray();
         JceInputStream jceInputStream = new JceInputStream();
         jceInputStream.warp(bytes);
         MomentLuckyDrawInfo info = new MomentLuckyDrawInfo();
         info.readFrom(jceInputStream);
         return info;
      }

      public MomentLuckyDrawInfo[] newArray(int size) {
         return new MomentLuckyDrawInfo[size];
      }
   };

   /**
    * Assigns every argument directly, so the list and strings are stored by reference and later
    * changes by the caller to the list show through this object.
    */
   public MomentLuckyDrawInfo(
      long lVId,
      long lMomId,
      int iType,
      long lUid,
      String sPresentName,
      int iPresentCount,
      ArrayList<Integer> vTasks,
      long lBeginTime,
      long lEndTime,
      String sDarwContent,
      int iStatus
   ) {
      this.lVId = lVId;
      this.lMomId = lMomId;
      this.iType = iType;
      this.lUid = lUid;
      this.sPresentName = sPresentName;
      this.iPresentCount = iPresentCount;
      this.vTasks = vTasks;
      this.lBeginTime = lBeginTime;
      this.lEndTime = lEndTime;
      this.sDarwContent = sDarwContent;
      this.iStatus = iStatus;
   }

   /**
    * Created by the first readFrom call and kept for all later reads; it serves only as a decoding
    * template.
    */
   public static ArrayList<Integer> cache_vTasks;
}
