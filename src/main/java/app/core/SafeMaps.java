package app.core;

import com.raldavex.collections.MapEx;

/**
 * The safe Map operations, kept under this name for its callers; they live in MapEx.
 */
public class SafeMaps extends MapEx {
}
