// Stand-in for androidx.databinding:viewbinding (not served by the registries): the one interface
// the powerspinner library links against.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
