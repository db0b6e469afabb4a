// Replacement for the image slider library (not served): pages from its adapter, an auto cycle and a dot indicator.
package com.smarteist.autoimageslider;

/** Page transform animations. */
public enum SliderAnimations {
    SIMPLETRANSFORMATION, CUBEINROTATIONTRANSFORMATION, FADETRANSFORMATION, ZOOMOUTTRANSFORMATION
}
