package di

import org.koin.core.module.Module
import org.koin.dsl.module

object ViewModelModule {
    private val module = module {
    }

    @JvmStatic
    fun getModule(): Module = module
}
