package dk.lantevik.aircontrol.sounds;

/**
 * BACKGROUND tells updatePlayback to restart the background loop when there is no current player.
 */
enum MusicPlayer$MusicTypeForResume {
    BACKGROUND,
    NONE
}
