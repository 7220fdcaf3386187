// Stand-in for androidx.databinding:databinding-runtime (no registry serves it): the per-app component
// interface that carries binding adapters. The app declares no adapter instances, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
