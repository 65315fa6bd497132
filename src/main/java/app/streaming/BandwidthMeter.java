/*
 * Defines a source of bitrate and time-to-first-byte estimates that reports byte transfers to
 * listeners. EventDispatcher keeps each listener paired with the Handler it registered with.
 * notifyBytesTransferred posts every callback to that listener's own handler, so callbacks run
 * asynchronously on the handler's thread rather than on the caller's. Removing a listener flags
 * its holder as released and drops it from the list.
 */
package app.streaming;

import androidx.media3.datasource.TransferListener;

import android.os.Handler;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public interface BandwidthMeter {
    void addEventListener(Handler eventHandler, EventListener eventListener);

    long getBitrateEstimate();

    TransferListener getTransferListener();

    long getTimeToFirstByteEstimate();

    void removeEventListener(EventListener eventListener);

    public interface EventListener {
        void onBytesTransferred(final int elapsedMs, final long bytes, final long bitrate);

        public static final class EventDispatcher {
            /**
             * Copy-on-write list, so iteration works on a snapshot while other threads add or
             * remove listeners.
             */
            private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

            private static void notifyListener(final ListenerHolder holder, final int elapsedMs, final long bytes, final long bitrate) {
                holder.listener.onBytesTransferred(elapsedMs, bytes, bitrate);
            }

            /**
             * Removing any earlier registration of the same instance first keeps each listener in
             * the list once, bound to the newest handler.
             */
            public void addListener(Handler eventHandler, BandwidthMeter.EventListener eventListener) {
                androidx.media3.common.util.Assertions.checkNotNull(eventHandler);
                androidx.media3.common.util.Assertions.checkNotNull(eventListener);
                removeListener(eventListener);
                listeners.add(new ListenerHolder(eventHandler, eventListener));
            }

            /**
             * Posts one callback per unreleased holder; the values are captured now, and delivery
             * happens later on each handler.
             */
            public void notifyBytesTransferred(final int elapsedMs, final long bytes, final long bitrate) {
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    final ListenerHolder listenerHolder = (ListenerHolder) it.next();
                    if (!listenerHolder.released) {
                        listenerHolder.handler.post(() -> notifyListener(listenerHolder, elapsedMs, bytes, bitrate));
                    }
                }
            }

            /**
             * Matches by identity. The iterator works on a snapshot and does not support remove,
             * so list.remove is used instead and throws no ConcurrentModificationException.
             */
            public void removeListener(BandwidthMeter.EventListener eventListener) {
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    ListenerHolder listenerHolder = (ListenerHolder) it.next();
                    if (listenerHolder.listener == eventListener) {
                        // Flagging the holder makes notifications issued after this point skip it.
                        listenerHolder.release();
                        listeners.remove(listenerHolder);
                    }
                }
            }

            private static final class ListenerHolder {
                private boolean released;
                private final Handler handler;
                private final BandwidthMeter.EventListener listener;

                public ListenerHolder(Handler handler, BandwidthMeter.EventListener listener) {
                    this.handler = handler;
                    this.listener = listener;
                }

                public void release() {
                    released = true;
                }
            }
        }
    }
}
