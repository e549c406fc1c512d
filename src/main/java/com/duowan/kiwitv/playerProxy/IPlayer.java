/*
 * Contract for attaching a view container, starting or stopping playback, releasing the container
 * and switching decoding.
 */
package com.duowan.kiwitv.playerProxy;

import android.view.ViewGroup;

public interface IPlayer {

    void setPlayerContainer(ViewGroup viewGroup);

    void startMedia();

    void startMedia(boolean isNeedGetLivingInfo);

    void stopMedia();

    void releasePlayerContainer();

    void changeDecode(boolean isHardDecode);
}
