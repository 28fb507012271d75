/*
 * Subclass that inherits everything from BaseVideoEditorActivity and adds no code.
 */
package com.velsavex.videolib;

import app.core.media.BaseVideoEditorActivity;

public class VideoEditorActivity extends BaseVideoEditorActivity {
}
