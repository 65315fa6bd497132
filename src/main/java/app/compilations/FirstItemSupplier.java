package app.compilations;

import d6.a_2;

import e6.n_2;

import films.FilmItem;

import java.util.List;

/**
 * Returns content.get(0) on every call, and throws if content is empty.
 */
final class FirstItemSupplier extends n_2 implements a_2 {
    final List<FilmItem> content;

    FirstItemSupplier(List<FilmItem> content) {
        super(0);
        this.content = content;
    }

    @Override
    public final FilmItem invoke() {
        return content.get(0);
    }
}
