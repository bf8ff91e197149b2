/*
 * Stand-in for the cocos2d-x plugin framework's UserWrapper. In the game it hands a plugin's
 * result to the native code, which is not here; this one logs what the game would get.
 */
package org.cocos2dx.plugin;

import android.util.Log;

public class UserWrapper {
	public static void onActionResult(InterfaceUser obj, int ret, String msg) {
		Log.i("UserWrapper", obj.getClass().getSimpleName() + " ret=" + ret + " msg=" + msg);
	}
}
