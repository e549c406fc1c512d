package com.dallevex.sdk.live.streamManage;

/** The stream-management client a publisher is given to renegotiate its push through. */
public interface streamManagementClient {
}
