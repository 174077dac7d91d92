/*
 * Static settings and shared state for the screens: constants for store links, ad timing and ad
 * unit ids, plus mutable fields that one screen writes and the next reads.
 */
package com.galvavik.taekwondowtf;

public class MyConfig 
{
	static final int TIME_DELAY = 3000;

	//----My config
	static final String PACKAGE = "com.galvavik.taekwondowtf";
	static final String MY_URL = "market://details?id=" + PACKAGE;
	static final String MY_APPS = "market://search?q=pub:ExampleDeveloper";

	//----My config
	public static String txtTitle;
	public static String txtData;
	static final int ADS_WAITING_TIME = 800;
	/**
	 * Threshold for interstitials: an ad is due once the shared adCount was already above 7, which
	 * is the ninth online tap after a reset.
	 */
	static final int MAX_ADS_COUNT = 7;
	public static int adCount = 0;
	static final int MAX_INTRO_BGR = 22;
	public static int curr_number;
	
	static final String STARTAPP_APP_ID = "YOUR_STARTAPP_APP_ID";
	
	//----My config
	static final String ADMOB_UNIT_ID_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
	static final String ADMOB_UNIT_ID_INSTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
}
