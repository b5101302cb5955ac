package com.xc.assistant.shared;

public final class R {
    public static final class color {
        public static int main_pressed_yellow = 0x7f0602de;
        public static int main_yellow = 0x7f0602df;
        private color() {}
    }
    
    public static final class drawable {
        public static int bg_pressed_button_main_color_50dp = 0x7f0800cf;
        private drawable() {}
    }
}
