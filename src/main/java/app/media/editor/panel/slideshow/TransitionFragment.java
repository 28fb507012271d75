/*
 * Shows every transition the editor offers as a multiple-choice list and keeps the ticked ones in
 * one list that it returns by reference. Opening the panel restores the ticks from that list; each
 * tap rebuilds the list from every checked row.
 */
package app.media.editor.panel.slideshow;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.core.render.transition.Transition;
import app.media.SlideshowMediaActivity;
import com.velsavex.videoslideshow.R;

import java.util.ArrayList;
import java.util.List;

// ticks the transitions to cycle through; none ticked means random ones
public class TransitionFragment extends Fragment {
    // the editor holds this same list, so the ticks change it in place
    private final List<Transition> selected = new ArrayList<>();

    public List<Transition> getSelectedTransitions() {
        return selected;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a SlideshowMediaActivity.
        List<Transition> all = ((SlideshowMediaActivity) getActivity()).getTransitions();
        ListView list = (ListView) inflater.inflate(R.layout.panel_list, container, false);
        String[] labels = new String[all.size()];
        for (int i = 0; i < labels.length; i++) {
            // Labels are numbered from 0, the transition's index.
            labels[i] = getString(R.string.editor_transition_n, i);
        }
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < labels.length; i++) {
            // Transition doesn't override equals, so a tick comes back only if getTransitions
            // returns the same objects each time.
            list.setItemChecked(i, selected.contains(all.get(i)));
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Rebuilt from all checked rows in list order, so ticking row 2 and then row 0 gives
            // the two in order 0, 2.
            selected.clear();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < labels.length; i++) {
                if (checked.get(i)) {
                    selected.add(all.get(i));
                }
            }
        });
        return list;
    }
}
