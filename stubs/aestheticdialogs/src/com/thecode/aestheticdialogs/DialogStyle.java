// Stand-in for com.github.gabriel-TheCode:AestheticDialogs (not served by the registries): the
// looks of the dialog. TOASTER is a plain card with a coloured title; CONNECTIFY and RAINBOW are
// cards filled with the type's colour.
package com.thecode.aestheticdialogs;

public enum DialogStyle {
    TOASTER, CONNECTIFY, RAINBOW
}
