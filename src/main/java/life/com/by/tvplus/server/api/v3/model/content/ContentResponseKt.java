/*
 * Maps ContentResponse objects from the server into the app's content models, choosing the target
 * by the response's type string. toMediaContent dispatches to toSerial or toFilm. Those walk every
 * item of every block, passing each through toActor, toGenre, toDirector and, for serials,
 * toSeason. Each of these returns null for items of another type, so only matching items are kept.
 * toCompilationContent instead maps any response into a compilation entry, and no state is kept
 * between calls.
 */
package life.com.by.tvplus.server.api.v3.model.content;

import life.com.by.tvplus.server.api.v3.model.compilations.CompilationContent;

import kotlin.collections.CollectionsKt;

import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class ContentResponseKt {
    /**
     * Returns null for anything not typed "genre". The id must be a decimal integer string: "42"
     * gives genre id 42, while a non-numeric id makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static final Genre toGenre(ContentResponse content) {
        Intrinsics.checkNotNullParameter(content, "<this>");
        if (Intrinsics.areEqual(content.getType(), "genre")) {
            return new Genre(Integer.parseInt(content.getId()), content.getName(), content.getSelected());
        }
        return null;
    }

    /**
     * Returns null unless the type is "director"; the id is kept as a string, unlike genres.
     */
    public static final Director toDirector(ContentResponse content) {
        Intrinsics.checkNotNullParameter(content, "<this>");
        if (Intrinsics.areEqual(content.getType(), "director")) {
            // Java cannot use Kotlin default arguments, so the type that Director declares as its
            // default is passed explicitly.
            return new Director(content.getId(), content.getName(), content.getSelected(), "director");
        }
        return null;
    }

    /**
     * Returns null unless the type is "actor"; the id stays a string and is not parsed.
     */
    public static final Actor toActor(ContentResponse content) {
        Intrinsics.checkNotNullParameter(content, "<this>");
        if (Intrinsics.areEqual(content.getType(), "actor")) {
            // As for directors, the default type is passed explicitly, since Java cannot leave it
            // out.
            return new Actor(content.getId(), content.getName(), content.getSelected(), "actor");
        }
        return null;
    }

    /**
     * Unlike the other mappers, this one does not check the type and never returns null. badge, a
     * drawable id, is passed through unchanged and may be null.
     */
    public static final CompilationContent toCompilationContent(ContentResponse content, Integer badge) {
        Intrinsics.checkNotNullParameter(content, "<this>");
        Rating rating;
        SeasonInfo seasonsInfo;
        Billing billingInfo;
        // The first argument comes from the id's hashCode, so equal ids always give the same
        // number. The year is turned into text, so 2019 becomes "2019". A missing rating or
        // missing season info yields null, and missing billing info counts as not purchased.
        return new CompilationContent(content.getId().hashCode(), content.getId(), content.getName(), content.getPoster(), badge,
                (rating = content.getRating()) != null ? rating.getKinopoisk() : null,
                (seasonsInfo = content.getSeasonsInfo()) != null ? Integer.valueOf(seasonsInfo.getCount()) : null,
                String.valueOf(content.getYear()), content.getType(),
                (billingInfo = content.getBillingInfo()) != null ? billingInfo.getPurchased() : false);
    }

    /**
     * Returns null unless the type is "film". Actors, genres and directors are each gathered from
     * all blocks, in block order and then item order, and items of other types are dropped. Each
     * item matches at most one of the three type strings, so the order of the three passes changes
     * no list.
     */
    public static final Film toFilm(ContentResponse content) {
        Intrinsics.checkNotNullParameter(content, "<this>");
        if (Intrinsics.areEqual(content.getType(), "film")) {
            String id = content.getId();
            String name = content.getName();
            String originalName = content.getOriginalName();
            String description = content.getDescription();
            String releaseDate = content.getReleaseDate();
            int year = content.getYear();
            int ageRating = content.getAgeRating();
            Rating rating = content.getRating();
            boolean bookmarked = content.getBookmarked();
            boolean liked = content.getLiked();
            List<Country> countries = content.getCountries();
            List<PriceResponse> pricesList = content.getPricesList();
            List<Picture> posters = content.getPosters();
            Media media = content.getMedia();
            List<Actor> actors = new ArrayList<>();
            // An empty block list yields empty actor, genre and director lists rather than null.
            for (Block block : content.getBlocks()) {
                List<Actor> blockActors = new ArrayList<>();
                for (ContentResponse item : block.getContentResponses()) {
                    Actor actor = toActor(item);
                    if (actor != null) {
                        blockActors.add(actor);
                    }
                }
                CollectionsKt.addAll(actors, blockActors);
            }
            List<Genre> genres = new ArrayList<>();
            for (Block block : content.getBlocks()) {
                List<Genre> blockGenres = new ArrayList<>();
                for (ContentResponse item : block.getContentResponses()) {
                    Genre genre = toGenre(item);
                    if (genre != null) {
                        blockGenres.add(genre);
                    }
                }
                CollectionsKt.addAll(genres, blockGenres);
            }
            List<Director> directors = new ArrayList<>();
            for (Block block : content.getBlocks()) {
                List<Director> blockDirectors = new ArrayList<>();
                for (ContentResponse item : block.getContentResponses()) {
                    Director director = toDirector(item);
                    if (director != null) {
                        blockDirectors.add(director);
                    }
                }
                CollectionsKt.addAll(directors, blockDirectors);
            }
            // Java cannot use Kotlin default arguments, so the type that Film declares as its
            // default, "film", is passed explicitly.
            return new Film(id, name, originalName, description, releaseDate, year, ageRating, rating, bookmarked, liked, countries, pricesList, posters, media, genres, actors, "film", directors);
        }
        return null;
    }

    /**
     * Any type other than "serial" or "film", including null, yields null. Each branch function
     * checks the type again itself.
     */
    public static final MediaContent toMediaContent(ContentResponse content) {
        Intrinsics.checkNotNullParameter(content, "<this>");
        String type = content.getType();
        return Intrinsics.areEqual(type, "serial") ? toSerial(content)
                : Intrinsics.areEqual(type, "film") ? toFilm(content) : null;
    }

    /**
     * Returns null unless the type is "season". year and purchased are stored exactly as
     * given.
     */
    public static final Season toSeason(ContentResponse content, int year, boolean purchased) {
        Intrinsics.checkNotNullParameter(content, "<this>");
        if (Intrinsics.areEqual(content.getType(), "season")) {
            String id = content.getId();
            String name = content.getName();
            // Episodes ordered by their episode number
            List<Episode> episodes = CollectionsKt.sortedWith(content.getEpisodes(), new Comparator<Episode>() {
                @Override
                public final int compare(Episode first, Episode second) {
                    return ComparisonsKt.compareValues(Integer.valueOf(first.getEpisodeNumber()), Integer.valueOf(second.getEpisodeNumber()));
                }
            });
            return new Season(id, name, episodes, year, purchased);
        }
        return null;
    }

    /**
     * Returns null unless the type is "serial". Actors, directors and genres are collected as in
     * toFilm, and seasons come from items typed "season" across all blocks, in block and item
     * order.
     */
    public static final Serial toSerial(ContentResponse content) {
        Intrinsics.checkNotNullParameter(content, "<this>");
        if (Intrinsics.areEqual(content.getType(), "serial")) {
            String id = content.getId();
            String name = content.getName();
            String originalName = content.getOriginalName();
            String description = content.getDescription();
            String releaseDate = content.getReleaseDate();
            int year = content.getYear();
            int ageRating = content.getAgeRating();
            Rating rating = content.getRating();
            boolean bookmarked = content.getBookmarked();
            boolean liked = content.getLiked();
            List<Country> countries = content.getCountries();
            List<PriceResponse> pricesList = content.getPricesList();
            List<Picture> posters = content.getPosters();
            List<Actor> actors = new ArrayList<>();
            for (Block block : content.getBlocks()) {
                List<Actor> blockActors = new ArrayList<>();
                for (ContentResponse item : block.getContentResponses()) {
                    Actor actor = toActor(item);
                    if (actor != null) {
                        blockActors.add(actor);
                    }
                }
                CollectionsKt.addAll(actors, blockActors);
            }
            List<Director> directors = new ArrayList<>();
            for (Block block : content.getBlocks()) {
                List<Director> blockDirectors = new ArrayList<>();
                for (ContentResponse item : block.getContentResponses()) {
                    Director director = toDirector(item);
                    if (director != null) {
                        blockDirectors.add(director);
                    }
                }
                CollectionsKt.addAll(directors, blockDirectors);
            }
            List<Genre> genres = new ArrayList<>();
            for (Block block : content.getBlocks()) {
                List<Genre> blockGenres = new ArrayList<>();
                for (ContentResponse item : block.getContentResponses()) {
                    Genre genre = toGenre(item);
                    if (genre != null) {
                        blockGenres.add(genre);
                    }
                }
                CollectionsKt.addAll(genres, blockGenres);
            }
            List<Season> seasons = new ArrayList<>();
            for (Block block : content.getBlocks()) {
                List<Season> blockSeasons = new ArrayList<>();
                for (ContentResponse item : block.getContentResponses()) {
                    // Each season keeps its own year from the item, not the serial's year.
                    int seasonYear = item.getYear();
                    // Prices are read from the serial, not from the season item, so every season
                    // of one serial gets the same purchased flag; the flag is recomputed for each
                    // item.
                    List<PriceResponse> pricesList2 = content.getPricesList();
                    // true when any of the serial's prices has been purchased
                    boolean z = false;
                    // An empty price list leaves the flag false. For prices [not purchased,
                    // purchased], the scan stops at the second entry with the flag true.
                    if (!(pricesList2 instanceof Collection) || !pricesList2.isEmpty()) {
                        Iterator<PriceResponse> it9 = pricesList2.iterator();
                        while (true) {
                            if (!it9.hasNext()) {
                                break;
                            }
                            PriceResponse it10 = it9.next();
                            if (it10.getPurchased()) {
                                z = true;
                                break;
                            }
                        }
                    }
                    // Items not typed "season" come back as null here and are skipped.
                    Season season = toSeason(item, seasonYear, z);
                    if (season != null) {
                        blockSeasons.add(season);
                    }
                }
                CollectionsKt.addAll(seasons, blockSeasons);
            }
            // As for films, the type that Serial declares as its default, "serial", is passed
            // explicitly.
            return new Serial(id, name, originalName, description, releaseDate, year, ageRating, rating, bookmarked, liked, countries, pricesList, posters, genres, actors, seasons, "serial", directors);
        }
        return null;
    }
}
