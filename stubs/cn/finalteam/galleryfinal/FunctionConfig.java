/*
 * Stand-in for GalleryFinal's FunctionConfig: the picker's options. The picker hands on one photo
 * a tap; the options are kept as the builder gets them.
 */
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    final boolean[] options;

    private FunctionConfig(boolean[] options) {
        this.options = options;
    }

    public static class Builder {
        private final boolean[] options = new boolean[7];

        private Builder set(int option, boolean value) {
            options[option] = value;
            return this;
        }

        public Builder a(boolean value) { return set(0, value); }
        public Builder b(boolean value) { return set(1, value); }
        public Builder c(boolean value) { return set(2, value); }
        public Builder d(boolean value) { return set(3, value); }
        public Builder e(boolean value) { return set(4, value); }
        public Builder f(boolean value) { return set(5, value); }
        public Builder g(boolean value) { return set(6, value); }

        public FunctionConfig build() {
            return new FunctionConfig(options.clone());
        }
    }
}
