/*
 * Plain stand-in for the Pili live player's AVOptions (com.pili.pldroid.player): it only keeps
 * the integer options it is given.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    private final Map<String, Integer> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }
}
