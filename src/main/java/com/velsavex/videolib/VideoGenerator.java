/*
 * Subclass that inherits everything from VideoGeneratorActivity and adds no code.
 */
package com.velsavex.videolib;

import app.media.VideoGeneratorActivity;

public class VideoGenerator extends VideoGeneratorActivity {

}
