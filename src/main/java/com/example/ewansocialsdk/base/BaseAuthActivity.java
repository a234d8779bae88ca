package com.example.ewansocialsdk.base;

import android.app.Activity;

/** Base of the authorization activities. */
public class BaseAuthActivity extends Activity {
}
