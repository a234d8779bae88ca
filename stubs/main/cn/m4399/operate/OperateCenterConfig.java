/* Stand-in for the 4399 operate SDK's settings (cn.m4399.operate.OperateCenterConfig). */
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {

    public enum PopLogoStyle {
        POPLOGOSTYLE_ONE, POPLOGOSTYLE_TWO, POPLOGOSTYLE_THREE, POPLOGOSTYLE_FOUR
    }

    final String gameKey;

    OperateCenterConfig(String gameKey) {
        this.gameKey = gameKey;
    }

    public static class Builder {
        private String gameKey;

        public Builder(Context context) {
        }

        public Builder setDebugEnabled(boolean debug) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setPopLogoStyle(PopLogoStyle style) {
            return this;
        }

        public Builder setSupportExcess(boolean supportExcess) {
            return this;
        }

        public Builder setGameKey(String key) {
            gameKey = key;
            return this;
        }

        public OperateCenterConfig build() {
            return new OperateCenterConfig(gameKey);
        }
    }
}
