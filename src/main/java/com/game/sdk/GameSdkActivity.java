/*
 * Game activity that forwards engine calls to GameHelper.callFunc. It turns back-key presses into
 * a call asking the Lua side to show its exit dialog.
 */
package com.game.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.game.core.GameActivity;
import com.game.core.GameHelper;

public class GameSdkActivity extends GameActivity {

	@Override
	public String callFunc(String funcName, String arg1, int arg2,
			float arg3, String arg4) {
		Log.i("wang ==> Java ", "callFunc-----" + funcName);

		return GameHelper.callFunc(funcName, arg1, arg2, arg3, arg4);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.i("sygame", "dispatchKeyEvent-----" + event.getKeyCode());
		// Only the first down event is handled, so holding the key does not reopen the dialog.
		// Returning true here means onKeyDown is not reached for that press.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			systemExit();
			return true;
		}

		return super.dispatchKeyEvent(event);

	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		systemExit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				systemExit();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void systemExit() {
		String data = "退出游戏";
		// The exit decision is left to the named Lua function; this activity does not finish
		// itself here.
		GameHelper.callLuaFunction("sdkBackGamePopExitDialog", 0, data);
	}
}
