package com.brinetia.typhoontracker.core.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device currently has a connected network.
 */
public final class NetworkManager {

	private final Context context;

	public NetworkManager(final Context context) {
		this.context = context;
	}

	/**
	 * True when the active network exists and is connected.
	 */
	public boolean isConnected() {
		final ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
