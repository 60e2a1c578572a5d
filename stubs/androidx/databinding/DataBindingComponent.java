// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates
// into an app; the data-binding runtime is not served. This app binds no adapters through it.
package androidx.databinding;

public interface DataBindingComponent {
}
