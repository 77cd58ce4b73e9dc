// Stand-in for the interface the data-binding compiler generates in each app (it ships in no
// artifact). This app declares no binding adapters, so the generated interface is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
