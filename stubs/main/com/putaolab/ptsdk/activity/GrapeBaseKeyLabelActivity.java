// Stand-in for the TV key-label SDK's base activity (com.putaolab.ptsdk); the cw screens only use its Activity API.
package com.putaolab.ptsdk.activity;

import android.app.Activity;

public class GrapeBaseKeyLabelActivity extends Activity {
}
