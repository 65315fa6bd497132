/*
 * Builds a preferences DataStore from parts the caller supplies. create backs a core DataStore
 * with Okio storage on the system file system, using PreferencesSerializer and a single-process
 * coordinator named by the file's path, then wraps that store in PreferenceDataStore.
 */
package K;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.DataStoreFactory;
import androidx.datastore.core.InterProcessCoordinatorKt;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.core.okio.OkioStorage;
import androidx.datastore.preferences.core.PreferenceDataStore;
import androidx.datastore.preferences.core.PreferencesSerializer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import okio.FileSystem;

public final class PreferenceDataStoreFactory {
    /**
     * The shared instance; the private constructor below keeps it the only one.
     */
    public static final PreferenceDataStoreFactory INSTANCE = new PreferenceDataStoreFactory();

    private PreferenceDataStoreFactory() {
    }

    public final DataStore create(
        ReplaceFileCorruptionHandler corruptionHandler,
        List migrations,
        CoroutineScope scope,
        Function0 produceFile
    ) {
        // Only corruptionHandler is passed on unchecked; a null in any of the other three throws
        // here, before any storage is built.
        Intrinsics.checkNotNullParameter(migrations, "migrations");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(produceFile, "produceFile");
        // The file producer is wrapped so an extension mismatch fails when the file is produced.
        final DataStore store = DataStoreFactory.INSTANCE.create(new OkioStorage(FileSystem.SYSTEM, PreferencesSerializer.INSTANCE, (path, fileSystem) -> InterProcessCoordinatorKt.createSingleProcessCoordinator(path.toString()), new PreferencesPathProducer(produceFile)), corruptionHandler, migrations, scope);
        return new PreferenceDataStore(store);
    }
}
