package app.di;

import app.api.ApiService;
import app.content.ContentRepository;
import app.content.ContentRepositoryImpl;
import app.middleware.MiddlewareProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineDispatcher;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

/**
 * Builds the app.content ContentRepositoryImpl on each lookup. Unlike the app.content2 version, it
 * takes no Context or SerialSyncer.
 */
final class ProviderFactory extends Lambda implements Function2 {
   public static final ProviderFactory INSTANCE = new ProviderFactory();

   ProviderFactory() {
      super(2);
   }

   public final ContentRepository invoke(Scope $this$factory, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
      Intrinsics.checkNotNullParameter(it, "it");
      // Resolves three dependencies in order, and any missing binding fails the whole creation.
      // The dispatcher needs the "ioDispatcher" name.
      return (ContentRepositoryImpl)(new ContentRepositoryImpl((MiddlewareProvider)$this$factory.get(Reflection.getOrCreateKotlinClass(MiddlewareProvider.class), (Qualifier)null, (Function0)null), (CoroutineDispatcher)$this$factory.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), QualifierKt.named("ioDispatcher"), (Function0)null), (ApiService)$this$factory.get(Reflection.getOrCreateKotlinClass(ApiService.class), (Qualifier)null, (Function0)null)));
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return this.invoke((Scope)p1, (ParametersHolder)p2);
   }
}
