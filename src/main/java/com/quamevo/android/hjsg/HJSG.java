/*
 * The launcher activity. In the game it also hosts the cocos2d-x engine and the native library;
 * here it only readies GameInfo and hands itself to ZCJniHelper, which the native code calls.
 */
package com.quamevo.android.hjsg;

import android.app.Activity;
import android.os.Bundle;

import com.quamevo.android.bean.GameInfo;
import com.quamevo.android.jni.ZCJniHelper;

public class HJSG extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameInfo.getInstance().setContext(this);
		ZCJniHelper.setContext(this);
	}
}
