// Stand-in for android.arch.lifecycle.ViewModelProviders (not served): one set of view models per
// activity or fragment, cleared when that owner is destroyed.
package android.arch.lifecycle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewModelProviders {

    private static final Map<LifecycleOwner, Map<String, ViewModel>> STORES = new WeakHashMap<>();

    public static ViewModelProvider of(FragmentActivity activity) {
        return of(activity, null);
    }

    public static ViewModelProvider of(FragmentActivity activity, ViewModelProvider.Factory factory) {
        return provider(activity, factory);
    }

    public static ViewModelProvider of(Fragment fragment, ViewModelProvider.Factory factory) {
        return provider(fragment, factory);
    }

    private static ViewModelProvider provider(final LifecycleOwner owner, ViewModelProvider.Factory factory) {
        Map<String, ViewModel> store = STORES.get(owner);
        if (store == null) {
            final Map<String, ViewModel> created = new HashMap<>();
            STORES.put(owner, created);
            owner.getLifecycle().addObserver(new Lifecycle.StateObserver() {
                @Override
                public void onStateChanged(Lifecycle.State state) {
                    // Here any destroy clears the store, recreation included. The library keeps
                    // view models across a configuration change.
                    if (state == Lifecycle.State.DESTROYED) {
                        owner.getLifecycle().removeObserver(this);
                        STORES.remove(owner);
                        for (ViewModel viewModel : created.values()) {
                            viewModel.onCleared();
                        }
                    }
                }
            });
            store = created;
        }
        // Without a factory this stub uses NewInstanceFactory, while the library defaults to
        // AndroidViewModelFactory.
        return new ViewModelProvider(store, factory != null ? factory : new ViewModelProvider.NewInstanceFactory());
    }
}
