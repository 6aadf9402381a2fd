// Stand-in for the unserved JVerification SDK (one-key phone login): only the members this app
// calls. One-key login is never available here, so the app takes its own phone-login fallback.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import java.util.List;

/**
 * Look of the authorisation page. The page is never shown by this stand-in, so the builder only
 * accepts the settings.
 */
public class JVerifyUIConfig {

    private JVerifyUIConfig() {
    }

    public static class Builder {

        /**
         * Every setter in this stub ignores its arguments and returns the same builder. The
         * JVerification builder instead keeps each setting for styling the authorisation page.
         */
        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return this;
        }

        public Builder setCheckedImgPath(String imgPath) {
            return this;
        }

        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) {
            return this;
        }

        public Builder setLoadingView(View loadingView, Animation animation) {
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            return this;
        }

        public Builder setLogBtnImgPath(String imgPath) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            return this;
        }

        public Builder setLogoHeight(int height) {
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder setLogoOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogoWidth(int width) {
            return this;
        }

        public Builder setNavColor(int color) {
            return this;
        }

        public Builder setNavReturnImgPath(String imgPath) {
            return this;
        }

        public Builder setNavText(String text) {
            return this;
        }

        public Builder setNavTextColor(int color) {
            return this;
        }

        public Builder setNavTransparent(boolean transparent) {
            return this;
        }

        public Builder setNeedCloseAnim(boolean need) {
            return this;
        }

        public Builder setNeedStartAnim(boolean need) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setPrivacyCheckboxSize(int size) {
            return this;
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> beans) {
            return this;
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            return this;
        }

        public Builder setSloganTextColor(int color) {
            return this;
        }

        public Builder setUncheckedImgPath(String imgPath) {
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            return this;
        }

        public Builder overridePendingTransition(int enterAnim, int exitAnim) {
            return this;
        }

        public Builder enableHintToast(boolean enable, Toast hint) {
            return this;
        }

        /**
         * The config built here carries none of the settings above, so passing it to
         * setCustomUIWithConfig changes nothing.
         */
        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
