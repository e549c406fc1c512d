/*
 * Describes one module of a match page, carrying ids and display numbers plus optional lists of
 * big cards, list items, rounds, teams, games and round groups, and an optional ad. It encodes all
 * of this in the JCE tagged format. writeTo and readFrom use tags 0 through 12 in field order, so
 * each field's tag must match on both sides. Primitive fields are always written, while each
 * nullable string, list or ad is written only when set. Decoding the nested lists and the ad
 * depends on static templates that readFrom fills once and shares across all instances, and Parcel
 * transport simply wraps the JCE bytes.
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

public class NFTVMatchPageModule extends JceStruct implements Cloneable, Parcelable {
    public long lMatchId = 0;
    public int iModuleId = 0;
    public int iModuleType = 0;
    public int iShowType = 0;
    @Nullable
    public String sTitle = "";
    @Nullable
    public ArrayList<NFTVMatchBigCard> vBigCard = null;
    @Nullable
    public ArrayList<NFTVMatchListItem> vList = null;
    @Nullable
    public ArrayList<NFTVMatchRound> vRound = null;
    @Nullable
    public ArrayList<NFTVMatchTeamInfo> vTeam = null;
    @Nullable
    public ArrayList<NFTVMatchGame> vGame = null;
    public int iShowTitle = 0;
    @Nullable
    public NFTVMatchListAd tAd = null;
    @Nullable
    public ArrayList<NFTVMatchRoundGroup> vRoundGroup = null;

    /**
     * Leaves every field at its declared default: zeros, an empty title, and null for every list
     * and the ad.
     */
    public NFTVMatchPageModule() {
    }

    @Override
    public Object clone() {
        // Returned as null if the superclass clone throws.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        // This byte array is all that createFromParcel receives, and it decodes the array with
        // readFrom on a new instance.
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<NFTVMatchPageModule> CREATOR = new Creator<NFTVMatchPageModule>() {
        public NFTVMatchPageModule createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            NFTVMatchPageModule jceObj = new NFTVMatchPageModule();
            jceObj.readFrom(jis);
            return jceObj;
        }

        public NFTVMatchPageModule[] newArray(int size) {
            return new NFTVMatchPageModule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores each argument as given. Lists and the ad are kept by reference, so later changes the
     * caller makes to them show up in this object.
     */
    public NFTVMatchPageModule(long lMatchId, int iModuleId, int iModuleType, int iShowType, String sTitle, ArrayList<NFTVMatchBigCard> vBigCard, ArrayList<NFTVMatchListItem> vList, ArrayList<NFTVMatchRound> vRound, ArrayList<NFTVMatchTeamInfo> vTeam, ArrayList<NFTVMatchGame> vGame, int iShowTitle, NFTVMatchListAd tAd, ArrayList<NFTVMatchRoundGroup> vRoundGroup) {
        this.lMatchId = lMatchId;
        this.iModuleId = iModuleId;
        this.iModuleType = iModuleType;
        this.iShowType = iShowType;
        this.sTitle = sTitle;
        this.vBigCard = vBigCard;
        this.vList = vList;
        this.vRound = vRound;
        this.vTeam = vTeam;
        this.vGame = vGame;
        this.iShowTitle = iShowTitle;
        this.tAd = tAd;
        this.vRoundGroup = vRoundGroup;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer disp = new JceDisplayer(sb, level);
        disp.display(lMatchId, "lMatchId");
        disp.display(iModuleId, "iModuleId");
        disp.display(iModuleType, "iModuleType");
        disp.display(iShowType, "iShowType");
        disp.display(sTitle, "sTitle");
        disp.display(vBigCard, "vBigCard");
        disp.display(vList, "vList");
        disp.display(vRound, "vRound");
        disp.display(vTeam, "vTeam");
        disp.display(vGame, "vGame");
        disp.display(iShowTitle, "iShowTitle");
        disp.display(tAd, "tAd");
        disp.display(vRoundGroup, "vRoundGroup");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Requires the exact class, so subclass instances never equal instances of this class.
        if (NFTVMatchPageModule.class != o.getClass()) {
            return false;
        }
        NFTVMatchPageModule that = (NFTVMatchPageModule) o;
        // Compares all thirteen fields through JceUtil. The same thirteen feed hashCode below,
        // which keeps equals and hashCode consistent.
        return (JceUtil.equals(lMatchId, that.lMatchId) && JceUtil.equals(iModuleId, that.iModuleId) && JceUtil.equals(iModuleType, that.iModuleType) && JceUtil.equals(iShowType, that.iShowType) && JceUtil.equals(sTitle, that.sTitle) && JceUtil.equals(vBigCard, that.vBigCard) && JceUtil.equals(vList, that.vList) && JceUtil.equals(vRound, that.vRound) && JceUtil.equals(vTeam, that.vTeam) && JceUtil.equals(vGame, that.vGame) && JceUtil.equals(iShowTitle, that.iShowTitle) && JceUtil.equals(tAd, that.tAd) && JceUtil.equals(vRoundGroup, that.vRoundGroup));
    }

    @Override
    public int hashCode() {
        int[] hashes = new int[]{
                JceUtil.hashCode(lMatchId),
                JceUtil.hashCode(iModuleId),
                JceUtil.hashCode(iModuleType),
                JceUtil.hashCode(iShowType),
                JceUtil.hashCode(sTitle),
                JceUtil.hashCode(vBigCard),
                JceUtil.hashCode(vList),
                JceUtil.hashCode(vRound),
                JceUtil.hashCode(vTeam),
                JceUtil.hashCode(vGame),
                JceUtil.hashCode(iShowTitle),
                JceUtil.hashCode(tAd),
                JceUtil.hashCode(vRoundGroup),
        };
        return Arrays.hashCode(hashes);
    }

    /**
     * Static prototypes for decoding. Each list holds one empty element that names the element
     * type the stream should build, and adTemplate names the type for tag 11. They start null and
     * are filled on first use by readFrom.
     */
    public static ArrayList<NFTVMatchBigCard> bigCardTemplates;
    public static ArrayList<NFTVMatchListItem> listItemTemplates;
    public static ArrayList<NFTVMatchRound> roundTemplates;
    public static ArrayList<NFTVMatchTeamInfo> teamTemplates;
    public static ArrayList<NFTVMatchGame> gameTemplates;
    public static NFTVMatchListAd adTemplate;
    public static ArrayList<NFTVMatchRoundGroup> roundGroupTemplates;

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the current field value and the optional flag false, so a missing tag
        // does not abort decoding.
        lMatchId = _is.read(lMatchId, 0, false);
        iModuleId = _is.read(iModuleId, 1, false);
        iModuleType = _is.read(iModuleType, 2, false);
        iShowType = _is.read(iShowType, 3, false);
        sTitle = _is.readString(4, false);
        // Creates the template only once; every later readFrom, from any instance, reuses the same
        // list.
        if (null == bigCardTemplates) {
            bigCardTemplates = new ArrayList<>();
            NFTVMatchBigCard _tmp0 = new NFTVMatchBigCard();
            bigCardTemplates.add(_tmp0);
        }
        vBigCard = (ArrayList<NFTVMatchBigCard>) _is.read(bigCardTemplates, 5, false);
        if (null == listItemTemplates) {
            listItemTemplates = new ArrayList<>();
            NFTVMatchListItem _tmp0 = new NFTVMatchListItem();
            listItemTemplates.add(_tmp0);
        }
        vList = (ArrayList<NFTVMatchListItem>) _is.read(listItemTemplates, 6, false);
        if (null == roundTemplates) {
            roundTemplates = new ArrayList<>();
            NFTVMatchRound _tmp0 = new NFTVMatchRound();
            roundTemplates.add(_tmp0);
        }
        vRound = (ArrayList<NFTVMatchRound>) _is.read(roundTemplates, 7, false);
        if (null == teamTemplates) {
            teamTemplates = new ArrayList<>();
            NFTVMatchTeamInfo _tmp0 = new NFTVMatchTeamInfo();
            teamTemplates.add(_tmp0);
        }
        vTeam = (ArrayList<NFTVMatchTeamInfo>) _is.read(teamTemplates, 8, false);
        if (null == gameTemplates) {
            gameTemplates = new ArrayList<>();
            NFTVMatchGame _tmp0 = new NFTVMatchGame();
            gameTemplates.add(_tmp0);
        }
        vGame = (ArrayList<NFTVMatchGame>) _is.read(gameTemplates, 9, false);
        iShowTitle = _is.read(iShowTitle, 10, false);
        // The ad is a single struct, so its template is one instance rather than a one-element
        // list.
        if (null == adTemplate) {
            adTemplate = new NFTVMatchListAd();
        }
        tAd = (NFTVMatchListAd) _is.read(adTemplate, 11, false);
        if (null == roundGroupTemplates) {
            roundGroupTemplates = new ArrayList<>();
            NFTVMatchRoundGroup _tmp0 = new NFTVMatchRoundGroup();
            roundGroupTemplates.add(_tmp0);
        }
        vRoundGroup = (ArrayList<NFTVMatchRoundGroup>) _is.read(roundGroupTemplates, 12, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lMatchId, 0);
        _os.write(iModuleId, 1);
        _os.write(iModuleType, 2);
        _os.write(iShowType, 3);
        // Strings, lists and the ad are skipped when null, so the decoder sees those tags as
        // absent. For example, with vList null, tag 6 is missing from the stream and the read for
        // tag 6 finds nothing.
        if (null != sTitle) {
            _os.write(sTitle, 4);
        }
        if (null != vBigCard) {
            _os.write(vBigCard, 5);
        }
        if (null != vList) {
            _os.write(vList, 6);
        }
        if (null != vRound) {
            _os.write(vRound, 7);
        }
        if (null != vTeam) {
            _os.write(vTeam, 8);
        }
        if (null != vGame) {
            _os.write(vGame, 9);
        }
        // iShowTitle is primitive and always written, even though it sits between the optional
        // entries at tags 9 and 11.
        _os.write(iShowTitle, 10);
        if (null != tAd) {
            _os.write(tAd, 11);
        }
        if (null != vRoundGroup) {
            _os.write(vRoundGroup, 12);
        }
    }

}
