// Stand-in for com.github.gabriel-TheCode:AestheticDialogs (not served by the registries): the
// kind of message, which gives the dialog its colour.
package com.thecode.aestheticdialogs;

public enum DialogType {
    ERROR(0xFFE53935), SUCCESS(0xFF43A047);

    final int color;

    DialogType(int color) {
        this.color = color;
    }
}
