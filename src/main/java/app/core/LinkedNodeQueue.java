/*
 * A synchronized singly linked FIFO of PooledEntry items, chained through their next field.
 * enqueue appends at the tail and wakes any waiters. dequeue unlinks the head and returns null
 * when the queue is empty. poll waits for an item before dequeuing.
 */
package app.core;

public final class LinkedNodeQueue {
    public PooledEntry head;
    public PooledEntry tail;

    public synchronized void enqueue(PooledEntry item) {
        if (item == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        // A non-null tail means the queue is not empty, and an empty queue has both ends null. A
        // head without a tail is treated as a broken state and rejected.
        if (tail != null) {
            tail.next = item;
            tail = item;
        } else if (head == null) {
            head = tail = item;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    public synchronized PooledEntry dequeue() {
        PooledEntry item = head;
        if (head != null) {
            head = head.next;
            // Detaches the returned entry from the chain.
            item.next = null;
            if (head == null) {
                tail = null;
            }
        }
        return item;
    }

    /**
     * Waits at most once, for up to timeout ms, where 0 means wait until notified. It can still
     * return null if nothing arrived or another thread took the entry first.
     */
    public synchronized PooledEntry poll(int timeout)
            throws InterruptedException {
        if (head == null) {
            wait(timeout);
        }
        return dequeue();
    }
}
