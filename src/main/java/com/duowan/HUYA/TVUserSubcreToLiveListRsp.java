/*
 * Carries two lists in one response: items that each wrap a GameLiveInfo, and UserSubscriberInfo
 * entries, under JCE tags 0 and 1. Decoding goes through readFrom, which hands the stream
 * one-element template lists so it knows each list's element type. Encoding goes through writeTo,
 * which skips any null list. Parceling packs the same JCE encoding into one byte array, so both
 * transports share one format.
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

public class TVUserSubcreToLiveListRsp extends JceStruct implements Cloneable, Parcelable {
    public ArrayList<TVUserSubcreToLiveItem> vItems = null;
    public ArrayList<UserSubscriberInfo> vUnLiveSubscribers = null;

    /**
     * Template lists used only while decoding, each holding a single default element that marks
     * the element type. They are created lazily and shared by all instances of this class.
     */
    static ArrayList<TVUserSubcreToLiveItem> cache_vItems;
    static ArrayList<UserSubscriberInfo> cache_vUnLiveSubscribers;

    /**
     * Both lists start null rather than empty.
     */
    public TVUserSubcreToLiveListRsp() {
        setVItems(vItems);
        setVUnLiveSubscribers(vUnLiveSubscribers);
    }

    public TVUserSubcreToLiveListRsp(ArrayList<TVUserSubcreToLiveItem> vItems, ArrayList<UserSubscriberInfo> vUnLiveSubscribers) {
        setVItems(vItems);
        setVUnLiveSubscribers(vUnLiveSubscribers);
    }

    public ArrayList<TVUserSubcreToLiveItem> getVItems() {
        return vItems;
    }

    public void setVItems(ArrayList<TVUserSubcreToLiveItem> vItems) {
        this.vItems = vItems;
    }

    public ArrayList<UserSubscriberInfo> getVUnLiveSubscribers() {
        return vUnLiveSubscribers;
    }

    public void setVUnLiveSubscribers(ArrayList<UserSubscriberInfo> vUnLiveSubscribers) {
        this.vUnLiveSubscribers = vUnLiveSubscribers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TVUserSubcreToLiveListRsp that = (TVUserSubcreToLiveListRsp) o;

        // Equal only when both lists match; the getClass() check means an instance of a subclass
        // is never equal to an instance of this class.
        return (JceUtil.equals(vItems, that.vItems))
                && (JceUtil.equals(vUnLiveSubscribers, that.vUnLiveSubscribers));
    }

    @Override
    public int hashCode() {
        // For field hashes a and b, Arrays.hashCode gives 31*(31+a)+b, so swapping the two lists
        // changes the hash. It uses the same fields as equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(vItems)
                , JceUtil.hashCode(vUnLiveSubscribers)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null list is left out of the stream entirely, so the receiver sees an absent tag
        // rather than an empty list.
        if (null != vItems) {
            _os.write(vItems, 0);
        }
        if (null != vUnLiveSubscribers) {
            _os.write(vUnLiveSubscribers, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The single default element added below is what tells the stream the element type for tag
        // 0.
        if (null == cache_vItems) {
            ArrayList<TVUserSubcreToLiveItem> tmp_vItems = new ArrayList<TVUserSubcreToLiveItem>();
            tmp_vItems.add(new TVUserSubcreToLiveItem());
            cache_vItems = tmp_vItems;
        }
        // Tag numbers must match writeTo: 0 for vItems, 1 for vUnLiveSubscribers. Reading with the
        // wrong tag would put a list into the wrong field or leave it unset.
        setVItems((ArrayList<TVUserSubcreToLiveItem>) _is.read(cache_vItems, 0, false));
        if (null == cache_vUnLiveSubscribers) {
            ArrayList<UserSubscriberInfo> tmp_vUnLiveSubscribers = new ArrayList<UserSubscriberInfo>();
            tmp_vUnLiveSubscribers.add(new UserSubscriberInfo());
            cache_vUnLiveSubscribers = tmp_vUnLiveSubscribers;
        }
        setVUnLiveSubscribers((ArrayList<UserSubscriberInfo>) _is.read(cache_vUnLiveSubscribers, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vItems, "vItems");
        _ds.display(vUnLiveSubscribers, "vUnLiveSubscribers");
    }

    public static final Parcelable.Creator<TVUserSubcreToLiveListRsp> CREATOR = new Parcelable.Creator<TVUserSubcreToLiveListRsp>() {
        public TVUserSubcreToLiveListRsp createFromParcel(Parcel _is) {
            // Starts from a fresh instance with null lists and lets readFrom fill whichever tags
            // the bytes contain.
            TVUserSubcreToLiveListRsp _jceStruct = new TVUserSubcreToLiveListRsp();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public TVUserSubcreToLiveListRsp[] newArray(int size) {
            return new TVUserSubcreToLiveListRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        // The whole response, both lists included, becomes one byte array; the flags argument is
        // not consulted.
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.TVUserSubcreToLiveListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TVUserSubcreToLiveListRsp";
    }
}
