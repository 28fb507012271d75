/*
 * Lists the colour effects in a single-choice panel. A pick stores its row, puts the matching
 * effect from this fragment's own list into the editor's transitionMode, and asks the editor to
 * redraw if it implements SlideshowCallback.
 */
package app.media.editor.panel.effect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.core.render.transition.Transition;
import app.media.editor.BaseEditorActivity;
import app.overlay.callback.SlideshowCallback;
import com.velsavex.corephoto.support.EffectFactory;
import com.velsavex.videoslideshow.R;

import java.util.List;

// the colour effect panel: a pick sets the editor's effect and shows it at once
public class EffectFragment extends Fragment {
    /**
     * Row positions index this list, so R.array.editor_effects must match its length and order; a
     * label past its end fails on get.
     */
    private final List<Transition> effects = EffectFactory.createEffects(false, false);
    /**
     * Kept on the fragment, so the check comes back when the editor shows this same instance
     * again.
     */
    private int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.panel_list, container, false);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.editor_effects)));
        list.setItemChecked(selectedIndex, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            BaseEditorActivity activity = (BaseEditorActivity) getActivity();
            activity.transitionMode = effects.get(position);
            // Editors without the callback keep the new effect and show it the next time they
            // draw.
            if (activity instanceof SlideshowCallback) {
                ((SlideshowCallback) activity).updateOperation();
            }
        });
        return list;
    }
}
