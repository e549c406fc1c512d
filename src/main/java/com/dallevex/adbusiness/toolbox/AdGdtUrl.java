/*
 * Serializable holder of four public string fields: clickUrl, backupUrl, dstlink and clickid.
 */
package com.dallevex.adbusiness.toolbox;

import java.io.Serializable;

public class AdGdtUrl implements Serializable {
    public String clickUrl;

    public String backupUrl;

    public String dstlink;

    public String clickid;
}
