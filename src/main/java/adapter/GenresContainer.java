/*
 * Immutable value pairing a non-null title with a non-null list of genres. Equality, hashing and
 * the text form are all derived from both fields.
 */
package adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GenresContainer {
    private final List genres;
    private final String title;

    public GenresContainer(String title, List genres) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(genres, "genres");
        this.title = title;
        this.genres = genres;
    }

    public final List getGenres() {
        return this.genres;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GenresContainer)) {
            return false;
        }
        GenresContainer container = (GenresContainer) other;
        // Two containers are equal only when their titles and their genre lists are both equal by
        // equals(). Identical references return true before any field is compared.
        if (!Intrinsics.areEqual(this.title, container.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genres, container.genres)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the hashes as 31 × title hash + list hash, so equal containers hash alike. For
        // an empty title, whose hash is 0, the result is just the list's hash.
        return (this.title.hashCode() * 31) + this.genres.hashCode();
    }

    @Override
    public String toString() {
        return "GenresContainer(title=" + this.title + ", genres=" + this.genres + ")";
    }

    /**
     * When bit 0 of mask is set, title is ignored and the title becomes an empty string.
     */
    public GenresContainer(String title, List genres, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : title, genres);
    }
}
