package stubs.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's data file (data.json beside this class), read once, with look-ups by id. */
final class Catalog {

    /**
     * One id and name, shared by genres, countries and people.
     */
    record Named(int id, String name) {}

    record EpisodeData(String id, int number, String name, String originalName, int duration) {}

    record SeasonData(String id, int number, int year, List<EpisodeData> episodes) {}

    /** A film (type "film", with a duration) or a serial (type "serial", with seasons). */
    record Item(String id, String type, String name, String originalName, String description,
                String releaseDate, int year, int ageRating, Float kinopoisk, Float imdb, int duration,
                List<Integer> genres, List<Integer> countries, List<Integer> actors, List<Integer> directors,
                boolean free, Float rentPrice, List<SeasonData> seasons) {}

    record CompilationData(String id, String title, String description, String template, List<String> contents) {}

    record CategoryData(int id, String title) {}

    record Programme(String title, String description, Long age) {}

    record ChannelData(int id, int categoryId, String title, String description, boolean hd, Integer dvr,
                       boolean free, int slotMinutes, List<Programme> programmes) {}

    /**
     * contents lists film and serial ids and channels lists channel ids; either may be null, which
     * the package look-ups below treat as holding nothing.
     */
    record PackageData(int id, String type, String name, String description, float price, int lifetime,
                       List<String> contents, List<Integer> channels) {}

    record Tariff(String name, float price) {}

    record UserData(int id, String phone, String password, String name, Tariff tariff, long traffic, float balance) {}

    /**
     * Gson fills these components from data.json's keys of the same names; a list left out of the
     * file comes back null, and the constructor's forEach on it would then throw
     * NullPointerException.
     */
    record Data(List<Named> genres, List<Named> countries, List<Named> people, List<Item> items,
                Map<String, List<CompilationData>> sections, List<CategoryData> tvCategories,
                List<ChannelData> channels, List<PackageData> packages, List<UserData> users,
                Map<String, String> html) {}

    /** Where an episode sits: its serial and season. */
    record EpisodePlace(Item serial, SeasonData season, EpisodeData episode) {}

    final Data data;
    final Map<Integer, Named> genres = new LinkedHashMap<>();
    final Map<Integer, Named> countries = new LinkedHashMap<>();
    final Map<Integer, Named> people = new LinkedHashMap<>();
    final Map<String, Item> items = new LinkedHashMap<>();
    /**
     * Keyed by episode id across all serials, so an id used twice keeps the later episode's place
     * record.
     */
    final Map<String, EpisodePlace> episodes = new LinkedHashMap<>();
    final Map<String, CompilationData> compilations = new LinkedHashMap<>();
    final Map<Integer, ChannelData> channels = new LinkedHashMap<>();
    final Map<Integer, PackageData> packages = new LinkedHashMap<>();
    /**
     * A phone listed twice keeps only the later user.
     */
    final Map<String, UserData> usersByPhone = new LinkedHashMap<>();

    private Catalog(Data data) {
        this.data = data;
        data.genres().forEach(g -> genres.put(g.id(), g));
        data.countries().forEach(c -> countries.put(c.id(), c));
        data.people().forEach(p -> people.put(p.id(), p));
        for (Item item : data.items()) {
            items.put(item.id(), item);
            // Films carry no seasons, so only serials add episodes.
            if (item.seasons() != null) {
                for (SeasonData season : item.seasons()) {
                    season.episodes().forEach(e -> episodes.put(e.id(), new EpisodePlace(item, season, e)));
                }
            }
        }
        // Section names are dropped: a compilation with id c1 under any section is found as
        // compilations.get("c1").
        data.sections().values().forEach(list -> list.forEach(c -> compilations.put(c.id(), c)));
        data.channels().forEach(c -> channels.put(c.id(), c));
        data.packages().forEach(p -> packages.put(p.id(), p));
        data.users().forEach(u -> usersByPhone.put(u.phone(), u));
    }

    static Catalog load(Gson gson) throws IOException {
        try (InputStream in = Catalog.class.getResourceAsStream("data.json")) {
            // getResourceAsStream gives null for a missing resource; the name, having no leading
            // slash, is looked up in this class's package.
            if (in == null) throw new IOException("data.json is missing from the class path");
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Catalog(gson.fromJson(reader, Data.class));
            }
        }
    }

    /** Films-and-serials packages whose contents hold this item. */
    List<PackageData> packagesWithItem(String itemId) {
        // An empty list, never null, when no package matches; the order follows the packages map,
        // which is the file's order.
        List<PackageData> found = new ArrayList<>();
        for (PackageData p : packages.values()) {
            if (p.contents() != null && p.contents().contains(itemId)) found.add(p);
        }
        return found;
    }

    /** TV-channel packages that hold this channel. */
    List<PackageData> packagesWithChannel(int channelId) {
        List<PackageData> found = new ArrayList<>();
        for (PackageData p : packages.values()) {
            if (p.channels() != null && p.channels().contains(channelId)) found.add(p);
        }
        return found;
    }
}
