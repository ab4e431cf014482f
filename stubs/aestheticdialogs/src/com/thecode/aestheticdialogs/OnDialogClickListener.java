// Stand-in for com.github.gabriel-TheCode:AestheticDialogs (not served by the registries): called
// when the user taps the dialog.
package com.thecode.aestheticdialogs;

public interface OnDialogClickListener {
    void onClick(AestheticDialog.Builder builder);
}
