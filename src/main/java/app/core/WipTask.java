/*
 * Adds to BaseWorkTask one AtomicInteger counter, wip, which starts at zero.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public class WipTask extends BaseWorkTask {
    public final AtomicInteger wip = new AtomicInteger();
}
