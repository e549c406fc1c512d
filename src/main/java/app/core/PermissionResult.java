/*
 * Holds a request id and its int results; the permissions array is not kept.
 */
package app.core;

import androidx.annotation.NonNull;

public class PermissionResult {

    public final int id;
    @NonNull
    public final int[] values;

    public PermissionResult(int id, @NonNull String[] permissions, @NonNull int[] values) {
        this.id = id;
        this.values = values;
    }

}
