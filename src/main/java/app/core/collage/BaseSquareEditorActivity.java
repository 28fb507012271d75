/*
 * Sets up a square editing screen: onCreate loads the layout, lets the subclass create its views
 * through createViews, and adds activeView to the square container, so createViews must set
 * activeView first.
 */
package app.core.collage;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.core.BaseActivity;

import com.velsavex.videoslideshow.R;

/**
 * Square editor: the subclass creates its views; the active one is shown.
 */
public abstract class BaseSquareEditorActivity extends BaseActivity {
    protected View editorView;
    protected View activeView;

    protected abstract void createViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_editor);
        createViews();
        ((FrameLayout) findViewById(R.id.square_container)).addView(activeView);
    }
}
