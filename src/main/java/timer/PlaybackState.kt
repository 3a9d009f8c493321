/*
 * Lists the states a playback timer can be in.
 */
package timer

enum class PlaybackState { IDLE, PLAYING, PAUSED, STOPPED }
