package app.details;

import app.seasons.GenreListener;

import life.com.by.tvplus.server.api.v3.model.content.Season;

/**
 * What the detail screen's rows ask of the activity that hosts them (FilmDetailActivity): the
 * content row, the season row, its episodes and the team row. Genre and team taps come through
 * GenreListener.
 */
public interface EpisodeActions extends GenreListener {
  boolean isLogined();

  int getViewportWidth();

  void hideLoading();

  void onFavoriteChanged(boolean isFavorite);

  void onPlayClicked(String posterUrl, float progress, int durationMillis, String contentID);

  void onSignInClick();

  void onProfileClick();

  void setPlayButtonVisible(boolean visible);

  void onSeasonPlayClicked(Season season);

  void openSeasonPicker(int selectedIndex);

  void onEpisodeClick(String path, float progress, int duration, String episodeId);

  void scrollTo(int position);
}
