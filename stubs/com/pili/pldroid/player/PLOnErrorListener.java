/*
 * Plain stand-in for the Pili live player's PLOnErrorListener (com.pili.pldroid.player), the
 * error callback interface.
 */
package com.pili.pldroid.player;

public interface PLOnErrorListener {

    boolean onError(int errorCode);
}
