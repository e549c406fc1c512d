/*
 * Defines a closed set of ten match-module kinds as singleton instances, each pairing a wire
 * integer from 10001 to 10010 with its own constant name. Each private constructor call stores the
 * new instance in a shared registry array at its given index. The two convert methods scan that
 * array to map an integer or a name back to an instance, and return null when nothing matches.
 */
package com.dallevex.nftv.protocol;

public final class ENFTVMatchModuleType
{
	// 顶部大图
	public static final int _NFTVMatchModule_TopCardNormal = 10001;
	// 顶部赛程卡片
	public static final int _NFTVMatchModule_TopCardMatchRound = 10002;
	// 预告模块
	public static final int _NFTVMatchModule_LiveCard = 10003;
	// 视频模块
	public static final int _NFTVMatchModule_VideoCard = 10004;
	// 主播大图模块
	public static final int _NFTVMatchModule_PresenterBigCard = 10005;
	// 主播logo模块
	public static final int _NFTVMatchModule_PresenterLogoCard = 10006;
	// 游戏模块
	public static final int _NFTVMatchModule_GameCard = 10007;
	// 推荐专题(主播)
    public static final int _NFTVMatchModule_TopicLogo = 10008;
    // 推荐专题(文字)
    public static final int _NFTVMatchModule_TopicWord = 10009;

	public static final int _NFTVMatchModule_ADCardOnline = 10010;

	// must be initialized before the instances below register themselves
	private static ENFTVMatchModuleType __values[] = new ENFTVMatchModuleType[10];

	/**
	 * Indexes 0 to 9 must each be used exactly once and stay below the array length of 10, because
	 * convert dereferences every slot and a gap would leave a null there.
	 */
	public static final ENFTVMatchModuleType NFTVMatchModule_TopCardNormal = new ENFTVMatchModuleType(0, _NFTVMatchModule_TopCardNormal, "NFTVMatchModule_TopCardNormal");
    public static final ENFTVMatchModuleType NFTVMatchModule_TopCardMatchRound = new ENFTVMatchModuleType(1, _NFTVMatchModule_TopCardMatchRound, "NFTVMatchModule_TopCardMatchRound");
    public static final ENFTVMatchModuleType NFTVMatchModule_LiveCard = new ENFTVMatchModuleType(2, _NFTVMatchModule_LiveCard, "NFTVMatchModule_LiveCard");
    public static final ENFTVMatchModuleType NFTVMatchModule_VideoCard = new ENFTVMatchModuleType(3, _NFTVMatchModule_VideoCard, "NFTVMatchModule_VideoCard");
    public static final ENFTVMatchModuleType NFTVMatchModule_PresenterBigCard = new ENFTVMatchModuleType(4, _NFTVMatchModule_PresenterBigCard, "NFTVMatchModule_PresenterBigCard");
    public static final ENFTVMatchModuleType NFTVMatchModule_PresenterLogoCard = new ENFTVMatchModuleType(5, _NFTVMatchModule_PresenterLogoCard, "NFTVMatchModule_PresenterLogoCard");
    public static final ENFTVMatchModuleType NFTVMatchModule_GameCard = new ENFTVMatchModuleType(6, _NFTVMatchModule_GameCard, "NFTVMatchModule_GameCard");
    public static final ENFTVMatchModuleType NFTVMatchModule_TopicLogo = new ENFTVMatchModuleType(7, _NFTVMatchModule_TopicLogo, "NFTVMatchModule_TopicLogo");
    public static final ENFTVMatchModuleType NFTVMatchModule_TopicWord = new ENFTVMatchModuleType(8, _NFTVMatchModule_TopicWord, "NFTVMatchModule_TopicWord");
    public static final ENFTVMatchModuleType NFTVMatchModule_ADCardOnline = new ENFTVMatchModuleType(9, _NFTVMatchModule_ADCardOnline, "NFTVMatchModule_ADCardOnline");

	public String toString()
	{
		return __T;
	}

	public int value()
	{
		return __value;
	}

	/**
	 * Linear scan over all ten registered instances: for example, 10004 is found at index 3 and
	 * returns NFTVMatchModule_VideoCard, while 0 or 10011 falls through to null.
	 */
	public static ENFTVMatchModuleType convert(int value)
	{
		for(int i = 0; i < __values.length; i++)
		{
			if(__values[i].value() == value)
				return __values[i];
		}
		return null;
	}

	/**
	 * Matches the exact, case-sensitive constant name that toString returns, such as
	 * "NFTVMatchModule_GameCard"; a null argument makes equals false for every slot, so the result
	 * is null.
	 */
	public static ENFTVMatchModuleType convert(String value)
	{
		for(int i = 0; i < __values.length; i++)
		{
			if(__values[i].toString().equals(value))
				return __values[i];
		}
		return null;
	}

	private ENFTVMatchModuleType(int index, int value, String T)
	{
		__T = T;
		__value = value;
		// Storing this in the shared array is the only way an instance becomes reachable from
		// convert; the index decides its slot, independent of the wire value.
		__values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
