package com.velsavex.corevideo.view.reorder;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards item clicks from the {@link android.widget.GridView} to the
 * {@link DynamicGridView}'s own listener while the grid is enabled and not in
 * edit mode.
 */
class DynamicGridItemClickForwarder implements AdapterView.OnItemClickListener
{

    final DynamicGridView grid;

    DynamicGridItemClickForwarder(final DynamicGridView grid)
    {
        this.grid = grid;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // Clicks are passed on only when the grid is enabled, not in edit mode, and has a listener
        // set; in every other case they are dropped.
        if (!(grid.isEditMode() || !grid.isEnabled()) && grid.itemClickListener != null)
        {
            grid.itemClickListener.onItemClick(parent, view, position, id);
        }
    }

}
