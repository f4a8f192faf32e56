package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler generates for each app: it
 * lists the binding adapters that need an instance. All of this app's adapters are static, so it
 * has no members.
 */
public interface DataBindingComponent {
}
