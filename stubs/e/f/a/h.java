// Replacement for the image slider library (not served): pages from its adapter, an auto cycle and a dot indicator.
package e.f.a;

import android.view.View;
import android.view.ViewGroup;

/** SliderViewAdapter: a(parent) creates a page, a(holder, position) binds it, a() counts pages. */
public abstract class h {
    public abstract a a(ViewGroup parent);

    public abstract void a(a viewHolder, int position);

    public abstract int a();

    public static class a {
        public final View a;

        public a(View itemView) {
            this.a = itemView;
        }
    }
}
