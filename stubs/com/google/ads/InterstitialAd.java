// Stand-in for the old AdMob SDK's InterstitialAd (com.google.ads). It loads and shows no ad.
package com.google.ads;

public class InterstitialAd implements Ad {
	public void stopLoading() {
	}
}
