package android.databinding;

/**
 * What the data-binding compiler would generate: the component handed to bindings. This app's
 * layouts use no binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
