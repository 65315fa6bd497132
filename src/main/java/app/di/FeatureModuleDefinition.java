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
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

/**
 * The module body as a one-argument function. Koin calls invoke with the module being built.
 */
final class FeatureModuleDefinition extends Lambda implements Function1 {
    public static final FeatureModuleDefinition INSTANCE = new FeatureModuleDefinition();

    FeatureModuleDefinition() {
        super(1);
    }

    // Expanded form of the module's single { } and factory { } declarations
    public final void defineModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");

        SyncServiceFactory syncServiceFactory = SyncServiceFactory.INSTANCE;
        ScopeRegistry.Companion qualifierHolder = ScopeRegistry.Companion;
        // AuthService singleton built by SyncServiceFactory. There is one instance per Koin
        // application, created on first lookup.
        SingleInstanceFactory syncService = new SingleInstanceFactory(new BeanDefinition(qualifierHolder.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(AuthService.class), (Qualifier)null, syncServiceFactory, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(syncService);
        // Never true here, because FeatureModules builds this module with createdAtStart false.
        if(module.get_createdAtStart()) {
            module.prepareForCreationAtStart(syncService);
        }

        // The KoinDefinition is discarded. It only matters when chained with binds or other
        // options.
        new KoinDefinition(module, syncService);

        SingleInstanceFactory service = new SingleInstanceFactory(new BeanDefinition(qualifierHolder.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(Service.class), (Qualifier)null, NoOpServiceFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(service);
        if(module.get_createdAtStart()) {
            module.prepareForCreationAtStart(service);
        }

        new KoinDefinition(module, service);

        SingleInstanceFactory purchase = new SingleInstanceFactory(new BeanDefinition(qualifierHolder.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(PurchaseRepository.class), (Qualifier)null, ConfigServiceFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(purchase);
        if(module.get_createdAtStart()) {
            module.prepareForCreationAtStart(purchase);
        }

        new KoinDefinition(module, purchase);

        // Factory kind, so every lookup builds a new ContentRepository. Callers cannot share state
        // through it.
        FactoryInstanceFactory contextFactory = new FactoryInstanceFactory(new BeanDefinition(qualifierHolder.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ContentRepository.class), (Qualifier)null, ContextServiceFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList()));
        module.indexPrimaryType(contextFactory);
        new KoinDefinition(module, contextFactory);

        // A second ContentRepository type, from app.content. The different class keeps it from
        // clashing with the app.content2 binding.
        FactoryInstanceFactory providerService = new FactoryInstanceFactory(new BeanDefinition(qualifierHolder.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(app.content.ContentRepository.class), (Qualifier)null, ProviderFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList()));
        module.indexPrimaryType(providerService);
        new KoinDefinition(module, providerService);
    }

    @Override
    public Object invoke(Object o) {
        // Casts the raw argument, so anything but a Module throws ClassCastException.
        defineModule((Module)o);
        return Unit.INSTANCE;
    }
}
