/*
 * Carries one list entry with its cover, streamer, game, stream and match details, and encodes it
 * in the tagged JCE format under tags 0 to 25 in declaration order. writeTo emits every primitive
 * field and skips every null reference field. readFrom reads the same tags back with each one
 * optional, so the two stay in step as long as each field keeps its tag. For the nested lists, the
 * map and the extra struct, readFrom passes static template objects that tell the stream which
 * element or value type to decode; these are built on first use and then shared by all instances.
 * writeToParcel and CREATOR carry an item across a Parcel as one encoded byte array.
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
import java.util.HashMap;
import java.util.Map;

/**
 * 直播列表项
 */
public class NFTVListItem extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sId = "";
    /**
     * 视图类型
     **/
    public int iViewType = 0;
    /**
     * 直播标题
     **/
    @Nullable
    public String sTitle = "";
    /**
     * 封面
     **/
    @Nullable
    public String sCoverUrl = "";
    /**
     * action地址
     **/
    @Nullable
    public String sAction = "";
    /**
     * 主播UID
     **/
    public long lUid = 0L;
    /**
     * 主播昵称
     **/
    @Nullable
    public String sNick = "";
    /**
     * 主播头像
     **/
    @Nullable
    public String sAvatar = "";
    /**
     * 粉丝数
     **/
    public int iFansCount = 0;
    /**
     * 在线数
     **/
    public int iAttendeeCount = 0;
    /**
     * 角标
     **/
    @Nullable
    public ArrayList<CornerMark> vCornerMarks = null;
    /**
     * 服务端traceid
     **/
    @Nullable
    public String sTraceId = "";
    /**
     * 扩展
     **/
    @Nullable
    public NFTVListItemExtra tExtra = null;
    /**
     * 游戏ID
     **/
    public int iGameId = 0;
    /**
     * 房间号
     **/
    public int iRoomId = 0;
    /**
     * 游戏名
     **/
    @Nullable
    public String sGameName = "";
    /**
     * 预览流信息
     **/
    @Nullable
    public ArrayList<SimpleStreamInfo> vStreamInfo = null;
    /**
     * 可切换清晰度
     **/
    @Nullable
    public ArrayList<VideoDefinition> vDefinitions = null;
    /**
     * 上报用的traceid
     **/
    @Nullable
    public String sReportTraceId = "";
    /**
     * 直播ID
     **/
    public long lLiveId = 0L;
    /**
     * 大尺寸封面
     **/
    @Nullable
    public String sBigCoverUrl = "";
    /**
     * 内容类型
     **/
    public int iContentType = 0;
    /**
     * 视频ID
     **/
    public long lVid = 0L;
    /**
     * 预览播放类型
     **/
    public int iPreviewPlayType = 0;
    /**
     * 业务透传数据
     **/
    @Nullable
    public Map<String, String> mMiscData = null;
    /**
     * 比赛轮次
     **/
    @Nullable
    public ArrayList<NFTVMatchRound> vMatchLiveRound = null;

    /**
     * Leaves every field at its initializer: strings empty, numbers 0, and the lists, the map and
     * tExtra null.
     */
    public NFTVListItem() {
    }

    public Object clone() {
        Object copy = null;

        try {
            // Any CloneNotSupportedException is swallowed, which leaves null as the returned
            // value.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sId, "sId");
        displayer.display(this.iViewType, "iViewType");
        displayer.display(this.sTitle, "sTitle");
        displayer.display(this.sCoverUrl, "sCoverUrl");
        displayer.display(this.sAction, "sAction");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sNick, "sNick");
        displayer.display(this.sAvatar, "sAvatar");
        displayer.display(this.iFansCount, "iFansCount");
        displayer.display(this.iAttendeeCount, "iAttendeeCount");
        displayer.display(this.vCornerMarks, "vCornerMarks");
        displayer.display(this.sTraceId, "sTraceId");
        displayer.display(this.tExtra, "tExtra");
        displayer.display(this.iGameId, "iGameId");
        displayer.display(this.iRoomId, "iRoomId");
        displayer.display(this.sGameName, "sGameName");
        displayer.display(this.vStreamInfo, "vStreamInfo");
        displayer.display(this.vDefinitions, "vDefinitions");
        displayer.display(this.sReportTraceId, "sReportTraceId");
        displayer.display(this.lLiveId, "lLiveId");
        displayer.display(this.sBigCoverUrl, "sBigCoverUrl");
        displayer.display(this.iContentType, "iContentType");
        displayer.display(this.lVid, "lVid");
        displayer.display(this.iPreviewPlayType, "iPreviewPlayType");
        displayer.display(this.mMiscData, "mMiscData");
        displayer.display(this.vMatchLiveRound, "vMatchLiveRound");
    }

    /**
     * Requires an exact class match, then compares all 26 fields with JceUtil.equals; the first
     * mismatch makes the result false.
     */
    public boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        } else if (other != null && NFTVListItem.class == other.getClass()) {
            NFTVListItem that = (NFTVListItem)other;
            if (!JceUtil.equals(this.sId, that.sId) || !JceUtil.equals(this.iViewType, that.iViewType) || !JceUtil.equals(this.sTitle, that.sTitle) || !JceUtil.equals(this.sCoverUrl, that.sCoverUrl) || !JceUtil.equals(this.sAction, that.sAction) || !JceUtil.equals(this.lUid, that.lUid) || !JceUtil.equals(this.sNick, that.sNick) || !JceUtil.equals(this.sAvatar, that.sAvatar) || !JceUtil.equals(this.iFansCount, that.iFansCount) || !JceUtil.equals(this.iAttendeeCount, that.iAttendeeCount) || !JceUtil.equals(this.vCornerMarks, that.vCornerMarks) || !JceUtil.equals(this.sTraceId, that.sTraceId) || !JceUtil.equals(this.tExtra, that.tExtra) || !JceUtil.equals(this.iGameId, that.iGameId) || !JceUtil.equals(this.iRoomId, that.iRoomId) || !JceUtil.equals(this.sGameName, that.sGameName) || !JceUtil.equals(this.vStreamInfo, that.vStreamInfo) || !JceUtil.equals(this.vDefinitions, that.vDefinitions) || !JceUtil.equals(this.sReportTraceId, that.sReportTraceId) || !JceUtil.equals(this.lLiveId, that.lLiveId) || !JceUtil.equals(this.sBigCoverUrl, that.sBigCoverUrl) || !JceUtil.equals(this.iContentType, that.iContentType) || !JceUtil.equals(this.lVid, that.lVid) || !JceUtil.equals(this.iPreviewPlayType, that.iPreviewPlayType) || !JceUtil.equals(this.mMiscData, that.mMiscData) || !JceUtil.equals(this.vMatchLiveRound, that.vMatchLiveRound)) {
                result = false;
            }

            return result;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Feeds the same 26 fields to Arrays.hashCode, so equal items hash equally; a field added
        // to equals must also be added here and to display to keep the two consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sId), JceUtil.hashCode(this.iViewType),JceUtil.hashCode(this.sTitle),JceUtil.hashCode(this.sCoverUrl), JceUtil.hashCode(this.sAction),JceUtil.hashCode(this.lUid),JceUtil.hashCode(this.sNick),JceUtil.hashCode(this.sAvatar),JceUtil.hashCode(this.iFansCount),JceUtil.hashCode(this.iAttendeeCount),JceUtil.hashCode(this.vCornerMarks),JceUtil.hashCode(this.sTraceId),JceUtil.hashCode(this.tExtra),JceUtil.hashCode(this.iGameId),JceUtil.hashCode(this.iRoomId),JceUtil.hashCode(this.sGameName),JceUtil.hashCode(this.vStreamInfo),JceUtil.hashCode(this.vDefinitions),JceUtil.hashCode(this.sReportTraceId),JceUtil.hashCode(this.lLiveId),JceUtil.hashCode(this.sBigCoverUrl),JceUtil.hashCode(this.iContentType),JceUtil.hashCode(this.lVid),JceUtil.hashCode(this.iPreviewPlayType),JceUtil.hashCode(this.mMiscData),JceUtil.hashCode(this.vMatchLiveRound)});
    }

    /**
     * Reads tags in ascending order, matching writeTo, and every read is optional. Numeric reads
     * take the current field value as their fallback, so a tag missing from the input keeps that
     * value.
     */
    public void readFrom(JceInputStream stream) {
        // String fields are simply replaced by whatever readString returns; unlike the numeric
        // fields, no current value is passed in.
        this.sId = stream.readString(0, false);
        this.iViewType = stream.read(this.iViewType, 1, false);
        this.sTitle = stream.readString(2, false);
        this.sCoverUrl = stream.readString(3, false);
        this.sAction = stream.readString(4, false);
        this.lUid = stream.read(this.lUid, 5, false);
        this.sNick = stream.readString(6, false);
        this.sAvatar = stream.readString(7, false);
        this.iFansCount = stream.read(this.iFansCount, 8, false);
        this.iAttendeeCount = stream.read(this.iAttendeeCount, 9, false);
        // This is a one-element list whose CornerMark tells the stream the element type for tag
        // 10; it is created here on the first call only.
        if (cornerMarksTemplate == null) {
            cornerMarksTemplate = new ArrayList();
            CornerMark mark = new CornerMark();
            cornerMarksTemplate.add(mark);
        }

        // The result is cast to ArrayList without a check; its element type comes from the
        // template's first element.
        this.vCornerMarks = (ArrayList)stream.read(cornerMarksTemplate, 10, false);
        this.sTraceId = stream.readString(11, false);
        if (extraTemplate == null) {
            extraTemplate = new NFTVListItemExtra();
        }

        // Same pattern for the nested struct at tag 12: extraTemplate only selects
        // NFTVListItemExtra as the type to decode.
        this.tExtra = (NFTVListItemExtra)stream.read(extraTemplate, 12, false);
        this.iGameId = stream.read(this.iGameId, 13, false);
        this.iRoomId = stream.read(this.iRoomId, 14, false);
        this.sGameName = stream.readString(15, false);
        // Tags 16 and 17 each get their own one-element template list, with SimpleStreamInfo and
        // VideoDefinition as the element types.
        if (streamInfoTemplate == null) {
            streamInfoTemplate = new ArrayList();
            SimpleStreamInfo info = new SimpleStreamInfo();
            streamInfoTemplate.add(info);
        }

        this.vStreamInfo = (ArrayList)stream.read(streamInfoTemplate, 16, false);
        if (definitionsTemplate == null) {
            definitionsTemplate = new ArrayList();
            VideoDefinition definition = new VideoDefinition();
            definitionsTemplate.add(definition);
        }

        this.vDefinitions = (ArrayList)stream.read(definitionsTemplate, 17, false);
        this.sReportTraceId = stream.readString(18, false);
        this.lLiveId = stream.read(this.lLiveId, 19, false);
        this.sBigCoverUrl = stream.readString(20, false);
        this.iContentType = stream.read(this.iContentType, 21, false);
        this.lVid = stream.read(this.lVid, 22, false);
        this.iPreviewPlayType = stream.read(this.iPreviewPlayType, 23, false);
        if (miscDataTemplate == null) {
            miscDataTemplate = new HashMap();
            // The single entry marks both the keys and the values as strings for the map decoder.
            miscDataTemplate.put("", "");
        }
        this.mMiscData = (Map)stream.read(miscDataTemplate, 24, false);

        // Tag 25 follows the same list-template pattern, with NFTVMatchRound as the element type.
        if (matchRoundTemplate == null) {
            matchRoundTemplate = new ArrayList();
            NFTVMatchRound round = new NFTVMatchRound();
            matchRoundTemplate.add(round);
        }
        this.vMatchLiveRound = (ArrayList)stream.read(matchRoundTemplate, 25, false);
    }

    /**
     * Writes in ascending tag order, which readFrom relies on. Primitive fields are always
     * written, even when 0, and null reference fields are left out. A default-constructed item
     * therefore writes tags 0 to 9, 11, 13 to 15 and 18 to 23, and skips 10, 12, 16, 17, 24 and
     * 25, because only the lists, the map and tExtra start as null.
     */
    public void writeTo(JceOutputStream stream) {

        // The full constructor can pass null strings, so every string field is guarded here even
        // though the initializers make them empty.
        if (sId != null) {
            stream.write(this.sId, 0);
        }

        stream.write(this.iViewType, 1);

        if (sTitle != null) {
            stream.write(this.sTitle, 2);
        }

        if (sCoverUrl != null) {
            stream.write(this.sCoverUrl, 3);
        }

        if (sAction != null) {
            stream.write(this.sAction, 4);
        }

        stream.write(this.lUid, 5);

        if (this.sNick != null) {
            stream.write(this.sNick, 6);
        }

        if (this.sAvatar != null) {
            stream.write(this.sAvatar, 7);
        }

        stream.write(this.iFansCount, 8);
        stream.write(this.iAttendeeCount, 9);
        // An empty list is not null and is therefore written, while a null list produces no tag at
        // all for the reader.
        if (this.vCornerMarks != null) {
            stream.write(this.vCornerMarks, 10);
        }

        if (this.sTraceId != null) {
            stream.write(this.sTraceId, 11);
        }

        if (this.tExtra != null) {
            stream.write(this.tExtra, 12);
        }

        stream.write(this.iGameId, 13);
        stream.write(this.iRoomId, 14);
        if (this.sGameName != null) {
            stream.write(this.sGameName, 15);
        }

        if (this.vStreamInfo != null) {
            stream.write(this.vStreamInfo, 16);
        }

        if (this.vDefinitions != null) {
            stream.write(this.vDefinitions, 17);
        }

        if (this.sReportTraceId != null) {
            stream.write(this.sReportTraceId, 18);
        }

        stream.write(this.lLiveId, 19);
        if (this.sBigCoverUrl != null) {
            stream.write(this.sBigCoverUrl, 20);
        }

        stream.write(this.iContentType, 21);
        stream.write(this.lVid, 22);
        stream.write(this.iPreviewPlayType, 23);
        if (this.mMiscData != null) {
            stream.write(this.mMiscData, 24);
        }
        // The last tag written; a new field has to take a tag that no existing field uses, here
        // and in readFrom alike.
        if (this.vMatchLiveRound != null) {
            stream.write(this.vMatchLiveRound, 25);
        }
    }

    /**
     * Rebuilds an item from the byte array that writeToParcel put into the parcel, using the same
     * readFrom as any other JCE input.
     */
    public static final Creator<NFTVListItem> CREATOR = new Creator<NFTVListItem>() {
        public NFTVListItem createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream input = new JceInputStream();
            // warp loads the byte array into the stream before readFrom starts at tag 0.
            input.warp(data);
            NFTVListItem info = new NFTVListItem();
            info.readFrom(input);
            return info;
        }

        @Override
        public NFTVListItem[] newArray(int size) {
            return new NFTVListItem[size];
        }
    };

    /**
     * Only a byte array goes into the parcel and no file descriptors, so this returns 0.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The whole item becomes one byte array, so the parcel layout is exactly the writeTo encoding;
     * flags are not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        dest.writeByteArray(output.toByteArray());
    }

    /**
     * These are decoding templates shared by every instance. Each stays null until the first
     * readFrom fills it, and none is ever written out or compared.
     */
    public static ArrayList<CornerMark> cornerMarksTemplate = null;
    public static NFTVListItemExtra extraTemplate = null;
    public static ArrayList<SimpleStreamInfo> streamInfoTemplate = null;
    public static ArrayList<VideoDefinition> definitionsTemplate = null;
    /**
     * Once filled, this holds the single type-marker entry added in readFrom, never decoded data.
     */
    @Nullable
    public static Map<String, String> miscDataTemplate = null;

    public static ArrayList<NFTVMatchRound> matchRoundTemplate = null;

    /**
     * Stores each argument directly, including null, which writeTo later skips. The lists and the
     * map are kept by reference, so changes the caller makes afterwards show through in this item
     * and in its encoding.
     */
    public NFTVListItem(String sId, int iViewType, String sTitle, String sCoverUrl, String sAction, long lUid, String sNick, String sAvatar, int iFansCount, int iAttendeeCount, ArrayList<CornerMark> vCornerMarks, String sTraceId, NFTVListItemExtra tExtra, int iGameId, int iRoomId, String sGameName, ArrayList<SimpleStreamInfo> vStreamInfo, ArrayList<VideoDefinition> vDefinitions, String sReportTraceId, long lLiveId, String sBigCoverUrl, int iContentType, long lVid, int iPreviewPlayType, Map<String, String> mMiscData, ArrayList<NFTVMatchRound> vMatchLiveRound) {
        this.sId = sId;
        this.iViewType = iViewType;
        this.sTitle = sTitle;
        this.sCoverUrl = sCoverUrl;
        this.sAction = sAction;
        this.lUid = lUid;
        this.sNick = sNick;
        this.sAvatar = sAvatar;
        this.iFansCount = iFansCount;
        this.iAttendeeCount = iAttendeeCount;
        this.vCornerMarks = vCornerMarks;
        this.sTraceId = sTraceId;
        this.tExtra = tExtra;
        this.iGameId = iGameId;
        this.iRoomId = iRoomId;
        this.sGameName = sGameName;
        this.vStreamInfo = vStreamInfo;
        this.vDefinitions = vDefinitions;
        this.sReportTraceId = sReportTraceId;
        this.lLiveId = lLiveId;
        this.sBigCoverUrl = sBigCoverUrl;
        this.iContentType = iContentType;
        this.lVid = lVid;
        this.iPreviewPlayType = iPreviewPlayType;
        this.mMiscData = mMiscData;
        this.vMatchLiveRound = vMatchLiveRound;
    }
}
