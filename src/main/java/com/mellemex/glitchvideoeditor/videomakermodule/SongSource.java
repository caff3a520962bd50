package com.mellemex.glitchvideoeditor.videomakermodule;

/**
 * Where SelectAudioActivity.loadSongs takes its songs from: all music, a genre, an artist or an album.
 */
public enum SongSource {
    All, Gener, Artis, Album
}
