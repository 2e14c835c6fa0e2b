// Stand-in for androidx.viewbinding:viewbinding (ViewBinding), which Maven Central does not serve.
// Only what the project's generated *Binding classes use: the root view of the bound layout.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
