/*
 * Callback contract with two no-argument notifications, one for switching line and one for UI
 * dismissal.
 */
package com.duowan.kiwi.live.listener;

public interface ILivePlayerUIListener {

    void onSwitchLine();

    void onUIDismiss();

}
