// Stand-in for the unserved ImageSelector library (com.yuyh.library.imgsel): only the members this
// app calls. The Builder's setters keep the one-letter names the app calls them by: nothing here or
// at their caller shows what they set.
package com.yuyh.library.imgsel.config;

/**
 * Settings of the image list. The list is the system image picker here (see
 * {@link com.yuyh.library.imgsel.ui.ISListActivity}), which has its own look, so the settings are
 * only kept.
 */
public class ISListConfig {

    final boolean flagA;
    final boolean flagB;
    final boolean flagC;
    final int colorA;
    final int colorB;

    private ISListConfig(Builder builder) {
        flagA = builder.flagA;
        flagB = builder.flagB;
        flagC = builder.flagC;
        colorA = builder.colorA;
        colorB = builder.colorB;
    }

    public static class Builder {
        private boolean flagA;
        private boolean flagB;
        private boolean flagC;
        private int colorA;
        private int colorB;

        public Builder a(boolean value) {
            flagA = value;
            return this;
        }

        public Builder b(boolean value) {
            flagB = value;
            return this;
        }

        public Builder c(boolean value) {
            flagC = value;
            return this;
        }

        public Builder a(int color) {
            colorA = color;
            return this;
        }

        public Builder b(int color) {
            colorB = color;
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
