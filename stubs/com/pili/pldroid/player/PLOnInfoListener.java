/*
 * Plain stand-in for the Pili live player's PLOnInfoListener (com.pili.pldroid.player), the
 * info callback interface.
 */
package com.pili.pldroid.player;

public interface PLOnInfoListener {

    void onInfo(int what, int extra);
}
