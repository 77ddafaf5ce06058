/*
 * Plain stand-in for the Pili live player's PLOnBufferingUpdateListener (com.pili.pldroid.player), the
 * buffering callback interface.
 */
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {

    void onBufferingUpdate(int percent);
}
