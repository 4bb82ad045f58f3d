package com.chartboost.sdk;

import android.app.Activity;

/** Stand-in for Chartboost's ad activity (see Chartboost). */
public class CBImpressionActivity extends Activity {
}
