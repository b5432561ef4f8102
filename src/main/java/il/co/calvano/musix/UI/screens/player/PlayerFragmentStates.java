/*
 * Int codes for the player's three panels: covers, queue and lyrics.
 */
package il.co.calvano.musix.UI.screens.player;

public @interface PlayerFragmentStates {
    int STATE_COVERS = 0;
    int STATE_QUEUE = 1;
    int STATE_LYRICS = 2;
}
