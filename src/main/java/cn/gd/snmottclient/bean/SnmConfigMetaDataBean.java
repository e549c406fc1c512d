/*
 * Carries configuration metadata as strings with defaults, so a fresh instance reports a try count
 * of 1, a timeout of 5000 and both durations as 0 before any setter runs; toString prints all five
 * fields.
 */
package cn.gd.snmottclient.bean;

import java.io.Serializable;

public final class SnmConfigMetaDataBean implements Serializable {
    /**
     * Defaults to the empty string, not null.
     */
    public String version= "";

    /**
     * Numeric settings are kept as text, so a caller must parse them, and each setter accepts any
     * string, including null or non-numeric text.
     */
    public String tryTimeoutCount= "1";

    public String tryTimeout= "5000";

    public String forceUpdateDuration= "0";

    public String recoveryTryUpdateDuration= "0";

    /**
     * Only the two duration fields have getters; the other three are read through their public
     * fields.
     */
    public final String getForceUpdateDuration(){return this.forceUpdateDuration;}

    public final void setVersion(String version){this.version=version;}

    public final String getRecoveryTryUpdateDuration(){return this.recoveryTryUpdateDuration;}

    public final void setTryTimeoutCount(String tryTimeoutCount){this.tryTimeoutCount=tryTimeoutCount;}

    public final void setTryTimeout(String tryTimeout){this.tryTimeout=tryTimeout;}

    public final void setForceUpdateDuration(String forceUpdateDuration){this.forceUpdateDuration=forceUpdateDuration;}

    public final void setRecoveryTryUpdateDuration(String recoveryTryUpdateDuration){this.recoveryTryUpdateDuration=recoveryTryUpdateDuration;}

    @Override
    public final String toString() {
        // Wraps each value in single quotes; a field set to null prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("SNMConfigMetaDataBean{");
        sb.append("version='");
        sb.append(version);
        sb.append('\'');
        sb.append(", tryTimeoutCount='");
        sb.append(tryTimeoutCount);
        sb.append('\'');
        sb.append(", tryTimeout='");
        sb.append(tryTimeout);
        sb.append('\'');
        sb.append(", forceUpdateDuration='");
        sb.append(forceUpdateDuration);
        sb.append('\'');
        sb.append(", recoveryTryUpdateDuration='");
        sb.append(recoveryTryUpdateDuration);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
