/*
 * LineData subtype with no members of its own, adding only a distinct type.
 */
package com.duowan.kiwi.live.multiline.data;

import com.duowan.kiwi.live.model.LineData;

public class HYLineData extends LineData {

}
