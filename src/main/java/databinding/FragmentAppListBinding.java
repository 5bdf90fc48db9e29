/*
 * Wraps the inflated app list layout, whose root view is itself the RecyclerView, so recycler and
 * getRoot return the same view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.jl.notificationlog.R;

/**
 * View binding for the app list fragment, whose root is the list itself.
 */
public final class FragmentAppListBinding implements ViewBinding {
    public final RecyclerView recycler;

    private FragmentAppListBinding(RecyclerView recycler) {
        this.recycler = recycler;
    }

    @Override
    public RecyclerView getRoot() {
        return recycler;
    }

    public static FragmentAppListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast needs the layout's root to be a RecyclerView. With attachToParent true and a
        // parent given, inflate returns the parent instead, so callers pass false.
        return new FragmentAppListBinding((RecyclerView) inflater.inflate(R.layout.fragment_app_list, parent, attachToParent));
    }
}
