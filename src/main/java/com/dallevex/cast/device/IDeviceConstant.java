/*
 * Shared bundle and intent keys, the log tag and the offline broadcast action used on both sides
 * of the service messages. Sender and receiver must use the same strings, or the receiving side
 * reads nothing.
 */
package com.dallevex.cast.device;

public interface IDeviceConstant {
    String KEY_TRANSPORT_STATE = "argTransportState";

    String KEY_CLIENT_ID = "key_client_id";
    String KEY_LOGIN_UID = "key_login_uid";

    String KEY_DEVICE_NAME = "key_device_name";
    String KEY_DEVICE_ACTION_TYPE = "argDeviceActionType";
    String KEY_DEVICE_ACTION_DATA = "argDeviceActionData";

    String TAG = "DeviceServerService";

    String OFFLINE_ACTION = "dlna_offline_action";

    String KEY_ACTION = "argActionName";

    String KEY_SERVICE_TYPE = "argServiceType";

    String KEY_ACTION_KEYS = "argActionKeys";

    String KEY_ACTION_VALUES = "argActionValues";
}
