/*
 * Application class that adds nothing to TwApplication's startup.
 */
package com.game.sdk;

import com.eltator.mobile.activity.TwApplication;

public class GameApplication extends TwApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
