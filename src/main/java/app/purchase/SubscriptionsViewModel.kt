/*
 * Turns one repository call into screen state and one-off events. load shows the loading route,
 * then either publishes the converted list as state or emits one navigation event. On failure the
 * state stays on the loading route.
 */
package app.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.SupportRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * The packages of one content type from GET packages: HelpRoute while loading, PackageListRoute
 * with the list; AccountRoute when the server refuses the user (403), NotificationsRoute on any
 * other failure.
 */
class SubscriptionsViewModel(private val repository: SupportRepository) : ViewModel() {

    private val stateFlow = MutableStateFlow<ContentRoute>(HelpRoute.INSTANCE)
    val state: Flow<ContentRoute> = stateFlow.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until current subscribers take the event, and
     * the event is lost if nothing is collecting.
     */
    private val eventChannel = MutableSharedFlow<SettingsRoute>()
    val events: Flow<SettingsRoute> = eventChannel

    fun load(contentType: SubscriptionsFragment.Companion.ContentType) {
        viewModelScope.launch {
            stateFlow.value = HelpRoute.INSTANCE
            repository.fetchUserProfile()
                .onSuccess { packages ->
                    val tv = contentType == SubscriptionsFragment.Companion.ContentType.TV
                    // For example, the TV screen keeps only packages typed "tv-channels", and
                    // every other content type keeps all the remaining packages.
                    stateFlow.value = PackageListRoute(packages.filter { (it.type == "tv-channels") == tv }.map { it.toServicePackage() })
                }
                .onFailure { e ->
                    eventChannel.emit(if (e is HttpException && e.code() == 403) AccountRoute.INSTANCE else NotificationsRoute.INSTANCE)
                }
        }
    }
}
