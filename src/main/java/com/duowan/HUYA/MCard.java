/*
 * Bundles an int type code with seven optional lists of item structs, encoded in the JCE tag
 * format and carried through Android Parcels as that encoded byte array. readFrom and writeTo
 * mirror each other tag by tag: tag 0 holds the type and tags 2, 3, 4, 6, 7, 8 and 9 hold the
 * lists, so a change on one side needs the same change on the other. The static default lists are
 * shared by all instances and serve only as decoding templates inside readFrom.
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

public class MCard extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from the byte array that writeToParcel stored, by running readFrom on a
     * new object; the array must sit at the same position in the Parcel it was written to.
     */
    public static final Creator<MCard> CREATOR = new Creator<MCard>() {
        @Override
        public MCard createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream bais = new JceInputStream();
            bais.warp(bytes);
            MCard tmp = new MCard();
            tmp.readFrom(bais);
            return tmp;
        }

        @Override
        public MCard[] newArray(int size) {
            return new MCard[size];
        }
    };
    /**
     * One-element lists built lazily by readFrom and shared by every instance. Each one tells the
     * stream which element type to decode for its tag, so their contents are never read as data.
     */
    public static ArrayList<MomentInfo> defaultMomentCards;
    public static ArrayList<VideoTopicListItem> defaultVideoTopicItems;
    public static ArrayList<ActiveEventInfo> defaultActiveEvents;
    public static ArrayList<LiveListAdInfo> defaultLiveListAds;
    public static ArrayList<MSubTheme> defaultSubThemes;
    public static ArrayList<MixCard> defaultMixCards;
    public static ArrayList<DynamicItem> defaultDynamicItems;

    /**
     * Returns 0 because the Parcel holds only a byte array, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wire tag 0; writeTo always writes it, even when 0.
     */
    public int iCardType = 0;
    /**
     * Each list below is optional: a null list is left out of writeTo output, and readFrom
     * replaces every list field with whatever the stream yields for its tag.
     */
    @Nullable
    public ArrayList<MomentInfo> vMomentCard = null;
    @Nullable
    public ArrayList<VideoTopicListItem> vVideoModule = null;
    @Nullable
    public ArrayList<ActiveEventInfo> vActivityModule = null;
    @Nullable
    public ArrayList<LiveListAdInfo> vAdCard = null;
    @Nullable
    public ArrayList<MSubTheme> vTheme = null;
    @Nullable
    public ArrayList<MixCard> vMixCard = null;
    @Nullable
    public ArrayList<DynamicItem> vDynamic = null;

    public MCard() {
    }

    /**
     * Stores the given lists by reference, so later edits by the caller show up in this object and
     * in what writeTo emits.
     */
    public MCard(int iCardType, ArrayList<MomentInfo> vMomentCard, ArrayList<VideoTopicListItem> vVideoModule, ArrayList<ActiveEventInfo> vActivityModule, ArrayList<LiveListAdInfo> vAdCard, ArrayList<MSubTheme> vTheme, ArrayList<MixCard> vMixCard, ArrayList<DynamicItem> vDynamic) {
        this.iCardType = iCardType;
        this.vMomentCard = vMomentCard;
        this.vVideoModule = vVideoModule;
        this.vActivityModule = vActivityModule;
        this.vAdCard = vAdCard;
        this.vTheme = vTheme;
        this.vMixCard = vMixCard;
        this.vDynamic = vDynamic;
    }

    /**
     * super.clone() makes a shallow copy, so the copy shares the same list objects as this one.
     * Because the class implements Cloneable, the empty catch is not expected to run; if it did,
     * null would be returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.iCardType, "iCardType");
        jceDisplayer.display(this.vMomentCard, "vMomentCard");
        jceDisplayer.display(this.vVideoModule, "vVideoModule");
        jceDisplayer.display(this.vActivityModule, "vActivityModule");
        jceDisplayer.display(this.vAdCard, "vAdCard");
        jceDisplayer.display(this.vTheme, "vTheme");
        jceDisplayer.display(this.vMixCard, "vMixCard");
        jceDisplayer.display(this.vDynamic, "vDynamic");
    }

    /**
     * Requires the exact same class, so a subclass instance never equals an MCard; it then
     * compares all eight fields with JceUtil.equals, and hashCode mixes the same eight.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MCard.class != obj.getClass()) {
            return false;
        }
        MCard mCard = (MCard) obj;
        if (JceUtil.equals(this.iCardType, mCard.iCardType) && JceUtil.equals(this.vMomentCard, mCard.vMomentCard) && JceUtil.equals(this.vVideoModule, mCard.vVideoModule) && JceUtil.equals(this.vActivityModule, mCard.vActivityModule) && JceUtil.equals(this.vAdCard, mCard.vAdCard) && JceUtil.equals(this.vTheme, mCard.vTheme) && JceUtil.equals(this.vMixCard, mCard.vMixCard) && JceUtil.equals(this.vDynamic, mCard.vDynamic)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCardType), JceUtil.hashCode(this.vMomentCard), JceUtil.hashCode(this.vVideoModule), JceUtil.hashCode(this.vActivityModule), JceUtil.hashCode(this.vAdCard), JceUtil.hashCode(this.vTheme), JceUtil.hashCode(this.vMixCard), JceUtil.hashCode(this.vDynamic)});
    }

    /**
     * Reads tags in ascending order with require set to false, so a missing tag is not an error.
     * Passing this.iCardType as the default means an absent tag 0 keeps the current value: a
     * reused object with type 5 stays 5.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iCardType = jceInputStream.read(this.iCardType, 0, false);
        // The first call builds the shared template and later calls reuse it; the same pattern
        // repeats for every list below.
        if (defaultMomentCards == null) {
            ArrayList<MomentInfo> momentCards = new ArrayList<>();
            defaultMomentCards = momentCards;
            momentCards.add(new MomentInfo());
        }
        this.vMomentCard = (ArrayList) jceInputStream.read(defaultMomentCards, 2, false);
        if (defaultVideoTopicItems == null) {
            ArrayList<VideoTopicListItem> videoTopicItems = new ArrayList<>();
            defaultVideoTopicItems = videoTopicItems;
            videoTopicItems.add(new VideoTopicListItem());
        }
        this.vVideoModule = (ArrayList) jceInputStream.read(defaultVideoTopicItems, 3, false);
        if (defaultActiveEvents == null) {
            ArrayList<ActiveEventInfo> activeEvents = new ArrayList<>();
            defaultActiveEvents = activeEvents;
            activeEvents.add(new ActiveEventInfo());
        }
        this.vActivityModule = (ArrayList) jceInputStream.read(defaultActiveEvents, 4, false);
        if (defaultLiveListAds == null) {
            ArrayList<LiveListAdInfo> liveListAds = new ArrayList<>();
            defaultLiveListAds = liveListAds;
            liveListAds.add(new LiveListAdInfo());
        }
        // Tag 6 follows tag 4; this struct does not use tag 5.
        this.vAdCard = (ArrayList) jceInputStream.read(defaultLiveListAds, 6, false);
        if (defaultSubThemes == null) {
            ArrayList<MSubTheme> subThemes = new ArrayList<>();
            defaultSubThemes = subThemes;
            subThemes.add(new MSubTheme());
        }
        this.vTheme = (ArrayList) jceInputStream.read(defaultSubThemes, 7, false);
        if (defaultMixCards == null) {
            ArrayList<MixCard> mixCards = new ArrayList<>();
            defaultMixCards = mixCards;
            mixCards.add(new MixCard());
        }
        this.vMixCard = (ArrayList) jceInputStream.read(defaultMixCards, 8, false);
        if (defaultDynamicItems == null) {
            ArrayList<DynamicItem> dynamicItems = new ArrayList<>();
            defaultDynamicItems = dynamicItems;
            dynamicItems.add(new DynamicItem());
        }
        this.vDynamic = (ArrayList) jceInputStream.read(defaultDynamicItems, 9, false);
    }

    /**
     * Writes tags in the same ascending order as readFrom. The int is always written, and each
     * list only when it is non-null, so a reader sees a null list the same way as a tag absent
     * from the stream.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iCardType, 0);
        ArrayList<MomentInfo> vMomentCard = this.vMomentCard;
        if (vMomentCard != null) {
            jceOutputStream.write(vMomentCard, 2);
        }
        ArrayList<VideoTopicListItem> vVideoModule = this.vVideoModule;
        if (vVideoModule != null) {
            jceOutputStream.write(vVideoModule, 3);
        }
        ArrayList<ActiveEventInfo> vActivityModule = this.vActivityModule;
        if (vActivityModule != null) {
            jceOutputStream.write(vActivityModule, 4);
        }
        ArrayList<LiveListAdInfo> vAdCard = this.vAdCard;
        if (vAdCard != null) {
            jceOutputStream.write(vAdCard, 6);
        }
        ArrayList<MSubTheme> vTheme = this.vTheme;
        if (vTheme != null) {
            jceOutputStream.write(vTheme, 7);
        }
        ArrayList<MixCard> vMixCard = this.vMixCard;
        if (vMixCard != null) {
            jceOutputStream.write(vMixCard, 8);
        }
        ArrayList<DynamicItem> vDynamic = this.vDynamic;
        if (vDynamic != null) {
            jceOutputStream.write(vDynamic, 9);
        }
    }

    /**
     * Encodes through writeTo and stores the result as one byte array; flags is not used. CREATOR
     * reverses this.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
