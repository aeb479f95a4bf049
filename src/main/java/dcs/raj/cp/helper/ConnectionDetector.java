package dcs.raj.cp.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports whether the device has an active Wi-Fi or mobile network by mapping
 * ConnectivityManager's active network type to a small code and testing that code against the
 * not-connected value.
 */
public class ConnectionDetector {
	boolean is_Rconnected = true;
	private int TYPE_WIFI = 1;
	private int TYPE_MOBILE = 2;
	private int TYPE_NOT_CONNECTED = 0;

	@SuppressWarnings("deprecation")
	private int isInternetAvailabl(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nf = cm.getActiveNetworkInfo();

		if (nf != null) {
			if (nf.getType() == ConnectivityManager.TYPE_WIFI) {
				return TYPE_WIFI;
			} else if (nf.getType() == ConnectivityManager.TYPE_MOBILE) {
				return TYPE_MOBILE;
			}
		} else {
			return TYPE_NOT_CONNECTED;
		}
		// An active network of any other type, such as ethernet, falls through to here and counts
		// as not connected.
		return TYPE_NOT_CONNECTED;
	}

	public boolean is_Rconnected(Context context) {
		int conn = isInternetAvailabl(context);
		if (conn == TYPE_NOT_CONNECTED) {
			is_Rconnected = false;
		} else {
			is_Rconnected = true;
		}
		return is_Rconnected;
	}
}
