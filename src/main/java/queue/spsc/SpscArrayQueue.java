/*
 * Bounded single-producer single-consumer queue held directly in an AtomicReferenceArray whose
 * length is the capacity rounded up to a power of two. One thread calls offer and one thread calls
 * poll; they share only the two atomic indices and the slots, where a null slot means free. offer
 * stores the element before publishing the next producer index with lazySet, and poll moves the
 * consumer index and then clears the slot, which frees that slot for the producer.
 */
package queue.spsc;

import queue.BoundedQueue;

import io.reactivex.internal.util.Pow2;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A Single-Producer-Single-Consumer queue backed by a pre-allocated buffer.
 *
 * @param <E> Type of values stored in the queue
 */
public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements BoundedQueue<E> {
  private static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
  final int mask;
  final AtomicLong producerIndex;
  long producerLimit;
  final AtomicLong consumerIndex;
  final int lookAheadStep;

  public SpscArrayQueue(final int capacity) {
    super(Pow2.roundToPowerOfTwo(capacity));

    mask = length() - 1;
    producerIndex = new AtomicLong();
    consumerIndex = new AtomicLong();
    // For capacity 100 the array has 128 slots and the step is min(25, 4096) = 25; a capacity
    // under 4 gives a step of 0.
    lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);
  }

  int indexOf(final long index) {
    return mask & (int) index;
  }

  int maskedIndex(final long index, final int mask) {
    return (int) index & (mask);
  }

  E elementAt(final int index) {
    return get(index);
  }

  @Override
  public void clear() {
    // we have to test isEmpty because of the weaker poll() guarantee
    while (poll() != null || !isEmpty()) {
    }
  }

  void setConsumerIndexLazy(final long newValue) {
    consumerIndex.lazySet(newValue);
  }

  void setElementLazy(final int index, final E newValue) {
    lazySet(index, newValue);
  }

  void setProducerIndexLazy(final long newValue) {
    producerIndex.lazySet(newValue);
  }

  @Override
  public boolean isEmpty() {
    return producerIndex.get() == consumerIndex.get();
  }

  @Override
  public boolean offer(final E e) {
    if (null == e) {
      throw new NullPointerException("Null is not a valid element");
    }

    final int mask = this.mask;
    final long producerIndex = this.producerIndex.get();
    final int offset = this.maskedIndex(producerIndex, mask);

    // The buffer is checked only once the cached limit is reached. The consumer clears slots in
    // order, so a free slot lookAheadStep ahead means the slots up to it are free, and the limit
    // moves there. Otherwise only the current slot decides whether the queue is full.
    if (producerIndex >= producerLimit) {
      long lookAheadElementOffset = producerIndex + this.lookAheadStep;

      if (null == elementAt(this.maskedIndex(lookAheadElementOffset, mask))) { // LoadLoad
        this.producerLimit = lookAheadElementOffset;
      } else if (null != elementAt(offset)) {
        return false;
      }
    }

    setElementLazy(offset, e); // StoreStore
    setProducerIndexLazy(producerIndex + 1);

    return true;
  }

  @Override
  public E poll() {
    long consumerIndex = this.consumerIndex.get();
    int offset = this.indexOf(consumerIndex);

    E e = elementAt(offset);
    if (null == e) {
      return null;
    }

    setConsumerIndexLazy(consumerIndex + 1);
    setElementLazy(offset, null);

    return e;
  }
}
