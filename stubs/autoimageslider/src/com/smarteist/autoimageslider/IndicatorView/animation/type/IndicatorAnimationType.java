// Stand-in for com.smarteist:autoimageslider (not served by the registries): how the page
// indicator marks the current page. COLOR paints the current dot in the selected colour.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    COLOR
}
