package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler would write: its binding adapters
 * are all static, so it holds none.
 */
public interface DataBindingComponent {
}
