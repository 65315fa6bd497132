/*
 * Loads a service package by id, publishes it as the screen state and re-checks its purchase
 * status on request. The current route lives in stateFlow, which starts at the all-services route,
 * and one-off navigation goes out through events. checkPurchaseState picks the by-id or by-key
 * detail call and shows the all-services route while the request runs. It then restores the
 * earlier route and applies the result as an expiry or purchase update.
 */
package app.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ServicePackage
import app.prefs.FilinSettings
import app.purchase.PurchaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import life.com.by.tvplus.server.api.v3.model.packages.PurchasedDetail
import retrofit2.HttpException

class PurchaseViewModel(
    private val repository: PurchaseRepository,
    private val userSettingsManager: FilinSettings
) : ViewModel() {

    /**
     * Holds the current route; the purchase and expiry handlers only act while it is a
     * ServicePackageRoute.
     */
    private val stateFlow = MutableStateFlow<PackageRoute>(AllServicesRoute.INSTANCE)
    val stateFlowView = stateFlow.asStateFlow()

    /**
     * With default settings this keeps no replay, so routes emitted while nothing collects are
     * lost.
     */
    private val eventChannel = MutableSharedFlow<Route>()
    val events: SharedFlow<Route> = eventChannel

    fun load(id: Int) {
        startLoad(id)
    }

    /**
     * Re-checks the purchase state of the current service package
     * and updates it if needed.
     */
    fun checkPurchaseState() {
        // Does nothing unless a package is shown; packages with hasId go through getDetail and
        // expiry handling, the rest through getDetailByKey and purchase handling.
        viewModelScope.launch(Dispatchers.IO) {
            val state = stateFlow.value
            if (state is ServicePackageRoute) {
                val packageItem = state.servicePackage
                if (packageItem.hasId) {
                    fetchDetailById(packageItem.id)
                } else {
                    fetchDetailWithKey(packageItem.id, packageItem.key)
                }
            }
        }
    }

    private fun startLoad(id: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getServicePackage(id)
                .onSuccess { servicePackage ->
                    publishState(servicePackage)
                }
                .onFailure(::handleError)
        }
    }

    private fun handleError(e: Throwable) {
        viewModelScope.launch {
            // Only a 403 leads to the home route; other HTTP codes emit nothing, while non-HTTP
            // failures send a search route with no message.
            if (e is HttpException) {
                if (e.code() == 403) {
                    eventChannel.emit(HomeRoute.INSTANCE)
                }
            } else {
                eventChannel.emit(SearchRoute(null))
            }
        }
    }

    private fun publishState(servicePackage: ServicePackage) {
        viewModelScope.launch {
            stateFlow.emit(ServicePackageRoute(servicePackage))
        }
    }

    private fun handlePurchased(detail: PurchasedDetail) {
        val state = stateFlow.value
        if (state is ServicePackageRoute) {
            viewModelScope.launch {

                // Purchased and active marks the package purchased. Not purchased, active or not,
                // gives "Not enough money": with purchased=false and active=true, the inner test
                // is false and its negation true. Purchased but inactive fails both tests and
                // gives "Unknown error".
                if (detail.purchased and detail.active) {
                    // Force update user subscription data!
                    userSettingsManager.setDataUpdateRequired(true)
                    stateFlow.emit(
                        ServicePackageRoute(
                            state.servicePackage.copy(
                                purchased = true
                            )
                        )
                    )
                } else if (!(detail.purchased and detail.active.not())) {
                    eventChannel.emit(SearchRoute("Not enough money"))
                } else {
                    eventChannel.emit(SearchRoute("Unknown error"))
                }
            }
        }

    }

    private fun handleExpired(detail: PurchasedDetail) {
        val state = stateFlow.value
        if (state is ServicePackageRoute) {
            viewModelScope.launch {
                // An active detail leaves the state as it is; an inactive one flags user data for
                // refresh and marks the package unpurchased.
                if (detail.active.not()) {
                    userSettingsManager.setDataUpdateRequired(true)
                    stateFlow.emit(
                        ServicePackageRoute(
                            state.servicePackage.copy(
                                purchased = false
                            )
                        )
                    )
                }
            }
        }
    }

    private suspend fun fetchDetailWithKey(id: Int, key: String) {
        val shown = stateFlow.value
        stateFlow.emit(AllServicesRoute.INSTANCE)
        // The earlier route is restored in also before onSuccess runs. The handlers re-read
        // stateFlow and would skip their update while it still held the all-services route.
        repository.getDetailByKey(servicePackageId = id, key = key).also { stateFlow.emit(shown) }
            .onSuccess(::handlePurchased)
            .onFailure(::handleError)
    }

    private suspend fun fetchDetailById(id: Int) {
        val shown = stateFlow.value
        stateFlow.emit(AllServicesRoute.INSTANCE)
        // Same save, swap and restore order as the by-key call, but success goes to expiry
        // handling.
        repository.getDetail(id).also { stateFlow.emit(shown) }
            .onSuccess(::handleExpired)
            .onFailure(::handleError)
    }
}
