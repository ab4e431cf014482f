// Stand-in for com.smarteist:autoimageslider (not served by the registries): holds the listener
// for taps on the page indicator's dots.
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public class DrawController {

    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
