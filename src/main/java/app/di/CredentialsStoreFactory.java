/*
 * Creates the CredentialsStore singleton, the start of the network module's dependency chain. It
 * resolves the Android Context from the Koin scope and passes it to
 * NetworkModule.createCredentialsStore, which returns an EncryptedCredentialsStore.
 */
package app.di;

import android.content.Context;

import app.prefs.CredentialsStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;

final class CredentialsStoreFactory extends Lambda implements Function2 {
   public static final CredentialsStoreFactory INSTANCE = new CredentialsStoreFactory();

   CredentialsStoreFactory() {
      super(2);
   }

   public final CredentialsStore invoke(Scope scope, ParametersHolder it) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // This lookup fails unless the Koin application was given an Android context.
      return NetworkModule.createCredentialsStore(scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return this.invoke((Scope)p1, (ParametersHolder)p2);
   }
}
