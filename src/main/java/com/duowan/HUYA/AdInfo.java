/*
 * An ad record that serializes itself as a Jce struct, each field under a fixed numeric tag from 0
 * to 20. writeTo and readFrom walk the fields in the same tag order, and the tags must stay in
 * step for a round trip to work. Parcelable support reuses that path: writeToParcel stores the Jce
 * bytes as one byte array, and CREATOR wraps that array back into an input stream and calls
 * readFrom. readFrom lazily creates the static elementTemplate, which every instance then shares.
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

public class AdInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype that tells the input stream which struct type to decode for tag 18. It is shared
     * by all instances and is built on the first readFrom.
     */
    public static Element elementTemplate;

    /**
     * Strings default to an empty string and numbers to 0. A new instance therefore writes every
     * tag. These fields can still end up null through the full constructor.
     */
    @Nullable
    public String id = "";
    @Nullable
    public String sdkConf = "";
    @Nullable
    public String imageUrl = "";
    @Nullable
    public String iconUrl = "";
    @Nullable
    public String title = "";
    @Nullable
    public String description = "";
    @Nullable
    public String traceid = "";
    public int templateId = 0;
    @Nullable
    public String videoUrl = "";
    public int videoDuration = 0;
    @Nullable
    public String brand = "";
    @Nullable
    public String actionTxt = "";
    @Nullable
    public String viewUrl = "";
    public int closeSec = 0;
    public int showSec = 0;
    public int pluginLocate = 0;
    public int pluginWidth = 0;
    public int pluginHeight = 0;
    @Nullable
    public Element element = null;
    public long ideaId = 0;
    public long unitId = 0;

    /**
     * Rebuilds an instance from the single byte array that writeToParcel put in the parcel,
     * decoding it through readFrom.
     */
    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel p) {
            // This must be the first read, matching the one writeByteArray call in writeToParcel.
            byte[] bytes = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            AdInfo _t = new AdInfo();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };

    public AdInfo() {
    }

    /**
     * If super.clone throws, the exception is swallowed and null is returned. No field is copied
     * deeper here, so element is not duplicated by this method.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        } 
        return o;
    }

    /**
     * Appends each field with its label to sb at the given indent level, in tag order.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.id, "id");
        _ds.display(this.sdkConf, "sdkConf");
        _ds.display(this.imageUrl, "imageUrl");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.title, "title");
        _ds.display(this.description, "description");
        _ds.display(this.traceid, "traceid");
        _ds.display(this.templateId, "templateId");
        _ds.display(this.videoUrl, "videoUrl");
        _ds.display(this.videoDuration, "videoDuration");
        _ds.display(this.brand, "brand");
        _ds.display(this.actionTxt, "actionTxt");
        _ds.display(this.viewUrl, "viewUrl");
        _ds.display(this.closeSec, "closeSec");
        _ds.display(this.showSec, "showSec");
        _ds.display(this.pluginLocate, "pluginLocate");
        _ds.display(this.pluginWidth, "pluginWidth");
        _ds.display(this.pluginHeight, "pluginHeight");
        _ds.display(this.element, "element");
        _ds.display(this.ideaId, "ideaId");
        _ds.display(this.unitId, "unitId");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The exact class comparison means a subclass instance is never equal to an AdInfo.
        if (other == null || AdInfo.class != other.getClass()) {
            return false;
        }
        AdInfo o = (AdInfo) other;
        // Compares all 21 fields through JceUtil.equals, including the nested element.
        return JceUtil.equals(this.id, o.id) && JceUtil.equals(this.sdkConf, o.sdkConf) && JceUtil.equals(this.imageUrl, o.imageUrl) && JceUtil.equals(this.iconUrl, o.iconUrl) && JceUtil.equals(this.title, o.title) && JceUtil.equals(this.description, o.description) && JceUtil.equals(this.traceid, o.traceid) && JceUtil.equals(this.templateId, o.templateId) && JceUtil.equals(this.videoUrl, o.videoUrl) && JceUtil.equals(this.videoDuration, o.videoDuration) && JceUtil.equals(this.brand, o.brand) && JceUtil.equals(this.actionTxt, o.actionTxt) && JceUtil.equals(this.viewUrl, o.viewUrl) && JceUtil.equals(this.closeSec, o.closeSec) && JceUtil.equals(this.showSec, o.showSec) && JceUtil.equals(this.pluginLocate, o.pluginLocate) && JceUtil.equals(this.pluginWidth, o.pluginWidth) && JceUtil.equals(this.pluginHeight, o.pluginHeight) && JceUtil.equals(this.element, o.element) && JceUtil.equals(this.ideaId, o.ideaId) && JceUtil.equals(this.unitId, o.unitId);
    }

    public int hashCode() {
        // Hashes the same fields in the same order as equals, so equal objects get equal hash
        // codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.id), JceUtil.hashCode(this.sdkConf), JceUtil.hashCode(this.imageUrl), JceUtil.hashCode(this.iconUrl), JceUtil.hashCode(this.title), JceUtil.hashCode(this.description), JceUtil.hashCode(this.traceid), JceUtil.hashCode(this.templateId), JceUtil.hashCode(this.videoUrl), JceUtil.hashCode(this.videoDuration), JceUtil.hashCode(this.brand), JceUtil.hashCode(this.actionTxt), JceUtil.hashCode(this.viewUrl), JceUtil.hashCode(this.closeSec), JceUtil.hashCode(this.showSec), JceUtil.hashCode(this.pluginLocate), JceUtil.hashCode(this.pluginWidth), JceUtil.hashCode(this.pluginHeight), JceUtil.hashCode(this.element), JceUtil.hashCode(this.ideaId), JceUtil.hashCode(this.unitId)});
    }

    /**
     * Every read passes false, so each tag is optional. For numeric fields, the current value is
     * handed to read as the fallback when the tag is absent.
     */
    public void readFrom(JceInputStream _is) {
        this.id = _is.readString(0, false);
        this.sdkConf = _is.readString(1, false);
        this.imageUrl = _is.readString(2, false);
        this.iconUrl = _is.readString(3, false);
        this.title = _is.readString(4, false);
        this.description = _is.readString(5, false);
        this.traceid = _is.readString(6, false);
        this.templateId = _is.read(this.templateId, 7, false);
        this.videoUrl = _is.readString(8, false);
        this.videoDuration = _is.read(this.videoDuration, 9, false);
        this.brand = _is.readString(10, false);
        this.actionTxt = _is.readString(11, false);
        this.viewUrl = _is.readString(12, false);
        this.closeSec = _is.read(this.closeSec, 13, false);
        this.showSec = _is.read(this.showSec, 14, false);
        this.pluginLocate = _is.read(this.pluginLocate, 15, false);
        this.pluginWidth = _is.read(this.pluginWidth, 16, false);
        this.pluginHeight = _is.read(this.pluginHeight, 17, false);
        // Created on first use so later decodes reuse one template object instead of allocating a
        // new one each time.
        if (elementTemplate == null) {
            elementTemplate = new Element();
        }
        // The stream returns the decoded struct typed as the template's supertype, so it is cast
        // back to Element.
        this.element = (Element) _is.read(elementTemplate, 18, false);
        this.ideaId = _is.read(this.ideaId, 19, false);
        this.unitId = _is.read(this.unitId, 20, false);
    }

    /**
     * String fields and element are written only when non-null, so a null field leaves its tag out
     * entirely. Numeric fields are always written. For example, with title null, the output holds
     * tags 0 to 3 and then continues from 5.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.id != null) {
            _os.write(this.id, 0);
        }
        if (this.sdkConf != null) {
            _os.write(this.sdkConf, 1);
        }
        if (this.imageUrl != null) {
            _os.write(this.imageUrl, 2);
        }
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 3);
        }
        if (this.title != null) {
            _os.write(this.title, 4);
        }
        if (this.description != null) {
            _os.write(this.description, 5);
        }
        if (this.traceid != null) {
            _os.write(this.traceid, 6);
        }
        // int and long fields have no null case, so they are written every time.
        _os.write(this.templateId, 7);
        if (this.videoUrl != null) {
            _os.write(this.videoUrl, 8);
        }
        _os.write(this.videoDuration, 9);
        if (this.brand != null) {
            _os.write(this.brand, 10);
        }
        if (this.actionTxt != null) {
            _os.write(this.actionTxt, 11);
        }
        if (this.viewUrl != null) {
            _os.write(this.viewUrl, 12);
        }
        _os.write(this.closeSec, 13);
        _os.write(this.showSec, 14);
        _os.write(this.pluginLocate, 15);
        _os.write(this.pluginWidth, 16);
        _os.write(this.pluginHeight, 17);
        // Skipped when null. This is the only field of struct type.
        if (this.element != null) {
            _os.write(this.element, 18);
        }
        _os.write(this.ideaId, 19);
        _os.write(this.unitId, 20);
    }

    /**
     * Assigns every argument as given without null checks. Null strings or a null element are
     * allowed here and are later left out by writeTo.
     */
    public AdInfo(String id, String sdkConf, String imageUrl, String iconUrl, String title, String description, String traceid, int templateId, String videoUrl, int videoDuration, String brand, String actionTxt, String viewUrl, int closeSec, int showSec, int pluginLocate, int pluginWidth, int pluginHeight, Element element, long ideaId, long unitId) {
        this.id = id;
        this.sdkConf = sdkConf;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        this.title = title;
        this.description = description;
        this.traceid = traceid;
        this.templateId = templateId;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.brand = brand;
        this.actionTxt = actionTxt;
        this.viewUrl = viewUrl;
        this.closeSec = closeSec;
        this.showSec = showSec;
        this.pluginLocate = pluginLocate;
        this.pluginWidth = pluginWidth;
        this.pluginHeight = pluginHeight;
        this.element = element;
        this.ideaId = ideaId;
        this.unitId = unitId;
    }

    /**
     * The parcel holds only a byte array and no file descriptors, so this returns 0.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes through writeTo into a fresh stream and stores the bytes as one array. The flags
     * argument is not used. CREATOR.createFromParcel reads the array back.
     */
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        p.writeByteArray(_os.toByteArray());
    }
}
