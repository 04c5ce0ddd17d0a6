package androidx.databinding;

/**
 * The component through which bindings reach instance binding adapters; the app's layouts use none.
 */
public interface DataBindingComponent {
}
