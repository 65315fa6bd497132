package storage;

import java.io.File;

/**
 * A file of the storage, backed by a java.io.File.
 */
public class BaseFile {
    protected final File file;

    public BaseFile(final File file) {
        this.file = file;
    }
}
