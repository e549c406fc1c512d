/*
 * Carries a notice that the list of presenters has changed, held as a list of UserProfile entries.
 * The notice moves through two channels: the Jce tagged format, through writeTo and readFrom under
 * tag 0, and Android Parcels. For Parcels, writeToParcel packs the Jce bytes into a byte array and
 * CREATOR unpacks them into a new instance through readFrom. Equality and hashing both depend on
 * the list alone. A static sample list, built by the first readFrom, is then shared by all
 * instances.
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
import java.util.Arrays;

// 主播列表变更通知
 public class PresenterListChangeNotice extends JceStruct implements Cloneable,
         Parcelable {
     /**
      * Starts as null, and a null list is skipped by writeTo.
      */
     public ArrayList<UserProfile> vUserProfile = null;
 
     /**
      * Passes the field's own initial value back to the setter, so the list stays null.
      */
     public PresenterListChangeNotice() 
     {
         setVUserProfile(vUserProfile);
     }
 
     public PresenterListChangeNotice(ArrayList<UserProfile> vUserProfile) 
     {
         setVUserProfile(vUserProfile);
     }
 
     public ArrayList<UserProfile> getVUserProfile() {
         return vUserProfile;
     }
 
     public void setVUserProfile(ArrayList<UserProfile> vUserProfile) {
         this.vUserProfile = vUserProfile;
     }
 
     @Override
     public boolean equals(Object o) {
         if (this == o) 
         {
             return true;
         }
 
         if (o == null || getClass() != o.getClass()) 
         {
             return false;
         }
 
         PresenterListChangeNotice t = (PresenterListChangeNotice) o;
 
         return JceUtil.equals(vUserProfile, t.vUserProfile);
     }
 
     @Override
     public int hashCode() {
 
         // Wrapping the single list hash h in an array makes Arrays.hashCode return 31 + h; for
         // example, h = 5 gives 36.
         final int res[] = new int[] {
 
 
                  
                 JceUtil.hashCode(vUserProfile)
 
                 
                 };
         return Arrays.hashCode(res);
     }
 
     @Override
     public Object clone() {
         Object o = null;
 
         try {
             o = super.clone();
         } catch (CloneNotSupportedException ce) {
         }
 
         return o;
     }
 
     @Override
     public void writeTo(JceOutputStream os) {
         if (null != vUserProfile) {
             os.write(vUserProfile, 0);
         }
 
     }
 
     /**
      * Built by the first readFrom and reused by every later call on any instance.
      */
     static ArrayList<UserProfile> cache_vUserProfile;
 
     @Override
     public void readFrom(JceInputStream is) {
         if (cache_vUserProfile == null) {
             cache_vUserProfile = new ArrayList<UserProfile>();
             UserProfile profile = new UserProfile();
             cache_vUserProfile.add(profile);
         }
         // The one-element list holding an empty UserProfile is handed to read as the sample for
         // tag 0. The result is cast back to a UserProfile list and stored through the setter.
         setVUserProfile((ArrayList<UserProfile>) is.read(cache_vUserProfile, 0, false));
     }
 
     @Override
     public void display(StringBuilder os, int level) {
         JceDisplayer ds = new JceDisplayer(os, level);  
         ds.display(vUserProfile, "vUserProfile"); 
     }
 
     @Override
     public int describeContents() {
         // Returning 0 declares that the Parcel content holds no special objects such as file
         // descriptors.
         return 0;
     }
 
     @Override
     public void writeToParcel(Parcel parcel, int flags) {
         // The Parcel carries the whole Jce encoding as one byte array, so any change to writeTo
         // also changes the Parcel form.
         JceOutputStream _jos = new JceOutputStream();
         this.writeTo(_jos);
         parcel.writeByteArray(_jos.toByteArray());
     }
 
     public final static Creator<PresenterListChangeNotice> CREATOR = 
                                             new Creator<PresenterListChangeNotice>() {
 
         @Override
         public PresenterListChangeNotice createFromParcel(Parcel parcel) {
             // This must read exactly the byte array that writeToParcel wrote; the bytes are
             // wrapped in a JceInputStream and decoded into a fresh instance.
             byte[] bytes = parcel.createByteArray();
             JceInputStream _jis = new JceInputStream();
             _jis.warp(bytes);
             PresenterListChangeNotice result = new PresenterListChangeNotice();
             result.readFrom(_jis);
             return result;
         }
 
         @Override
         public PresenterListChangeNotice[] newArray(int size) {
             // Android calls this to size arrays of this type; the slots start out null.
             return new PresenterListChangeNotice[size];
         }
     };
 
 
     public String className() {
         return "HUYA.PresenterListChangeNotice";
     }
 
     public String fullClassName() {
         return "com.duowan.HUYA.PresenterListChangeNotice";
     }
 }
