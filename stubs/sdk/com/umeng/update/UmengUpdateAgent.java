package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the legacy Umeng update SDK's UmengUpdateAgent (vendor jar, not on any registry).
 * forceUpdate asks no server: it answers on the main thread, after the current message (so a
 * listener set right after forceUpdate, as SettingsActivity does, still gets the answer), with
 * status 1, "no update".
 */
public class UmengUpdateAgent {

	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void forceUpdate(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (updateListener != null) {
					updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}

	/**
	 * Never reached here, since no update is ever reported; shows nothing.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse updateResponse) {
	}
}
