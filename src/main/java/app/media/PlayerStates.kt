package app.media

/**
 * A film's media object with its stream URL, loaded as one item.
 */
class SingleContentLoaded(val content: MediaObject) : PlaybackState(null)

/**
 * Loading the content failed.
 */
object ContentError : PlaybackState(null)
