package app.seasons;

import life.com.by.tvplus.server.api.v2.model.ModuleFilms.ContentResponse;

public interface ContentListener {

  void onContentClicked(ContentResponse content, String section, int itemPosition);

  /**
   * Selection passes identifiers only, while a click passes the full content object.
   */
  void onItemSelected(String sectionId, String sectionName, String id, int position, String type);

  int getCount();
}
