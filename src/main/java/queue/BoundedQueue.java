package queue;

/**
 * A queue of fixed capacity: offer refuses an element when the queue is full, poll gives null when
 * it is empty.
 */
public interface BoundedQueue<E> {
    boolean offer(E e);

    E poll();

    boolean isEmpty();

    void clear();
}
