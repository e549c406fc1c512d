/*
 * Receives device actions as an int code with string data, plus a completion signal.
 */
package com.dallevex.cast.device;

public interface IDeviceActionListener {

    void onDeviceAction(int action, String data);

    void onCompleted();
}
