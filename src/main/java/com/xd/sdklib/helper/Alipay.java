/*
 * Pay channel that tags the order JSON with paymentType "alipay" and hands it to
 * XDPayActivity.payForAlipay; a failed put is only logged and the order still goes on.
 */
package com.xd.sdklib.helper;

import org.json.JSONException;
import org.json.JSONObject;

class Alipay implements IPayChannel{
    @Override
    public void pay(Object info) {
        try {
            ((JSONObject)info).put("paymentType", "alipay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XDPayActivity.payForAlipay((JSONObject)info);
    }

    @Override
    public String getChannelName() {
        return "支付宝";
    }
}
