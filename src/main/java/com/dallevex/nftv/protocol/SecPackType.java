/*
 * Maps integer codes to named SecPackType objects and back, and exposes the same codes as plain
 * int constants. Loading the class runs its static initializers in textual order: the values array
 * is allocated first, then each of the 304 instance constants is constructed, and each constructor
 * call stores itself in values at its index. convert(int) and convert(String) scan that array from
 * index 0 and return the first instance whose code or name matches, or null when none does.
 * value() and toString() expose the code and name that each instance was given at construction.
 */
package com.dallevex.nftv.protocol;

/**
 * The class is final and its only constructor is private, so the 304 instances declared here are
 * the only SecPackType objects that can exist. Both convert methods return those same objects, and
 * the class does not override equals, so comparing two SecPackType references with == gives the
 * same answer as equals.
 */
public final class SecPackType {
    /**
     * The int constants are listed by identifier in ASCII order, not by value, which is why every
     * name starting with _K comes before any starting with _k. Each int equals the code of the
     * instance whose name is the same without the leading underscore; for example,
     * _KSecPackTypeAdsChannelPush and KSecPackTypeAdsChannelPush both carry 1502. These ints are
     * compile-time constants, so they can be case labels in a switch; the SecPackType objects
     * cannot. Editing a number here without editing the matching constructor call makes value()
     * disagree with the int constant.
     */
    public static final int _KSecPackTypeAdsChannelPush = 1502;
    /**
     * The six HongBao codes are the contiguous range 6610 to 6615, held by the instances at
     * indices 125 to 130 in ascending order. Because this block is sorted by name, AllChannel
     * (6612) is listed before InfoNotify (6610) here.
     */
    public static final int _KSecPackTypeHongBaoAllChannelNotify = 6612;
    public static final int _KSecPackTypeHongBaoFecthSubChannelNotify = 6613;
    public static final int _KSecPackTypeHongBaoFetchFinishNotify = 6614;
    public static final int _KSecPackTypeHongBaoInfoNotify = 6610;
    public static final int _KSecPackTypeHongBaoSubChannelNotify = 6611;
    public static final int _KSecPackTypeHongBaoTimeCountdownNotify = 6615;
    /**
     * The MLive codes 1000001 to 1000008 belong to the instances at indices 226 to 233. The
     * alphabetical order here interleaves them: Comment is 1000001, EndLive is 1000008 and
     * EnterLive is 1000004.
     */
    public static final int _KSecPackTypeMLiveComment = 1000001;
    public static final int _KSecPackTypeMLiveEndLive = 1000008;
    public static final int _KSecPackTypeMLiveEnterLive = 1000004;
    public static final int _KSecPackTypeMLiveFavor = 1000002;
    public static final int _KSecPackTypeMLiveLeaveLive = 1000005;
    public static final int _KSecPackTypeMLiveLiveInfo = 1000003;
    public static final int _KSecPackTypeMLivePresentGift = 1000006;
    public static final int _KSecPackTypeMLiveUserInteraction = 1000007;
    /**
     * These three codes, 1025000, 1025300 and 1025301, are held by the instances at indices 295,
     * 296 and 297.
     */
    public static final int _KSecPackTypeRMessageNotify = 1025000;
    /**
     * This name uses an uppercase K. _kSecPackTypeSubscribeEnd (3199) uses a lowercase k, so in
     * this alphabetical block the two are far apart, while their instances sit at indices 12 and
     * 17.
     */
    public static final int _KSecPackTypeSubscribeBegin = 3100;
    public static final int _KSecPackTypeSupportCampInfo = 1025300;
    /**
     * 9012 is held by the instance at index 204, directly after the codes 9010 and 9011 at indices
     * 202 and 203.
     */
    public static final int _KSecPackTypeTelecomSpeedup = 9012;
    public static final int _KSecPackTypeUserChangeSupportCamp = 1025301;
    /**
     * These two codes, 1000106 and 1000107, are held by the instances at indices 246 and 247,
     * between kSecPackTypeUDBSafeNotify (1000105) and kSecPackTypeFansVideoSharedNotify (1000108).
     */
    public static final int _KSecPackTypeUserLevelUpgradeNotice = 1000106;
    public static final int _KSecPackTypeUserNovieTaskComplete = 1000107;
    /**
     * 10220251 is the largest code in the class and still fits in an int, whose maximum is
     * 2147483647. Its instance is at index 289, ahead of the smaller code 1023000 at index 290, so
     * the instance array is not sorted by value.
     */
    public static final int _kAdvertisementReleaseNotify = 10220251;
    /**
     * 43000 is held by the instance at index 223, between 42012 at index 222 and 44000 at index
     * 224.
     */
    public static final int _kConfigurableChatNotice = 43000;
    /**
     * The _kPSecPack codes are 5152 and 5160 to 5166, held by the instances at indices 22 to 29,
     * with 5152 first. Alphabetical order here puts Glamour (5165) first and TourField (5152)
     * last.
     */
    public static final int _kPSecPackGlamourWeekRank10ChangeNotice = 5165;
    public static final int _kPSecPackPrincessUpgradeNotice = 5161;
    public static final int _kPSecPackRicherWeekRank10ChangeNotice = 5164;
    public static final int _kPSecPackStampUserListNotice = 5160;
    public static final int _kPSecPackTop10PrincessGlamourListNotice = 5162;
    public static final int _kPSecPackTop10RicherEnterNotice = 5166;
    public static final int _kPSecPackTop10RicherListNotice = 5163;
    public static final int _kPSecPackTourFieldPresenterNotice = 5152;
    /**
     * This name is spelled SecPac. In ASCII the T that follows it is smaller than the k of
     * SecPack, so it sorts ahead of every _kSecPack name. Its code 1023000 is held by the instance
     * at index 290.
     */
    public static final int _kSecPacTypeWJBeginLiveNotice = 1023000;
    public static final int _kSecPackActivityStatusNotice = 6270;
    public static final int _kSecPackAdvanceUserEnterNotice = 6202;
    public static final int _kSecPackBannerNotice = 6291;
    public static final int _kSecPackChampionPresenterEnterChannel = 6260;
    public static final int _kSecPackCheckRoomStatusNotice = 6340;
    public static final int _kSecPackEnterPushInfoNotice = 6200;
    /**
     * The FaceHitCall codes are 6404 to 6406, 6409 to 6412 and 6414 to 6417. No instance has 6407,
     * 6408 or 6413, so convert(6413) scans all 304 slots and returns null.
     */
    public static final int _kSecPackFaceHitCallBetaBannerPush = 6412;
    public static final int _kSecPackFaceHitCallBetaPannelChest = 6410;
    public static final int _kSecPackFaceHitCallBetaPannelPresenterTips = 6411;
    public static final int _kSecPackFaceHitCallBetaPannelPush = 6409;
    public static final int _kSecPackFaceHitCallGammaBannerPush = 6417;
    public static final int _kSecPackFaceHitCallGammaPannelChest = 6415;
    public static final int _kSecPackFaceHitCallGammaPannelPresenterTips = 6416;
    public static final int _kSecPackFaceHitCallGammaPannelPush = 6414;
    public static final int _kSecPackFaceHitCallPannel = 6406;
    public static final int _kSecPackFaceHitCallPresnterTips = 6404;
    public static final int _kSecPackFaceHitCallUserTips = 6405;
    public static final int _kSecPackFacePidFansEnterMsg = 6113;
    public static final int _kSecPackFaceRankNotice = 6401;
    /**
     * The Fans codes 6223 and 6230 to 6233 are at indices 51 to 55. 6224 to 6229 belong to no
     * instance, so convert returns null for them.
     */
    public static final int _kSecPackFansBadgeScoreChangedNotice = 6232;
    public static final int _kSecPackFansInfoNotice = 6233;
    public static final int _kSecPackFansRankListNotice = 6230;
    public static final int _kSecPackFansSupportListNotice = 6223;
    public static final int _kSecPackFansUsingBadgeInfoNotice = 6231;
    public static final int _kSecPackGameAdvertisementNotice = 6201;
    public static final int _kSecPackGiftBarNotice = 6250;
    public static final int _kSecPackGiftVotePanel = 6420;
    public static final int _kSecPackGiftVoteUserInfo = 6421;
    public static final int _kSecPackH5ActivityHorizontalInfoChanged = 6271;
    public static final int _kSecPackH5ActivityPanelURL = 6272;
    public static final int _kSecPackInteractiveComInfo = 6645;
    /**
     * The Lottery codes 6285 to 6289 are held by the instances at indices 67 to 71. By name the
     * order here is AggreData 6287, Announce 6289, Data 6286, EndNotice 6288 and Panel 6285.
     */
    public static final int _kSecPackLotteryAggreData = 6287;
    public static final int _kSecPackLotteryAnnounce = 6289;
    public static final int _kSecPackLotteryData = 6286;
    public static final int _kSecPackLotteryEndNotice = 6288;
    public static final int _kSecPackLotteryPanel = 6285;
    public static final int _kSecPackLuckyCatAwardNotice = 6281;
    public static final int _kSecPackLuckyCatPannel = 6280;
    public static final int _kSecPackLuckyCatStateChanged = 6282;
    public static final int _kSecPackNearbyNNTEnterNoticePid = 6112;
    public static final int _kSecPackNewsTickerNotice = 6290;
    public static final int _kSecPackNormalUsrEnterMsg = 6111;
    /**
     * The OnTV codes 6294 to 6299 are held by the instances at indices 76 to 81, with
     * SendItemModePanel (6294) at the low end even though it sorts last here.
     */
    public static final int _kSecPackOnTVAutoAwardNotice = 6299;
    public static final int _kSecPackOnTVBarrageNotice = 6298;
    public static final int _kSecPackOnTVData = 6296;
    public static final int _kSecPackOnTVEndNotice = 6297;
    public static final int _kSecPackOnTVPanel = 6295;
    public static final int _kSecPackOnTVSendItemModePanel = 6294;
    public static final int _kSecPackOnlineWeekRankNotice = 6292;
    /**
     * The PK codes are 6302 to 6308 at indices 82 to 88 and 6320 to 6322 at indices 89 to 91. No
     * instance holds 6300, 6301 or 6309 to 6319, so convert returns null for those codes.
     */
    public static final int _kSecPackPKEndNotice = 6303;
    public static final int _kSecPackPKInfoNotice = 6320;
    public static final int _kSecPackPKInviteeNotice = 6306;
    public static final int _kSecPackPKInviterRsp = 6307;
    public static final int _kSecPackPKLotteryNotice = 6321;
    public static final int _kSecPackPKOpponentMsg = 6308;
    public static final int _kSecPackPKRoundEndNotice = 6305;
    public static final int _kSecPackPKRoundStartNotice = 6304;
    public static final int _kSecPackPKSpeakNotice = 6322;
    public static final int _kSecPackPKStartNotice = 6302;
    public static final int _kSecPackSetVBadgeInfoNotice = 6236;
    public static final int _kSecPackSpecialUserEnterMsg = 6114;
    public static final int _kSecPackToastNotice = 6293;
    public static final int _kSecPackTourFieldAudienceNotice = 5151;
    public static final int _kSecPackTypeActiveGameRspNotice = 7507;
    public static final int _kSecPackTypeActivityCommon = 1010002;
    public static final int _kSecPackTypeActivityMsgNotice = 1010003;
    public static final int _kSecPackTypeActivityUserInfo = 1010004;
    public static final int _kSecPackTypeAddCdnLineNotice = 8901;
    public static final int _kSecPackTypeAdsBegin = 1500;
    public static final int _kSecPackTypeAdsEnd = 2000;
    public static final int _kSecPackTypeAdsPush = 1501;
    public static final int _kSecPackTypeAttendeeCountNotice = 8006;
    public static final int _kSecPackTypeAuditorEnterLiveNotice = 10040;
    public static final int _kSecPackTypeAuditorRoleChangeNotice = 10041;
    public static final int _kSecPackTypeAwardNotice = 7022;
    public static final int _kSecPackTypeBatchGameInfoNotice = 7500;
    public static final int _kSecPackTypeBeatMonstorResultNotice = 7023;
    public static final int _kSecPackTypeBeginLiveNotice = 8000;
    public static final int _kSecPackTypeBeginLivePopupNotify = 1023100;
    /**
     * BlackWordBc (10000) and BlackWordBcNew (10001) are at indices 19 and 20, ahead of 5151 at
     * index 21. BlackWordsNotice (10010) sits much later, at index 205.
     */
    public static final int _kSecPackTypeBlackWordBc = 10000;
    public static final int _kSecPackTypeBlackWordBcNew = 10001;
    public static final int _kSecPackTypeBlackWordsNotice = 10010;
    public static final int _kSecPackTypeBoxTaskCleanBroadcast = 1020200;
    public static final int _kSecPackTypeBuyBetNotice = 7505;
    public static final int _kSecPackTypeChangePushStreamNotice = 8902;
    public static final int _kSecPackTypeCharadesRankNotice = 10050;
    public static final int _kSecPackTypeChiJiSelectItemNotice = 1021102;
    public static final int _kSecPackTypeChiJiSettleResultNotice = 1021103;
    public static final int _kSecPackTypeChiJiStartGuessNotice = 1021101;
    public static final int _kSecPackTypeClickLuckBagNotice = 7020;
    public static final int _kSecPackTypeClickPraiseNotice = 7010;
    public static final int _kSecPackTypeContributionPresenterNotify = 6630;
    public static final int _kSecPackTypeContributionRankChangeBanner = 6632;
    public static final int _kSecPackTypeContributionRankNotify = 6631;
    public static final int _kSecPackTypeCorpsMsg = 1010001;
    public static final int _kSecPackTypeCountDownNotice = 7024;
    public static final int _kSecPackTypeCoverHostPushConfig = 10032;
    public static final int _kSecPackTypeDailyPresentNotice = 1020002;
    public static final int _kSecPackTypeDirectorLMStatusChangeNotice = 42010;
    public static final int _kSecPackTypeDownPlaneNotice = 7603;
    public static final int _kSecPackTypeEndGameNotice = 1020102;
    public static final int _kSecPackTypeEndHistoryGameNotice = 7502;
    public static final int _kSecPackTypeEndLiveNotice = 8001;
    public static final int _kSecPackTypeEndMonstorNotice = 7026;
    public static final int _kSecPackTypeEnterLivePushConfig = 10031;
    public static final int _kSecPackTypeFaceWeekStarWeekChanged = 6101;
    public static final int _kSecPackTypeFansVideoSharedNotify = 1000108;
    public static final int _kSecPackTypeForceChangeStreamSettingNotice = 8005;
    public static final int _kSecPackTypeGHManagerChangeNotice = 10043;
    public static final int _kSecPackTypeGambleResultNoticePacket = 7012;
    public static final int _kSecPackTypeGameInfoChangeNotice = 7501;
    public static final int _kSecPackTypeGameInfoNotice = 1020101;
    public static final int _kSecPackTypeGameSettlementNotice = 7503;
    public static final int _kSecPackTypeGameStartNotice = 1020104;
    public static final int _kSecPackTypeGetFreePropNotice = 7027;
    public static final int _kSecPackTypeGrantBigLuckBagNotice = 7016;
    public static final int _kSecPackTypeGrantLuckBagNotice = 7015;
    public static final int _kSecPackTypeGuardianNoticeInfoList = 1020000;
    public static final int _kSecPackTypeGuardianPresenterInfoNotice = 1020001;
    public static final int _kSecPackTypeGuildPosNotice = 10044;
    /**
     * The three HYUDB codes 10220051 to 10220053 are at indices 286 to 288. Each has eight digits,
     * yet they come before the seven-digit 1023000 at index 290 in the instance array.
     */
    public static final int _kSecPackTypeHYUDBKickBan = 10220052;
    public static final int _kSecPackTypeHYUDBKickPasswordChange = 10220053;
    public static final int _kSecPackTypeHYUDBNotify = 10220051;
    public static final int _kSecPackTypeHidePrePictureNotify = 6643;
    public static final int _kSecPackTypeHideScreenSkinNotify = 6641;
    public static final int _kSecPackTypeIntegralTopThreeNotice = 7030;
    public static final int _kSecPackTypeInterveneCountRsp = 44000;
    /**
     * ItemConsumBegin (6500) is at index 112 and ItemConsumEnd (7000) is at index 139. The Item
     * notify codes 6501 to 6506 occupy indices 113 to 118, and the 6600 to 6645 codes fill the
     * indices in between.
     */
    public static final int _kSecPackTypeItemConsumBegin = 6500;
    public static final int _kSecPackTypeItemConsumEnd = 7000;
    public static final int _kSecPackTypeItemConsumSubNotify = 6501;
    public static final int _kSecPackTypeItemConsumTopNotify = 6502;
    public static final int _kSecPackTypeItemPresenterNotify = 6504;
    public static final int _kSecPackTypeItemReloadNotify = 6505;
    public static final int _kSecPackTypeItemScreenNotify = 6506;
    public static final int _kSecPackTypeItemUpdateNotify = 6503;
    public static final int _kSecPackTypeLMInviteReq = 42005;
    public static final int _kSecPackTypeLMInviteResp = 42006;
    public static final int _kSecPackTypeLMPresenterListNotice = 42012;
    public static final int _kSecPackTypeLMRemovePresenterReq = 42009;
    public static final int _kSecPackTypeLMStatusChangeNotice = 42008;
    /**
     * 9000 is held by the instance at index 201, directly after the 8900 to 8902 codes at indices
     * 198 to 200.
     */
    public static final int _kSecPackTypeLinkMicPresenterMessage = 9000;
    public static final int _kSecPackTypeLiveFavorNotify = 1000101;
    public static final int _kSecPackTypeLiveInfoChangedNotice = 8004;
    public static final int _kSecPackTypeLiveSharedNotify = 1000104;
    public static final int _kSecPackTypeLivingStreamEndNotice = 8103;
    public static final int _kSecPackTypeLivingStreamInfoNotice = 8102;
    public static final int _kSecPackTypeLuckyUserNotice = 1020103;
    public static final int _kSecPackTypeMLinkMicSeatStatNotify = 1000010;
    public static final int _kSecPackTypeMLinkMicStatNotify = 1000012;
    public static final int _kSecPackTypeMLinkMicStatNotifyOld = 1000011;
    public static final int _kSecPackTypeMLinkMicSwitchNotify = 1000009;
    public static final int _kSecPackTypeMVideoLinkMicActionNotify = 1000032;
    public static final int _kSecPackTypeMVideoLinkMicStatNotify = 1000031;
    public static final int _kSecPackTypeMVideoLinkMicStatNotify2 = 1000033;
    public static final int _kSecPackTypeMaiXuChangeNotice = 8010;
    public static final int _kSecPackTypeMatchPresenterListNotice = 42011;
    public static final int _kSecPackTypeMessageNotice = 1400;
    public static final int _kSecPackTypeMonsterEntryNotice = 7021;
    public static final int _kSecPackTypeMsgMarkReadNotify = 1022001;
    public static final int _kSecPackTypeMsgPullNotify = 1022000;
    public static final int _kSecPackTypeMultiAudioKickNotice = 1025402;
    public static final int _kSecPackTypeMultiAudioRoomChatNotice = 1025403;
    public static final int _kSecPackTypeMultiAudioRoomSyncNotice = 1025401;
    /**
     * 1200000 is held by the instance at index 303, the last slot of values. It is not the largest
     * code, because the eight-digit codes such as 10220251 are at earlier indices.
     */
    public static final int _kSecPackTypeMuteInfoNotice = 1200000;
    /**
     * The Noble codes 1000 to 1004 are at indices 0 to 4, and NobleEnd (1203) is at index 6.
     * NobleTips (1000) is the smallest code in the class and fills slot 0, so convert(1000)
     * returns after a single comparison.
     */
    public static final int _kSecPackTypeNewNobleNotice = 1001;
    public static final int _kSecPackTypeNobleEnd = 1203;
    public static final int _kSecPackTypeNobleEnterNotice = 1002;
    public static final int _kSecPackTypeNobleSpeak = 1003;
    public static final int _kSecPackTypeNobleSpeakNew = 1004;
    public static final int _kSecPackTypeNobleTips = 1000;
    public static final int _kSecPackTypePanelInfoNotice = 7600;
    public static final int _kSecPackTypePetardPanelInfoNotice = 7017;
    public static final int _kSecPackTypePetardRankInfoNotice = 7018;
    public static final int _kSecPackTypePlanePopupNotice = 7604;
    public static final int _kSecPackTypePlayPlaneRankChangeNotice = 7605;
    public static final int _kSecPackTypePopupWindowNotify = 1023102;
    public static final int _kSecPackTypePresenterEndBreakGameNotice = 7506;
    public static final int _kSecPackTypePresenterEndGameNotice = 7504;
    public static final int _kSecPackTypePresenterEndGameRspNotice = 7510;
    public static final int _kSecPackTypePresenterLevelInfoNotice = 7707;
    public static final int _kSecPackTypePresenterListChangeNotice = 8007;
    public static final int _kSecPackTypePresenterPopupNotice = 7602;
    public static final int _kSecPackTypePresenterUpgradeNotice = 7700;
    public static final int _kSecPackTypePugcListUpdateNotice = 1025800;
    public static final int _kSecPackTypeRankChangeNotice = 7019;
    public static final int _kSecPackTypeRankInfoNotice = 7601;
    public static final int _kSecPackTypeRePushCdnNotice = 8900;
    public static final int _kSecPackTypeRecptionRankEnterNotice = 5171;
    public static final int _kSecPackTypeRecptionRankListNotice = 5170;
    public static final int _kSecPackTypeReplayMessage = 9011;
    public static final int _kSecPackTypeReplayPresenterInLive = 9010;
    public static final int _kSecPackTypeResumeGameRspNotice = 7509;
    public static final int _kSecPackTypeRoomAuditConfNotice = 10042;
    public static final int _kSecPackTypeShowPrePictureNotify = 6642;
    public static final int _kSecPackTypeShowScreenSkinNotify = 6640;
    public static final int _kSecPackTypeStandingsTopThreeNotice = 7025;
    public static final int _kSecPackTypeStreamEndNotice = 8003;
    public static final int _kSecPackTypeStreamSetting = 8002;
    /**
     * SubscribeEnd (3199) is at index 17 and SubscribeInform (3140) is at index 18. In the
     * instance array, 3140 therefore comes after the larger 3199.
     */
    public static final int _kSecPackTypeSubscribeEnd = 3199;
    public static final int _kSecPackTypeSubscribeInfoNotice = 3102;
    public static final int _kSecPackTypeSubscribeInfoNoticeTaf = 3104;
    public static final int _kSecPackTypeSubscribeInform = 3140;
    public static final int _kSecPackTypeSubscribePresenterNotice = 3101;
    public static final int _kSecPackTypeSubscribePresenterNoticeTaf = 3103;
    public static final int _kSecPackTypeSubscriberBeginLivePopup = 1024000;
    public static final int _kSecPackTypeSuspendGameRspNotice = 7508;
    /**
     * The Texas codes run from 1021003 to 1021019 at indices 264 to 280. The exception is 1021010
     * at index 271, which belongs to kSecPackTyperShowCardActionNotify rather than to a Texas
     * name.
     */
    public static final int _kSecPackTypeTexasActionNotice = 1021005;
    public static final int _kSecPackTypeTexasActionResp = 1021003;
    public static final int _kSecPackTypeTexasCardInfoNotice = 1021004;
    public static final int _kSecPackTypeTexasCountdownBroadcast = 1021018;
    public static final int _kSecPackTypeTexasDealCardsNotice = 1021008;
    public static final int _kSecPackTypeTexasDelPlayerBroadcast = 1021011;
    public static final int _kSecPackTypeTexasGameOverNotify = 1021009;
    public static final int _kSecPackTypeTexasGameResultNotify = 1021006;
    public static final int _kSecPackTypeTexasJoinGameBroadcast = 1021015;
    public static final int _kSecPackTypeTexasLiveInfoBroadcast = 1021013;
    public static final int _kSecPackTypeTexasNewGameBroadcast = 1021012;
    public static final int _kSecPackTypeTexasPlayerLeaveBroadcast = 1021014;
    public static final int _kSecPackTypeTexasPlayerStatusBroadcast = 1021016;
    public static final int _kSecPackTypeTexasRechargeBankrollBroadcast = 1021019;
    public static final int _kSecPackTypeTexasRoundOverNotice = 1021007;
    public static final int _kSecPackTypeTexasSpeakerBanBroadcast = 1021017;
    public static final int _kSecPackTypeTopicListNotice = 7050;
    public static final int _kSecPackTypeTransmitMsg = 10020;
    public static final int _kSecPackTypeTreasureLotteryResultBroadCast = 6605;
    public static final int _kSecPackTypeTreasureLotteryResultNotice = 6600;
    public static final int _kSecPackTypeTreasureNotice = 6601;
    public static final int _kSecPackTypeTreasureResultBroadcast = 6602;
    public static final int _kSecPackTypeTreasureSendNotice = 6604;
    public static final int _kSecPackTypeTreasureStatNotice = 6603;
    public static final int _kSecPackTypeUDBSafeNotify = 1000105;
    public static final int _kSecPackTypeUploadLog = 100100;
    public static final int _kSecPackTypeUserCardNotice = 6001;
    public static final int _kSecPackTypeUserEnter = 1000102;
    public static final int _kSecPackTypeUserInfoChange = 6002;
    public static final int _kSecPackTypeUserLeave = 1000103;
    public static final int _kSecPackTypeUserStampListNoticePacket = 7013;
    public static final int _kSecPackTypeUserStampNotice = 7011;
    public static final int _kSecPackTypeUserTeaseRecordsBroadcast = 1020100;
    public static final int _kSecPackTypeVideoModeNoticePacket = 7014;
    public static final int _kSecPackTypeWebSocketRedirect = 1025305;
    public static final int _kSecPackTypeWeekStarPropsWeekChanged = 6100;
    public static final int _kSecPackTypeWeekStarTab = 6102;
    public static final int _kSecPackTypeWelcomeTextNotice = 10030;
    public static final int _kSecPackTypeWelfarePackageEndNotice = 7706;
    public static final int _kSecPackTypeWelfarePackageNotice = 7704;
    public static final int _kSecPackTypeWelfarePackageStartNotice = 7703;
    public static final int _kSecPackTypeWelfareTaskNotice = 7701;
    public static final int _kSecPackTypeWelfareTaskResultNotice = 7702;
    public static final int _kSecPackTypeWelfareWinnersNotice = 7705;
    public static final int _kSecPackTypeZhixuPopupNotify = 1023101;
    /**
     * The r after Type makes this name sort after every _kSecPackType name, so it is listed apart
     * from the Texas codes around its value 1021010.
     */
    public static final int _kSecPackTyperShowCardActionNotify = 1021010;
    public static final int _kSecPackUserBarNotice = 6051;
    public static final int _kSecPackUserGetGiftNotice = 6234;
    public static final int _kSecPackViewerListNotice = 6203;
    public static final int _kSecPackVipBarListNotice = 6210;
    public static final int _kSecPackVipEnterBanner = 6110;
    public static final int _kSecPackWeekRankChangeBanner = 6222;
    public static final int _kSecPackWeekRankEnterBanner = 6221;
    public static final int _kSecPackWeekRankListNotice = 6220;
    public static final int _kSecPackWeekStarGiftInfo = 6235;
    public static final int _kSecPackXKShowGameOverNotice = 6336;
    public static final int _kSecPackXKShowGamePrepareNotice = 6334;
    public static final int _kSecPackXKShowGameStatusNotice = 6335;
    public static final int _kSecPackXKShowInviteeNotice = 6332;
    public static final int _kSecPackXKShowInviterRsp = 6333;
    /**
     * SecPacket sorts after SecPackX because lowercase e is larger than X in ASCII. The codes 7054
     * and 7055 are held by the instances at indices 160 and 161.
     */
    public static final int _kSecPacketRaffleResultNotice = 7055;
    public static final int _kSecPacketRaffleWinnerNotice = 7054;
    /**
     * The codes 1000109 and 1000110 are held by the instances at indices 249 and 250. Together
     * with the neighbouring 1000101 to 1000108 codes at indices 241 to 248, they form a run.
     */
    public static final int _kSecPresenterTurnBackground = 1000109;
    public static final int _kSecPresenterTurnForeground = 1000110;
    /**
     * The name starts _kec, and lowercase e sorts after the S of every other _kS name, so it is
     * listed last. Its code 1005 is held by the instance at index 5.
     */
    public static final int _kecPackTypeNobleEnterSingle = 1005;
    /**
     * Slot i holds the instance constructed with index i. The length is 304 because exactly 304
     * instances pass the indices 0 to 303. This declaration must stay above the instance
     * constants: static initializers run in textual order, and a constructor that ran while values
     * was still null would throw NullPointerException, failing class initialization with
     * ExceptionInInitializerError.
     */
    private static SecPackType[] values = new SecPackType[304];
    /**
     * Each call passes a distinct index, the code of the matching int constant, and a name equal
     * to the field's own identifier. The indices run consecutively from 0 to 303. To add a type,
     * give it index 304 and enlarge values to 305. An index past the end throws
     * ArrayIndexOutOfBoundsException while the class loads. A reused index overwrites the earlier
     * instance's slot, so convert can no longer find that instance.
     */
    public static final SecPackType kSecPackTypeNobleTips = new SecPackType(0, 1000, "kSecPackTypeNobleTips");
    public static final SecPackType kSecPackTypeNewNobleNotice = new SecPackType(1, 1001, "kSecPackTypeNewNobleNotice");
    public static final SecPackType kSecPackTypeNobleEnterNotice = new SecPackType(2, 1002, "kSecPackTypeNobleEnterNotice");
    public static final SecPackType kSecPackTypeNobleSpeak = new SecPackType(3, 1003, "kSecPackTypeNobleSpeak");
    public static final SecPackType kSecPackTypeNobleSpeakNew = new SecPackType(4, 1004, "kSecPackTypeNobleSpeakNew");
    /**
     * The name keeps the kec spelling, so convert("kecPackTypeNobleEnterSingle") finds this
     * instance at index 5, while convert("kSecPackTypeNobleEnterSingle") returns null.
     */
    public static final SecPackType kecPackTypeNobleEnterSingle = new SecPackType(5, 1005, "kecPackTypeNobleEnterSingle");
    public static final SecPackType kSecPackTypeNobleEnd = new SecPackType(6, 1203, "kSecPackTypeNobleEnd");
    public static final SecPackType kSecPackTypeMessageNotice = new SecPackType(7, 1400, "kSecPackTypeMessageNotice");
    public static final SecPackType kSecPackTypeAdsBegin = new SecPackType(8, 1500, "kSecPackTypeAdsBegin");
    public static final SecPackType kSecPackTypeAdsPush = new SecPackType(9, 1501, "kSecPackTypeAdsPush");
    /**
     * This name starts with an uppercase K. convert(String) compares names with case-sensitive
     * equals, so convert("KSecPackTypeAdsChannelPush") returns this instance, while
     * convert("kSecPackTypeAdsChannelPush") returns null.
     */
    public static final SecPackType KSecPackTypeAdsChannelPush = new SecPackType(10, 1502, "KSecPackTypeAdsChannelPush");
    public static final SecPackType kSecPackTypeAdsEnd = new SecPackType(11, 2000, "kSecPackTypeAdsEnd");
    public static final SecPackType KSecPackTypeSubscribeBegin = new SecPackType(12, 3100, "KSecPackTypeSubscribeBegin");
    public static final SecPackType kSecPackTypeSubscribePresenterNotice = new SecPackType(13, 3101, "kSecPackTypeSubscribePresenterNotice");
    public static final SecPackType kSecPackTypeSubscribeInfoNotice = new SecPackType(14, 3102, "kSecPackTypeSubscribeInfoNotice");
    public static final SecPackType kSecPackTypeSubscribePresenterNoticeTaf = new SecPackType(15, 3103, "kSecPackTypeSubscribePresenterNoticeTaf");
    public static final SecPackType kSecPackTypeSubscribeInfoNoticeTaf = new SecPackType(16, 3104, "kSecPackTypeSubscribeInfoNoticeTaf");
    /**
     * Index 17 holds 3199 and index 18 holds the smaller 3140, one of several places where indices
     * do not follow numeric order. convert(int) scans linearly, so this order does not change
     * which instance it finds while every code is unique. A binary search over values would give
     * wrong results.
     */
    public static final SecPackType kSecPackTypeSubscribeEnd = new SecPackType(17, 3199, "kSecPackTypeSubscribeEnd");
    public static final SecPackType kSecPackTypeSubscribeInform = new SecPackType(18, 3140, "kSecPackTypeSubscribeInform");
    /**
     * 10000 at index 19 precedes 5151 at index 21. Scan order therefore decides only how many
     * comparisons a lookup takes: convert(10000) stops after 20 comparisons, while convert(5151)
     * needs 22.
     */
    public static final SecPackType kSecPackTypeBlackWordBc = new SecPackType(19, 10000, "kSecPackTypeBlackWordBc");
    public static final SecPackType kSecPackTypeBlackWordBcNew = new SecPackType(20, 10001, "kSecPackTypeBlackWordBcNew");
    public static final SecPackType kSecPackTourFieldAudienceNotice = new SecPackType(21, 5151, "kSecPackTourFieldAudienceNotice");
    public static final SecPackType kPSecPackTourFieldPresenterNotice = new SecPackType(22, 5152, "kPSecPackTourFieldPresenterNotice");
    public static final SecPackType kPSecPackStampUserListNotice = new SecPackType(23, 5160, "kPSecPackStampUserListNotice");
    public static final SecPackType kPSecPackPrincessUpgradeNotice = new SecPackType(24, 5161, "kPSecPackPrincessUpgradeNotice");
    public static final SecPackType kPSecPackTop10PrincessGlamourListNotice = new SecPackType(25, 5162, "kPSecPackTop10PrincessGlamourListNotice");
    public static final SecPackType kPSecPackTop10RicherListNotice = new SecPackType(26, 5163, "kPSecPackTop10RicherListNotice");
    public static final SecPackType kPSecPackRicherWeekRank10ChangeNotice = new SecPackType(27, 5164, "kPSecPackRicherWeekRank10ChangeNotice");
    public static final SecPackType kPSecPackGlamourWeekRank10ChangeNotice = new SecPackType(28, 5165, "kPSecPackGlamourWeekRank10ChangeNotice");
    public static final SecPackType kPSecPackTop10RicherEnterNotice = new SecPackType(29, 5166, "kPSecPackTop10RicherEnterNotice");
    public static final SecPackType kSecPackTypeRecptionRankListNotice = new SecPackType(30, 5170, "kSecPackTypeRecptionRankListNotice");
    public static final SecPackType kSecPackTypeRecptionRankEnterNotice = new SecPackType(31, 5171, "kSecPackTypeRecptionRankEnterNotice");
    public static final SecPackType kSecPackTypeUserCardNotice = new SecPackType(32, 6001, "kSecPackTypeUserCardNotice");
    public static final SecPackType kSecPackTypeUserInfoChange = new SecPackType(33, 6002, "kSecPackTypeUserInfoChange");
    public static final SecPackType kSecPackUserBarNotice = new SecPackType(34, 6051, "kSecPackUserBarNotice");
    public static final SecPackType kSecPackTypeWeekStarPropsWeekChanged = new SecPackType(35, 6100, "kSecPackTypeWeekStarPropsWeekChanged");
    public static final SecPackType kSecPackTypeFaceWeekStarWeekChanged = new SecPackType(36, 6101, "kSecPackTypeFaceWeekStarWeekChanged");
    public static final SecPackType kSecPackTypeWeekStarTab = new SecPackType(37, 6102, "kSecPackTypeWeekStarTab");
    public static final SecPackType kSecPackVipEnterBanner = new SecPackType(38, 6110, "kSecPackVipEnterBanner");
    public static final SecPackType kSecPackNormalUsrEnterMsg = new SecPackType(39, 6111, "kSecPackNormalUsrEnterMsg");
    public static final SecPackType kSecPackNearbyNNTEnterNoticePid = new SecPackType(40, 6112, "kSecPackNearbyNNTEnterNoticePid");
    public static final SecPackType kSecPackFacePidFansEnterMsg = new SecPackType(41, 6113, "kSecPackFacePidFansEnterMsg");
    public static final SecPackType kSecPackSpecialUserEnterMsg = new SecPackType(42, 6114, "kSecPackSpecialUserEnterMsg");
    public static final SecPackType kSecPackEnterPushInfoNotice = new SecPackType(43, 6200, "kSecPackEnterPushInfoNotice");
    public static final SecPackType kSecPackGameAdvertisementNotice = new SecPackType(44, 6201, "kSecPackGameAdvertisementNotice");
    public static final SecPackType kSecPackAdvanceUserEnterNotice = new SecPackType(45, 6202, "kSecPackAdvanceUserEnterNotice");
    public static final SecPackType kSecPackViewerListNotice = new SecPackType(46, 6203, "kSecPackViewerListNotice");
    public static final SecPackType kSecPackVipBarListNotice = new SecPackType(47, 6210, "kSecPackVipBarListNotice");
    public static final SecPackType kSecPackWeekRankListNotice = new SecPackType(48, 6220, "kSecPackWeekRankListNotice");
    public static final SecPackType kSecPackWeekRankEnterBanner = new SecPackType(49, 6221, "kSecPackWeekRankEnterBanner");
    public static final SecPackType kSecPackWeekRankChangeBanner = new SecPackType(50, 6222, "kSecPackWeekRankChangeBanner");
    public static final SecPackType kSecPackFansSupportListNotice = new SecPackType(51, 6223, "kSecPackFansSupportListNotice");
    public static final SecPackType kSecPackFansRankListNotice = new SecPackType(52, 6230, "kSecPackFansRankListNotice");
    public static final SecPackType kSecPackFansUsingBadgeInfoNotice = new SecPackType(53, 6231, "kSecPackFansUsingBadgeInfoNotice");
    public static final SecPackType kSecPackFansBadgeScoreChangedNotice = new SecPackType(54, 6232, "kSecPackFansBadgeScoreChangedNotice");
    public static final SecPackType kSecPackFansInfoNotice = new SecPackType(55, 6233, "kSecPackFansInfoNotice");
    public static final SecPackType kSecPackUserGetGiftNotice = new SecPackType(56, 6234, "kSecPackUserGetGiftNotice");
    public static final SecPackType kSecPackWeekStarGiftInfo = new SecPackType(57, 6235, "kSecPackWeekStarGiftInfo");
    public static final SecPackType kSecPackSetVBadgeInfoNotice = new SecPackType(58, 6236, "kSecPackSetVBadgeInfoNotice");
    public static final SecPackType kSecPackGiftBarNotice = new SecPackType(59, 6250, "kSecPackGiftBarNotice");
    public static final SecPackType kSecPackChampionPresenterEnterChannel = new SecPackType(60, 6260, "kSecPackChampionPresenterEnterChannel");
    public static final SecPackType kSecPackActivityStatusNotice = new SecPackType(61, 6270, "kSecPackActivityStatusNotice");
    public static final SecPackType kSecPackH5ActivityHorizontalInfoChanged = new SecPackType(62, 6271, "kSecPackH5ActivityHorizontalInfoChanged");
    public static final SecPackType kSecPackH5ActivityPanelURL = new SecPackType(63, 6272, "kSecPackH5ActivityPanelURL");
    public static final SecPackType kSecPackLuckyCatPannel = new SecPackType(64, 6280, "kSecPackLuckyCatPannel");
    public static final SecPackType kSecPackLuckyCatAwardNotice = new SecPackType(65, 6281, "kSecPackLuckyCatAwardNotice");
    public static final SecPackType kSecPackLuckyCatStateChanged = new SecPackType(66, 6282, "kSecPackLuckyCatStateChanged");
    public static final SecPackType kSecPackLotteryPanel = new SecPackType(67, 6285, "kSecPackLotteryPanel");
    public static final SecPackType kSecPackLotteryData = new SecPackType(68, 6286, "kSecPackLotteryData");
    public static final SecPackType kSecPackLotteryAggreData = new SecPackType(69, 6287, "kSecPackLotteryAggreData");
    public static final SecPackType kSecPackLotteryEndNotice = new SecPackType(70, 6288, "kSecPackLotteryEndNotice");
    public static final SecPackType kSecPackLotteryAnnounce = new SecPackType(71, 6289, "kSecPackLotteryAnnounce");
    public static final SecPackType kSecPackNewsTickerNotice = new SecPackType(72, 6290, "kSecPackNewsTickerNotice");
    public static final SecPackType kSecPackBannerNotice = new SecPackType(73, 6291, "kSecPackBannerNotice");
    public static final SecPackType kSecPackOnlineWeekRankNotice = new SecPackType(74, 6292, "kSecPackOnlineWeekRankNotice");
    public static final SecPackType kSecPackToastNotice = new SecPackType(75, 6293, "kSecPackToastNotice");
    public static final SecPackType kSecPackOnTVSendItemModePanel = new SecPackType(76, 6294, "kSecPackOnTVSendItemModePanel");
    public static final SecPackType kSecPackOnTVPanel = new SecPackType(77, 6295, "kSecPackOnTVPanel");
    public static final SecPackType kSecPackOnTVData = new SecPackType(78, 6296, "kSecPackOnTVData");
    public static final SecPackType kSecPackOnTVEndNotice = new SecPackType(79, 6297, "kSecPackOnTVEndNotice");
    public static final SecPackType kSecPackOnTVBarrageNotice = new SecPackType(80, 6298, "kSecPackOnTVBarrageNotice");
    public static final SecPackType kSecPackOnTVAutoAwardNotice = new SecPackType(81, 6299, "kSecPackOnTVAutoAwardNotice");
    public static final SecPackType kSecPackPKStartNotice = new SecPackType(82, 6302, "kSecPackPKStartNotice");
    public static final SecPackType kSecPackPKEndNotice = new SecPackType(83, 6303, "kSecPackPKEndNotice");
    public static final SecPackType kSecPackPKRoundStartNotice = new SecPackType(84, 6304, "kSecPackPKRoundStartNotice");
    public static final SecPackType kSecPackPKRoundEndNotice = new SecPackType(85, 6305, "kSecPackPKRoundEndNotice");
    public static final SecPackType kSecPackPKInviteeNotice = new SecPackType(86, 6306, "kSecPackPKInviteeNotice");
    public static final SecPackType kSecPackPKInviterRsp = new SecPackType(87, 6307, "kSecPackPKInviterRsp");
    public static final SecPackType kSecPackPKOpponentMsg = new SecPackType(88, 6308, "kSecPackPKOpponentMsg");
    public static final SecPackType kSecPackPKInfoNotice = new SecPackType(89, 6320, "kSecPackPKInfoNotice");
    public static final SecPackType kSecPackPKLotteryNotice = new SecPackType(90, 6321, "kSecPackPKLotteryNotice");
    public static final SecPackType kSecPackPKSpeakNotice = new SecPackType(91, 6322, "kSecPackPKSpeakNotice");
    public static final SecPackType kSecPackXKShowInviteeNotice = new SecPackType(92, 6332, "kSecPackXKShowInviteeNotice");
    public static final SecPackType kSecPackXKShowInviterRsp = new SecPackType(93, 6333, "kSecPackXKShowInviterRsp");
    public static final SecPackType kSecPackXKShowGamePrepareNotice = new SecPackType(94, 6334, "kSecPackXKShowGamePrepareNotice");
    public static final SecPackType kSecPackXKShowGameStatusNotice = new SecPackType(95, 6335, "kSecPackXKShowGameStatusNotice");
    public static final SecPackType kSecPackXKShowGameOverNotice = new SecPackType(96, 6336, "kSecPackXKShowGameOverNotice");
    public static final SecPackType kSecPackCheckRoomStatusNotice = new SecPackType(97, 6340, "kSecPackCheckRoomStatusNotice");
    public static final SecPackType kSecPackFaceRankNotice = new SecPackType(98, 6401, "kSecPackFaceRankNotice");
    public static final SecPackType kSecPackFaceHitCallPresnterTips = new SecPackType(99, 6404, "kSecPackFaceHitCallPresnterTips");
    public static final SecPackType kSecPackFaceHitCallUserTips = new SecPackType(100, 6405, "kSecPackFaceHitCallUserTips");
    public static final SecPackType kSecPackFaceHitCallPannel = new SecPackType(101, 6406, "kSecPackFaceHitCallPannel");
    /**
     * The index jumps straight from 6406 at index 101 to 6409 here, so two codes inside this
     * numeric stretch have no instance.
     */
    public static final SecPackType kSecPackFaceHitCallBetaPannelPush = new SecPackType(102, 6409, "kSecPackFaceHitCallBetaPannelPush");
    public static final SecPackType kSecPackFaceHitCallBetaPannelChest = new SecPackType(103, 6410, "kSecPackFaceHitCallBetaPannelChest");
    public static final SecPackType kSecPackFaceHitCallBetaPannelPresenterTips = new SecPackType(104, 6411, "kSecPackFaceHitCallBetaPannelPresenterTips");
    public static final SecPackType kSecPackFaceHitCallBetaBannerPush = new SecPackType(105, 6412, "kSecPackFaceHitCallBetaBannerPush");
    public static final SecPackType kSecPackFaceHitCallGammaPannelPush = new SecPackType(106, 6414, "kSecPackFaceHitCallGammaPannelPush");
    public static final SecPackType kSecPackFaceHitCallGammaPannelChest = new SecPackType(107, 6415, "kSecPackFaceHitCallGammaPannelChest");
    public static final SecPackType kSecPackFaceHitCallGammaPannelPresenterTips = new SecPackType(108, 6416, "kSecPackFaceHitCallGammaPannelPresenterTips");
    public static final SecPackType kSecPackFaceHitCallGammaBannerPush = new SecPackType(109, 6417, "kSecPackFaceHitCallGammaBannerPush");
    public static final SecPackType kSecPackGiftVotePanel = new SecPackType(110, 6420, "kSecPackGiftVotePanel");
    public static final SecPackType kSecPackGiftVoteUserInfo = new SecPackType(111, 6421, "kSecPackGiftVoteUserInfo");
    public static final SecPackType kSecPackTypeItemConsumBegin = new SecPackType(112, 6500, "kSecPackTypeItemConsumBegin");
    public static final SecPackType kSecPackTypeItemConsumSubNotify = new SecPackType(113, 6501, "kSecPackTypeItemConsumSubNotify");
    public static final SecPackType kSecPackTypeItemConsumTopNotify = new SecPackType(114, 6502, "kSecPackTypeItemConsumTopNotify");
    public static final SecPackType kSecPackTypeItemUpdateNotify = new SecPackType(115, 6503, "kSecPackTypeItemUpdateNotify");
    public static final SecPackType kSecPackTypeItemPresenterNotify = new SecPackType(116, 6504, "kSecPackTypeItemPresenterNotify");
    public static final SecPackType kSecPackTypeItemReloadNotify = new SecPackType(117, 6505, "kSecPackTypeItemReloadNotify");
    public static final SecPackType kSecPackTypeItemScreenNotify = new SecPackType(118, 6506, "kSecPackTypeItemScreenNotify");
    public static final SecPackType kSecPackTypeTreasureLotteryResultNotice = new SecPackType(119, 6600, "kSecPackTypeTreasureLotteryResultNotice");
    public static final SecPackType kSecPackTypeTreasureNotice = new SecPackType(120, 6601, "kSecPackTypeTreasureNotice");
    public static final SecPackType kSecPackTypeTreasureResultBroadcast = new SecPackType(121, 6602, "kSecPackTypeTreasureResultBroadcast");
    public static final SecPackType kSecPackTypeTreasureStatNotice = new SecPackType(122, 6603, "kSecPackTypeTreasureStatNotice");
    public static final SecPackType kSecPackTypeTreasureSendNotice = new SecPackType(123, 6604, "kSecPackTypeTreasureSendNotice");
    public static final SecPackType kSecPackTypeTreasureLotteryResultBroadCast = new SecPackType(124, 6605, "kSecPackTypeTreasureLotteryResultBroadCast");
    public static final SecPackType KSecPackTypeHongBaoInfoNotify = new SecPackType(125, 6610, "KSecPackTypeHongBaoInfoNotify");
    public static final SecPackType KSecPackTypeHongBaoSubChannelNotify = new SecPackType(126, 6611, "KSecPackTypeHongBaoSubChannelNotify");
    public static final SecPackType KSecPackTypeHongBaoAllChannelNotify = new SecPackType(127, 6612, "KSecPackTypeHongBaoAllChannelNotify");
    public static final SecPackType KSecPackTypeHongBaoFecthSubChannelNotify = new SecPackType(128, 6613, "KSecPackTypeHongBaoFecthSubChannelNotify");
    public static final SecPackType KSecPackTypeHongBaoFetchFinishNotify = new SecPackType(129, 6614, "KSecPackTypeHongBaoFetchFinishNotify");
    public static final SecPackType KSecPackTypeHongBaoTimeCountdownNotify = new SecPackType(130, 6615, "KSecPackTypeHongBaoTimeCountdownNotify");
    public static final SecPackType kSecPackTypeContributionPresenterNotify = new SecPackType(131, 6630, "kSecPackTypeContributionPresenterNotify");
    public static final SecPackType kSecPackTypeContributionRankNotify = new SecPackType(132, 6631, "kSecPackTypeContributionRankNotify");
    public static final SecPackType kSecPackTypeContributionRankChangeBanner = new SecPackType(133, 6632, "kSecPackTypeContributionRankChangeBanner");
    public static final SecPackType kSecPackTypeShowScreenSkinNotify = new SecPackType(134, 6640, "kSecPackTypeShowScreenSkinNotify");
    public static final SecPackType kSecPackTypeHideScreenSkinNotify = new SecPackType(135, 6641, "kSecPackTypeHideScreenSkinNotify");
    public static final SecPackType kSecPackTypeShowPrePictureNotify = new SecPackType(136, 6642, "kSecPackTypeShowPrePictureNotify");
    public static final SecPackType kSecPackTypeHidePrePictureNotify = new SecPackType(137, 6643, "kSecPackTypeHidePrePictureNotify");
    public static final SecPackType kSecPackInteractiveComInfo = new SecPackType(138, 6645, "kSecPackInteractiveComInfo");
    public static final SecPackType kSecPackTypeItemConsumEnd = new SecPackType(139, 7000, "kSecPackTypeItemConsumEnd");
    public static final SecPackType kSecPackTypeClickPraiseNotice = new SecPackType(140, 7010, "kSecPackTypeClickPraiseNotice");
    public static final SecPackType kSecPackTypeUserStampNotice = new SecPackType(141, 7011, "kSecPackTypeUserStampNotice");
    public static final SecPackType kSecPackTypeGambleResultNoticePacket = new SecPackType(142, 7012, "kSecPackTypeGambleResultNoticePacket");
    public static final SecPackType kSecPackTypeUserStampListNoticePacket = new SecPackType(143, 7013, "kSecPackTypeUserStampListNoticePacket");
    public static final SecPackType kSecPackTypeVideoModeNoticePacket = new SecPackType(144, 7014, "kSecPackTypeVideoModeNoticePacket");
    public static final SecPackType kSecPackTypeGrantLuckBagNotice = new SecPackType(145, 7015, "kSecPackTypeGrantLuckBagNotice");
    public static final SecPackType kSecPackTypeGrantBigLuckBagNotice = new SecPackType(146, 7016, "kSecPackTypeGrantBigLuckBagNotice");
    public static final SecPackType kSecPackTypePetardPanelInfoNotice = new SecPackType(147, 7017, "kSecPackTypePetardPanelInfoNotice");
    public static final SecPackType kSecPackTypePetardRankInfoNotice = new SecPackType(148, 7018, "kSecPackTypePetardRankInfoNotice");
    public static final SecPackType kSecPackTypeRankChangeNotice = new SecPackType(149, 7019, "kSecPackTypeRankChangeNotice");
    public static final SecPackType kSecPackTypeClickLuckBagNotice = new SecPackType(150, 7020, "kSecPackTypeClickLuckBagNotice");
    public static final SecPackType kSecPackTypeMonsterEntryNotice = new SecPackType(151, 7021, "kSecPackTypeMonsterEntryNotice");
    public static final SecPackType kSecPackTypeAwardNotice = new SecPackType(152, 7022, "kSecPackTypeAwardNotice");
    public static final SecPackType kSecPackTypeBeatMonstorResultNotice = new SecPackType(153, 7023, "kSecPackTypeBeatMonstorResultNotice");
    public static final SecPackType kSecPackTypeCountDownNotice = new SecPackType(154, 7024, "kSecPackTypeCountDownNotice");
    public static final SecPackType kSecPackTypeStandingsTopThreeNotice = new SecPackType(155, 7025, "kSecPackTypeStandingsTopThreeNotice");
    public static final SecPackType kSecPackTypeEndMonstorNotice = new SecPackType(156, 7026, "kSecPackTypeEndMonstorNotice");
    public static final SecPackType kSecPackTypeGetFreePropNotice = new SecPackType(157, 7027, "kSecPackTypeGetFreePropNotice");
    public static final SecPackType kSecPackTypeIntegralTopThreeNotice = new SecPackType(158, 7030, "kSecPackTypeIntegralTopThreeNotice");
    public static final SecPackType kSecPackTypeTopicListNotice = new SecPackType(159, 7050, "kSecPackTypeTopicListNotice");
    public static final SecPackType kSecPacketRaffleWinnerNotice = new SecPackType(160, 7054, "kSecPacketRaffleWinnerNotice");
    public static final SecPackType kSecPacketRaffleResultNotice = new SecPackType(161, 7055, "kSecPacketRaffleResultNotice");
    public static final SecPackType kSecPackTypeBatchGameInfoNotice = new SecPackType(162, 7500, "kSecPackTypeBatchGameInfoNotice");
    public static final SecPackType kSecPackTypeGameInfoChangeNotice = new SecPackType(163, 7501, "kSecPackTypeGameInfoChangeNotice");
    public static final SecPackType kSecPackTypeEndHistoryGameNotice = new SecPackType(164, 7502, "kSecPackTypeEndHistoryGameNotice");
    public static final SecPackType kSecPackTypeGameSettlementNotice = new SecPackType(165, 7503, "kSecPackTypeGameSettlementNotice");
    public static final SecPackType kSecPackTypePresenterEndGameNotice = new SecPackType(166, 7504, "kSecPackTypePresenterEndGameNotice");
    public static final SecPackType kSecPackTypeBuyBetNotice = new SecPackType(167, 7505, "kSecPackTypeBuyBetNotice");
    public static final SecPackType kSecPackTypePresenterEndBreakGameNotice = new SecPackType(168, 7506, "kSecPackTypePresenterEndBreakGameNotice");
    public static final SecPackType kSecPackTypeActiveGameRspNotice = new SecPackType(169, 7507, "kSecPackTypeActiveGameRspNotice");
    public static final SecPackType kSecPackTypeSuspendGameRspNotice = new SecPackType(170, 7508, "kSecPackTypeSuspendGameRspNotice");
    public static final SecPackType kSecPackTypeResumeGameRspNotice = new SecPackType(171, 7509, "kSecPackTypeResumeGameRspNotice");
    public static final SecPackType kSecPackTypePresenterEndGameRspNotice = new SecPackType(172, 7510, "kSecPackTypePresenterEndGameRspNotice");
    public static final SecPackType kSecPackTypePanelInfoNotice = new SecPackType(173, 7600, "kSecPackTypePanelInfoNotice");
    public static final SecPackType kSecPackTypeRankInfoNotice = new SecPackType(174, 7601, "kSecPackTypeRankInfoNotice");
    public static final SecPackType kSecPackTypePresenterPopupNotice = new SecPackType(175, 7602, "kSecPackTypePresenterPopupNotice");
    public static final SecPackType kSecPackTypeDownPlaneNotice = new SecPackType(176, 7603, "kSecPackTypeDownPlaneNotice");
    public static final SecPackType kSecPackTypePlanePopupNotice = new SecPackType(177, 7604, "kSecPackTypePlanePopupNotice");
    public static final SecPackType kSecPackTypePlayPlaneRankChangeNotice = new SecPackType(178, 7605, "kSecPackTypePlayPlaneRankChangeNotice");
    public static final SecPackType kSecPackTypePresenterUpgradeNotice = new SecPackType(179, 7700, "kSecPackTypePresenterUpgradeNotice");
    public static final SecPackType kSecPackTypeWelfareTaskNotice = new SecPackType(180, 7701, "kSecPackTypeWelfareTaskNotice");
    public static final SecPackType kSecPackTypeWelfareTaskResultNotice = new SecPackType(181, 7702, "kSecPackTypeWelfareTaskResultNotice");
    public static final SecPackType kSecPackTypeWelfarePackageStartNotice = new SecPackType(182, 7703, "kSecPackTypeWelfarePackageStartNotice");
    public static final SecPackType kSecPackTypeWelfarePackageNotice = new SecPackType(183, 7704, "kSecPackTypeWelfarePackageNotice");
    public static final SecPackType kSecPackTypeWelfareWinnersNotice = new SecPackType(184, 7705, "kSecPackTypeWelfareWinnersNotice");
    public static final SecPackType kSecPackTypeWelfarePackageEndNotice = new SecPackType(185, 7706, "kSecPackTypeWelfarePackageEndNotice");
    public static final SecPackType kSecPackTypePresenterLevelInfoNotice = new SecPackType(186, 7707, "kSecPackTypePresenterLevelInfoNotice");
    public static final SecPackType kSecPackTypeBeginLiveNotice = new SecPackType(187, 8000, "kSecPackTypeBeginLiveNotice");
    public static final SecPackType kSecPackTypeEndLiveNotice = new SecPackType(188, 8001, "kSecPackTypeEndLiveNotice");
    public static final SecPackType kSecPackTypeStreamSetting = new SecPackType(189, 8002, "kSecPackTypeStreamSetting");
    public static final SecPackType kSecPackTypeStreamEndNotice = new SecPackType(190, 8003, "kSecPackTypeStreamEndNotice");
    public static final SecPackType kSecPackTypeLiveInfoChangedNotice = new SecPackType(191, 8004, "kSecPackTypeLiveInfoChangedNotice");
    public static final SecPackType kSecPackTypeForceChangeStreamSettingNotice = new SecPackType(192, 8005, "kSecPackTypeForceChangeStreamSettingNotice");
    public static final SecPackType kSecPackTypeAttendeeCountNotice = new SecPackType(193, 8006, "kSecPackTypeAttendeeCountNotice");
    public static final SecPackType kSecPackTypePresenterListChangeNotice = new SecPackType(194, 8007, "kSecPackTypePresenterListChangeNotice");
    public static final SecPackType kSecPackTypeMaiXuChangeNotice = new SecPackType(195, 8010, "kSecPackTypeMaiXuChangeNotice");
    public static final SecPackType kSecPackTypeLivingStreamInfoNotice = new SecPackType(196, 8102, "kSecPackTypeLivingStreamInfoNotice");
    public static final SecPackType kSecPackTypeLivingStreamEndNotice = new SecPackType(197, 8103, "kSecPackTypeLivingStreamEndNotice");
    public static final SecPackType kSecPackTypeRePushCdnNotice = new SecPackType(198, 8900, "kSecPackTypeRePushCdnNotice");
    public static final SecPackType kSecPackTypeAddCdnLineNotice = new SecPackType(199, 8901, "kSecPackTypeAddCdnLineNotice");
    public static final SecPackType kSecPackTypeChangePushStreamNotice = new SecPackType(200, 8902, "kSecPackTypeChangePushStreamNotice");
    public static final SecPackType kSecPackTypeLinkMicPresenterMessage = new SecPackType(201, 9000, "kSecPackTypeLinkMicPresenterMessage");
    public static final SecPackType kSecPackTypeReplayPresenterInLive = new SecPackType(202, 9010, "kSecPackTypeReplayPresenterInLive");
    public static final SecPackType kSecPackTypeReplayMessage = new SecPackType(203, 9011, "kSecPackTypeReplayMessage");
    public static final SecPackType KSecPackTypeTelecomSpeedup = new SecPackType(204, 9012, "KSecPackTypeTelecomSpeedup");
    public static final SecPackType kSecPackTypeBlackWordsNotice = new SecPackType(205, 10010, "kSecPackTypeBlackWordsNotice");
    public static final SecPackType kSecPackTypeTransmitMsg = new SecPackType(206, 10020, "kSecPackTypeTransmitMsg");
    public static final SecPackType kSecPackTypeWelcomeTextNotice = new SecPackType(207, 10030, "kSecPackTypeWelcomeTextNotice");
    public static final SecPackType kSecPackTypeEnterLivePushConfig = new SecPackType(208, 10031, "kSecPackTypeEnterLivePushConfig");
    public static final SecPackType kSecPackTypeCoverHostPushConfig = new SecPackType(209, 10032, "kSecPackTypeCoverHostPushConfig");
    public static final SecPackType kSecPackTypeAuditorEnterLiveNotice = new SecPackType(210, 10040, "kSecPackTypeAuditorEnterLiveNotice");
    public static final SecPackType kSecPackTypeAuditorRoleChangeNotice = new SecPackType(211, 10041, "kSecPackTypeAuditorRoleChangeNotice");
    public static final SecPackType kSecPackTypeRoomAuditConfNotice = new SecPackType(212, 10042, "kSecPackTypeRoomAuditConfNotice");
    public static final SecPackType kSecPackTypeGHManagerChangeNotice = new SecPackType(213, 10043, "kSecPackTypeGHManagerChangeNotice");
    public static final SecPackType kSecPackTypeGuildPosNotice = new SecPackType(214, 10044, "kSecPackTypeGuildPosNotice");
    public static final SecPackType kSecPackTypeCharadesRankNotice = new SecPackType(215, 10050, "kSecPackTypeCharadesRankNotice");
    public static final SecPackType kSecPackTypeLMInviteReq = new SecPackType(216, 42005, "kSecPackTypeLMInviteReq");
    public static final SecPackType kSecPackTypeLMInviteResp = new SecPackType(217, 42006, "kSecPackTypeLMInviteResp");
    public static final SecPackType kSecPackTypeLMStatusChangeNotice = new SecPackType(218, 42008, "kSecPackTypeLMStatusChangeNotice");
    public static final SecPackType kSecPackTypeLMRemovePresenterReq = new SecPackType(219, 42009, "kSecPackTypeLMRemovePresenterReq");
    public static final SecPackType kSecPackTypeDirectorLMStatusChangeNotice = new SecPackType(220, 42010, "kSecPackTypeDirectorLMStatusChangeNotice");
    public static final SecPackType kSecPackTypeMatchPresenterListNotice = new SecPackType(221, 42011, "kSecPackTypeMatchPresenterListNotice");
    public static final SecPackType kSecPackTypeLMPresenterListNotice = new SecPackType(222, 42012, "kSecPackTypeLMPresenterListNotice");
    public static final SecPackType kConfigurableChatNotice = new SecPackType(223, 43000, "kConfigurableChatNotice");
    public static final SecPackType kSecPackTypeInterveneCountRsp = new SecPackType(224, 44000, "kSecPackTypeInterveneCountRsp");
    /**
     * 100100 is the only six-digit code. It sits at index 225, between 44000 at index 224 and the
     * seven-digit 1000001 at index 226.
     */
    public static final SecPackType kSecPackTypeUploadLog = new SecPackType(225, 100100, "kSecPackTypeUploadLog");
    public static final SecPackType KSecPackTypeMLiveComment = new SecPackType(226, 1000001, "KSecPackTypeMLiveComment");
    public static final SecPackType KSecPackTypeMLiveFavor = new SecPackType(227, 1000002, "KSecPackTypeMLiveFavor");
    public static final SecPackType KSecPackTypeMLiveLiveInfo = new SecPackType(228, 1000003, "KSecPackTypeMLiveLiveInfo");
    public static final SecPackType KSecPackTypeMLiveEnterLive = new SecPackType(229, 1000004, "KSecPackTypeMLiveEnterLive");
    public static final SecPackType KSecPackTypeMLiveLeaveLive = new SecPackType(230, 1000005, "KSecPackTypeMLiveLeaveLive");
    public static final SecPackType KSecPackTypeMLivePresentGift = new SecPackType(231, 1000006, "KSecPackTypeMLivePresentGift");
    public static final SecPackType KSecPackTypeMLiveUserInteraction = new SecPackType(232, 1000007, "KSecPackTypeMLiveUserInteraction");
    public static final SecPackType KSecPackTypeMLiveEndLive = new SecPackType(233, 1000008, "KSecPackTypeMLiveEndLive");
    public static final SecPackType kSecPackTypeMLinkMicSwitchNotify = new SecPackType(234, 1000009, "kSecPackTypeMLinkMicSwitchNotify");
    public static final SecPackType kSecPackTypeMLinkMicSeatStatNotify = new SecPackType(235, 1000010, "kSecPackTypeMLinkMicSeatStatNotify");
    public static final SecPackType kSecPackTypeMLinkMicStatNotifyOld = new SecPackType(236, 1000011, "kSecPackTypeMLinkMicStatNotifyOld");
    public static final SecPackType kSecPackTypeMLinkMicStatNotify = new SecPackType(237, 1000012, "kSecPackTypeMLinkMicStatNotify");
    public static final SecPackType kSecPackTypeMVideoLinkMicStatNotify = new SecPackType(238, 1000031, "kSecPackTypeMVideoLinkMicStatNotify");
    public static final SecPackType kSecPackTypeMVideoLinkMicActionNotify = new SecPackType(239, 1000032, "kSecPackTypeMVideoLinkMicActionNotify");
    public static final SecPackType kSecPackTypeMVideoLinkMicStatNotify2 = new SecPackType(240, 1000033, "kSecPackTypeMVideoLinkMicStatNotify2");
    public static final SecPackType kSecPackTypeLiveFavorNotify = new SecPackType(241, 1000101, "kSecPackTypeLiveFavorNotify");
    public static final SecPackType kSecPackTypeUserEnter = new SecPackType(242, 1000102, "kSecPackTypeUserEnter");
    public static final SecPackType kSecPackTypeUserLeave = new SecPackType(243, 1000103, "kSecPackTypeUserLeave");
    public static final SecPackType kSecPackTypeLiveSharedNotify = new SecPackType(244, 1000104, "kSecPackTypeLiveSharedNotify");
    public static final SecPackType kSecPackTypeUDBSafeNotify = new SecPackType(245, 1000105, "kSecPackTypeUDBSafeNotify");
    public static final SecPackType KSecPackTypeUserLevelUpgradeNotice = new SecPackType(246, 1000106, "KSecPackTypeUserLevelUpgradeNotice");
    public static final SecPackType KSecPackTypeUserNovieTaskComplete = new SecPackType(247, 1000107, "KSecPackTypeUserNovieTaskComplete");
    public static final SecPackType kSecPackTypeFansVideoSharedNotify = new SecPackType(248, 1000108, "kSecPackTypeFansVideoSharedNotify");
    public static final SecPackType kSecPresenterTurnBackground = new SecPackType(249, 1000109, "kSecPresenterTurnBackground");
    public static final SecPackType kSecPresenterTurnForeground = new SecPackType(250, 1000110, "kSecPresenterTurnForeground");
    public static final SecPackType kSecPackTypeCorpsMsg = new SecPackType(251, 1010001, "kSecPackTypeCorpsMsg");
    public static final SecPackType kSecPackTypeActivityCommon = new SecPackType(252, 1010002, "kSecPackTypeActivityCommon");
    public static final SecPackType kSecPackTypeActivityMsgNotice = new SecPackType(253, 1010003, "kSecPackTypeActivityMsgNotice");
    public static final SecPackType kSecPackTypeActivityUserInfo = new SecPackType(254, 1010004, "kSecPackTypeActivityUserInfo");
    public static final SecPackType kSecPackTypeGuardianNoticeInfoList = new SecPackType(255, 1020000, "kSecPackTypeGuardianNoticeInfoList");
    public static final SecPackType kSecPackTypeGuardianPresenterInfoNotice = new SecPackType(256, 1020001, "kSecPackTypeGuardianPresenterInfoNotice");
    public static final SecPackType kSecPackTypeDailyPresentNotice = new SecPackType(257, 1020002, "kSecPackTypeDailyPresentNotice");
    public static final SecPackType kSecPackTypeUserTeaseRecordsBroadcast = new SecPackType(258, 1020100, "kSecPackTypeUserTeaseRecordsBroadcast");
    public static final SecPackType kSecPackTypeGameInfoNotice = new SecPackType(259, 1020101, "kSecPackTypeGameInfoNotice");
    public static final SecPackType kSecPackTypeEndGameNotice = new SecPackType(260, 1020102, "kSecPackTypeEndGameNotice");
    public static final SecPackType kSecPackTypeLuckyUserNotice = new SecPackType(261, 1020103, "kSecPackTypeLuckyUserNotice");
    public static final SecPackType kSecPackTypeGameStartNotice = new SecPackType(262, 1020104, "kSecPackTypeGameStartNotice");
    public static final SecPackType kSecPackTypeBoxTaskCleanBroadcast = new SecPackType(263, 1020200, "kSecPackTypeBoxTaskCleanBroadcast");
    public static final SecPackType kSecPackTypeTexasActionResp = new SecPackType(264, 1021003, "kSecPackTypeTexasActionResp");
    public static final SecPackType kSecPackTypeTexasCardInfoNotice = new SecPackType(265, 1021004, "kSecPackTypeTexasCardInfoNotice");
    public static final SecPackType kSecPackTypeTexasActionNotice = new SecPackType(266, 1021005, "kSecPackTypeTexasActionNotice");
    public static final SecPackType kSecPackTypeTexasGameResultNotify = new SecPackType(267, 1021006, "kSecPackTypeTexasGameResultNotify");
    public static final SecPackType kSecPackTypeTexasRoundOverNotice = new SecPackType(268, 1021007, "kSecPackTypeTexasRoundOverNotice");
    public static final SecPackType kSecPackTypeTexasDealCardsNotice = new SecPackType(269, 1021008, "kSecPackTypeTexasDealCardsNotice");
    public static final SecPackType kSecPackTypeTexasGameOverNotify = new SecPackType(270, 1021009, "kSecPackTypeTexasGameOverNotify");
    public static final SecPackType kSecPackTyperShowCardActionNotify = new SecPackType(271, 1021010, "kSecPackTyperShowCardActionNotify");
    public static final SecPackType kSecPackTypeTexasDelPlayerBroadcast = new SecPackType(272, 1021011, "kSecPackTypeTexasDelPlayerBroadcast");
    public static final SecPackType kSecPackTypeTexasNewGameBroadcast = new SecPackType(273, 1021012, "kSecPackTypeTexasNewGameBroadcast");
    public static final SecPackType kSecPackTypeTexasLiveInfoBroadcast = new SecPackType(274, 1021013, "kSecPackTypeTexasLiveInfoBroadcast");
    public static final SecPackType kSecPackTypeTexasPlayerLeaveBroadcast = new SecPackType(275, 1021014, "kSecPackTypeTexasPlayerLeaveBroadcast");
    public static final SecPackType kSecPackTypeTexasJoinGameBroadcast = new SecPackType(276, 1021015, "kSecPackTypeTexasJoinGameBroadcast");
    public static final SecPackType kSecPackTypeTexasPlayerStatusBroadcast = new SecPackType(277, 1021016, "kSecPackTypeTexasPlayerStatusBroadcast");
    public static final SecPackType kSecPackTypeTexasSpeakerBanBroadcast = new SecPackType(278, 1021017, "kSecPackTypeTexasSpeakerBanBroadcast");
    public static final SecPackType kSecPackTypeTexasCountdownBroadcast = new SecPackType(279, 1021018, "kSecPackTypeTexasCountdownBroadcast");
    public static final SecPackType kSecPackTypeTexasRechargeBankrollBroadcast = new SecPackType(280, 1021019, "kSecPackTypeTexasRechargeBankrollBroadcast");
    public static final SecPackType kSecPackTypeChiJiStartGuessNotice = new SecPackType(281, 1021101, "kSecPackTypeChiJiStartGuessNotice");
    public static final SecPackType kSecPackTypeChiJiSelectItemNotice = new SecPackType(282, 1021102, "kSecPackTypeChiJiSelectItemNotice");
    public static final SecPackType kSecPackTypeChiJiSettleResultNotice = new SecPackType(283, 1021103, "kSecPackTypeChiJiSettleResultNotice");
    public static final SecPackType kSecPackTypeMsgPullNotify = new SecPackType(284, 1022000, "kSecPackTypeMsgPullNotify");
    public static final SecPackType kSecPackTypeMsgMarkReadNotify = new SecPackType(285, 1022001, "kSecPackTypeMsgMarkReadNotify");
    /**
     * The eight-digit codes at indices 286 to 289 are followed by 1023000 at index 290, another
     * place where the values drop as the index rises.
     */
    public static final SecPackType kSecPackTypeHYUDBNotify = new SecPackType(286, 10220051, "kSecPackTypeHYUDBNotify");
    public static final SecPackType kSecPackTypeHYUDBKickBan = new SecPackType(287, 10220052, "kSecPackTypeHYUDBKickBan");
    public static final SecPackType kSecPackTypeHYUDBKickPasswordChange = new SecPackType(288, 10220053, "kSecPackTypeHYUDBKickPasswordChange");
    public static final SecPackType kAdvertisementReleaseNotify = new SecPackType(289, 10220251, "kAdvertisementReleaseNotify");
    public static final SecPackType kSecPacTypeWJBeginLiveNotice = new SecPackType(290, 1023000, "kSecPacTypeWJBeginLiveNotice");
    public static final SecPackType kSecPackTypeBeginLivePopupNotify = new SecPackType(291, 1023100, "kSecPackTypeBeginLivePopupNotify");
    public static final SecPackType kSecPackTypeZhixuPopupNotify = new SecPackType(292, 1023101, "kSecPackTypeZhixuPopupNotify");
    public static final SecPackType kSecPackTypePopupWindowNotify = new SecPackType(293, 1023102, "kSecPackTypePopupWindowNotify");
    public static final SecPackType kSecPackTypeSubscriberBeginLivePopup = new SecPackType(294, 1024000, "kSecPackTypeSubscriberBeginLivePopup");
    public static final SecPackType KSecPackTypeRMessageNotify = new SecPackType(295, 1025000, "KSecPackTypeRMessageNotify");
    public static final SecPackType KSecPackTypeSupportCampInfo = new SecPackType(296, 1025300, "KSecPackTypeSupportCampInfo");
    public static final SecPackType KSecPackTypeUserChangeSupportCamp = new SecPackType(297, 1025301, "KSecPackTypeUserChangeSupportCamp");
    public static final SecPackType kSecPackTypeWebSocketRedirect = new SecPackType(298, 1025305, "kSecPackTypeWebSocketRedirect");
    public static final SecPackType kSecPackTypeMultiAudioRoomSyncNotice = new SecPackType(299, 1025401, "kSecPackTypeMultiAudioRoomSyncNotice");
    public static final SecPackType kSecPackTypeMultiAudioKickNotice = new SecPackType(300, 1025402, "kSecPackTypeMultiAudioKickNotice");
    public static final SecPackType kSecPackTypeMultiAudioRoomChatNotice = new SecPackType(301, 1025403, "kSecPackTypeMultiAudioRoomChatNotice");
    public static final SecPackType kSecPackTypePugcListUpdateNotice = new SecPackType(302, 1025800, "kSecPackTypePugcListUpdateNotice");
    /**
     * This call fills slot 303, the last element of values. convert(1200000) therefore makes all
     * 304 comparisons before returning this instance, the same count as a lookup that finds
     * nothing.
     */
    public static final SecPackType kSecPackTypeMuteInfoNotice = new SecPackType(303, 1200000, "kSecPackTypeMuteInfoNotice");
    /**
     * The new String() initializer runs before the constructor body, which then replaces it with
     * the passed name. After construction the field therefore holds the identifier-style name.
     * Only the constructor writes this field, and toString and convert(String) read it.
     */
    private String name = new String();
    /**
     * Holds the code passed to the constructor, which value() returns and convert(int) compares
     * against.
     */
    private int value;

    // Registers the instance in the lookup table at the given index.
    private SecPackType(int index, int value, String name) {
        // Both fields are assigned before the instance is published into values, so any lookup
        // that reaches this slot sees its name and code already set.
        this.name = name;
        this.value = value;
        // Overwrites whatever the slot held before, so the uniqueness of each index across the
        // constructor calls is what keeps every instance reachable.
        values[index] = this;
    }

    /**
     * Returns the constructor's code unchanged. For example, kSecPackToastNotice.value() is 6293,
     * equal to _kSecPackToastNotice.
     */
    public int value() {
        return this.value;
    }

    /**
     * Walks values from index 0 upward and returns the first instance whose code equals the
     * argument, or null once all 304 slots fail. For example, convert(6293) compares slots 0
     * through 75 and returns kSecPackToastNotice. Every code is unique, so at most one slot can
     * match. The cost grows with the array length, and callers must handle the null result.
     */
    public static SecPackType convert(int value) {
        for (int i = 0; i < values.length; i++) {
            // Dereferences every slot it reaches, so each index from 0 to values.length minus 1
            // has to be assigned by a constructor call. The 304 calls above do assign all of them.
            if (values[i].value() == value) {
                return values[i];
            }
        }
        // Reached for any code no instance carries: gaps such as 6413, zero, and every negative
        // number, since the smallest code is 1000.
        return null;
    }

    /**
     * Matches the argument against each instance's name with exact, case-sensitive equality and no
     * trimming. The names lack the leading underscore of the int constants, so
     * convert("kSecPackToastNotice") returns the instance at index 75, while
     * convert("_kSecPackToastNotice") returns null.
     */
    public static SecPackType convert(String name) {
        for (int i = 0; i < values.length; i++) {
            // The argument is passed into equals instead of being the receiver, so a null name
            // compares false against every entry and the method returns null without throwing.
            if (values[i].toString().equals(name)) {
                return values[i];
            }
        }
        // Returned when no instance's name matches, including for a null argument and for any
        // difference in letter case.
        return null;
    }

    /**
     * convert(String) compares names through this method, so changing what it returns also changes
     * which strings that lookup accepts.
     */
    @Override
    public String toString() {
        // Returns the name given at construction, such as "kSecPackToastNotice". That is the
        // identifier of the instance constant, not of the underscore-prefixed int constant.
        return this.name;
    }
}
