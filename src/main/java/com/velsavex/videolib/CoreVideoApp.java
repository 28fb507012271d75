/*
 * Application subclass that takes all behaviour from BaseApplication unchanged.
 */
package com.velsavex.videolib;

import app.core.media.BaseApplication;

public class CoreVideoApp extends BaseApplication {

}
