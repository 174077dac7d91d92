// Stand-in for AdMob's AdSize (ad services are not rebuilt).
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
