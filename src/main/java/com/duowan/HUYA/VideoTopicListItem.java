/*
 * Wraps one VideoTopic together with four display strings, a VideoTopicNum and an int, and encodes
 * them in the same tagged JCE form the nested types use. writeTo writes tags 0 to 6 in order and
 * readFrom reads them back in that order, with every tag optional. The two nested structs are
 * written inside this record's bytes, under tags 0 and 5. Parcels carry the writeTo bytes as one
 * array, which CREATOR turns back into an instance through readFrom.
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

public class VideoTopicListItem extends JceStruct implements Cloneable, Parcelable {
    // Prototype structs handed to the stream when reading, created on first read
    public static VideoTopic cache_tTopic;
    public static VideoTopicNum cache_tLimit;
    public static final Parcelable.Creator<VideoTopicListItem> CREATOR = new Parcelable.Creator<VideoTopicListItem>() {
        @Override // android.os.Parcelable.Creator
        public VideoTopicListItem createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            VideoTopicListItem videoTopicListItem = new VideoTopicListItem();
            videoTopicListItem.readFrom(jceInputStream);
            return videoTopicListItem;
        }

        @Override // android.os.Parcelable.Creator
        public VideoTopicListItem[] newArray(int size) {
            return new VideoTopicListItem[size];
        }
    };
    /**
     * Declared first but written last, under tag 6. The tag, not the declaration order, sets the
     * field's place in the bytes.
     */
    public int iGameId = 0;
    /**
     * Both nested structs start null, so a fresh instance writes neither tag 0 nor tag 5. Its
     * bytes hold only the four empty strings and the int.
     */
    @Nullable
    public VideoTopic tTopic = null;
    @Nullable
    public String sViewStyle = "";
    @Nullable
    public String sBackImage = "";
    @Nullable
    public String sIcon = "";
    @Nullable
    public String sAction = "";
    @Nullable
    public VideoTopicNum tLimit = null;

    public VideoTopicListItem() {
    }

    /**
     * Arguments follow tag order 0 to 6, with iGameId last. The nested objects are stored by
     * reference, not copied.
     */
    public VideoTopicListItem(VideoTopic tTopic, String sViewStyle, String sBackImage, String sIcon, String sAction, VideoTopicNum tLimit, int iGameId) {
        this.tTopic = tTopic;
        this.sViewStyle = sViewStyle;
        this.sBackImage = sBackImage;
        this.sIcon = sIcon;
        this.sAction = sAction;
        this.tLimit = tLimit;
        this.iGameId = iGameId;
    }

    /**
     * Shallow copy: the clone shares the same VideoTopic and VideoTopicNum objects with the
     * original, so editing tTopic through one shows in the other. The catch cannot run because the
     * class implements Cloneable.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    /**
     * A null nested struct or null string is left out of the bytes entirely. A non-null tTopic is
     * encoded with all of its own tags inside tag 0, so its size dominates this record.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        VideoTopic tTopic = this.tTopic;
        if (tTopic != null) {
            jceOutputStream.write(tTopic, 0);
        }
        String sViewStyle = this.sViewStyle;
        if (sViewStyle != null) {
            jceOutputStream.write(sViewStyle, 1);
        }
        String sBackImage = this.sBackImage;
        if (sBackImage != null) {
            jceOutputStream.write(sBackImage, 2);
        }
        String sIcon = this.sIcon;
        if (sIcon != null) {
            jceOutputStream.write(sIcon, 3);
        }
        String sAction = this.sAction;
        if (sAction != null) {
            jceOutputStream.write(sAction, 4);
        }
        VideoTopicNum tLimit = this.tLimit;
        if (tLimit != null) {
            jceOutputStream.write(tLimit, 5);
        }
        jceOutputStream.write(this.iGameId, 6);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tTopic, "tTopic");
        jceDisplayer.display(this.sViewStyle, "sViewStyle");
        jceDisplayer.display(this.sBackImage, "sBackImage");
        jceDisplayer.display(this.sIcon, "sIcon");
        jceDisplayer.display(this.sAction, "sAction");
        jceDisplayer.display(this.tLimit, "tLimit");
        jceDisplayer.display(this.iGameId, "iGameId");
    }

    /**
     * Requires exactly the same class and then compares all seven fields. The nested tTopic and
     * tLimit are compared through JceUtil.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || VideoTopicListItem.class != obj.getClass()) {
            return false;
        }
        VideoTopicListItem videoTopicListItem = (VideoTopicListItem) obj;
        return JceUtil.equals(this.tTopic, videoTopicListItem.tTopic) && JceUtil.equals(this.sViewStyle, videoTopicListItem.sViewStyle) && JceUtil.equals(this.sBackImage, videoTopicListItem.sBackImage) && JceUtil.equals(this.sIcon, videoTopicListItem.sIcon) && JceUtil.equals(this.sAction, videoTopicListItem.sAction) && JceUtil.equals(this.tLimit, videoTopicListItem.tLimit) && JceUtil.equals(this.iGameId, videoTopicListItem.iGameId);
    }

    /**
     * Combines the hashes of the same seven fields that equals uses, so equal items get equal
     * hashes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.tTopic)), Integer.valueOf(JceUtil.hashCode(this.sViewStyle)), Integer.valueOf(JceUtil.hashCode(this.sBackImage)), Integer.valueOf(JceUtil.hashCode(this.sIcon)), Integer.valueOf(JceUtil.hashCode(this.sAction)), Integer.valueOf(JceUtil.hashCode(this.tLimit)), Integer.valueOf(JceUtil.hashCode(this.iGameId))});
    }

    /**
     * Reads tags 0 to 6 in the order writeTo wrote them. Only iGameId passes its current value as
     * the fallback, so a missing tag 6 leaves that field unchanged.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tTopic == null) {
            cache_tTopic = new VideoTopic();
        }
        this.tTopic = (VideoTopic) jceInputStream.read(cache_tTopic, 0, false);
        this.sViewStyle = jceInputStream.readString(1, false);
        this.sBackImage = jceInputStream.readString(2, false);
        this.sIcon = jceInputStream.readString(3, false);
        this.sAction = jceInputStream.readString(4, false);
        if (cache_tLimit == null) {
            cache_tLimit = new VideoTopicNum();
        }
        this.tLimit = (VideoTopicNum) jceInputStream.read(cache_tLimit, 5, false);
        this.iGameId = jceInputStream.read(this.iGameId, 6, false);
    }

    /**
     * Writes the writeTo bytes as one array, which is exactly what CREATOR reads back.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
