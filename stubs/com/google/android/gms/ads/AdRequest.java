// Stand-in for the ads SDK's AdRequest: no ad service is reached from this project.
package com.google.android.gms.ads;

import android.content.Context;

/** No test devices can be added here, so none is ever one. */
public class AdRequest {

	public boolean isTestDevice(Context context) {
		return false;
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
