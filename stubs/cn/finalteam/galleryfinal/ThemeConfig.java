/*
 * Stand-in for GalleryFinal's ThemeConfig: the picker draws thumbnails with the first drawable
 * as placeholder, its title bar in colour resource a(int) and its grid on colour c(int).
 */
package cn.finalteam.galleryfinal;

import android.graphics.drawable.Drawable;

public class ThemeConfig {
    final Drawable[] drawables;
    final int[] colors;

    private ThemeConfig(Drawable[] drawables, int[] colors) {
        this.drawables = drawables;
        this.colors = colors;
    }

    public static class Builder {
        private final Drawable[] drawables = new Drawable[2];
        private final int[] colors = new int[7];

        private Builder set(int slot, int value) {
            colors[slot] = value;
            return this;
        }

        public Builder a(Drawable drawable) {
            drawables[0] = drawable;
            return this;
        }

        public Builder b(Drawable drawable) {
            drawables[1] = drawable;
            return this;
        }

        public Builder a(int value) { return set(0, value); }
        public Builder b(int value) { return set(1, value); }
        public Builder c(int value) { return set(2, value); }
        public Builder d(int value) { return set(3, value); }
        public Builder g(int value) { return set(6, value); }

        public ThemeConfig build() {
            return new ThemeConfig(drawables.clone(), colors.clone());
        }
    }
}
