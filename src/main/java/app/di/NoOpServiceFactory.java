/*
 * Supplies the Service singleton as a new NoOpService. It needs nothing from the scope, so both
 * parameters only satisfy the Function2 signature that Koin expects.
 */
package app.di;

import app.service.NoOpService;
import app.service.Service;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class NoOpServiceFactory extends Lambda implements Function2 {
   public static final NoOpServiceFactory INSTANCE = new NoOpServiceFactory();

   NoOpServiceFactory() {
      super(2);
   }

   public final Service invoke(Scope scope, ParametersHolder it) {
      // Both arguments are still null-checked even though neither is used.
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return new NoOpService();
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return this.invoke((Scope)p1, (ParametersHolder)p2);
   }
}
