// Replacement for the image slider library (not served): pages from its adapter, an auto cycle and a dot indicator.
package e.f.a;

/** Page transform animations. */
public enum g {
    SIMPLETRANSFORMATION, CUBEINROTATIONTRANSFORMATION, FADETRANSFORMATION, ZOOMOUTTRANSFORMATION
}
