// Stand-in for AdMob's AdListener (ad services are not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
