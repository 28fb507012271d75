/*
 * Square editor that builds one SquareEditorActivityView and uses that same instance as both the
 * editor view and the active view.
 */
package com.velsavex.videolib;

import app.core.collage.BaseSquareEditorActivity;

import com.velsavex.videolib.view.SquareEditorActivityView;

public class SquareEditorActivity extends BaseSquareEditorActivity {

    @Override
    protected void createViews() {
        editorView = new SquareEditorActivityView(this);
        activeView = editorView;
    }

}
