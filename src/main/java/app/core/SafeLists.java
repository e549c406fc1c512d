package app.core;

import com.raldavex.collections.ListEx;

/**
 * The safe List operations, kept under this name for its callers; they live in ListEx.
 */
public class SafeLists extends ListEx {
}
