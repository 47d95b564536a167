package com.umeng.update;

/**
 * Stand-in for the legacy Umeng update SDK's UpdateResponse (vendor jar, not on any registry).
 * The app only passes it from the listener back to UmengUpdateAgent.showUpdateDialog.
 */
public class UpdateResponse {
}
