/*
 * Implements ILivePlayerUI with an empty body that adds no members.
 */
package app.core;

import com.dallevex.nftv.player.live.api.player.ILivePlayerUI;

public class DefaultLivePlayerUi implements ILivePlayerUI {
}
