// Stand-in for com.github.gabriel-TheCode:AestheticDialogs (not served by the registries): how the
// dialog enters: SHRINK scales it down into place, SLIDE_DOWN drops it from above.
package com.thecode.aestheticdialogs;

public enum DialogAnimation {
    SHRINK, SLIDE_DOWN
}
