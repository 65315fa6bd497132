/*
 * Paging source that asks the content repository for one page at a time. Keys are integer page
 * numbers starting at 0, and the page size comes from the paging library's load size.
 */
package app.paging

import android.util.Log

import app.content.ContentRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ui.sidemenu.SideMenuCategory

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState

import java.io.IOException

class ContentPagingDataSource constructor(
    private val contentRepository: ContentRepository,
    val query: String?,
    val initialPage: Int?,
    private val providerType: SideMenuCategory?
) : PagingSource<Int, Any>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> = withContext(Dispatchers.IO) {
        val currentPage = params.key ?: 0
        Log.d(TAG, "load: container: $query, limit: ${params.loadSize}, page: $currentPage")
        val result = contentRepository.fetchContent(query, initialPage, params.loadSize, currentPage, providerType).getOrNull()
        if (result != null) {
            // Page 0 has no previous key, and an empty result ends the list, so every non-empty
            // page offers the next number.
            LoadResult.Page(
                data = result,
                prevKey = if (currentPage == 0) null else currentPage - 1,
                nextKey = if (result.isEmpty()) null else currentPage + 1
            )
        }
        else {
            // The repository's failure details are dropped here; the page fails with a new
            // IOException.
            LoadResult.Error(IOException())
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        // Finds the page holding the anchor: a prevKey of 2 gives 3. For page 0, whose prevKey is
        // null, a nextKey of 1 minus one gives 0. The result is null when there is no anchor or no
        // key.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    companion object {
        private const val TAG = "ContentPagingDataSource"
    }
}
