/*
 * Plain stand-in for the Pili live player's PLOnCompletionListener (com.pili.pldroid.player), the
 * completion callback interface.
 */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {

    void onCompletion();
}
