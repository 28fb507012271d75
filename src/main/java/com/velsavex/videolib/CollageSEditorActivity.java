/*
 * Opens ImageCollageEditorActivity unchanged under a third activity class.
 */
package com.velsavex.videolib;

import com.velsavex.videolib.slideshow.editor.ImageCollageEditorActivity;

public class CollageSEditorActivity extends ImageCollageEditorActivity {
}
