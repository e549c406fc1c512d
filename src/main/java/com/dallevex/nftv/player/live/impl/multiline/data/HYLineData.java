package com.dallevex.nftv.player.live.impl.multiline.data;

import com.dallevex.nftv.player.live.api.line.LineData;

/**
 * Description:HY线路数据，与CDN数据结构一致
 */
public class HYLineData extends LineData {
}
