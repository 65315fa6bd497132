/*
 * Returns content.get(0) on every invoke, which generateSequence calls once per element, giving an
 * endless run of the first film.
 */
package app.compilations;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.films.FilmItem;

import java.util.List;

final class FirstItemSupplier extends Lambda implements Function0 {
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
