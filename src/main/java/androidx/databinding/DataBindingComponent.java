package androidx.databinding;

/**
 * The app's data-binding component: the data-binding compiler makes one per app, holding a getter
 * for each binding adapter that is an instance method. The app's layouts use none, so it is empty.
 */
public interface DataBindingComponent {
}
