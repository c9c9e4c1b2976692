package androidx.databinding;

/**
 * The app's data-binding component, which the bindings and DataBindingUtil name. Every binding
 * adapter of the app is a static function, so the component has no adapter getters.
 */
public interface DataBindingComponent {
}
