package android.databinding;

/**
 * Stand-in for the interface that the data-binding compiler generates into an app. It lists the
 * app's instance binding adapters; this app declares none, so it has no members.
 */
public interface DataBindingComponent {
}
