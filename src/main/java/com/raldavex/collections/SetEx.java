package com.raldavex.collections;

import app.core.SafeSetUtils;

/**
 * The safe Set operations (written in app.core.SafeSetUtils) under the name their callers use.
 */
public class SetEx extends SafeSetUtils {
}
