package il.co.calvano.musix.UI.models;

/**
 * Type of the "State" key of songs, albums and playlists. It is stored and handed back by their
 * getters, but nothing reads anything from it.
 */
public class OfflineState {
}
