/* Stand-in for the colour picker library's listener: told of each colour tapped. */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
