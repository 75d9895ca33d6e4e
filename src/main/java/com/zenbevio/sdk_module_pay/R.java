package com.zenbevio.sdk_module_pay;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int game_view_content_description = 2131624014;

        private string() {
        }
    }

    public static final class id {
        public static final int unitySurfaceView = 2131165705;

        private id() {
        }
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131689634;

        private style() {
        }

        public static final int UnityThemeSelector = 2131689777;
        public static final int UnityThemeSelector_Translucent = 2131689778;

    }
}
