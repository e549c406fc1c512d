/*
 * Defines a fixed set of type constants, each pairing a slot index, an integer code and a name
 * string, and offers lookups from the code or the name back to the constant. Creating each
 * constant stores it in the shared static array __values at its slot, so the array fills while the
 * class initializes, in declaration order. Both convert methods walk that array from slot 0
 * upward, skip null slots, and return the first constant whose value() or toString() matches, or
 * null after a full pass with no match. value() and toString() expose the two fields set at
 * construction.
 */
package com.duowan.HUYA;

/**
 * Final with a private constructor, so the public static fields below are the only instances that
 * exist; an int or String gets back to one of them only through convert.
 */
public final class SecPackType {
    /**
     * Must stay declared above every constant. Static initializers run in source order and each
     * constructor call writes into this array, so moving it below the constants would leave it
     * null when the first constructor runs, and class initialization would fail with a
     * NullPointerException. Its length of 1027 allows indices 0 through 1026. The constants here
     * use 897 through 1026, so a constant at index 1027 or beyond needs a larger array, or
     * initialization throws ArrayIndexOutOfBoundsException.
     */
    private static SecPackType[] __values = new SecPackType[1027];

    /**
     * The first argument is the array slot, the second the integer returned by value(), and the
     * third the string returned by toString(). This constant is at slot 897 with value 7111, so
     * convert(7111) finds it only after skipping every lower slot. No constant declared here fills
     * any of those lower slots.
     */
    public static final SecPackType kSecPackAccMovieHunterUserPrizeNotify = new SecPackType(897, 7111,
            "kSecPackAccMovieHunterUserPrizeNotify");
    public static final SecPackType kSecPackAccMovieHunterRoundStartNotify = new SecPackType(898, 7112,
            "kSecPackAccMovieHunterRoundStartNotify");
    public static final SecPackType kSecPackTypeGetLinkMicInfoByUidNotice = new SecPackType(899, 160003,
            "kSecPackTypeGetLinkMicInfoByUidNotice");
    public static final SecPackType kSecPackTypeSVipBarPanel = new SecPackType(900, 7204,
            "kSecPackTypeSVipBarPanel");
    /**
     * Slot and value are unrelated. Slot 900 carries 7204 while this entry at slot 901 carries
     * 2001301, which is why lookup by value scans the array rather than indexing into it.
     */
    public static final SecPackType kSecPackTypeAIGCChatMessageNotice = new SecPackType(901, 2001301,
            "kSecPackTypeAIGCChatMessageNotice");
    public static final SecPackType kSecPackTypeImitateEasterEgg = new SecPackType(902, 8700,
            "kSecPackTypeImitateEasterEgg");
    public static final SecPackType kSecPackTypeAIHelloSayHelloNotice = new SecPackType(903, 2500600,
            "kSecPackTypeAIHelloSayHelloNotice");
    public static final SecPackType kSecPackTypeADTreasureOrderUserActNotify = new SecPackType(904, 1025570,
            "kSecPackTypeADTreasureOrderUserActNotify");
    public static final SecPackType kSecPackTypeADTreasureOrderUserCntNotify = new SecPackType(905, 1025571,
            "kSecPackTypeADTreasureOrderUserCntNotify");
    public static final SecPackType kSecPackTypeAIChatVolumnLeaseNotice = new SecPackType(906, 2500414,
            "kSecPackTypeAIChatVolumnLeaseNotice");
    public static final SecPackType kSecPackTypeSendMsgNotice = new SecPackType(907, 2900001,
            "kSecPackTypeSendMsgNotice");
    public static final SecPackType kSecPackSlotMachineChuanHuaInfo = new SecPackType(908, 6439,
            "kSecPackSlotMachineChuanHuaInfo");
    public static final SecPackType kSecPackSlotMachineExAwardDiyInfo = new SecPackType(909, 6440,
            "kSecPackSlotMachineExAwardDiyInfo");
    public static final SecPackType kSecPackTypeOtherUserSendGiftNotify = new SecPackType(910, 6080,
            "kSecPackTypeOtherUserSendGiftNotify");
    public static final SecPackType kSecPackTypeWishCntChangeNotice = new SecPackType(911, 20230620,
            "kSecPackTypeWishCntChangeNotice");
    public static final SecPackType kSecPackTypeAIGCAssistantNotice = new SecPackType(912, 1260010,
            "kSecPackTypeAIGCAssistantNotice");
    public static final SecPackType kSecPackTypePkGiftGuideNotify = new SecPackType(913, 6081,
            "kSecPackTypePkGiftGuideNotify");
    public static final SecPackType kSecPackTypeAIGCAIMusicNotice = new SecPackType(914, 1260020,
            "kSecPackTypeAIGCAIMusicNotice");
    /**
     * Slots 915 through 919 hold the consecutive values 11118 through 11122. The next value in
     * that sequence, 11123, appears later at slot 925, so related codes need not sit in adjacent
     * slots.
     */
    public static final SecPackType kSecPackLokiWaitingRoomNewPlayerNotice = new SecPackType(915, 11118,
            "kSecPackLokiWaitingRoomNewPlayerNotice");
    public static final SecPackType kSecPackLokiWaitingRoomPlayerTakeSeatNotice = new SecPackType(916, 11119,
            "kSecPackLokiWaitingRoomPlayerTakeSeatNotice");
    public static final SecPackType kSecPackLokiWaitingRoomPlayerLeaveSeatNotice = new SecPackType(917, 11120,
            "kSecPackLokiWaitingRoomPlayerLeaveSeatNotice");
    public static final SecPackType kSecPackLokiWaitingRoomPlayerKickedNotice = new SecPackType(918, 11121,
            "kSecPackLokiWaitingRoomPlayerKickedNotice");
    public static final SecPackType kSecPackLokiWaitingRoomPlayerLeaveRoomNotice = new SecPackType(919, 11122,
            "kSecPackLokiWaitingRoomPlayerLeaveRoomNotice");
    public static final SecPackType kSecPackTypeWishRecordChangeNotice = new SecPackType(920, 20230621,
            "kSecPackTypeWishRecordChangeNotice");
    public static final SecPackType kSecPackTypeUserConsumePrivilegeNotice = new SecPackType(921, 10047,
            "kSecPackTypeUserConsumePrivilegeNotice");
    public static final SecPackType kSecPackTypeAIGCAssistantImgGenNotice = new SecPackType(922, 1260030,
            "kSecPackTypeAIGCAssistantImgGenNotice");
    public static final SecPackType kSecPackTypeAnchorAsrNotice = new SecPackType(923, 1270000,
            "kSecPackTypeAnchorAsrNotice");
    public static final SecPackType kSecPackTypeAIChatAnchorInstructStreamRspNotice = new SecPackType(924, 2500415,
            "kSecPackTypeAIChatAnchorInstructStreamRspNotice");
    public static final SecPackType kSecPackLokiWaitingRoomGameInfoChangeNotice = new SecPackType(925, 11123,
            "kSecPackLokiWaitingRoomGameInfoChangeNotice");
    public static final SecPackType kSecPackTypeWeekStarEntranceInfoNotice = new SecPackType(926, 2501000,
            "kSecPackTypeWeekStarEntranceInfoNotice");
    /**
     * Values 7106 to 7109 sit at slots 927 to 930, and 7113 and 7114 follow at 931 and 932. 7111
     * and 7112 are at slots 897 and 898, and no constant here carries 7110, so convert(7110) scans
     * all 1027 slots and returns null.
     */
    public static final SecPackType kSecPackConstellationHunterItemCluesExchangeNotify = new SecPackType(927, 7106,
            "kSecPackConstellationHunterItemCluesExchangeNotify");
    public static final SecPackType kSecPackConstellationHunterRoundPreparingNotify = new SecPackType(928, 7107,
            "kSecPackConstellationHunterRoundPreparingNotify");
    public static final SecPackType kSecPackConstellationHunterRoundSettleNotify = new SecPackType(929, 7108,
            "kSecPackConstellationHunterRoundSettleNotify");
    public static final SecPackType kSecPackConstellationHunterOpenTreasureNotify = new SecPackType(930, 7109,
            "kSecPackConstellationHunterOpenTreasureNotify");
    public static final SecPackType kSecPackConstellationHunterUserPrizeNotify = new SecPackType(931, 7113,
            "kSecPackConstellationHunterUserPrizeNotify");
    public static final SecPackType kSecPackConstellationHunterRoundStartNotify = new SecPackType(932, 7114,
            "kSecPackConstellationHunterRoundStartNotify");
    public static final SecPackType kSecPackActCommPanelChangeNotify = new SecPackType(933, 6647,
            "kSecPackActCommPanelChangeNotify");
    public static final SecPackType kSecPackTypeStarLightTreeTroopLineNotice = new SecPackType(934, 11107,
            "kSecPackTypeStarLightTreeTroopLineNotice");
    public static final SecPackType kSecPackActCommEntNotify = new SecPackType(935, 6648, "kSecPackActCommEntNotify");
    public static final SecPackType kSecPackTypeWebActTreasureHunt = new SecPackType(936, 7120,
            "kSecPackTypeWebActTreasureHunt");
    public static final SecPackType kSecPackTypeActivityDiyRankScore = new SecPackType(937, 1010008,
            "kSecPackTypeActivityDiyRankScore");
    public static final SecPackType kSecPackTypeCatFarmUserStorehouseNotice = new SecPackType(938, 2500504,
            "kSecPackTypeCatFarmUserStorehouseNotice");
    public static final SecPackType kSecPackPrivilegeRenewalNotice = new SecPackType(939, 1035101,
            "kSecPackPrivilegeRenewalNotice");
    public static final SecPackType kSecPackVideoViewLimitChangeNotice = new SecPackType(940, 1035102,
            "kSecPackVideoViewLimitChangeNotice");
    public static final SecPackType kSecPackTypeFishGameJoinToOtherRoomNotice = new SecPackType(941, 2500305,
            "kSecPackTypeFishGameJoinToOtherRoomNotice");
    public static final SecPackType kSecPackTypeFishGameJoinFromOtherRoomNotice = new SecPackType(942, 2500306,
            "kSecPackTypeFishGameJoinFromOtherRoomNotice");
    public static final SecPackType kSecPackTypeFishGameQueueStatusChangedNotice = new SecPackType(943, 2500307,
            "kSecPackTypeFishGameQueueStatusChangedNotice");
    public static final SecPackType kSecPackMultiRoomFansEnterMsg = new SecPackType(944, 6109,
            "kSecPackMultiRoomFansEnterMsg");
    public static final SecPackType kSecPackFGDayTaskIssueStatusNotify = new SecPackType(945, 1180003,
            "kSecPackFGDayTaskIssueStatusNotify");
    public static final SecPackType kSecPackMFLoveNoteTaskUpdateNotice = new SecPackType(946, 2410005,
            "kSecPackMFLoveNoteTaskUpdateNotice");
    public static final SecPackType kSecPackTypeLokiAntMatchResultNotice = new SecPackType(947, 307200,
            "kSecPackTypeLokiAntMatchResultNotice");
    public static final SecPackType kSecPackTypeSVipBarWantStart = new SecPackType(948, 7205,
            "kSecPackTypeSVipBarWantStart");
    public static final SecPackType kSecPackExtInteractiveCommandConfigMessage = new SecPackType(949, 1043002,
            "kSecPackExtInteractiveCommandConfigMessage");
    public static final SecPackType kSecPackTypeHYUDBScriptPlatformNotify = new SecPackType(950, 10220061,
            "kSecPackTypeHYUDBScriptPlatformNotify");
    public static final SecPackType kSecPackTypeFishGameFakePingErrorNotice = new SecPackType(951, 2500308,
            "kSecPackTypeFishGameFakePingErrorNotice");
    public static final SecPackType kSecPackMFLoveNoteMsgPopUpNotice = new SecPackType(952, 2410006,
            "kSecPackMFLoveNoteMsgPopUpNotice");
    public static final SecPackType kSecPackTypeFishGameAnyAwardSendNotice = new SecPackType(953, 2500309,
            "kSecPackTypeFishGameAnyAwardSendNotice");
    public static final SecPackType kSecPackTypeFishGameEditionUpdateNotice = new SecPackType(954, 2500310,
            "kSecPackTypeFishGameEditionUpdateNotice");
    public static final SecPackType kSecPackTypeRevenueLiveBoxChangeNotice = new SecPackType(955, 1020201,
            "kSecPackTypeRevenueLiveBoxChangeNotice");
    public static final SecPackType kSecPackGuardianFeedbackInfoNotice = new SecPackType(956, 6707,
            "kSecPackGuardianFeedbackInfoNotice");
    public static final SecPackType kSecPackTypeLokiAntInviteNotice = new SecPackType(957, 307201,
            "kSecPackTypeLokiAntInviteNotice");
    public static final SecPackType kSecPackTypeLokiAntInviteReplyNotice = new SecPackType(958, 307202,
            "kSecPackTypeLokiAntInviteReplyNotice");
    public static final SecPackType kSecPackTypeOfferSeatInvitationNotice = new SecPackType(959, 1025610,
            "kSecPackTypeOfferSeatInvitationNotice");
    public static final SecPackType kSecPackTypeActOverlay = new SecPackType(960, 1010009,
            "kSecPackTypeActOverlay");
    public static final SecPackType kSecPackMultiPKSettingNotice = new SecPackType(961, 1090015,
            "kSecPackMultiPKSettingNotice");
    public static final SecPackType kSecPackMultiPKToastNotice = new SecPackType(962, 1090016,
            "kSecPackMultiPKToastNotice");
    public static final SecPackType kSecPackTypeRejectSeatInvitationNotice = new SecPackType(963, 1025611,
            "kSecPackTypeRejectSeatInvitationNotice");
    public static final SecPackType kSecPackGuardianFeedbackUsrWinNotice = new SecPackType(964, 6708,
            "kSecPackGuardianFeedbackUsrWinNotice");
    public static final SecPackType kSecPackTypeInteractiveComInfoUpdateNotice = new SecPackType(965, 6644,
            "kSecPackTypeInteractiveComInfoUpdateNotice");
    public static final SecPackType kSecPackTypeAIGCPhotoTaskNotice = new SecPackType(966, 2500700,
            "kSecPackTypeAIGCPhotoTaskNotice");
    public static final SecPackType kSecPackTypeAIGCPhotoGenNotice = new SecPackType(967, 2500701,
            "kSecPackTypeAIGCPhotoGenNotice");
    public static final SecPackType kSecPackTypeFishGameWearingEquipsChange = new SecPackType(968, 2500311,
            "kSecPackTypeFishGameWearingEquipsChange");
    public static final SecPackType kSecPackTypeMiniAppNotice = new SecPackType(969, 307203,
            "kSecPackTypeMiniAppNotice");
    public static final SecPackType kSecPackTypeMatchLiveRoomShareCardMsg = new SecPackType(970, 2500416,
            "kSecPackTypeMatchLiveRoomShareCardMsg");
    public static final SecPackType kSecPackTypeAIChatGameStreamMsgNotice = new SecPackType(971, 2500417,
            "kSecPackTypeAIChatGameStreamMsgNotice");
    public static final SecPackType kSecPackTypeGuardTypeChangeNotice = new SecPackType(972, 7901,
            "kSecPackTypeGuardTypeChangeNotice");
    public static final SecPackType kSecPackTypeAIChatStatisticsDataNotice = new SecPackType(973, 2500418,
            "kSecPackTypeAIChatStatisticsDataNotice");
    public static final SecPackType kSecPackTypeAIChatChangKongMsgNotice = new SecPackType(974, 2500419,
            "kSecPackTypeAIChatChangKongMsgNotice");
    public static final SecPackType kSecPackTypeAIGCPhotoAmountNotice = new SecPackType(975, 2500702,
            "kSecPackTypeAIGCPhotoAmountNotice");
    public static final SecPackType kSecPackTypeBuildFloorPanel = new SecPackType(976, 6441,
            "kSecPackTypeBuildFloorPanel");
    public static final SecPackType kSecPackTypeAIChatGiftInteractSummaryNotice = new SecPackType(977, 2500420,
            "kSecPackTypeAIChatGiftInteractSummaryNotice");
    public static final SecPackType kSecPackShopBuyItemLimitNotify = new SecPackType(978, 6445,
            "kSecPackShopBuyItemLimitNotify");
    public static final SecPackType kSecPackTypeAIChatSyncClockNotice = new SecPackType(979, 2500421,
            "kSecPackTypeAIChatSyncClockNotice");
    public static final SecPackType kSecPackInteractPkGameInviteNotice = new SecPackType(980, 1090080,
            "kSecPackInteractPkGameInviteNotice");
    public static final SecPackType kSecPackInteractPkGameResponseInviteNotice = new SecPackType(981, 1090081,
            "kSecPackInteractPkGameResponseInviteNotice");
    /**
     * Codes 7204, 7205 and 7206 sit at the widely separated slots 900, 948 and 982. Nothing relies
     * on slot distance, because both lookups compare every filled slot.
     */
    public static final SecPackType kSecPackTypeSVipBarPanel2 = new SecPackType(982, 7206,
            "kSecPackTypeSVipBarPanel2");
    public static final SecPackType kSecPackInteractPkGameInviteTimeoutNotice = new SecPackType(983, 1090082,
            "kSecPackInteractPkGameInviteTimeoutNotice");
    public static final SecPackType kSecPackTypeFishGameKujiProgressionUpdate = new SecPackType(984, 2500312,
            "kSecPackTypeFishGameKujiProgressionUpdate");
    public static final SecPackType kSecPackTypeFishGameJoinRoomForbidenNotice = new SecPackType(985, 2500313,
            "kSecPackTypeFishGameJoinRoomForbidenNotice");
    public static final SecPackType kSecPackTypeNewImitateEasterEgg = new SecPackType(986, 8701,
            "kSecPackTypeNewImitateEasterEgg");
    /**
     * The name string is stored exactly as given and convert(String) compares it with equals. This
     * entry is therefore found only by the string "SecPackTypeAntPkSessionNotice", written as
     * shown without a leading k, since the match does no case folding or prefix handling.
     */
    public static final SecPackType SecPackTypeAntPkSessionNotice = new SecPackType(987, 307204,
            "SecPackTypeAntPkSessionNotice");
    public static final SecPackType kSecPackTypeMediaProcessHuyaLineChangeNotice = new SecPackType(988, 1280000,
            "kSecPackTypeMediaProcessHuyaLineChangeNotice");
    public static final SecPackType kSecPackTypeAIChatUserEnterMsgNotice = new SecPackType(989, 2500422,
            "kSecPackTypeAIChatUserEnterMsgNotice");
    public static final SecPackType SecPackTypeAntHallChallengeNotice = new SecPackType(990, 307205,
            "SecPackTypeAntHallChallengeNotice");
    public static final SecPackType SecPackTypeAntHallBattleNotice = new SecPackType(991, 307206,
            "SecPackTypeAntHallBattleNotice");
    /**
     * In this run, slot and value rise together: AntChamp01 is at slot 992 with value 70701, and
     * AntChamp10 is at slot 1001 with value 70710. So convert(70705) and convert("AntChamp05")
     * both return the same instance, the one at slot 996.
     */
    public static final SecPackType AntChamp01 = new SecPackType(992, 70701, "AntChamp01");
    public static final SecPackType AntChamp02 = new SecPackType(993, 70702, "AntChamp02");
    public static final SecPackType AntChamp03 = new SecPackType(994, 70703, "AntChamp03");
    public static final SecPackType AntChamp04 = new SecPackType(995, 70704, "AntChamp04");
    public static final SecPackType AntChamp05 = new SecPackType(996, 70705, "AntChamp05");
    public static final SecPackType AntChamp06 = new SecPackType(997, 70706, "AntChamp06");
    public static final SecPackType AntChamp07 = new SecPackType(998, 70707, "AntChamp07");
    public static final SecPackType AntChamp08 = new SecPackType(999, 70708, "AntChamp08");
    public static final SecPackType AntChamp09 = new SecPackType(1000, 70709, "AntChamp09");
    public static final SecPackType AntChamp10 = new SecPackType(1001, 70710, "AntChamp10");
    public static final SecPackType kSecPackTypeFishGameTasksUpdate = new SecPackType(1002, 2500314,
            "kSecPackTypeFishGameTasksUpdate");
    /**
     * The stored name includes the "SecPackType_" prefix, so convert("kSecPackTypeWelfareTab")
     * returns null. Only the full string as written here matches this constant.
     */
    public static final SecPackType SecPackType_kSecPackTypeWelfareTab = new SecPackType(1003, 1160002,
            "SecPackType_kSecPackTypeWelfareTab");
    public static final SecPackType kkSecPackTypeRemindStartGForetellMsg = new SecPackType(1004, 6800,
            "kkSecPackTypeRemindStartGForetellMsg");
    public static final SecPackType kSecPackTypeACGameOrderNotice = new SecPackType(1005, 6900,
            "kSecPackTypeACGameOrderNotice");
    public static final SecPackType kSecPackTypeACGameOrderMasterNotice = new SecPackType(1006, 6901,
            "kSecPackTypeACGameOrderMasterNotice");
    public static final SecPackType kSecPackTypeRommFreqLimitChangeNotice = new SecPackType(1007, 7902,
            "kSecPackTypeRommFreqLimitChangeNotice");
    public static final SecPackType kSecPackTypeFishGameHookMessageNotice = new SecPackType(1008, 2500315,
            "kSecPackTypeFishGameHookMessageNotice");
    public static final SecPackType kSecPackTypeACGameMasterServiceListNotice = new SecPackType(1009, 6902,
            "kSecPackTypeACGameMasterServiceListNotice");
    public static final SecPackType kSecPackTypeSlotMachinePoolChange = new SecPackType(1010, 6442,
            "kSecPackTypeSlotMachinePoolChange");
    public static final SecPackType kSecPackTypeAccOrderReturnYXJNotify = new SecPackType(1011, 6443,
            "kSecPackTypeAccOrderReturnYXJNotify");
    public static final SecPackType kSecPackTypeGuardTypeNewChangeNotice = new SecPackType(1012, 7091,
            "kSecPackTypeGuardTypeNewChangeNotice");
    public static final SecPackType kSecPackTypeAIChatTuhaoMsgNotice = new SecPackType(1013, 2500423,
            "kSecPackTypeAIChatTuhaoMsgNotice");
    public static final SecPackType SecPackType_kSecPackTypeHideXsbEntry = new SecPackType(1014, 1800011,
            "SecPackType_kSecPackTypeHideXsbEntry");
    public static final SecPackType kSecPackTypeLiveRoomMomentVoteNotice = new SecPackType(1015, 6422,
            "kSecPackTypeLiveRoomMomentVoteNotice");
    public static final SecPackType SecPackType_kSecPackTypeAnchorAlertOfflineNotice = new SecPackType(1016,
            1800012, "SecPackType_kSecPackTypeAnchorAlertOfflineNotice");
    public static final SecPackType kSecPackTypeAIChatStreamTextMsgNotice = new SecPackType(1017, 2500424,
            "kSecPackTypeAIChatStreamTextMsgNotice");
    public static final SecPackType kSecPackTypeAIChatHighDanmuMsgNotice = new SecPackType(1018, 2500425,
            "kSecPackTypeAIChatHighDanmuMsgNotice");
    public static final SecPackType kSecPackTypeAntPlayerCampNotice = new SecPackType(1019, 307207,
            "kSecPackTypeAntPlayerCampNotice");
    public static final SecPackType kSecPackTypeAntSkillNotice = new SecPackType(1020, 307208,
            "kSecPackTypeAntSkillNotice");
    public static final SecPackType kSecPackTypeJyEggInfo = new SecPackType(1021, 7905, "kSecPackTypeJyEggInfo");
    public static final SecPackType kSecPackTypeNFTVRightNowPopupWindowNotice = new SecPackType(1022, 30088001,
            "kSecPackTypeNFTVRightNowPopupWindowNotice");
    /**
     * Slot order does not follow value order. This entry at slot 1023 has 70719, and the next, at
     * slot 1024, has 70718, so no code may assume __values is sorted by value.
     */
    public static final SecPackType kSecPackTypeLokiAntChampStart = new SecPackType(1023, 70719,
            "kSecPackTypeLokiAntChampStart");
    public static final SecPackType kSecPackTypeLokiAntChampAllConfirm = new SecPackType(1024, 70718,
            "kSecPackTypeLokiAntChampAllConfirm");
    public static final SecPackType kSecPackTypeAIChatGameChangeMsgNotice = new SecPackType(1025, 2500426,
            "kSecPackTypeAIChatGameChangeMsgNotice");
    /**
     * This is the highest slot in use, 1026, which is the last valid index of the 1027-element
     * array, so no free slot remains above it.
     */
    public static final SecPackType kSecPackTypeAIChatHongbaoyuMsgNotice = new SecPackType(1026, 2500427,
            "kSecPackTypeAIChatHongbaoyuMsgNotice");
    /**
     * Holds the name passed to the constructor and returned by toString(). The field initializer
     * runs before the constructor body, and its value is always replaced by the name assignment,
     * because the private constructor is the only constructor.
     */
    private String __T = new String();
    /**
     * The integer code returned by value() and matched by convert(int). It is set once in the
     * constructor and never reassigned by any code in this class.
     */
    private int __value;

    // Each instance registers itself in the lookup table at its index.
    private SecPackType(int index, int value, String name) {
        __T = name;
        __value = value;
        // If two constants were given the same index, the later one would overwrite the earlier
        // slot. The earlier constant would then no longer be reachable through either convert,
        // although its public field would still refer to it.
        __values[index] = this;
    }

    /**
     * A linear search for the constant whose value() equals the argument. It scans slots 0 to 1026
     * in order and returns the first match, so if two constants shared a value, the one at the
     * lower slot would win. For example, convert(7112) passes the empty slots below 897, rejects
     * slot 897 (7111) and returns the constant at slot 898. An unknown code returns null, so
     * callers must handle null. Each call makes up to 1027 checks.
     */
    public static SecPackType convert(int value) {
        int i = 0;
        while (true) {
            // Re-read on every pass. __values is never reassigned, so this is the same array each
            // time, and returning __values[i] gives the same element as secPackTypeArr[i].
            SecPackType[] secPackTypeArr = __values;
            // The loop exits only here or at a match. Reaching the length means no slot matched.
            if (i >= secPackTypeArr.length) {
                return null;
            }
            // Empty slots are skipped, since only some slots of the table hold an instance.
            if (secPackTypeArr[i] != null && secPackTypeArr[i].value() == value) {
                return __values[i];
            }
            i++;
        }
    }

    /**
     * The same scan as convert(int), but matching on toString() with String.equals, so the match
     * is exact and case-sensitive. For example, convert("AntChamp03") reaches slot 994 and returns
     * that constant, whose value() is 70703. A null argument never equals a stored name, so it
     * yields null after a full scan, as does any name not declared here.
     */
    public static SecPackType convert(String name) {
        int i = 0;
        while (true) {
            SecPackType[] secPackTypeArr = __values;
            if (i >= secPackTypeArr.length) {
                return null;
            }
            // The null test comes first because && short-circuits. Without it, toString() would be
            // called on an empty slot and throw a NullPointerException on every lookup, since the
            // constants declared here leave slots 0 through 896 empty.
            if (secPackTypeArr[i] != null && secPackTypeArr[i].toString().equals(name)) {
                return __values[i];
            }
            i++;
        }
    }

    /**
     * Returns the integer passed as the second constructor argument. convert(value()) gives back
     * this same instance as long as no lower slot holds an equal value.
     */
    public int value() {
        return __value;
    }

    /**
     * Returns the stored name, which for every constant here is spelled the same as its field
     * identifier. convert(toString()) gives back this instance as long as no lower slot holds an
     * equal name.
     */
    @Override
    public String toString() {
        return __T;
    }
}
