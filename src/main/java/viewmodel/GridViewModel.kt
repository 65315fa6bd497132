package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.content.ContentRepository
import app.paging.ContentPagingDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import life.com.by.tvplus.server.api.v3.model.compilations.CompilationContent
import ui.sidemenu.SideMenuCategory

/**
 * Pages through a compilation (by its name) or a package (by its id) for GridScreen. state holds
 * null until the first load starts.
 */
class GridViewModel(private val contentRepository: ContentRepository) : ViewModel() {

    private val _state = MutableStateFlow<PagingData<CompilationContent>?>(null)
    val state = _state.asStateFlow()

    private val _effects = MutableSharedFlow<GridState>()
    val effects = _effects.asSharedFlow()

    private var loadJob: Job? = null

    fun loadContainer(containerName: String?, containerPackageId: Int?, contentCategory: SideMenuCategory?) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE, enablePlaceholders = false)) {
                ContentPagingDataSource(contentRepository, containerName, containerPackageId, contentCategory)
            }.flow
                .map { page -> page.map { it as CompilationContent } }
                .cachedIn(viewModelScope)
                .collect { _state.value = it }
        }
    }

    companion object {
        // Four rows of the grid's three columns; the first load asks for one page too, so that
        // page numbers stay whole pages of the server.
        private const val PAGE_SIZE = 12
    }
}
