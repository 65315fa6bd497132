/*
 * Loads compilations for a side-menu category and exposes them through two observables: a state
 * flow for progress and LiveData for items. selectCategory stores the category and, for five
 * categories, calls loader, which sets LOADING and launches a fetch in viewModelScope. Success
 * maps each response to an item, posts the list and sets READY. Failure sets ERROR or
 * CREDENTIALS_ERROR.
 */
package app.compilations2

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compilations3.CompilationItem
import app.compilations3.CompilationItemFactory
import compilations.CompilationsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import life.com.by.tvplus.server.api.v3.model.compilations.ListOfCompilationResponse
import retrofit2.HttpException
import ui.sidemenu.SideMenuCategory

class CompilationsViewModel : ViewModel() {

    companion object {
        enum class LoadState { LOADING, READY, ERROR, CREDENTIALS_ERROR }
    }

    private val repository: CompilationsRepository = CompilationsRepository

    private val _state = MutableStateFlow<LoadState>(LoadState.LOADING)
    val state = _state.asStateFlow()

    private val _liveData = MutableLiveData<List<CompilationItem>>(emptyList())
    val liveData: LiveData<List<CompilationItem>> = _liveData

    /**
     * Null until selectCategory runs. A loader call while it is null sets LOADING and starts no
     * fetch, so the state stays LOADING.
     */
    private var selectedCategory: SideMenuCategory? = null

    fun selectCategory(category: SideMenuCategory) {
        selectedCategory = category
        Log.i("Compilations view model", "Current content category: ${category.name}")
        when (category) {
            // Other categories are still stored, so a later loader call fetches for them, but
            // selecting them keeps the current items and state.
            SideMenuCategory.START, SideMenuCategory.AMEDIATEKA, SideMenuCategory.PREMIER, SideMenuCategory.WINK, SideMenuCategory.DEBUG -> {
                loader()
            }

            else -> {}
        }
    }

    suspend fun fetchCompilations(category: SideMenuCategory): Result<ListOfCompilationResponse> {
        return repository.loadContent(category)
    }

    // Resets the state to LOADING and loads the compilations of the selected category, if any
    val loader = {
        _state.update { LoadState.LOADING }
        selectedCategory?.let { category ->
            viewModelScope.launch {
                // fold sends a successful result to successCallbackApiV3 and any failure to
                // errorCallback.
                fetchCompilations(category)
                    .fold(::successCallbackApiV3, ::errorCallback)
            }
        }
    }

    /**
     * The previous items stay in liveData on failure. A refused token (403) is a credentials error,
     * on which the screen signs the user out.
     */
    private fun errorCallback(error: Throwable) {
        _state.update { if (error is HttpException && error.code() == 403) LoadState.CREDENTIALS_ERROR else LoadState.ERROR }
    }

    private fun successCallbackApiV3(result: ListOfCompilationResponse) {
        val items = result.compilationResponses.map { response ->
            val compilation = CompilationMapper.map(response)
            Log.i("Compilations view model", "Fetched compilation name: ${response.title}")
            // A null from the factory becomes a Fallback, so the list has exactly one item per
            // response.
            CompilationItemFactory.create(response.template, compilation) ?: CompilationItem.Fallback(compilation).also {
                Log.i("Compilations view model", "Unknown template: ${response.template}. Used fallback")
            }
        }
        // postValue hands the list to the main thread later, so READY can be seen before observers
        // get the new items.
        _liveData.postValue(items)
        _state.update { LoadState.READY }
    }
}
