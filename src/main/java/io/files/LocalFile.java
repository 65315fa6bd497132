package io.files;

import storage.BaseFile;

import java.io.File;

/**
 * Adds nothing to BaseFile; it only gives local files their own type.
 */
public class LocalFile extends BaseFile {

    /**
     * Creates a new local file instance.
     *
     * @param file the underlying java.io.File instance.
     */
    public LocalFile(final File file) {
        super(file);
    }
}
