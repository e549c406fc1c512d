/*
 * Event pairing an int context with a GameFixInfo list; both fields are final and set only in the
 * constructor.
 */
package com.duowan.kiwitv.event;

import com.duowan.HUYA.GameFixInfo;

import java.util.List;

public class GetCategoryDataResponse {
    public final int context;
    public final List<GameFixInfo> data;

    public GetCategoryDataResponse(int context, List<GameFixInfo> data) {
        this.context = context;
        this.data = data;
    }
}
