/*
 * Adds no fields or behavior; the constructor only forwards both arguments to the parent, so
 * instances carry just the parent's data under this package's type.
 */
package com.dallevex.hysignalwrapper;

import com.dallevex.mtp.hyns.api.NSRegisterApi;

/**
 * The result of a group (un)registration as the signal wrapper reports it: the same group id and
 * status as the network service's.
 */
public class RegistResultInfo extends NSRegisterApi.RegistResultInfo {
    public RegistResultInfo(String groupId, int status) {
        super(groupId, status);
    }
}
