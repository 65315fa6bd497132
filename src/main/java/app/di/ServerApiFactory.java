package app.di;

import app.api.ApiService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;

/**
 * Supplies the ApiService singleton.
 */
final class ServerApiFactory extends Lambda implements Function2 {
   public static final ServerApiFactory INSTANCE = new ServerApiFactory();

   ServerApiFactory() {
      super(2);
   }

   public final ApiService invoke(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // Resolving Retrofit here triggers the whole network chain on first use. Later lookups
      // return the same ApiService.
      return NetworkModule.createServerApi((Retrofit)$this$single.get(Reflection.getOrCreateKotlinClass(Retrofit.class), (Qualifier)null, (Function0)null));
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return this.invoke((Scope)p1, (ParametersHolder)p2);
   }
}
