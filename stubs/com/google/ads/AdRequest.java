// Stand-in for the old AdMob SDK's AdRequest (com.google.ads): only its ErrorCode type is used.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}
