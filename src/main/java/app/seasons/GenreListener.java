package app.seasons;

import life.com.by.tvplus.server.api.v3.model.content.Genre;

public interface GenreListener {

  /**
   * Selection carries only name, type and id, while a click carries the whole Genre.
   */
  void onTeamMemberSelected(String name, String teamType, int teamId);

  void onGenreItemClicked(Genre genre, String sectionTitle, int itemPosition);
}
