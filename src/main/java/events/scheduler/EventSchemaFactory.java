package events.scheduler;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import store.EventSchema;

import config.ConfigSource;

public final class EventSchemaFactory implements Factory {
  private final Provider configSourceProvider;

  public EventSchemaFactory(Provider configSourceProvider) {
    this.configSourceProvider = configSourceProvider;
  }

  /**
   * A null from the module method becomes an exception here, so get() never yields null.
   */
  public static EventSchema provideEventSchema(ConfigSource configSource) {
    return (EventSchema) Preconditions.checkNotNullFromProvides(
        EventSchemaModule.provideEventSchema(configSource));
  }

  public static EventSchemaFactory create(Provider configSourceProvider) {
    return new EventSchemaFactory(configSourceProvider);
  }

  /**
   * Calls the module on every get(); nothing is cached.
   */
  @Override
  public EventSchema get() {
    return provideEventSchema((ConfigSource) configSourceProvider.get());
  }
}
