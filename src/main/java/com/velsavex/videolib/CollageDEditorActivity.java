/*
 * Opens ImageCollageEditorActivity unchanged under its own activity class.
 */
package com.velsavex.videolib;

import com.velsavex.videolib.slideshow.editor.ImageCollageEditorActivity;

public class CollageDEditorActivity extends ImageCollageEditorActivity {
}
