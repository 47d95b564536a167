package com.umeng.update;

/**
 * Stand-in for the legacy Umeng update SDK's UmengUpdateListener (vendor jar, not on any
 * registry). Status codes: 0 has update, 1 no update, 2 not on Wi-Fi, 3 time out.
 */
public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
