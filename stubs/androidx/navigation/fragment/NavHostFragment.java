/*
 * Stand-in for AndroidX Navigation's host fragment: a frame that shows its controller's
 * destination as a child fragment.
 */
package androidx.navigation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

public class NavHostFragment extends Fragment {
    private final NavController navController = new NavController(this);

    public NavController getNavController() {
        return navController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(View.generateViewId());
        return frame;
    }

    /**
     * Shows the destination's Fragment with the arguments in place of the one shown, in this
     * host's frame (whose id is the layout's, when the host is laid out by a fragment tag); nothing
     * once the host is gone.
     */
    public void show(String className, Bundle args) {
        if (!isAdded() || getView() == null) return; // the host has gone (a late, delayed navigation)
        Fragment destination = getChildFragmentManager().getFragmentFactory()
                .instantiate(requireContext().getClassLoader(), className);
        destination.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(requireView().getId(), destination).commit();
    }
}
