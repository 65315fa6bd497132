package app.seasons;

import life.com.by.tvplus.server.api.v3.model.content.Genre;

public interface GenreListener {

  /**
   * Selection carries only id, name and index, while a click carries the whole Genre.
   */
  void onGenreSelected(String id, String genre, int index);

  void onGenreItemClicked(Genre genre, String sectionTitle, int itemPosition);
}
