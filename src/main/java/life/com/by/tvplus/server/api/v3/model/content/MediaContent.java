package life.com.by.tvplus.server.api.v3.model.content;

import java.util.List;

/**
 * Common base for content types such as films and serials. It lets callers read shared fields
 * without knowing the concrete type.
 */
public abstract class MediaContent {
    public abstract List<Actor> getActors();

    public abstract int getAgeRating();

    public abstract boolean getBookmarked();

    public abstract List<Country> getCountries();

    public abstract String getDescription();

    public abstract List<Director> getDirectors();

    public abstract List<Genre> getGenres();

    public abstract String getId();

    public abstract boolean getLiked();

    public abstract String getName();

    public abstract String getOriginalName();

    public abstract List<Picture> getPosters();

    public abstract List<PriceResponse> getPricesList();

    public abstract Rating getRating();

    public abstract String getReleaseDate();

    public abstract String getType();

    public abstract int getYear();
}
