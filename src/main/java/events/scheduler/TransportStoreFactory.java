package events.scheduler;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import android.content.Context;

import store.EventSchema;
import store.EventStore;

import persistence.PersistenceStore;

import config.ConfigSource;

/**
 * Dagger factory for the EventStore, which TransportModule builds from a context, persistence
 * store, schema and config. Each get() resolves all four providers again and builds a new store.
 */
public final class TransportStoreFactory implements Factory {
  private final Provider contextProvider;

  private final Provider persistenceStoreProvider;

  private final Provider eventSchemaProvider;

  private final Provider configSourceProvider;

  public TransportStoreFactory(
      Provider contextProvider,
      Provider persistenceStoreProvider,
      Provider eventSchemaProvider,
      Provider configSourceProvider) {
    this.contextProvider = contextProvider;
    this.persistenceStoreProvider = persistenceStoreProvider;
    this.eventSchemaProvider = eventSchemaProvider;
    this.configSourceProvider = configSourceProvider;
  }

  public static TransportStoreFactory create(
      Provider contextProvider,
      Provider persistenceStoreProvider,
      Provider eventSchemaProvider,
      Provider configSourceProvider) {
    return new TransportStoreFactory(contextProvider, persistenceStoreProvider, eventSchemaProvider, configSourceProvider);
  }

  /**
   * A null from the module method is turned into an exception here, so callers never receive a
   * null store.
   */
  public static EventStore provideEventStore(
      Context context,
      PersistenceStore persistenceStore,
      EventSchema eventSchema,
      ConfigSource configSource) {
    return (EventStore) Preconditions.checkNotNullFromProvides(
        TransportModule.provideEventStore(context, persistenceStore, eventSchema, configSource));
  }

  @Override
  public EventStore get() {
    return provideEventStore((Context) contextProvider.get(), (PersistenceStore) persistenceStoreProvider.get(), (EventSchema) eventSchemaProvider.get(), (ConfigSource) configSourceProvider.get());
  }
}
