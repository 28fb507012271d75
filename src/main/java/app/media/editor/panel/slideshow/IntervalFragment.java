/*
 * Offers photo lengths of 1 to 10 seconds in a single-choice list. The picked row is stored as
 * mode, getInterval turns it into seconds, and each pick calls the editor's onIntervalChanged,
 * which calls restartSlideshow.
 */
package app.media.editor.panel.slideshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.media.editor.BaseEditorActivity;
import com.velsavex.videoslideshow.R;

// the seconds a photo shows, 1 to 10; a pick restarts the preview
public class IntervalFragment extends Fragment {
    // the picked row: mode + 1 seconds
    private int mode;

    public void setMode(int mode) {
        // Takes a row index from 0 to 9, since getInterval adds 1 to it.
        this.mode = mode;
    }

    public float getInterval() {
        // Row 4, for example, gives 5 seconds.
        return mode + 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.panel_list, container, false);
        String[] labels = new String[10];
        for (int i = 0; i < labels.length; i++) {
            // Labels count from 1, so row i reads i + 1 seconds.
            labels[i] = getString(R.string.editor_seconds, i + 1);
        }
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, labels));
        list.setItemChecked(mode, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            mode = position;
            ((BaseEditorActivity) getActivity()).onIntervalChanged();
        });
        return list;
    }
}
