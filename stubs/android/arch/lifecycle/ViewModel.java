// Stand-in for android.arch.lifecycle.ViewModel (not served): screen data kept by
// ViewModelProviders for as long as its owner lives.
package android.arch.lifecycle;

public abstract class ViewModel {

    /** Called when the owner is destroyed and this view model is dropped. */
    protected void onCleared() {
    }
}
