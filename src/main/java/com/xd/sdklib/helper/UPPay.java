/*
 * Tags the order JSON with paymentType pingpp and subPayment upacp, then hands it to
 * XDPayActivity.payForAlipay. argObj must be a JSONObject.
 */
package com.xd.sdklib.helper;

import org.json.JSONException;
import org.json.JSONObject;

class UPPay implements IPayChannel {
    @Override
    public void pay(Object argObj) {
        // A JSONException is only printed, and the payment still proceeds.
        try {
            ((JSONObject) argObj).put("paymentType", "pingpp");
            ((JSONObject) argObj).put("subPayment", "upacp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XDPayActivity.payForAlipay((JSONObject) argObj);
    }

    @Override
    public String getChannelName() {
        return "银联支付";
    }
}
