/*
 * Declares a suspending, paged content fetch whose items come back untyped inside a Result.
 */
package app.content

import ui.sidemenu.SideMenuCategory

interface ContentRepository {
    suspend fun fetchContent(
        query: String?,
        initialPage: Int?,
        limit: Int,
        page: Int,
        providerType: SideMenuCategory?
    ): Result<List<Any>>
}
