package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request: no ad service is reached from here. DonateActivity builds
 * one for each AdView.
 */
public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	public static class Builder {

		/** Test devices only choose test ads; this stand-in serves none, so the id is not kept. */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
