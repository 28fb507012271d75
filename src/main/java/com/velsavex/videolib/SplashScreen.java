/*
 * Subclass that inherits everything from PermissionGateActivity and adds no code.
 */
package com.velsavex.videolib;

import app.media.PermissionGateActivity;

public class SplashScreen extends PermissionGateActivity {

}
