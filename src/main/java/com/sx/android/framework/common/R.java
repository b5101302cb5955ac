package com.sx.android.framework.common;

public final class R {

    public static final class attr {
        public static int backgroundColor = 2130968676;
        public static int cornerRadius = 2130968999;
        public static int cornerRadiusBottomLeft = 2130969000;
        public static int cornerRadiusBottomRight = 2130969001;
        public static int cornerRadiusTopLeft = 2130969002;
        public static int cornerRadiusTopRight = 2130969003;
        public static int disableBackgroundColor = 2130969059;
        public static int disableTextColor = 2130969061;
        public static int fontFamily = 2130969244;
        public static int gradientDirection = 2130969266;
        public static int gradientEnabled = 2130969267;
        public static int gradientEndColor = 2130969268;
        public static int gradientStartColor = 2130969269;
        public static int pressedBackgroundColor = 2130969791;
        public static int pressedTextColor = 2130969792;
        public static int selectedBackgroundColor = 2130969857;
        public static int selectedTextColor = 2130969858;
        public static int textColor = 2130970168;

        private attr() {
        }
    }

    public static final class color {
        public static int background_gray = 2131099680;
        public static int background_white = 2131099683;
        public static int primary_color = 2131100613;
        public static int primary_color_dark = 2131100614;
        public static int semi_transparent = 2131100630;
        public static int text_primary = 2131100736;
        public static int text_secondary = 2131100737;
        public static int transparent = 2131100742;

        private color() {
        }
    }

    public static final class drawable {
        public static int button_cancel_background = 2131231076;
        public static int button_confirm_background = 2131231077;
        public static int dialog_background = 2131231090;

        private drawable() {
        }
    }

    public static final class id {
        public static int bottom_to_top = 2131361957;
        public static int left_to_right = 2131362459;
        public static int right_to_left = 2131362727;
        public static int top_to_bottom = 2131362892;

        private id() {
        }
    }

    public static final class style {
        public static int Theme_DefaultBottomSheetDialog = 2132083377;
        public static int Widget_DefaultBottomSheetDialog = 2132083660;

        private style() {
        }
    }

    public static final class styleable {
        public static int CornerCardView_cornerRadius = 0;
        public static int CornerCardView_cornerRadiusBottomLeft = 1;
        public static int CornerCardView_cornerRadiusBottomRight = 2;
        public static int CornerCardView_cornerRadiusTopLeft = 3;
        public static int CornerCardView_cornerRadiusTopRight = 4;
        public static int GradientTextView_gradientDirection = 0;
        public static int GradientTextView_gradientEnabled = 1;
        public static int GradientTextView_gradientEndColor = 2;
        public static int GradientTextView_gradientStartColor = 3;
        public static int MutiTypeTextView_backgroundColor = 0;
        public static int MutiTypeTextView_cornerRadius = 1;
        public static int MutiTypeTextView_cornerRadiusBottomLeft = 2;
        public static int MutiTypeTextView_cornerRadiusBottomRight = 3;
        public static int MutiTypeTextView_cornerRadiusTopLeft = 4;
        public static int MutiTypeTextView_cornerRadiusTopRight = 5;
        public static int MutiTypeTextView_disableBackgroundColor = 6;
        public static int MutiTypeTextView_disableTextColor = 7;
        public static int MutiTypeTextView_fontFamily = 8;
        public static int MutiTypeTextView_pressedBackgroundColor = 9;
        public static int MutiTypeTextView_pressedTextColor = 10;
        public static int MutiTypeTextView_selectedBackgroundColor = 11;
        public static int MutiTypeTextView_selectedTextColor = 12;
        public static int MutiTypeTextView_textColor = 13;
        public static int[] CornerCardView = {2130968999, 2130969000, 2130969001, 2130969002, 2130969003};
        public static int[] GradientTextView = {2130969266, 2130969267, 2130969268, 2130969269};
        public static int[] MutiTypeTextView = {2130968676, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003,
                2130969059, 2130969061, 2130969244, 2130969791, 2130969792, 2130969857, 2130969858, 2130970168};

        private styleable() {
        }
    }
}
