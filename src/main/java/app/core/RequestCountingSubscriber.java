/*
 * BaseSubscriber with a public thread-safe counter named requested, starting at zero; nothing in
 * this class changes it.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;

public class RequestCountingSubscriber extends BaseSubscriber {
    public final AtomicLong requested = new AtomicLong();
}
