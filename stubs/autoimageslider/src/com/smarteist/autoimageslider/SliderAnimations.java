// Stand-in for com.smarteist:autoimageslider (not served by the registries): page transitions.
// SIMPLETRANSFORMATION is the plain sliding of the pages.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
