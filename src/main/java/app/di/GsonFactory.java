/*
 * Supplies the Gson singleton by delegating to NetworkModule.createGson. It reads nothing from the
 * scope, so there are no dependencies to resolve.
 */
package app.di;

import com.google.gson.Gson;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class GsonFactory extends Lambda implements Function2 {
   public static final GsonFactory INSTANCE = new GsonFactory();

   GsonFactory() {
      super(2);
   }

   public final Gson invoke(Scope scope, ParametersHolder it) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // RetrofitFactory passes this same instance on to Retrofit's converter.
      return NetworkModule.createGson();
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return this.invoke((Scope)p1, (ParametersHolder)p2);
   }
}
