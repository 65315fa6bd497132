package cache

import app.prefs.FilinSettings

/**
 * Marks the data loaded for the previous user as stale, so the content screens load it again for
 * the signed-in user.
 */
class CacheManager(private val settings: FilinSettings) {

    fun refresh() {
        settings.setDataUpdateRequired(true)
    }
}
