// Replacement for the image slider library (not served): pages from its adapter, an auto cycle and a dot indicator.
package e.f.a.c.d.b.b;

/** Told the position of a tapped indicator dot. */
public interface a {
    void a(int position);
}
