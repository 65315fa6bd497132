/*
 * Route that carries an optional search query, which may be null when no query is given.
 */
package app.purchase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SearchRoute extends Route {
    private final String query;

    public SearchRoute(String query) {
        super(null);
        this.query = query;
    }

    public final String getQuery() {
        return this.query;
    }

    /**
     * When bit 0 of the mask is set, str is ignored and the query becomes null.
     */
    public SearchRoute(String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str);
    }
}
