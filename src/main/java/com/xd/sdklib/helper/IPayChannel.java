/*
 * One way to pay: pay hands the order (a JSONObject for every channel here) to the billing screen,
 * and getChannelName gives the name shown to the player.
 */
package com.xd.sdklib.helper;

public interface IPayChannel {
    void pay(Object argObj);

    String getChannelName();
}
