/*
 * Subclass that inherits everything from app.media.VideoSelectorActivity and adds no code.
 */
package com.velsavex.videolib;

public class SettingsActivity extends app.media.VideoSelectorActivity {
}
