/*
 * Append-only queue stored as a chain of arrays. Each array holds capacityHint values plus one
 * extra last slot that points to the next array. add fills the tail array and links a new one when
 * the tail is full; toString walks the chain from head. Example with capacityHint 2 and values a,
 * b, c: [a, b, link] then [c, null, null].
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class LinkedArrayQueue {

    /**
     * The head array.
     */
    public Object[] head;
    /**
     * The tail array, may be the head.
     */
    public Object[] tail;
    /**
     * The total number of elements contained in this queue.
     */
    public volatile int size;
    /**
     * The current tail element index [0, capacityHint).
     */
    public int indexInTail;
    /**
     * The size of array, could not be changed.
     */
    public final int capacityHint;

    /**
     * 构造.
     *
     * @param capacityHint 容量
     */
    public LinkedArrayQueue(int capacityHint) {
        this.capacityHint = capacityHint;
    }

    public void add(Object value) {
        // An empty queue starts a fresh chain, so head and tail are the same array.
        if (size == 0) {
            Object[] newTail = new Object[capacityHint + 1];
            head = newTail;
            tail = newTail;
            newTail[0] = value;
            indexInTail = 1;
            size = 1;
        } else {
            int i = indexInTail;
            // The tail is full, so the new array is linked through the old tail's spare slot
            // before it becomes the tail.
            if (i == capacityHint) {
                Object[] newTail = new Object[capacityHint + 1];
                newTail[0] = value;
                tail[capacityHint] = newTail;
                tail = newTail;
                indexInTail = 1;
                size++;
            } else {
                tail[i] = value;
                indexInTail = i + 1;
                size++;
            }
        }
    }

    public Object[] head() {
        return head;
    }

    public int size() {
        return size;
    }

    @Override
    public String toString() {
        final int capacityHint = this.capacityHint;
        final int size = this.size;
        List<Object> list = new ArrayList<>(size + 1);
        Object[] currentChunk = head();
        int chunkIndex = 0;
        for (int i = 0; i < size; i++) {
            // At capacityHint the walk follows the link slot into the next array.
            if (chunkIndex == capacityHint) {
                currentChunk = (Object[]) currentChunk[capacityHint];
                chunkIndex = 0;
            }
            Object value = currentChunk[chunkIndex];
            chunkIndex++;
            list.add(value);
        }
        return list.toString();
    }
}
