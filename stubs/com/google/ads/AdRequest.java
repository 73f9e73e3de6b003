/* Stand-in for the ad SDK's request (an ad service that can't be had here): it carries nothing. */
package com.google.ads;

public class AdRequest {
	/**
	 * Empty, unlike the SDK's ErrorCode, which names failure kinds.
	 */
	public enum ErrorCode {
	}
}
