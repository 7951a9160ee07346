package androidx.databinding;

/**
 * The component data binding hands to every binding. No layout here declares a binding adapter,
 * so it has no members.
 */
public interface DataBindingComponent {
}
