/*
 * Video position manager contract; it declares no members.
 */
package com.dallevex.nftv.video.impl.manager;

public interface IVideoPositionManager {
}
