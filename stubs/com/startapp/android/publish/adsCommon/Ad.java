// Stand-in for StartApp's Ad (ad services are not rebuilt).
package com.startapp.android.publish.adsCommon;

public class Ad {
}
