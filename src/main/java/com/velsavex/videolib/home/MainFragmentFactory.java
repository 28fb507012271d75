package com.velsavex.videolib.home;

import androidx.fragment.app.FragmentFactory;

/**
 * The home's fragment factory; it builds fragments as the plain one does.
 */
public class MainFragmentFactory extends FragmentFactory {
}
