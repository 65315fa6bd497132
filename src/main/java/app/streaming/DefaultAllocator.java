/*
 * Pools fixed-size byte Allocations for buffering. Allocations come either as slices of one shared
 * array created up front or as standalone arrays created on demand. allocate pops the free stack
 * or makes a new array, release pushes allocations back, and trim drops free ones beyond what
 * targetBufferSize needs, never dropping shared slices. Every method that touches the counts is
 * synchronized, and releases call notifyAll to wake threads waiting on this monitor.
 */
package app.streaming;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.upstream.Allocation;
import androidx.media3.exoplayer.upstream.Allocator;

import java.util.Arrays;

public final class DefaultAllocator implements Allocator {
    /**
     * Number of allocations handed out and not yet released.
     */
    private int allocatedCount;
    /**
     * Free stack: entries below availableCount are usable, and entries above it are nulled.
     */
    private Allocation[] availableAllocations;
    /**
     * Shared slab backing the initial slices; null when initialAllocationCount is 0.
     */
    private final byte[] data;
    private final boolean trimOnReset;

    private int targetBufferSize;
    private final int individualAllocationSize;
    private int availableCount;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this(trimOnReset, individualAllocationSize, 0);
    }

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize, int initialAllocationCount) {
        Assertions.checkArgument(individualAllocationSize > 0);
        Assertions.checkArgument(initialAllocationCount >= 0);
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
        this.availableCount = initialAllocationCount;
        // The 100 extra slots leave room for releasing allocations that were created later without
        // resizing.
        this.availableAllocations = new Allocation[initialAllocationCount + 100];
        if (initialAllocationCount > 0) {
            // For example, 4 allocations of 65536 bytes give one 262144-byte array with slices at
            // offsets 0, 65536, 131072 and 196608.
            this.data = new byte[initialAllocationCount * individualAllocationSize];
            for (int i = 0; i < initialAllocationCount; i++) {
                this.availableAllocations[i] = new Allocation(this.data, i * individualAllocationSize);
            }
            return;
        }
        this.data = null;
    }

    @Override
    public synchronized void release(Allocator.AllocationNode allocationNode) {
        while (allocationNode != null) {
            this.availableAllocations[this.availableCount++] = allocationNode.getAllocation();
            this.allocatedCount--;
            allocationNode = allocationNode.next();
        }
        notifyAll();
    }

    @Override
    public synchronized void release(Allocation allocation) {
        // Always fits, because availableCount plus allocatedCount never exceeds the array length,
        // as the growth rule in allocate keeps it.
        this.availableAllocations[this.availableCount++] = allocation;
        this.allocatedCount--;
        notifyAll();
    }

    @Override
    public synchronized Allocation allocate() {
        Allocation allocation;
        this.allocatedCount++;
        if (this.availableCount > 0) {
            // LIFO pop; the slot is nulled so the stack keeps no stale reference.
            allocation = Assertions.checkNotNull(this.availableAllocations[--this.availableCount]);
            this.availableAllocations[this.availableCount] = null;
        } else {
            // New arrays are made only when the free stack is empty, so growing once
            // allocatedCount passes the length keeps every later release within bounds.
            allocation = new Allocation(new byte[this.individualAllocationSize], 0);
            if (this.allocatedCount > this.availableAllocations.length) {
                this.availableAllocations = Arrays.copyOf(this.availableAllocations, this.availableAllocations.length * 2);
            }
        }
        return allocation;
    }

    @Override
    public synchronized void trim() {
        // Number of free allocations to keep: for a target of 300000 bytes, 65536-byte allocations
        // and 3 in use, ceil gives 5, so 2 are kept.
        int max = Math.max(0, Util.ceilDivide(this.targetBufferSize, this.individualAllocationSize) - this.allocatedCount);
        int available = this.availableCount;
        if (max >= available) {
            return;
        }
        // Slices of the shared array cannot be freed one by one. The loop partitions them to the
        // front so only standalone ones are dropped. For example, [own, shared, own, shared]
        // becomes [shared, shared, own, own] with lowIndex = 2.
        if (this.data != null) {
            int highIndex = available - 1;
            int lowIndex = 0;
            while (lowIndex <= highIndex) {
                Allocation lowAllocation = Assertions.checkNotNull(this.availableAllocations[lowIndex]);
                if (lowAllocation.data == this.data) {
                    lowIndex++;
                } else {
                    Allocation highAllocation = Assertions.checkNotNull(this.availableAllocations[highIndex]);
                    if (highAllocation.data != this.data) {
                        highIndex--;
                    } else {
                        Allocation[] allocations = this.availableAllocations;
                        allocations[lowIndex] = highAllocation;
                        allocations[highIndex] = lowAllocation;
                        highIndex--;
                        lowIndex++;
                    }
                }
            }
            // At least every shared slice (lowIndex) is always kept.
            max = Math.max(max, lowIndex);
            if (max >= this.availableCount) {
                return;
            }
        }
        // Nulls the dropped slots so the arrays can be collected; the slots above max now hold
        // only standalone arrays.
        Arrays.fill(this.availableAllocations, max, this.availableCount, null);
        this.availableCount = max;
    }

    @Override
    public int getIndividualAllocationLength() {
        return this.individualAllocationSize;
    }

    public synchronized int getTotalBytesAllocated() {
        // For example, 3 outstanding allocations of 65536 bytes give 196608.
        return this.allocatedCount * this.individualAllocationSize;
    }

    /**
     * Without trimOnReset the target and the free pool stay as they are.
     */
    public synchronized void reset() {
        if (this.trimOnReset) {
            setTargetBufferSize(0);
        }
    }

    /**
     * Only a reduction trims; raising the target allocates nothing up front.
     */
    public synchronized void setTargetBufferSize(int targetBufferSize) {
        boolean targetBufferSizeReduced = targetBufferSize < this.targetBufferSize;
        this.targetBufferSize = targetBufferSize;
        if (targetBufferSizeReduced) {
            trim();
        }
    }
}
