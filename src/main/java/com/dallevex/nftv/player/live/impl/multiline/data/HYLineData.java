package com.dallevex.nftv.player.live.impl.multiline.data;

import app.core.LineMeta;

/**
 * Description:HY线路数据，与CDN数据结构一致
 */
public class HYLineData extends LineMeta {
}
