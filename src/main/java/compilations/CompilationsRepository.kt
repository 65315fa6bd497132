package compilations

import android.util.Log
import app.api.ContentSearchRepository
import app.api.MediaSearchRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.sidemenu.SideMenuCategory

object CompilationsRepository : KoinComponent {

    private val contentSearchRepository: ContentSearchRepository by inject()

    private val mediaSearchRepository: MediaSearchRepository by inject()

    /**
     * Only START, AMEDIATEKA, PREMIER, WINK and DEBUG load content; any other category returns a
     * failed Result and never calls either API.
     */
    suspend fun loadContent(category: SideMenuCategory) = when (category) {
        SideMenuCategory.START -> {
            Log.i("Compilations repository", "get Start content")
            loadStart()
        }
        SideMenuCategory.AMEDIATEKA -> {
            Log.i("Compilations repository", "get Amediateka content")
            loadAmediateka()
        }
        SideMenuCategory.PREMIER -> {
            Log.i("Compilations repository", "get Premier content")
            loadPremier()
        }
        SideMenuCategory.WINK -> {
            Log.i("Compilations repository", "get Wink content")
            loadWink()
        }
        SideMenuCategory.DEBUG -> contentSearchRepository.fetchCompilationsWithRetry("debug")
        else -> Result.failure(Exception(""))
    }

    /**
     * Each category sends a fixed query string to contentSearchRepository through
     * fetchCompilationsWithRetry, so changing a string changes what that category shows.
     */
    private suspend fun loadAmediateka() = contentSearchRepository.fetchCompilationsWithRetry("amediateka")
    private suspend fun loadPremier() = contentSearchRepository.fetchCompilationsWithRetry("premier")
    private suspend fun loadStart() = contentSearchRepository.fetchCompilationsWithRetry("start")
    private suspend fun loadWink() = contentSearchRepository.fetchCompilationsWithRetry("wink")

}
