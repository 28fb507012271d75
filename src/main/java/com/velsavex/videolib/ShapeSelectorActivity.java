/*
 * Subclass that inherits everything from BaseShapeSelectorActivity and adds no code.
 */
package com.velsavex.videolib;

import app.core.media.BaseShapeSelectorActivity;

public class ShapeSelectorActivity extends BaseShapeSelectorActivity {
}
