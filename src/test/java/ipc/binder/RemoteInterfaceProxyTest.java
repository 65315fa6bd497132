/*
 * Sends calls from a RemoteInterfaceProxy subclass to a RemoteInterfaceStub in the same process
 * through the stub's binder. Each call fills a parcel from obtainRequestParcel with one int. The
 * stub records the transaction id with that int, writes a reply only when it is given a reply
 * parcel, and answers call 1 with success and any other id with an exception, which the proxy must
 * throw again. queryLocalInterface must return the stub itself for its descriptor.
 */
package ipc.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteInterfaceProxyTest {
  /**
   * Names the interface on both sides: the stub is built with it and the proxy passes it to its
   * base class.
   */
  private static final String DESCRIPTOR = "test.IRecorder";
  private final List<String> received = new ArrayList<>();

  /** Records each call's id and int; call 1 replies with success, others with an exception. */
  private final RemoteInterfaceStub stub = new RemoteInterfaceStub(DESCRIPTOR) {
    @Override
    protected boolean onCustomTransact(int transactionId, Parcel data, Parcel reply, int flags) {
      // Reads the single int the proxy wrote; the recorded text is id:value, for example 1:21.
      received.add(transactionId + ":" + data.readInt());
      if (reply != null && transactionId == 1) {
        reply.writeNoException();
      } else if (reply != null) {
        // Puts the exception into the reply so that transactForResult on the proxy side throws it,
        // as the assertThrows below expects.
        reply.writeException(new IllegalStateException("no such call"));
      }
      // Reports the transaction as handled for every id.
      return true;
    }
  };

  private static final class Proxy extends RemoteInterfaceProxy {
    Proxy(IBinder binder) {
      super(binder, DESCRIPTOR);
    }

    void call(int transactionId, int value, boolean oneway) throws RemoteException {
      Parcel data = obtainRequestParcel();
      data.writeInt(value);
      if (oneway) {
        // No reply is awaited, so call 2 records 2:5 without throwing, although the stub answers
        // two-way calls other than 1 with an exception.
        transactOneway(transactionId, data);
      } else {
        transactForResult(transactionId, data);
      }
    }
  }

  @Test
  public void proxyCallsReachTheStub() throws Exception {
    Proxy proxy = new Proxy(stub.asBinder());
    proxy.call(1, 21, false);
    proxy.call(2, 5, true);
    // Call 3 reaches the stub, which writes an IllegalStateException that is thrown here.
    assertThrows(IllegalStateException.class, () -> proxy.call(3, 7, false));

    // All three calls reached the stub in order, the failing one included.
    assertEquals(Arrays.asList("1:21", "2:5", "3:7"), received);
    assertSame(stub, stub.queryLocalInterface(DESCRIPTOR));
  }
}
