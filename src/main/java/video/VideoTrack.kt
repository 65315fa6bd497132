package video

/**
 * The saved video quality; the _4G values apply only on a metered network, AUTO leaves the choice to the player.
 */
enum class VideoTrack {
    LOW, MEDIUM, HIGH, LOW_4G, MEDIUM_4G, AUTO
}
