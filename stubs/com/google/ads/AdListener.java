// Stand-in for the old AdMob SDK's AdListener (com.google.ads): the five callbacks Menu overrides.
// The stand-in SDK shows no ad, so nothing ever calls them.
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
