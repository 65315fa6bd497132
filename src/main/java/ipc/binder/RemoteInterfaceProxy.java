package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Shared functionality for proxies that communicate via Binder with system services.
 */
public abstract class RemoteInterfaceProxy implements IInterface {

  /** The raw binder. */
  private final IBinder binder;

  /** Descriptor to use in on-the-wire interface descriptor tokens. */
  private final String interfaceDescriptor;

  /**
   * The binder is held as given and handed out unchanged by asBinder(); the descriptor must match
   * the one the remote stub enforces.
   */
  protected RemoteInterfaceProxy(final IBinder binder, final String interfaceDescriptor) {
    this.binder = binder;
    this.interfaceDescriptor = interfaceDescriptor;
  }

  /**
   * Helper for writing the on-the-wire interface descriptor that marks request parcels as
   * belonging to this interface.
   *
   * @return Parcel with our interface descriptor already written.
   */
  protected final Parcel obtainRequestParcel() {
    final var data = Parcel.obtain();
    data.writeInterfaceToken(interfaceDescriptor);
    return data;
  }

  /**
   * Helper for making a two-way round trip with this service and throwing an exception
   * if it didn't work out.
   *
   * @param transactionId Transaction id determining the method to invoke.
   * @param data Request parcel constructed with {@link #obtainRequestParcel()}.
   */
  protected final void transactForResult(final int transactionId, final Parcel data) throws RemoteException {
    // Both parcels are recycled in the finally block even when transact or readException throws,
    // so callers must not touch data after this call.
    final var response = Parcel.obtain();

    try {
      binder.transact(transactionId, data, response, 0);
      // Rethrows any exception the service wrote into the reply, so a failure on the remote side
      // surfaces here as a thrown exception.
      response.readException();
    } finally {
      data.recycle();
      response.recycle();
    }
  }

  /**
   * Helper for making a one-way call to this service and rethrowing any exception
   * the binder raises.
   *
   * @param transactionId Transaction id determining the method to invoke.
   * @param data Request parcel constructed with {@link #obtainRequestParcel()}.
   */
  protected final void transactOneway(final int transactionId, final Parcel data) {
    try {
      try {
        // With a null reply and FLAG_ONEWAY, transact returns without waiting for the service to
        // run the call.
        binder.transact(transactionId, data, null, IBinder.FLAG_ONEWAY);
      } finally {
        data.recycle();
      }
    } catch (Throwable thrown) {
      // Rethrows RemoteException and every other throwable unchanged, without declaring it on this
      // method.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    // The cast to T is erased, so no cast check runs and the original throwable escapes as is; the
    // return type only lets callers write "throw sneakyThrow(...)".
    throw (T) thrown;
  }
}
