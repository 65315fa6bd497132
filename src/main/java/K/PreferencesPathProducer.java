package K;

import androidx.datastore.preferences.core.PreferencesSerializer;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okio.Path;

/**
 * Produces the file and checks that its extension matches the one required by
 * {@link PreferencesSerializer}.
 */
final class PreferencesPathProducer extends Lambda implements Function0 {
    final Function0 produceFile;

    PreferencesPathProducer(Function0 produceFile) {
        super(0);
        this.produceFile = produceFile;
    }

    @Override
    public final Path invoke() {
        // Calls the supplied producer on every invocation.
        File file = (File)produceFile.invoke();
        String extension = FilesKt.getExtension(file);
        // Throws IllegalStateException when the extension differs from the one that
        // PreferencesSerializer requires; the file is otherwise returned as its absolute okio Path.
        if (!Intrinsics.areEqual(extension, PreferencesSerializer.fileExtension)) {
            throw new IllegalStateException(("File extension for file: " + file + " does not match required extension for Preferences file: " + PreferencesSerializer.fileExtension).toString());
        }
        return Path.get(file.getAbsoluteFile());
    }
}
