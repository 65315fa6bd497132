/*
 * Plain record of watch time for one content, season and episode ID.
 */
package life.com.by.tvplus.server.api.v3.model.progress

data class WatchProgress(
  val contentId: String,
  val episodeId: String,
  val seasonId: String,
  val watchTime: Int
)
