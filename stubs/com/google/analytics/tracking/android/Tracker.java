// Stand-in for the old Google Analytics SDK's Tracker. It records nothing and sends nothing.
package com.google.analytics.tracking.android;

public class Tracker {
	public void setCampaign(String campaign) {
	}

	public void setReferrer(String referrer) {
	}
}
