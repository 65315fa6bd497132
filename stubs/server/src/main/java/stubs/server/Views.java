package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Builds what the server answers: JSON objects with the keys of the app's models (as Gson reads them:
 * field names, or @SerializedName), the programme guide from the clock, DASH/HLS manifests and
 * poster images. A null Account means a guest.
 */
final class Views {
    /** How many items a compilation shows in a section's grouped list; the rest come through paging. */
    static final int ROW_SIZE = 10;
    /** Programme ids are channelId * PROGRAM_ID_BASE + the programme's slot number since the epoch. */
    static final int PROGRAM_ID_BASE = 10_000_000;

    private final Catalog catalog;
    private final String host;

    Views(Catalog catalog, String host) {
        this.catalog = catalog;
        this.host = host;
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    String baseUrl() {
        return "http://" + host;
    }

    String imageUrl(String kind, String id) {
        return baseUrl() + "/images/" + kind + "/" + id + ".png";
    }

    /** The stream address that GET stream answers and that serves the manifest. */
    String mediaUrl(String kind, String id, String manifest) {
        return baseUrl() + "/media/" + kind + "/" + id + "/" + ("hls".equals(manifest) ? "index.m3u8" : "manifest.mpd");
    }

    // ---- films, serials and their parts (ContentResponse) ----

    /** Every key of ContentResponse, lists empty: Gson leaves missing keys null even in non-null fields. */
    private Map<String, Object> shape(String id, String name, String type) {
        return obj("id", id, "name", name, "originalName", name, "description", "", "type", type,
                "releaseDate", "", "year", 0, "ageRating", 0, "poster", "", "posters", List.of(),
                "bookmarked", false, "liked", false, "media", media(0, 0, false), "countries", List.of(),
                "genres", List.of(), "pricesList", List.of(), "blocks", List.of(), "selected", false,
                "episodes", List.of());
    }

    private Map<String, Object> media(int progress, int duration, boolean withTracks) {
        List<Object> video = withTracks ? List.of(obj("id", 1, "name", "1080p", "internalName", "video_1080",
                "language", "", "channels", "", "channelsCount", 0)) : List.of();
        List<Object> audio = withTracks ? List.of(obj("id", 2, "name", "Русский", "internalName", "audio_ru",
                "language", "ru", "channels", "2.0", "channelsCount", 2)) : List.of();
        return obj("progress", progress, "duration", duration, "videoTracks", video, "audioTracks", audio,
                "screenshots", List.of());
    }

    private static int progressOf(Account account, String id) {
        return account == null ? 0 : account.progress.getOrDefault(id, 0);
    }

    /** A film or serial; with blocks (genres, actors, directors, seasons with episodes) for the detail page. */
    Map<String, Object> item(Catalog.Item item, Account account, boolean withBlocks) {
        Map<String, Object> json = shape(item.id(), item.name(), item.type());
        String poster = imageUrl("poster", item.id());
        List<Map<String, Object>> prices = prices(item, account);
        boolean canWatch = account == null ? item.free() : account.canWatch(catalog, item);
        float minPrice = (float) prices.stream().mapToDouble(p -> ((Number) p.get("price")).doubleValue())
                .filter(p -> p > 0).min().orElse(0);
        json.putAll(obj("originalName", item.originalName(), "description", item.description(),
                "releaseDate", item.releaseDate(), "year", item.year(), "ageRating", item.ageRating(),
                "poster", poster,
                "posters", List.of(obj("url", poster, "size", "300x450"),
                        obj("url", imageUrl("background", item.id()), "size", "1280x720")),
                "bookmarked", account != null && account.favorites.contains(item.id()),
                "rating", obj("kinopoisk", item.kinopoisk(), "imdb", item.imdb()),
                "media", media(progressOf(account, item.id()), item.duration(), true),
                "billingInfo", obj("type", item.free() ? "free" : item.rentPrice() != null ? "purchase" : "subscription",
                        "purchased", canWatch, "minPrice", minPrice),
                "countries", item.countries().stream().map(catalog.countries::get)
                        .map(c -> obj("id", c.id(), "name", c.name())).toList(),
                "genres", item.genres().stream().map(g -> obj("name", catalog.genres.get(g).name())).toList(),
                "pricesList", prices));
        if (item.seasons() != null) {
            json.put("seasonsInfo", obj("count", item.seasons().size(),
                    "firstSeasonYear", item.seasons().get(0).year(),
                    "lastSeasonYear", item.seasons().get(item.seasons().size() - 1).year()));
        }
        if (withBlocks) json.put("blocks", blocks(item, account, poster));
        return json;
    }

    /** One price per way to watch: free, each package that holds the item, buying the item itself. */
    private List<Map<String, Object>> prices(Catalog.Item item, Account account) {
        List<Map<String, Object>> prices = new ArrayList<>();
        if (item.free()) {
            prices.add(obj("title", "Бесплатно", "description", "Доступно без подписки", "type", "free",
                    "price", 0f, "durationInHours", 0, "purchased", true));
        }
        for (Catalog.PackageData p : catalog.packagesWithItem(item.id())) {
            prices.add(obj("title", p.name(), "description", p.description(), "type", "subscription",
                    "price", p.price(), "durationInHours", p.lifetime() * 24,
                    "purchased", account != null && account.packagePaid(p.id())));
        }
        boolean bought = account != null && account.itemPaid(item.id());
        if (item.rentPrice() != null || bought) {
            prices.add(obj("title", "Покупка", "description", "Доступ к одному фильму или сериалу", "type", "purchase",
                    "price", item.rentPrice() == null ? 0f : item.rentPrice(), "durationInHours", 0,
                    "purchased", bought));
        }
        return prices;
    }

    private List<Object> blocks(Catalog.Item item, Account account, String poster) {
        List<Object> blocks = new ArrayList<>();
        if (item.seasons() != null) {
            List<Object> seasons = new ArrayList<>();
            item.seasons().stream().sorted((a, b) -> Integer.compare(a.number(), b.number()))
                    .forEach(s -> seasons.add(season(item, s, account, poster)));
            // ContentMapper reads this template and takes season N at index N - 1.
            blocks.add(obj("title", "Сезоны", "template", "serials:info:3", "contents", seasons));
        }
        blocks.add(obj("title", "Жанры", "template", "genres", "contents",
                item.genres().stream().map(id -> shape(String.valueOf(id), catalog.genres.get(id).name(), "genre")).toList()));
        blocks.add(obj("title", "Актёры", "template", "actors", "contents",
                item.actors().stream().map(id -> shape(String.valueOf(id), catalog.people.get(id).name(), "actor")).toList()));
        blocks.add(obj("title", "Режиссёры", "template", "directors", "contents",
                item.directors().stream().map(id -> shape(String.valueOf(id), catalog.people.get(id).name(), "director")).toList()));
        return blocks;
    }

    private Map<String, Object> season(Catalog.Item serial, Catalog.SeasonData season, Account account, String poster) {
        Map<String, Object> json = shape(season.id(), "Сезон " + season.number(), "season");
        json.putAll(obj("year", season.year(), "poster", poster, "posters", List.of(obj("url", poster, "size", "300x450")),
                "episodes", season.episodes().stream().map(e -> obj("id", e.id(), "name", e.name(),
                        "originalName", e.originalName(), "media", media(progressOf(account, e.id()), e.duration(), true),
                        "episodeNumber", e.number(), "seasonNumber", season.number())).toList()));
        return json;
    }

    /** A channel as an entry of a tv-channels package's content group. */
    Map<String, Object> channelItem(Catalog.ChannelData channel) {
        Map<String, Object> json = shape(String.valueOf(channel.id()), channel.title(), "tv-channel");
        String icon = imageUrl("channel", String.valueOf(channel.id()));
        json.putAll(obj("description", channel.description(), "poster", icon,
                "posters", List.of(obj("url", icon, "size", "128x128"))));
        return json;
    }

    // ---- TV channels and programme guide ----

    /** One programme of a channel: slot number `slot` of the channel's slot length since the epoch. */
    record Prog(int id, Catalog.ChannelData channel, Catalog.Programme programme, long start, long end) {}

    /** The channel's programmes overlapping [from, to), in epoch seconds; empty when it has no guide. */
    static List<Prog> guide(Catalog.ChannelData channel, long from, long to) {
        List<Prog> list = new ArrayList<>();
        List<Catalog.Programme> programmes = channel.programmes();
        if (programmes == null || programmes.isEmpty()) return list;
        long length = channel.slotMinutes() * 60L;
        for (long slot = Math.floorDiv(from, length); slot * length < to; slot++) {
            list.add(new Prog(channel.id() * PROGRAM_ID_BASE + (int) (slot % PROGRAM_ID_BASE), channel,
                    programmes.get((int) (slot % programmes.size())), slot * length, (slot + 1) * length));
        }
        return list;
    }

    /** The programme with this id, or null. */
    static Prog programme(Catalog catalog, long id) {
        Catalog.ChannelData channel = catalog.channels.get((int) (id / PROGRAM_ID_BASE));
        if (channel == null || channel.programmes() == null || channel.programmes().isEmpty()) return null;
        long slot = id % PROGRAM_ID_BASE;
        long length = channel.slotMinutes() * 60L;
        return guide(channel, slot * length, slot * length + 1).get(0);
    }

    /** An ended programme of a recording channel that is still within the channel's archive days. */
    static boolean inArchive(Prog p, long now) {
        Integer dvr = p.channel().dvr();
        return dvr != null && dvr > 0 && p.end() <= now && p.start() >= now - dvr * 86_400L;
    }

    /** Channel; `dashUrl` and programme URLs are scheme-relative ("//host/..."): the app puts "http:" before them. */
    Map<String, Object> channel(Catalog.ChannelData channel, Account account, boolean withSchedule, long now) {
        boolean available = account == null ? channel.free() : account.canWatch(catalog, channel);
        String id = String.valueOf(channel.id());
        // The row shows the last two hours and the next six; the detail adds the guide of yesterday, today and tomorrow.
        List<Object> programs = new ArrayList<>();
        for (Prog p : guide(channel, now - 2 * 3600, now + 6 * 3600)) {
            programs.add(obj("id", p.id(), "title", p.programme().title(), "description", p.programme().description(),
                    "start", p.start(), "end", p.end(), "age", p.programme().age(), "dashUrl", archiveUrl(p, now)));
        }
        Map<String, Object> json = obj("id", channel.id(), "categoryId", channel.categoryId(), "dvr", channel.dvr(),
                "title", channel.title(), "description", channel.description(),
                "icon", imageUrl("channel", id), "previewScreenshot", imageUrl("screenshot", id),
                "favorite", account != null && account.favoriteChannels.contains(channel.id()),
                "available", available, "hd", channel.hd(),
                "dashUrl", "//" + host + "/media/tv/" + id + "/manifest.mpd",
                "hlsUrl", "//" + host + "/media/tv/" + id + "/index.m3u8",
                "programs", programs);
        if (withSchedule) json.put("programsSchedule", schedule(channel, available, now));
        return json;
    }

    private String archiveUrl(Prog p, long now) {
        return inArchive(p, now) ? "//" + host + "/media/archive/" + p.id() + "/manifest.mpd" : null;
    }

    /** ProgramDate list: one entry per local day, date = that day's midnight in epoch millis, programmes as Program. */
    private List<Object> schedule(Catalog.ChannelData channel, boolean available, long now) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = Instant.ofEpochSecond(now).atZone(zone).toLocalDate();
        long from = today.minusDays(1).atStartOfDay(zone).toEpochSecond();
        long to = today.plusDays(2).atStartOfDay(zone).toEpochSecond();
        Map<LocalDate, List<Object>> days = new TreeMap<>();
        for (Prog p : guide(channel, from, to)) {
            if (p.start() < from) continue;
            boolean live = p.start() <= now && now < p.end();
            long progress = Math.max(0, Math.min(100, (now - p.start()) * 100 / (p.end() - p.start())));
            days.computeIfAbsent(Instant.ofEpochSecond(p.start()).atZone(zone).toLocalDate(), d -> new ArrayList<>())
                    .add(obj("id", p.id(), "title", p.programme().title(), "description", p.programme().description(),
                            "start", p.start(), "end", p.end(), "age", p.programme().age(),
                            "dashUrl", archiveUrl(p, now), "isLive", live, "isRecorded", inArchive(p, now),
                            "progress", (int) progress, "isActive", available && live, "channelId", channel.id()));
        }
        List<Object> list = new ArrayList<>();
        days.forEach((day, programs) -> list.add(obj("date", day.atStartOfDay(zone).toInstant().toEpochMilli(),
                "programs", programs)));
        return list;
    }

    // ---- manifests and images (made here; Segments makes the DASH segments, HLS segments are not served) ----

    /** A DASH manifest: static with the given length, or dynamic (live) from `liveSince` when length is 0. */
    static String mpd(int lengthSeconds, long liveSince) {
        String head = lengthSeconds > 0
                ? "type=\"static\" mediaPresentationDuration=\"PT" + lengthSeconds + "S\""
                : "type=\"dynamic\" availabilityStartTime=\"" + Instant.ofEpochSecond(liveSince)
                + "\" minimumUpdatePeriod=\"PT30S\" timeShiftBufferDepth=\"PT30M\"";
        String template = "<SegmentTemplate timescale=\"1000\" duration=\"6000\" startNumber=\"1\""
                + " initialization=\"$RepresentationID$/init.mp4\" media=\"$RepresentationID$/$Number$.m4s\"/>";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\" "
                + head + " minBufferTime=\"PT2S\">\n"
                + " <Period id=\"0\" start=\"PT0S\">\n"
                + "  <AdaptationSet id=\"0\" contentType=\"video\" mimeType=\"video/mp4\" segmentAlignment=\"true\">\n"
                + "   " + template + "\n"
                + "   <Representation id=\"video_1080\" codecs=\"avc1.640028\" bandwidth=\"4000000\" width=\"1920\" height=\"1080\" frameRate=\"25\"/>\n"
                + "  </AdaptationSet>\n"
                + "  <AdaptationSet id=\"1\" contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"ru\" segmentAlignment=\"true\">\n"
                + "   " + template + "\n"
                + "   <Representation id=\"audio_ru\" codecs=\"mp4a.40.2\" bandwidth=\"128000\" audioSamplingRate=\"48000\">\n"
                + "    <AudioChannelConfiguration schemeIdUri=\"urn:mpeg:dash:23003:3:audio_channel_configuration:2011\" value=\"2\"/>\n"
                + "   </Representation>\n"
                + "  </AdaptationSet>\n"
                + " </Period>\n"
                + "</MPD>\n";
    }

    /** An HLS media playlist of 6-second segments: the whole length, or the last three (live) when length is 0. */
    static String m3u8(int lengthSeconds, long now) {
        long first = lengthSeconds > 0 ? 0 : now / 6 - 3;
        long count = lengthSeconds > 0 ? (lengthSeconds + 5) / 6 : 3;
        StringBuilder s = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (long i = first; i < first + count; i++) s.append("#EXTINF:6.0,\n").append(i).append(".ts\n");
        if (lengthSeconds > 0) s.append("#EXT-X-ENDLIST\n");
        return s.toString();
    }

    /** A plain image in a colour taken from its name, sized for its kind. */
    static byte[] png(String kind, String name) throws IOException {
        int width = switch (kind) { case "poster" -> 300; case "channel" -> 128; default -> 640; };
        int height = switch (kind) { case "poster" -> 450; case "channel" -> 128; default -> 360; };
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.7f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
