package com.google.android.gms.ads;

import android.app.Activity;

/** Stand-in for the AdMob ad activity (an ad service is not rebuilt here). */
public class AdActivity extends Activity {
}
