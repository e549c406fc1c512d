/*
 * Declares the live module contract. The request calls fetch recommended live lists and program
 * lists for an id, and bind/unbind pairs let an owner receive the results through a ViewBinder. It
 * also stores last-play info and an external source string, and offers reset, clear and cancel
 * calls for that state.
 */
package com.dallevex.nftv.room.api;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.bind.ViewBinder;
import com.dallevex.nftv.room.api.entity.LastPlayInfo;
import com.dallevex.nftv.room.api.entity.LiveProgramEntity;

import java.util.List;

public interface INFTVLiveModule {

    void requestPresenterRecommendLiveList(long pid, boolean isPull,boolean isLive);

    <V> void bindPresenterRecommendLiveList(V owner, ViewBinder<V, List<NFTVListItem>> listViewBinder);

    <V> void unbindPresenterRecommendLiveList(V owner);

    void resetRecommendList();

    void addHistoryFeature();

    void requestLiveProgramList(long pid);

    <V> void bindLiveProgramList(V owner, ViewBinder<V, LiveProgramEntity> listViewBinder);

    <V> void unbindLiveProgramList(V owner);
    public boolean hasRecommendListData();

    void cancelWatchHistoryTask();


    /**
     * The stored value is a LastPlayInfo, but bindLastPlayInfo is typed to deliver an
     * NFTVListItem.
     */
    void setLastPlayInfo(LastPlayInfo info);

    <V> void bindLastPlayInfo(V owner, ViewBinder<V, NFTVListItem> viewBinder);

    <V> void unbindLastPlayInfo(V owner);

    void clearLivingRoomData();

    void setExternalSource(String externalSource);

    String getExternalSource();

    void clearLastPlayInfo();

    public boolean isStartByExternal();
}
