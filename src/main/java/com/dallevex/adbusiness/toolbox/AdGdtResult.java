/*
 * Serializable holder with public fields for an error code, a message and an AdGdtUrl.
 */
package com.dallevex.adbusiness.toolbox;

import java.io.Serializable;

public class AdGdtResult implements Serializable {
    public int errorCode;

    public String message;

    public AdGdtUrl url;
}
