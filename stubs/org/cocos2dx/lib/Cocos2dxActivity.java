package org.cocos2dx.lib;

import android.app.Activity;

/** Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: no GL view and no
 * native library, only what AppActivity overrides or calls.
 */
public abstract class Cocos2dxActivity extends Activity {
	
	public abstract int getPlatformCode();
	
	public abstract boolean getDebugMode();
	
	public abstract boolean enableEvent();
	
	protected void setupNativeEnvironment(){
	}
}
