/*
 * One method, stopPlay, which DLNAActivity implements by asking DlnaController to finish the
 * screen.
 */
package com.dallevex.nftv.dlna;

/**
 * A screen that plays what a phone casts; the phone's Stop ends its playback.
 */
public interface IDLNAActivity {

    void stopPlay();
}
