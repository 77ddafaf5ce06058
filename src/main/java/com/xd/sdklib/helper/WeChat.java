/*
 * Tags the order JSON with paymentType pingpp and subPayment wx, then passes it to
 * XDPayActivity.payForAlipay. argObj must be a JSONObject.
 */
package com.xd.sdklib.helper;

import org.json.JSONException;
import org.json.JSONObject;

class WeChat implements IPayChannel {
    @Override
    public void pay(Object argObj) {
        // If put fails, the error is printed and payment continues.
        try {
            ((JSONObject) argObj).put("paymentType", "pingpp");
            ((JSONObject) argObj).put("subPayment", "wx");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XDPayActivity.payForAlipay((JSONObject) argObj);
    }

    @Override
    public String getChannelName() {
        return "微信支付";
    }
}
