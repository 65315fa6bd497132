package ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for servers defined in IDL.
 */
public abstract class RemoteInterfaceStub extends Binder implements IInterface {

  /**
   * Creates a new remote stub that enforces an interface on its on-wire parcels.
   *
   * @param interfaceDescriptor Descriptor which defines the interface aspect.
   */
  protected RemoteInterfaceStub(final String interfaceDescriptor) {
    // Registers this object under the descriptor, so same-process lookups by that descriptor get
    // this stub directly.
    attachInterface(this, interfaceDescriptor);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(final int operationId, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
    // Codes above the user range go to Binder first; any it does not consume fall through here
    // without an interface check.
    if (operationId > IBinder.LAST_CALL_TRANSACTION) {
      if (super.onTransact(operationId, data, reply, flags)) {
        return true;
      }
    } else {
      // User transactions must start with the matching interface token, or the parcel is rejected
      // with an exception.
      data.enforceInterface(getInterfaceDescriptor());
    }

    return onCustomTransact(operationId, data, reply, flags);
  }

  /**
   * Handles a transaction that the base binder did not consume.
   */
  protected abstract boolean onCustomTransact(
      final int transactionId,
      final Parcel data,
      final Parcel reply,
      final int flags);
}
