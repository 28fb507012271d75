package com.velsavex.corevideo.view.reorder;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter of a DynamicGridView over photo paths. Each item keeps its first index as a stable id;
 * reorderItems swaps two items, as the drag listener swaps the screen's paths.
 */
public abstract class DynamicGridAdapter extends BaseAdapter
{
    private final Context context;
    private final String[] photoPaths;
    private final int columnCount;
    // the first index of the path now at each position
    private final List<Integer> items = new ArrayList<>();

    public DynamicGridAdapter(final Context context, final String[] paths, final int columnCount)
    {
        this.context = context;
        this.photoPaths = paths.clone();
        this.columnCount = columnCount;
        for (int i = 0; i < paths.length; i++)
        {
            items.add(i);
        }
    }

    public Context getContext()
    {
        return context;
    }

    public int getColumnCount()
    {
        return columnCount;
    }

    public void reorderItems(final int originalPosition, final int newPosition)
    {
        Collections.swap(items, originalPosition, newPosition);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return photoPaths[items.get(position)];
    }

    @Override
    public long getItemId(final int position)
    {
        return items.get(position);
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }
}
