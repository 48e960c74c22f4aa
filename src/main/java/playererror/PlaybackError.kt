package playererror

/** Why playback stopped, as the player screens tell it; NONE when there is nothing to tell. */
enum class PlaybackError {
    NONE,
    ERROR_NO_INTERNET,
    ERROR_NO_WIFI,
    ERROR_UNKNOWN,
}
