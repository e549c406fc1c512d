/*
 * Lets an object report whether another, possibly null, object is equivalent to it.
 */
package app.core;

import android.support.annotation.Nullable;

public interface Equivalent {

    boolean isEquivalentTo(@Nullable Object other);

}
