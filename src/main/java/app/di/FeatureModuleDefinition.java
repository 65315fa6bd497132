/*
 * Registers the feature-level definitions into a Koin Module: three singletons (AuthService,
 * Service, PurchaseRepository) and two factories for two distinct ContentRepository interfaces.
 * Each definition wraps a root-scope BeanDefinition whose builder is the matching factory lambda.
 * The definition is then indexed by its primary type, and each singleton is queued for eager
 * creation only when the module asks for it.
 */
package app.di;

import app.auth.AuthService;
import app.content2.ContentRepository;
import app.service.Service;
import app.purchase.PurchaseRepository;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;

final class FeatureModuleDefinition extends Lambda implements Function1 {
    public static final FeatureModuleDefinition INSTANCE = new FeatureModuleDefinition();

    FeatureModuleDefinition() {
        super(1);
    }

    // Expanded form of the module's single { } and factory { } declarations
    public final void defineModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");

        // Every definition below uses the root scope qualifier, so instances live at application
        // level rather than in a child scope.
        ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
        // AuthService singleton built by AuthServiceFactory. There is one instance per Koin
        // application, created on first lookup.
        SingleInstanceFactory authService = new SingleInstanceFactory(new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(AuthService.class), null, AuthServiceFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(authService);
        // This is true only for a module built with createdAtStart. FeatureModules passes false,
        // so nothing is queued for eager creation.
        if(module.get_createdAtStart()) {
            module.prepareForCreationAtStart(authService);
        }

        new KoinDefinition(module, authService);

        // Service is bound to NoOpService through NoOpServiceFactory, with one shared instance.
        SingleInstanceFactory noOpService = new SingleInstanceFactory(new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(Service.class), null, NoOpServiceFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(noOpService);
        if(module.get_createdAtStart()) {
            module.prepareForCreationAtStart(noOpService);
        }

        new KoinDefinition(module, noOpService);

        // Building this singleton needs a resolvable SupportRepository definition.
        SingleInstanceFactory purchaseRepository = new SingleInstanceFactory(new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(PurchaseRepository.class), null, PurchaseRepositoryFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(purchaseRepository);
        if(module.get_createdAtStart()) {
            module.prepareForCreationAtStart(purchaseRepository);
        }

        new KoinDefinition(module, purchaseRepository);

        // This ContentRepository is the imported app.content2 type, distinct from the app.content
        // type registered next, so the two definitions do not collide. Kind.Factory with
        // FactoryInstanceFactory builds a fresh instance on each lookup, and factories skip the
        // createdAtStart step.
        FactoryInstanceFactory playerContentRepository = new FactoryInstanceFactory(new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ContentRepository.class), null, PlayerContentRepositoryFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList()));
        module.indexPrimaryType(playerContentRepository);
        new KoinDefinition(module, playerContentRepository);

        FactoryInstanceFactory contentRepository = new FactoryInstanceFactory(new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(app.content.ContentRepository.class), null, ContentRepositoryFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList()));
        module.indexPrimaryType(contentRepository);
        new KoinDefinition(module, contentRepository);
    }

    @Override
    public Object invoke(Object o) {
        // Koin calls this bridge with the module being declared. It returns Unit to match the
        // Function1 signature.
        defineModule((Module)o);
        return Unit.INSTANCE;
    }
}
