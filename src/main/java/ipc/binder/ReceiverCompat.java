/*
 * Registers a broadcast receiver with the call form that fits the running Android version.
 */
package ipc.binder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.util.PlatformVersion;

public abstract class ReceiverCompat extends ContextCompat {

  public static Intent registerReceiverCompat(
      Context context,
      BroadcastReceiver receiver,
      IntentFilter intentFilter) {
    // On T and newer the receiver is registered with RECEIVER_EXPORTED, so broadcasts sent by
    // other apps can reach it; older versions take the two-argument form.
    if (PlatformVersion.isAtLeastT()) {
      return context.registerReceiver(
          receiver,
          intentFilter,
          (PlatformVersion.isAtLeastT() ? Context.RECEIVER_EXPORTED : 0));
    }

    return context.registerReceiver(receiver, intentFilter);
  }
}
