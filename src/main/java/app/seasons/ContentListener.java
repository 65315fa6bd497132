/*
 * Callbacks from content lists: one passes a clicked item with its section and position, one opens
 * content by id and names, and one asks for the list's width.
 */
package app.seasons;

import life.com.by.tvplus.server.api.v2.model.ModuleFilms.ContentResponse;

public interface ContentListener {

  void onContentClicked(ContentResponse content, String section, int itemPosition);

  void openContent(String contentId, String containerName, String contentName, int position, String contentType);

  int getListWidth();
}
