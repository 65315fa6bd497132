/*
 * Turns server content responses into MediaObject values for playback. mapEpisodes keeps the
 * response's blocks whose template is serials:info:3, takes the requested season's episodes from
 * the first such block, and builds one DASH MediaObject per episode. Each episode gets a display
 * title from formatEpisodeTitle and the response's first poster. mapContent builds a single DASH
 * MediaObject that carries only the content id and progress. Both pass the stream URL through
 * appendToken, and callers use the shared INSTANCE.
 */
package app.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.media.MediaObject.Companion.Protocol;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import life.com.by.tvplus.R;
import life.com.by.tvplus.server.api.v3.model.content.Block;
import life.com.by.tvplus.server.api.v3.model.content.ContentResponse;
import life.com.by.tvplus.server.api.v3.model.content.Episode;
import life.com.by.tvplus.server.api.v3.model.content.Picture;

public final class ContentMapper {
    public static final ContentMapper INSTANCE;

    private ContentMapper() {
    }

    /**
     * Builds name, space, season string, space, season number, colon, space, then the episode
     * label. The label is the episode string, a space and the number, or empty when the number is
     * null. For name Show, season 2 and episode 5 the result ends in ": " followed by the episode
     * string and " 5"; with a null episode number it ends right after the colon and space.
     */
    private final String formatEpisodeTitle(Context context, String name, int parentSeasonNumber, Integer episodeNumber, String episodeName) {
        String episodeLabel;
        if (episodeNumber != null) {
            StringBuilder labelBuilder = new StringBuilder();
            labelBuilder.append(context.getString(R.string.player_content_title_episode));
            labelBuilder.append(' ');
            labelBuilder.append(episodeNumber);
            episodeLabel = labelBuilder.toString();
        } else {
            episodeLabel = null;
        }

        String episodeTitle;
        if (episodeLabel == null) {
            episodeTitle = "";
        } else {
            episodeTitle = episodeLabel;
        }

        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append(name);
        titleBuilder.append(' ');
        titleBuilder.append(context.getString(R.string.player_content_title_season));
        titleBuilder.append(' ');
        titleBuilder.append(parentSeasonNumber);
        titleBuilder.append(':');
        titleBuilder.append(' ');
        titleBuilder.append(episodeTitle);
        return titleBuilder.toString();
    }

    /**
     * Appends "&token=" and the token to url. A null token returns url unchanged, so
     * appendToken("", null) yields the empty string.
     */
    private final String appendToken(String url, String token) {
        String withToken;
        if (token != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            builder.append("&token=");
            builder.append(token);
            withToken = builder.toString();
            if (withToken != null) {

                url = withToken;
            }
        }
        return url;
    }

    /**
     * Expects at least one block with template serials:info:3, at least one poster, and season
     * counted from 1, so season 3 reads index 2 of the info block's content responses. If any of
     * these is missing, the get calls throw IndexOutOfBoundsException.
     */
    public final List<MediaObject> mapEpisodes(ContentResponse content, Context context, int season) {
        Intrinsics.checkNotNullParameter(content, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        List result = new ArrayList();
        String seriesName = content.getName();
        Iterable blocks = content.getBlocks();
        ArrayList infoBlocks = new ArrayList();
        for (Object element : blocks) {
            if (Intrinsics.areEqual(((Block) element).getTemplate(), "serials:info:3")) {
                infoBlocks.add(element);
            }
        }

        Block infoBlock = (Block) infoBlocks.get(0);
        String poster = ((Picture) content.getPosters().get(0)).getUrl();
        Iterable episodes = ((ContentResponse) infoBlock.getContentResponses().get(season - 1)).getEpisodes();
        // Pre-sized to the episode count when episodes is a Collection, otherwise to 10.
        Collection mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(episodes, 10));
        for (Episode episode : (Iterable<Episode>) episodes) {
            // Falls back to the original name, then to the numbered label, then to an empty string
            String episodeName = episode.getName();
            if (episodeName == null) {
                episodeName = episode.getOriginalName();
                if (episodeName == null) {
                    if (episode.getEpisodeNumber() != null) {
                        episodeName = episode.getEpisodeNumber() + context.getString(R.string.player_content_title_episode);
                    } else {
                        episodeName = null;
                    }
                    if (episodeName == null) {
                        episodeName = "";
                    }
                }
            }

            String episodeTitle = formatEpisodeTitle(context, seriesName, season, episode.getEpisodeNumber(), episodeName);
            String id = episode.getId();
            // The id falls back to an empty string because the MediaObject constructor rejects
            // null. Progress is multiplied by 1000, so 42 becomes 42000.
            mapped.add(new MediaObject(episodeTitle, episode.getEpisodeNumber(), episodeName, appendToken("", null), id == null ? "" : id, poster, Protocol.DASH, true, episode.getMedia().getProgress() * 1000));
        }

        result.addAll(mapped);
        return result;
    }

    public final MediaObject mapContent(ContentResponse content) {
        Intrinsics.checkNotNullParameter(content, "<this>");
        String id = content.getId();
        String empty = "";
        // Only the id and the scaled progress come from content. The id must be non-null, or the
        // constructor's check throws.
        return new MediaObject(empty, null, empty, appendToken(empty, null), id, empty, Protocol.DASH, true, content.getMedia().getProgress() * 1000);
    }

    static {
        INSTANCE = new ContentMapper();
    }
}
