/*
 * Plain stand-in for the XD SDK's platform holder (com.xd.xdsdk.XDPlatform): it keeps only the
 * context that XDCore.init stores and that Device.instance() reads.
 */
package com.xd.xdsdk;

import android.content.Context;

public class XDPlatform {

    public static Context _context;
}
