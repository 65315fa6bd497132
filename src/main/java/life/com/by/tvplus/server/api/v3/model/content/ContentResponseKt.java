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
import java.util.UUID;

/**
 * Mappers from the generic ContentResponse to typed models. Each returns null when the response's
 * type string does not match the target, so callers can filter mixed lists.
 */
public final class ContentResponseKt {
    public static final Genre toGenre(ContentResponse $this$toGenre) {
        Intrinsics.checkNotNullParameter($this$toGenre, "<this>");
        // Only responses typed "genre" map. The id must be a decimal integer string, because
        // Integer.parseInt throws NumberFormatException otherwise: "12" becomes 12, but "drama"
        // fails.
        if (Intrinsics.areEqual($this$toGenre.getType(), "genre")) {
            return new Genre(Integer.parseInt($this$toGenre.getId()), $this$toGenre.getName(), $this$toGenre.getSelected());
        }
        return null;
    }

    public static final Director toDirector(ContentResponse $this$toDirector) {
        Intrinsics.checkNotNullParameter($this$toDirector, "<this>");
        if (Intrinsics.areEqual($this$toDirector.getType(), "director")) {
            // Java cannot use Kotlin default arguments, so the type that Director declares as its
            // default is passed explicitly.
            return new Director($this$toDirector.getId(), $this$toDirector.getName(), $this$toDirector.getSelected(), "director");
        }
        return null;
    }

    public static final Actor toActor(ContentResponse $this$toActor) {
        Intrinsics.checkNotNullParameter($this$toActor, "<this>");
        if (Intrinsics.areEqual($this$toActor.getType(), "actor")) {
            // As for directors, the default type is passed explicitly, since Java cannot leave it
            // out.
            return new Actor($this$toActor.getId(), $this$toActor.getName(), $this$toActor.getSelected(), "actor");
        }
        return null;
    }

    /**
     * Unlike the other mappers, this one does not check the type and never returns null. badge, a
     * drawable id, is passed through unchanged and may be null.
     */
    public static final CompilationContent toCompilationContent(ContentResponse $this$toCompilationContent, Integer badge) {
        Intrinsics.checkNotNullParameter($this$toCompilationContent, "<this>");
        Rating rating;
        SeasonInfo seasonsInfo;
        Billing billingInfo;
        // A missing rating or missing season info becomes null, and missing billing becomes false.
        // The year is rendered as text, so 2019 becomes "2019".
        return new CompilationContent($this$toCompilationContent.getId().hashCode(), $this$toCompilationContent.getId(), $this$toCompilationContent.getName(), $this$toCompilationContent.getPoster(), badge,
                (rating = $this$toCompilationContent.getRating()) != null ? rating.getKinopoisk() : null,
                (seasonsInfo = $this$toCompilationContent.getSeasonsInfo()) != null ? Integer.valueOf(seasonsInfo.getCount()) : null,
                String.valueOf($this$toCompilationContent.getYear()), $this$toCompilationContent.getType(),
                (billingInfo = $this$toCompilationContent.getBillingInfo()) != null ? billingInfo.getPurchased() : false);
    }

    /**
     * Returns null unless the type is "film". Actors, genres and directors are gathered from every
     * block's responses in block order, then in order within each block. Duplicates are kept.
     */
    public static final Film toFilm(ContentResponse $this$toFilm) {
        Intrinsics.checkNotNullParameter($this$toFilm, "<this>");
        if (Intrinsics.areEqual($this$toFilm.getType(), "film")) {
            String id = $this$toFilm.getId();
            String name = $this$toFilm.getName();
            String originalName = $this$toFilm.getOriginalName();
            String description = $this$toFilm.getDescription();
            String releaseDate = $this$toFilm.getReleaseDate();
            int year = $this$toFilm.getYear();
            int ageRating = $this$toFilm.getAgeRating();
            Rating rating = $this$toFilm.getRating();
            boolean bookmarked = $this$toFilm.getBookmarked();
            boolean liked = $this$toFilm.getLiked();
            List<Country> countries = $this$toFilm.getCountries();
            List<PriceResponse> pricesList = $this$toFilm.getPricesList();
            List<Picture> posters = $this$toFilm.getPosters();
            Media media = $this$toFilm.getMedia();
            // Each block item goes through toActor, so only entries typed "actor" survive. Other
            // items are dropped rather than causing a failure.
            Iterable $this$flatMap$iv = $this$toFilm.getBlocks();
            Collection destination$iv$iv = new ArrayList();
            for (Object element$iv$iv : $this$flatMap$iv) {
                Block it = (Block) element$iv$iv;
                Iterable $this$map$iv$iv = it.getContentResponses();
                Collection destination$iv$iv2 = new ArrayList();
                for (Object item$iv$iv : $this$map$iv$iv) {
                    ContentResponse it2 = (ContentResponse) item$iv$iv;
                    Actor actor = toActor(it2);
                    if (actor != null) {
                        destination$iv$iv2.add(actor);
                    }
                }
                // Per-block results are appended in order, so an empty block contributes nothing.
                List list = (List) destination$iv$iv2;
                CollectionsKt.addAll(destination$iv$iv, list);
            }
            List actors = (List) destination$iv$iv;
            Iterable $this$flatMap$iv2 = $this$toFilm.getBlocks();
            Collection destination$iv$iv3 = new ArrayList();
            for (Object element$iv$iv2 : $this$flatMap$iv2) {
                Block it3 = (Block) element$iv$iv2;
                Iterable $this$map$iv$iv2 = it3.getContentResponses();
                Collection destination$iv$iv4 = new ArrayList();
                for (Object item$iv$iv2 : $this$map$iv$iv2) {
                    ContentResponse it4 = (ContentResponse) item$iv$iv2;
                    Genre genre = toGenre(it4);
                    if (genre != null) {
                        destination$iv$iv4.add(genre);
                    }
                }
                List list2 = (List) destination$iv$iv4;
                CollectionsKt.addAll(destination$iv$iv3, list2);
            }
            List genres = (List) destination$iv$iv3;
            Iterable $this$flatMap$iv3 = $this$toFilm.getBlocks();
            Collection destination$iv$iv5 = new ArrayList();
            for (Object element$iv$iv3 : $this$flatMap$iv3) {
                Block it5 = (Block) element$iv$iv3;
                Iterable $this$map$iv$iv3 = it5.getContentResponses();
                Collection destination$iv$iv6 = new ArrayList();
                for (Object item$iv$iv3 : $this$map$iv$iv3) {
                    ContentResponse it6 = (ContentResponse) item$iv$iv3;
                    Director director = toDirector(it6);
                    if (director != null) {
                        destination$iv$iv6.add(director);
                    }
                }
                List list3 = (List) destination$iv$iv6;
                CollectionsKt.addAll(destination$iv$iv5, list3);
            }
            List directors = (List) destination$iv$iv5;
            // Java cannot use Kotlin default arguments, so the type that Film declares as its
            // default, "film", is passed explicitly.
            return new Film(id, name, originalName, description, releaseDate, year, ageRating, rating, bookmarked, liked, countries, pricesList, posters, media, genres, actors, "film", directors);
        }
        return null;
    }

    /**
     * Dispatches on type. Anything other than "serial" or "film" yields null.
     */
    public static final MediaContent toMediaContent(ContentResponse $this$toMediaContent) {
        Intrinsics.checkNotNullParameter($this$toMediaContent, "<this>");
        String type = $this$toMediaContent.getType();
        return Intrinsics.areEqual(type, "serial") ? toSerial($this$toMediaContent)
                : Intrinsics.areEqual(type, "film") ? toFilm($this$toMediaContent) : null;
    }

    /**
     * Returns null unless the type is "season". seasonNumber and seasonPrice are stored exactly as
     * given.
     */
    public static final Season toSeason(ContentResponse $this$toSeason, int seasonNumber, boolean seasonPrice) {
        Intrinsics.checkNotNullParameter($this$toSeason, "<this>");
        if (Intrinsics.areEqual($this$toSeason.getType(), "season")) {
            String id = $this$toSeason.getId();
            String name = $this$toSeason.getName();
            Iterable $this$sortedBy$iv = $this$toSeason.getEpisodes();
            // Episodes ordered by their episode number
            List episodes = CollectionsKt.sortedWith($this$sortedBy$iv, new Comparator() {
                @Override
                public final int compare(Object t, Object t2) {
                    Episode it = (Episode) t;
                    Integer valueOf = Integer.valueOf(it.getEpisodeNumber());
                    Episode it2 = (Episode) t2;
                    // Ties keep their input order because sortedWith performs a stable sort. An
                    // empty episode list gives a season with no episodes.
                    return ComparisonsKt.compareValues(valueOf, Integer.valueOf(it2.getEpisodeNumber()));
                }
            });
            return new Season(id, name, episodes, seasonNumber, seasonPrice);
        }
        return null;
    }

    /**
     * Returns null unless the type is "serial". Builds the same lists as toFilm, plus seasons
     * taken from block items typed "season".
     */
    public static final Serial toSerial(ContentResponse $this$toSerial) {
        Intrinsics.checkNotNullParameter($this$toSerial, "<this>");
        if (Intrinsics.areEqual($this$toSerial.getType(), "serial")) {
            String id = $this$toSerial.getId();
            String name = $this$toSerial.getName();
            String originalName = $this$toSerial.getOriginalName();
            String description = $this$toSerial.getDescription();
            String releaseDate = $this$toSerial.getReleaseDate();
            int year = $this$toSerial.getYear();
            int ageRating = $this$toSerial.getAgeRating();
            Rating rating = $this$toSerial.getRating();
            boolean bookmarked = $this$toSerial.getBookmarked();
            boolean liked = $this$toSerial.getLiked();
            List<Country> countries = $this$toSerial.getCountries();
            List<PriceResponse> pricesList = $this$toSerial.getPricesList();
            List<Picture> posters = $this$toSerial.getPosters();
            Iterable $this$flatMap$iv = $this$toSerial.getBlocks();
            Collection destination$iv$iv = new ArrayList();
            for (Object element$iv$iv : $this$flatMap$iv) {
                Block it = (Block) element$iv$iv;
                Iterable $this$map$iv$iv = it.getContentResponses();
                Collection destination$iv$iv2 = new ArrayList();
                for (Object item$iv$iv : $this$map$iv$iv) {
                    ContentResponse it2 = (ContentResponse) item$iv$iv;
                    Actor actor = toActor(it2);
                    if (actor != null) {
                        destination$iv$iv2.add(actor);
                    }
                }
                List list = (List) destination$iv$iv2;
                CollectionsKt.addAll(destination$iv$iv, list);
            }
            List actors = (List) destination$iv$iv;
            Iterable $this$flatMap$iv2 = $this$toSerial.getBlocks();
            Collection destination$iv$iv3 = new ArrayList();
            for (Object element$iv$iv2 : $this$flatMap$iv2) {
                Block it3 = (Block) element$iv$iv2;
                Iterable $this$map$iv$iv2 = it3.getContentResponses();
                Collection destination$iv$iv4 = new ArrayList();
                for (Object item$iv$iv2 : $this$map$iv$iv2) {
                    ContentResponse it4 = (ContentResponse) item$iv$iv2;
                    Director director = toDirector(it4);
                    if (director != null) {
                        destination$iv$iv4.add(director);
                    }
                }
                List list2 = (List) destination$iv$iv4;
                CollectionsKt.addAll(destination$iv$iv3, list2);
            }
            List directors = (List) destination$iv$iv3;
            Iterable $this$flatMap$iv3 = $this$toSerial.getBlocks();
            Collection destination$iv$iv5 = new ArrayList();
            for (Object element$iv$iv3 : $this$flatMap$iv3) {
                Block it5 = (Block) element$iv$iv3;
                Iterable $this$map$iv$iv3 = it5.getContentResponses();
                Collection destination$iv$iv6 = new ArrayList();
                for (Object item$iv$iv3 : $this$map$iv$iv3) {
                    ContentResponse it6 = (ContentResponse) item$iv$iv3;
                    Genre genre = toGenre(it6);
                    if (genre != null) {
                        destination$iv$iv6.add(genre);
                    }
                }
                List list3 = (List) destination$iv$iv6;
                CollectionsKt.addAll(destination$iv$iv5, list3);
            }
            List genres = (List) destination$iv$iv5;
            Iterable $this$flatMap$iv4 = $this$toSerial.getBlocks();
            Collection destination$iv$iv7 = new ArrayList();
            for (Object element$iv$iv4 : $this$flatMap$iv4) {
                Block it7 = (Block) element$iv$iv4;
                Iterable $this$map$iv$iv4 = it7.getContentResponses();
                Collection destination$iv$iv8 = new ArrayList();
                for (Object item$iv$iv4 : $this$map$iv$iv4) {
                    ContentResponse it8 = (ContentResponse) item$iv$iv4;
                    int year2 = it8.getYear();
                    List<PriceResponse> pricesList2 = $this$toSerial.getPricesList();
                    // true when any of the serial's prices has been purchased
                    boolean z = false;
                    // An empty price list leaves the flag false. The scan stops at the first
                    // purchased price.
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
                    // Every season of the serial gets the same purchase flag, recomputed for each
                    // item from the serial's whole price list.
                    Season season = toSeason(it8, year2, z);
                    if (season != null) {
                        destination$iv$iv8.add(season);
                    }
                }
                List list4 = (List) destination$iv$iv8;
                CollectionsKt.addAll(destination$iv$iv7, list4);
            }
            List seasons = (List) destination$iv$iv7;
            // As for films, the type that Serial declares as its default, "serial", is passed
            // explicitly.
            return new Serial(id, name, originalName, description, releaseDate, year, ageRating, rating, bookmarked, liked, countries, pricesList, posters, genres, actors, seasons, "serial", directors);
        }
        return null;
    }
}
