// Stand-in for com.appyvet:materialrangebar (not served by the registries): turns a pin's value
// into the label drawn above the pin.
package com.appyvet.materialrangebar;

public interface IRangeBarFormatter {
    String format(String value);
}
