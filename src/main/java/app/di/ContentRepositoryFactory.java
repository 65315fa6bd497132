/*
 * Builds an app.content.ContentRepository as a ContentRepositoryImpl from the same three
 * dependencies that AuthServiceFactory uses. It is registered as a Koin factory, so every lookup
 * runs invoke again and returns a new instance.
 */
package app.di;

import app.api.ApiService;
import app.content.ContentRepository;
import app.content.ContentRepositoryImpl;
import app.middleware.MiddlewareProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineDispatcher;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class ContentRepositoryFactory extends Lambda implements Function2 {
   public static final ContentRepositoryFactory INSTANCE = new ContentRepositoryFactory();

   ContentRepositoryFactory() {
      super(2);
   }

   public final ContentRepository invoke(Scope scope, ParametersHolder it) {
      // The receiver name "$this$factory" only labels the message of a failed null check. It has
      // no effect on the instance's lifetime.
      Intrinsics.checkNotNullParameter(scope, "$this$factory");
      Intrinsics.checkNotNullParameter(it, "it");
      // The dispatcher is looked up by the "ioDispatcher" name qualifier. ApiService resolves to
      // the network module's singleton, so every repository built here shares one API proxy.
      return new ContentRepositoryImpl(scope.get(Reflection.getOrCreateKotlinClass(MiddlewareProvider.class), null, null), scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), QualifierKt.named("ioDispatcher"), null), scope.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null));
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return this.invoke((Scope)p1, (ParametersHolder)p2);
   }
}
