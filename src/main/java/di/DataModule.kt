/*
 * Registers one CacheManager singleton. Koin resolves its constructor argument by type from the
 * loaded modules.
 */
package di

import cache.CacheManager
import org.koin.core.module.Module
import org.koin.dsl.module

object DataModule {
    private val module = module {
        single { CacheManager(get()) }
    }

    @JvmStatic
    fun getModule(): Module = module
}
