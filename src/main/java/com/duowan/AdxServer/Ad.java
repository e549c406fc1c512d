/*
 * Holds one ad's display data (ids, image, icon and video URLs, text, template and duration) as a
 * Jce struct that can also cross Android process boundaries as a Parcelable. Parcelling goes
 * through the Jce codec: writeToParcel encodes with writeTo into a byte array, and CREATOR decodes
 * that array with readFrom into a fresh Ad, so writeTo and readFrom must keep the same tag
 * numbers. equals, hashCode and display walk all twelve fields in tag order.
 */
package com.duowan.AdxServer;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class Ad extends com.duowan.taf.jce.JceStruct implements Cloneable, android.os.Parcelable {

    @Override
    public void writeToParcel(android.os.Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The whole struct travels as one length-prefixed byte array, and createFromParcel reads
        // it back with createByteArray, so the two sides must stay paired.
        byte[] _data = _os.toByteArray();
        parcel.writeByteArray(_data);
    }
    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    public static final android.os.Parcelable.Creator<Ad> CREATOR = new android.os.Parcelable.Creator<Ad>() {
        @Override
        public Ad createFromParcel(android.os.Parcel parcel) {
            JceInputStream _is;
            _is = new JceInputStream();
            byte[] _data = parcel.createByteArray();
            // The stream is pointed at the received bytes before readFrom runs, and readFrom then
            // overwrites the defaults set by the no-arg constructor.
            _is.warp(_data);
            Ad parcelObj = new Ad();
            parcelObj.readFrom(_is);
            return parcelObj;
        }
        @Override
        public Ad[] newArray(int i) {
            return new Ad[i];
        }
    };

    /**
     * Field defaults are empty strings and 0 rather than null, so a new Ad writes every tag; tags
     * 0 to 11 follow the declaration order here.
     */
    public String id = "";

    public String sdkConf = "";

    public String imageUrl = "";

    public String iconUrl = "";

    public String title = "";

    public String description = "";

    public String traceid = "";

    public int templateId = 0;

    public String videoUrl = "";

    public int videoDuration = 0;

    public String brand = "";

    public String actionTxt = "";

    /**
     * Re-assigns each field its own initializer value through the setters, which leaves the
     * defaults above unchanged.
     */
    public Ad() {
        setId(id);
        setSdkConf(sdkConf);
        setImageUrl(imageUrl);
        setIconUrl(iconUrl);
        setTitle(title);
        setDescription(description);
        setTraceid(traceid);
        setTemplateId(templateId);
        setVideoUrl(videoUrl);
        setVideoDuration(videoDuration);
        setBrand(brand);
        setActionTxt(actionTxt);
    }

    /**
     * Stores the arguments as given; a null string is kept, and writeTo later skips that tag.
     */
    public Ad(String id, String sdkConf, String imageUrl, String iconUrl, String title, String description, String traceid, int templateId, String videoUrl, int videoDuration, String brand, String actionTxt) {
        setId(id);
        setSdkConf(sdkConf);
        setImageUrl(imageUrl);
        setIconUrl(iconUrl);
        setTitle(title);
        setDescription(description);
        setTraceid(traceid);
        setTemplateId(templateId);
        setVideoUrl(videoUrl);
        setVideoDuration(videoDuration);
        setBrand(brand);
        setActionTxt(actionTxt);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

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

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // An exact class match is required, so an instance of a subclass never equals an Ad, even
        // with the same field values.
        if (o.getClass() != Ad.class) {
            return false;
        }
        Ad t = (Ad) o;

        // Fields are compared through JceUtil over the same set and order that hashCode uses, so
        // equal objects get equal hashes.
        return (JceUtil.equals(this.id, t.id) &&
                JceUtil.equals(this.sdkConf, t.sdkConf) &&
                JceUtil.equals(this.imageUrl, t.imageUrl) &&
                JceUtil.equals(this.iconUrl, t.iconUrl) &&
                JceUtil.equals(this.title, t.title) &&
                JceUtil.equals(this.description, t.description) &&
                JceUtil.equals(this.traceid, t.traceid) &&
                JceUtil.equals(this.templateId, t.templateId) &&
                JceUtil.equals(this.videoUrl, t.videoUrl) &&
                JceUtil.equals(this.videoDuration, t.videoDuration) &&
                JceUtil.equals(this.brand, t.brand) &&
                JceUtil.equals(this.actionTxt, t.actionTxt));
    }

    @Override
    public int hashCode() {
        // Each field's hash goes into an int array in tag order and Arrays.hashCode combines them,
        // so reordering these entries changes the resulting hash.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.id),
                JceUtil.hashCode(this.sdkConf),
                JceUtil.hashCode(this.imageUrl),
                JceUtil.hashCode(this.iconUrl),
                JceUtil.hashCode(this.title),
                JceUtil.hashCode(this.description),
                JceUtil.hashCode(this.traceid),
                JceUtil.hashCode(this.templateId),
                JceUtil.hashCode(this.videoUrl),
                JceUtil.hashCode(this.videoDuration),
                JceUtil.hashCode(this.brand),
                JceUtil.hashCode(this.actionTxt)});
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the clone shares the same String instances. If
            // super.clone threw, the catch would swallow the exception and null would be returned.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional (false), so a missing tag does not fail the decode. The
        // int reads pass the current field value, which the stream returns when that tag is
        // absent; for example, a fresh Ad reading data without tag 7 keeps templateId at 0.
        this.setId(_is.readString(0, false));
        this.setSdkConf(_is.readString(1, false));
        this.setImageUrl(_is.readString(2, false));
        this.setIconUrl(_is.readString(3, false));
        this.setTitle(_is.readString(4, false));
        this.setDescription(_is.readString(5, false));
        this.setTraceid(_is.readString(6, false));
        this.setTemplateId(_is.read(templateId, 7, false));
        this.setVideoUrl(_is.readString(8, false));
        this.setVideoDuration(_is.read(videoDuration, 9, false));
        this.setBrand(_is.readString(10, false));
        this.setActionTxt(_is.readString(11, false));
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings are skipped, so their tags are simply absent from the output, while the two
        // ints at tags 7 and 9 are always written.
        if (null != id) {
            _os.write(id, 0);
        }
        if (null != sdkConf) {
            _os.write(sdkConf, 1);
        }
        if (null != imageUrl) {
            _os.write(imageUrl, 2);
        }
        if (null != iconUrl) {
            _os.write(iconUrl, 3);
        }
        if (null != title) {
            _os.write(title, 4);
        }
        if (null != description) {
            _os.write(description, 5);
        }
        if (null != traceid) {
            _os.write(traceid, 6);
        }
        _os.write(templateId, 7);
        if (null != videoUrl) {
            _os.write(videoUrl, 8);
        }
        _os.write(videoDuration, 9);
        if (null != brand) {
            _os.write(brand, 10);
        }
        if (null != actionTxt) {
            _os.write(actionTxt, 11);
        }
    }

    /**
     * Setters assign without checks; a null value is accepted and only changes what writeTo emits.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setSdkConf(String sdkConf) {
        this.sdkConf = sdkConf;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTraceid(String traceid) {
        this.traceid = traceid;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setActionTxt(String actionTxt) {
        this.actionTxt = actionTxt;
    }
}
