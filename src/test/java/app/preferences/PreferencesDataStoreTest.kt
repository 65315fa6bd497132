/*
 * Writes a string preference into a DataStore file, ends the store's scope, opens a new store on
 * the same file and reads the value back. Each store comes from
 * K.PreferenceDataStoreFactory.INSTANCE.create, given the file through a lambda, and is wrapped in
 * DelegatingFlow; FlowCollectHelper.edit does the write. A last check builds a Preferences in
 * memory from a key-value pair.
 */
package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class PreferencesDataStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Suppress("UNCHECKED_CAST")
    private val key = K.PreferencesKeys.g("quality") as Preferences.Key<String>

    @Suppress("UNCHECKED_CAST")
    private fun store(file: File, scope: CoroutineScope) =
        DelegatingFlow(K.PreferenceDataStoreFactory.INSTANCE.create(null, emptyList<Any>(), scope) { file } as DataStore<Preferences>)

    @Test
    fun keepsAndReadsBackAKey() = runBlocking {
        val file = File(folder.root, "settings.preferences_pb")
        // SupervisorJob gives the scope its own job, which the cancelAndJoin below ends.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        FlowCollectHelper.edit(store(file, scope)) { it[key] = "1080p" }
        // Ending the first scope before the second store opens keeps two stores from being active
        // on one file at once.
        scope.coroutineContext.job.cancelAndJoin()

        val reopened = CoroutineScope(Dispatchers.IO + SupervisorJob())
        assertEquals("1080p", store(file, reopened).data.first()[key])
        reopened.coroutineContext.job.cancelAndJoin()
        // The mutable Preferences is built in memory from the pair, with no file involved.
        assertEquals("720p", K.PreferencesFactory.createMutable(key.to("720p"))[key])
    }
}
