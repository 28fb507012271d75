/*
 * Subclass that inherits everything from BasePlayerActivity and adds no code.
 */
package com.velsavex.videolib;

import app.core.media.BasePlayerActivity;

public class VideoPlayerActivity extends BasePlayerActivity {
}
