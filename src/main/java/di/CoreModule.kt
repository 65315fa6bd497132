package di

import app.middleware.MiddlewareProvider
import kotlinx.coroutines.Dispatchers
import middleware.NetworkMiddleware
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The dispatcher the repositories run their calls on and the checks that run before each call.
 */
object CoreModule {
    private val module = module {
        single(named("ioDispatcher")) { Dispatchers.IO }
        single { MiddlewareProvider(listOf(NetworkMiddleware(androidContext()))) }
    }

    @JvmStatic
    fun getModule(): Module = module
}
