package editor;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Joins the timeline to the players: a drag pauses them, and its end seeks them to the time the
 * timeline shows, resuming playback if it was on.
 */
public class TimelineCallback {
    private final SimpleExoPlayer player, audioPlayer;
    private boolean wasPlaying;

    /** audioPlayer follows player when given; it may be null. */
    public TimelineCallback(SimpleExoPlayer player, SimpleExoPlayer audioPlayer) {
        this.player = player;
        this.audioPlayer = audioPlayer;
    }

    public void onDragStart(long timeMs) {
        wasPlaying = player.getPlayWhenReady();
        player.setPlayWhenReady(false);
        if (audioPlayer != null) audioPlayer.setPlayWhenReady(false);
    }

    public void onDragEnd(long timeMs) {
        player.seekTo(timeMs);
        player.setPlayWhenReady(wasPlaying);
        if (audioPlayer != null) {
            audioPlayer.seekTo(timeMs);
            audioPlayer.setPlayWhenReady(wasPlaying);
        }
    }
}
