package com.jirbo.adcolony;

/**
 * Stand-in for an AdColony video ad, which no registry serves: showing it plays nothing.
 */
public class AdColonyVideoAd {

	public AdColonyVideoAd(String zoneId) {
	}

	public void show() {
	}
}
