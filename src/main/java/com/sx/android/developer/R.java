package com.sx.android.developer;

public final class R {

    public static final class drawable {
        public static int icon_debug_only_arrow_right                  = 2131231419;
        public static int shape_debug_only_setting_item_background     = 2131231560;

        private drawable() {
        }
    }

    public static final class id {
        public static int ll_group_content = 2131362496;
        public static int tv_group_title   = 2131362962;
        public static int tv_item_label    = 2131362970;
        public static int tv_item_text     = 2131362971;
        public static int tv_item_value    = 2131362972;

        private id() {
        }
    }

    public static final class layout {
        public static int layout_developer_action_item = 2131558554;
        public static int layout_developer_group       = 2131558555;
        public static int layout_developer_info_item   = 2131558556;

        private layout() {
        }
    }
}
