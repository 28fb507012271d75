/*
 * Subclass that takes all music selection behaviour from app.media.MusicSelectorActivity
 * unchanged.
 */
package com.velsavex.videolib;

public class MusicSelectorActivity extends app.media.MusicSelectorActivity {

}
