/*
 * Plain stand-in for the Pili live player's PLOnPreparedListener (com.pili.pldroid.player), the
 * prepared callback interface.
 */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {

    void onPrepared(int preparedTime);
}
