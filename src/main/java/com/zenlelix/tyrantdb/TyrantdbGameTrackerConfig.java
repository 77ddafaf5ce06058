/*
 * Holds public, non-final static strings: one standalone ID, plus a conversion ID and a label for
 * each of four events (activate, charge, user, second login). Other code can reassign them at
 * runtime.
 */
package com.zenlelix.tyrantdb;

public class TyrantdbGameTrackerConfig{

	public static String inmobiID = "YOUR_INMOBI_ID";
	
	public static String activateConversionID = "YOUR_CONVERSION_ID";
	public static String chargeConversionID 	= "YOUR_CONVERSION_ID";
	public static String userConversionID = "YOUR_CONVERSION_ID";
	public static String secondLoginConversionID = "YOUR_CONVERSION_ID";
	
	public static String activateLabel = "YOUR_ACTIVATE_LABEL";
	public static String chargeLabel = "YOUR_CHARGE_LABEL";
	public static String userLabel = "YOUR_USER_LABEL";
	public static String secondLoginLabel = "YOUR_SECOND_LOGIN_LABEL";

}
