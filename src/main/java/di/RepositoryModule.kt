/*
 * Declares the repository singletons and ServerClock in one Koin module. Each repository takes
 * three constructor arguments, and the middle one is the dispatcher registered under the
 * ioDispatcher qualifier in CoreModule. The other arguments are resolved by type, so this module
 * works only when the modules providing those types are loaded with it.
 */
package di

import api.ServerClock
import app.api.ContentRepository
import app.api.ContentSearchRepository
import app.api.FavoritesRepository
import app.api.ChannelFavoritesRepository
import app.api.MediaSearchRepository
import app.api.SerialSyncer
import app.api.ServerRepository
import app.api.SupportRepository
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The repositories over ApiService; each runs its calls on the "ioDispatcher".
 */
object RepositoryModule {
    private val module = module {
        // The qualifier string must match CoreModule's exactly; a plain get() for the dispatcher
        // would not find the named definition.
        single { SerialSyncer(get(), get(named("ioDispatcher")), get()) }
        single { SupportRepository(get(), get(named("ioDispatcher")), get()) }
        single { ServerRepository(get(), get(named("ioDispatcher")), get()) }
        single { FavoritesRepository(get(), get(named("ioDispatcher")), get()) }
        single { ChannelFavoritesRepository(get(), get(named("ioDispatcher")), get()) }
        single { ContentRepository(get(), get(named("ioDispatcher")), get()) }
        single { ContentSearchRepository(get(), get(named("ioDispatcher")), get()) }
        single { MediaSearchRepository(get(), get(named("ioDispatcher")), get()) }
        // ServerClock takes one argument resolved by type and no dispatcher.
        single { ServerClock(get()) }
    }

    @JvmStatic
    fun getModule(): Module = module
}
