package com.raldavex.collections;

import app.core.QueueSafe;

/**
 * The safe Queue operations (written in app.core.QueueSafe) under the name their callers use.
 */
public class QueueEx extends QueueSafe {
}
