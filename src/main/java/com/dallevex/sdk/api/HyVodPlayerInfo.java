/*
 * Plain mutable holder with public fields and no behaviour.
 */
package com.dallevex.sdk.api;

public class HyVodPlayerInfo {
	//当前已播放时间
	public long playedTime = 0;
	//播放信息
	public String info = "";
}
