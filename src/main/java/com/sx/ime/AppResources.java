/*
 * Holds int ids as public static fields grouped into nested holder classes, so a caller names an
 * id as AppResources.holder.name and reads it at run time. Each holder's values sit in a numeric
 * range that no other holder uses, so one name in two holders never yields the same int. No field
 * is final, so callers do not copy these values into their own code; they cannot serve as switch
 * case labels or annotation values. The styleable holder pairs copies of the attr values with
 * index fields. Id holds the view ids, which callers also reach through its empty subclass id.
 */
package com.sx.ime;

/**
 * Resource ids used by app code.
 */
public final class AppResources {

    /**
     * Holds five ints that run without a gap from 2130772017 to 2130772021, in declaration order.
     * A caller's expression such as AppResources.anim.slide_in_left is a field read each time it
     * runs, not a value fixed when the caller is compiled. Changing a number here therefore
     * reaches every reader without recompiling them. It also means the field can appear neither as
     * a case label in a switch nor as an annotation element, since both need a compile-time
     * constant.
     */
    public static final class anim {
        public static int scale_anim_reduce_90 = 2130772017;
        public static int slide_in_left = 2130772018;
        public static int slide_in_right = 2130772019;
        public static int slide_out_left = 2130772020;
        public static int slide_out_right = 2130772021;

        /**
         * The private constructor stops any class outside AppResources from creating an instance.
         * The holder has no instance fields, so an instance would carry nothing anyway. Every
         * nested holder in this file ends with the same kind of constructor.
         */
        private anim() {}
    }

    /**
     * Values rise in declaration order from 2130903040 to 2130903047 but skip 2130903044 and
     * 2130903046, so no field in this holder equals either of those ints. Mapping one of them back
     * to a name here finds nothing.
     */
    public static final class array {
        /**
         * FlowerTypeface here, flower_typeface_menu in menu and keyboard_flower_typeface in string
         * are three separate fields with three different values. The word their names share ties
         * nothing together in this file; each must be read through its own holder.
         */
        public static int FlowerTypeface = 2130903040;
        public static int FullDisplayCenterKeyMode = 2130903041;
        public static int FullDisplayKeyMode = 2130903042;
        public static int com_google_android_gms_fonts_certs = 2130903043;
        public static int sound_labels = 2130903045;
        public static int vibrate_labels = 2130903047;

        private array() {}
    }

    /**
     * Every value in this holder appears again as a literal number in exactly one styleable array
     * below. The arrays hold the numbers themselves and do not read these fields. An edit to a
     * value here must therefore be copied by hand into the matching array element, or the array
     * and the field will hold different ints.
     */
    public static final class attr {
        /**
         * contentViewId, 2130968988, is element 0 of styleable.SwipeMenuLayout.
         * SwipeMenuLayout_contentViewId reaches that slot through its default value 0.
         */
        public static int contentViewId = 2130968988;
        /**
         * itemSpacing, 2130969376, is the only element of styleable.ToolsDropletNavigationView, so
         * index 0 is the only index that reaches it.
         */
        public static int itemSpacing = 2130969376;
        /**
         * leftViewId, 2130969487, is element 1 of styleable.SwipeMenuLayout, which matches
         * SwipeMenuLayout_leftViewId = 1. Its value is below rightViewId's 2130969827, and that
         * array lists it before rightViewId.
         */
        public static int leftViewId = 2130969487;
        /**
         * mLineColor, mLineGap and mLineStrokeWidth hold the three consecutive values 2130969540,
         * 2130969541 and 2130969542. They appear in that same order as elements 0, 1 and 2 of
         * styleable.DashedLineView.
         */
        public static int mLineColor = 2130969540;
        public static int mLineGap = 2130969541;
        public static int mLineStrokeWidth = 2130969542;
        /**
         * max, min, step, unit and useSimpleSummaryProvider form styleable.DialogSeekBarPreference
         * in this declaration order, as elements 0 to 4. Their values rise in that order:
         * 2130969604, 2130969629, 2130970037, 2130970286, 2130970294.
         */
        public static int max = 2130969604;
        public static int min = 2130969629;
        public static int step = 2130970037;
        public static int unit = 2130970286;
        public static int useSimpleSummaryProvider = 2130970294;
        /**
         * rightViewId is declared after the DialogSeekBarPreference entries, yet its value
         * 2130969827 falls between min (2130969629) and step (2130970037). The order of
         * declarations in a holder has no effect on lookups, which go by name. What must hold is
         * that styleable.SwipeMenuLayout keeps this value at index 2, the value of
         * SwipeMenuLayout_rightViewId.
         */
        public static int rightViewId = 2130969827;

        private attr() {}
    }

    /**
     * The names carry runs of digits and letters, but each field holds an id between 2131099707
     * and 2131100759, not the characters of its name, so a name is no guide to the stored int.
     * Names that differ only in letter case are separate fields with separate values. For example,
     * text_color_FF1C1C1E is 2131100654 while text_color_ff1c1c1e is 2131100723.
     */
    public static final class color {
        public static int color_enabled_ffffffff_4dffffff_text = 2131099707;
        public static int color_enabled_generate_ai_text = 2131099708;
        public static int color_gray = 2131099709;
        public static int color_selector_ai_tools_title_text = 2131099710;
        public static int color_selector_black2orange_text = 2131099711;
        public static int color_selector_black2white_text = 2131099712;
        public static int color_selector_common_text = 2131099713;
        public static int color_selector_ffff5b002ff1c1c1e_text = 2131099715;
        public static int color_selector_generate_reply_text = 2131099716;
        public static int color_selector_key_action_text = 2131099717;
        public static int color_selector_name = 2131099718;
        public static int color_selector_original_price = 2131099719;
        /**
         * The values jump from 2131099719 (color_selector_original_price) to 2131100623 here. This
         * holder declares no field for any int in between, so a reverse lookup of such an int by
         * value finds no name.
         */
        public static int red_400 = 2131100623;
        public static int skb_elevation_color = 2131100631;
        public static int text_color_0D1C1C1E = 2131100640;
        public static int text_color_4D000000 = 2131100641;
        public static int text_color_4DFE7E1D = 2131100642;
        public static int text_color_66F1C87A = 2131100643;
        public static int text_color_66FFFFFF = 2131100644;
        public static int text_color_75FFF4D1 = 2131100645;
        public static int text_color_80FFFFFF = 2131100646;
        public static int text_color_82FFFFFF = 2131100647;
        public static int text_color_9979380b = 2131100648;
        public static int text_color_99FFFFFF = 2131100649;
        public static int text_color_B3FFFFFF = 2131100650;
        public static int text_color_CA7B1D = 2131100651;
        public static int text_color_FF0E0F14 = 2131100652;
        public static int text_color_FF140E0E = 2131100653;
        public static int text_color_FF1C1C1E = 2131100654;
        public static int text_color_FF1E1C1C = 2131100655;
        public static int text_color_FF247198 = 2131100656;
        public static int text_color_FF2E0D05 = 2131100657;
        public static int text_color_FF333333 = 2131100658;
        public static int text_color_FF561E39 = 2131100659;
        public static int text_color_FF636366 = 2131100660;
        public static int text_color_FF666363 = 2131100661;
        public static int text_color_FF666666 = 2131100662;
        public static int text_color_FF6A6169 = 2131100663;
        public static int text_color_FF757575 = 2131100664;
        public static int text_color_FF7C460E = 2131100665;
        public static int text_color_FF825426 = 2131100666;
        public static int text_color_FF8A8A8A = 2131100667;
        public static int text_color_FF8E8E93 = 2131100668;
        public static int text_color_FF93908E = 2131100669;
        public static int text_color_FF979797 = 2131100670;
        public static int text_color_FF9F7245 = 2131100671;
        public static int text_color_FFAEAEB2 = 2131100672;
        public static int text_color_FFB2B0AE = 2131100673;
        public static int text_color_FFB2CCD9 = 2131100674;
        public static int text_color_FFB5B5B5 = 2131100675;
        public static int text_color_FFC7C7CC = 2131100676;
        public static int text_color_FFC9C8C8 = 2131100677;
        public static int text_color_FFD17D4E = 2131100678;
        public static int text_color_FFD78512 = 2131100679;
        public static int text_color_FFD8D8D8 = 2131100680;
        public static int text_color_FFDAD1A1 = 2131100681;
        public static int text_color_FFE0A641 = 2131100682;
        public static int text_color_FFE3B3B3 = 2131100683;
        public static int text_color_FFE4D0F1 = 2131100684;
        public static int text_color_FFE5E5EA = 2131100685;
        public static int text_color_FFE9C3B7 = 2131100686;
        public static int text_color_FFEBF6FF = 2131100687;
        public static int text_color_FFEFEFEF = 2131100688;
        public static int text_color_FFF5F5F5 = 2131100689;
        public static int text_color_FFF6E2B4 = 2131100690;
        public static int text_color_FFF6F6F6 = 2131100691;
        public static int text_color_FFF7F0E8 = 2131100692;
        public static int text_color_FFF7F7F7 = 2131100693;
        public static int text_color_FFF8F4E8 = 2131100694;
        public static int text_color_FFF8F8F9 = 2131100695;
        public static int text_color_FFFDFEFF = 2131100696;
        public static int text_color_FFFEE400 = 2131100697;
        public static int text_color_FFFF2441 = 2131100698;
        public static int text_color_FFFF2D55 = 2131100699;
        public static int text_color_FFFF502D = 2131100700;
        public static int text_color_FFFF5B00 = 2131100701;
        public static int text_color_FFFF712D = 2131100702;
        public static int text_color_FFFF7A30 = 2131100703;
        public static int text_color_FFFFDF93 = 2131100704;
        public static int text_color_FFFFDFC4 = 2131100705;
        public static int text_color_FFFFE5B7 = 2131100706;
        public static int text_color_FFFFE5E9 = 2131100707;
        public static int text_color_FFFFE8AE = 2131100708;
        public static int text_color_FFFFE8C4 = 2131100709;
        public static int text_color_FFFFEADF = 2131100710;
        public static int text_color_FFFFEAEA = 2131100711;
        public static int text_color_FFFFF0D2 = 2131100712;
        public static int text_color_FFFFF0EB = 2131100713;
        public static int text_color_FFFFF1D7 = 2131100714;
        public static int text_color_FFFFF27C = 2131100715;
        public static int text_color_FFFFF2D3 = 2131100716;
        public static int text_color_FFFFF4F6 = 2131100717;
        public static int text_color_FFFFF9DC = 2131100718;
        public static int text_color_FFFFFAD8 = 2131100719;
        public static int text_color_FFFFFCF3 = 2131100720;
        public static int text_color_FFFFFEFA = 2131100721;
        public static int text_color_FFFFFEFD = 2131100722;
        /**
         * text_color_ff1c1c1e and text_color_FF1C1C1E both exist and Java names are
         * case-sensitive. A slip in letter case in a caller still compiles and picks up the other
         * field's id (2131100723 instead of 2131100654) instead of failing to build.
         */
        public static int text_color_ff1c1c1e = 2131100723;
        public static int text_color_ff5f2a20 = 2131100724;
        public static int text_color_ff7a380c = 2131100725;
        public static int text_color_ffd1d1d6 = 2131100726;
        public static int text_color_ffeeeeee = 2131100727;
        public static int text_color_fff8ccad = 2131100728;
        public static int text_color_fffe7e1d = 2131100729;
        public static int text_color_ffff6f00 = 2131100730;
        public static int text_color_ffffedb6 = 2131100731;
        public static int text_color_fffff5b9 = 2131100732;
        public static int text_color_fffff7f2 = 2131100733;
        /**
         * text_color_fffff9dc (2131100734) and text_color_FFFFF9DC (2131100718) are another pair
         * that differ only in letter case. Each names its own field, and neither aliases the
         * other.
         */
        public static int text_color_fffff9dc = 2131100734;
        public static int text_color_normal = 2131100735;
        public static int white = 2131100755;
        public static int x_recycler_color_loading_color1 = 2131100756;
        public static int x_recycler_color_loading_color2 = 2131100757;
        public static int x_recycler_color_loading_color3 = 2131100758;
        public static int x_recycler_color_text_gray = 2131100759;

        private color() {}
    }

    /**
     * Several names here reappear in Id and string with other values. For example, ic_flip_24 is
     * 2131231274 here, 2131362292 in Id and 2132017371 in string. The holder named in the
     * reference decides which int a caller receives. Every candidate is a plain int, so the
     * compiler cannot catch a reference through the wrong holder.
     */
    public static final class drawable {
        public static int bg_ai_optimize_default_hit_text = 2131230861;
        public static int bg_ai_text_transparent_rounded_new = 2131230862;
        public static int bg_app_update = 2131230864;
        public static int bg_button_cancel = 2131230868;
        public static int bg_button_confirm = 2131230869;
        public static int bg_chat_view_no_target_add = 2131230870;
        public static int bg_content_background = 2131230874;
        public static int bg_content_background_10dp = 2131230875;
        public static int bg_enabled_chat_target_confirm = 2131230883;
        public static int bg_generate_image = 2131230885;
        /**
         * bg_guide_keyboard_page1 to page7 take consecutive values 2131230892 to 2131230898. Each
         * page is still a field of its own, and nothing in this holder ties the run to a fixed
         * step.
         */
        public static int bg_guide_keyboard_page1 = 2131230892;
        public static int bg_guide_keyboard_page2 = 2131230893;
        public static int bg_guide_keyboard_page3 = 2131230894;
        public static int bg_guide_keyboard_page4 = 2131230895;
        public static int bg_guide_keyboard_page5 = 2131230896;
        public static int bg_guide_keyboard_page6 = 2131230897;
        public static int bg_guide_keyboard_page7 = 2131230898;
        public static int bg_image_generate = 2131230899;
        public static int bg_input_button_group = 2131230900;
        public static int bg_input_text = 2131230901;
        public static int bg_keyboard_guide_skip_button = 2131230903;
        public static int bg_keyboard_main = 2131230904;
        public static int bg_membership_no_other = 2131230909;
        public static int bg_membership_payment_button = 2131230914;
        public static int bg_picture_analyse_phone = 2131230922;
        public static int bg_pressed_ai_optimize_message_receive_item = 2131230924;
        public static int bg_pressed_ai_topic_child_text = 2131230925;
        public static int bg_pressed_ai_topic_child_text_sticky = 2131230926;
        public static int bg_pressed_common_white_12dp = 2131230928;
        public static int bg_pressed_edit_phrase_button_better = 2131230929;
        public static int bg_pressed_edit_phrase_clear = 2131230930;
        public static int bg_pressed_edit_phrase_paste = 2131230931;
        public static int bg_pressed_main_color_text_10dp = 2131230932;
        public static int bg_pressed_orange2tran_text_14dp = 2131230933;
        public static int bg_pressed_orange2tran_text_50dp = 2131230934;
        public static int bg_pressed_orange2tran_text_9dp = 2131230935;
        public static int bg_pressed_picture_upload = 2131230936;
        public static int bg_pressed_reply_better_text = 2131230937;
        public static int bg_pressed_reply_better_text_50_alpha = 2131230938;
        public static int bg_pressed_reply_input_text = 2131230939;
        public static int bg_pressed_reply_input_text_50_alpha = 2131230940;
        public static int bg_pressed_reply_input_text_50_alpha_10 = 2131230941;
        public static int bg_red_packet_discount = 2131230942;
        public static int bg_screenshot = 2131230943;
        public static int bg_screenshot_new = 2131230944;
        public static int bg_selector_ai_tools_title_item = 2131230945;
        public static int bg_selector_chat_target_item_text = 2131230946;
        public static int bg_selector_edit_phrase_button_better = 2131230947;
        public static int bg_selector_edit_phrase_clear = 2131230948;
        public static int bg_selector_generate_reply_text = 2131230949;
        public static int bg_selector_key_action_text = 2131230950;
        public static int bg_selector_key_rounded_text = 2131230951;
        public static int bg_selector_keyboard_menu = 2131230952;
        public static int bg_selector_main_color_text_50dp = 2131230953;
        public static int bg_selector_reply_detail_navigator = 2131230954;
        public static int bg_selector_reply_type_item = 2131230955;
        public static int bg_selector_top_navigation_bar_text = 2131230956;
        public static int bg_selector_user_home_avatar = 2131230957;
        public static int bg_selector_user_home_avatar_image = 2131230958;
        public static int bg_selector_user_home_avatar_vip_flag = 2131230959;
        public static int bg_selector_user_home_gender = 2131230960;
        public static int bg_selector_vip_recharge = 2131230961;
        public static int bg_selector_vip_recharge_lijian_tag = 2131230962;
        public static int bg_shape_ai_reply_detail_item_blue = 2131230963;
        public static int bg_shape_ai_reply_detail_item_green = 2131230964;
        public static int bg_shape_ai_reply_detail_item_optimize = 2131230965;
        public static int bg_shape_ai_reply_detail_item_optimize_selected = 2131230966;
        public static int bg_shape_ai_reply_detail_item_selected = 2131230967;
        public static int bg_shape_ai_reply_detail_item_yellow = 2131230968;
        public static int bg_shape_ai_reply_detail_original_text = 2131230969;
        public static int bg_shape_ai_reply_fffff9dc_fffffad8_fffffcf3_frame_fffff2d3_14 = 2131230970;
        public static int bg_shape_ai_reply_fffffefa_frame_66f1c87a_14 = 2131230971;
        public static int bg_shape_ai_reply_paste_area = 2131230972;
        public static int bg_shape_ai_reply_type_tag_blue = 2131230973;
        public static int bg_shape_ai_reply_type_tag_red = 2131230974;
        public static int bg_shape_ai_reply_type_tag_yellow = 2131230975;
        public static int bg_shape_ai_text_guide = 2131230976;
        public static int bg_shape_ai_type_original_text = 2131230977;
        public static int bg_shape_ai_type_original_text_edit = 2131230978;
        public static int bg_shape_alipay_blue_50dp = 2131230979;
        public static int bg_shape_chat_target_no_user = 2131230980;
        public static int bg_shape_common_4debebf5_50dp = 2131230981;
        public static int bg_shape_common_f9e6_10dp = 2131230982;
        public static int bg_shape_common_ffc779_10dp = 2131230983;
        public static int bg_shape_common_ffee400_10dp = 2131230984;
        public static int bg_shape_common_ffee400_15dp = 2131230985;
        public static int bg_shape_common_frame_fffff0a7_main_color_50dp = 2131230986;
        public static int bg_shape_common_main_orange_12dp = 2131230987;
        public static int bg_shape_common_main_orange_50dp = 2131230988;
        public static int bg_shape_common_main_pink_12dp = 2131230989;
        public static int bg_shape_common_main_white_20dp = 2131230990;
        public static int bg_shape_common_more_yellow_text_12dp = 2131230991;
        public static int bg_shape_common_red_50dp = 2131230992;
        public static int bg_shape_common_stroke_main_color_50dp = 2131230993;
        public static int bg_shape_common_white8dp = 2131230995;
        public static int bg_shape_common_white_10dp = 2131230996;
        public static int bg_shape_common_white_12dp = 2131230997;
        public static int bg_shape_common_white_14dp = 2131230998;
        public static int bg_shape_common_white_22dp = 2131230999;
        public static int bg_shape_common_white_30dp = 2131231000;
        public static int bg_shape_common_white_50dp = 2131231001;
        public static int bg_shape_common_white_tran80_14dp = 2131231002;
        public static int bg_shape_count_down_recharge = 2131231003;
        public static int bg_shape_fff7f7f7_frame_ffe5e5ea_dotted_8 = 2131231004;
        public static int bg_shape_fff8f8f9_9 = 2131231005;
        public static int bg_shape_fffe7e1d_9 = 2131231006;
        public static int bg_shape_fffee400_10dp = 2131231007;
        public static int bg_shape_ffffedb6_fffff5b9_fffff9dc_frame_ffffdf93_14 = 2131231008;
        public static int bg_shape_fffff0d2_circle = 2131231009;
        public static int bg_shape_fffff7f2_10 = 2131231010;
        public static int bg_shape_fffff7f2_frame_fff8ccad_dotted_10 = 2131231011;
        public static int bg_shape_frame_ffeeeeee_9 = 2131231012;
        public static int bg_shape_generate_reply_text = 2131231013;
        public static int bg_shape_main_color_not_enable_text_9dp = 2131231014;
        public static int bg_shape_paste_area = 2131231015;
        public static int bg_shape_recharge_sales_big = 2131231016;
        public static int bg_shape_recharge_sales_bottom = 2131231017;
        public static int bg_shape_rounded_black_8dp = 2131231019;
        public static int bg_shape_screenshot_analyse_type = 2131231020;
        public static int bg_shape_top_2_white_12 = 2131231021;
        public static int bg_shape_top_navigation_bar_chat_target = 2131231022;
        public static int bg_shape_user_home_vip_text = 2131231023;
        public static int bg_shape_wechat_green_50dp = 2131231024;
        public static int bg_share_qr = 2131231026;
        public static int bg_user_home_page = 2131231040;
        public static int bg_video_image_container_top_12dp = 2131231041;
        public static int bg_video_scan = 2131231042;
        public static int bg_view_recharge_dialog = 2131231043;
        public static int bg_vip_recharge = 2131231045;
        public static int bkg_theme_choose_image = 2131231054;
        public static int circular_progress_white = 2131231084;
        public static int divider_input_button = 2131231091;
        public static int divider_line = 2131231092;
        public static int dot_line = 2131231093;
        public static int gradient_message_bubble = 2131231177;
        /**
         * ic_9patch_page1 to page7 run from 2131231178 to 2131231184, and ic_highlight_page1 to
         * page7 below run from 2131231282 to 2131231288. Each run has seven values, one per page
         * number, like the bg_guide_keyboard run.
         */
        public static int ic_9patch_page1 = 2131231178;
        public static int ic_9patch_page2 = 2131231179;
        public static int ic_9patch_page3 = 2131231180;
        public static int ic_9patch_page4 = 2131231181;
        public static int ic_9patch_page5 = 2131231182;
        public static int ic_9patch_page6 = 2131231183;
        public static int ic_9patch_page7 = 2131231184;
        public static int ic_ai_better_hint_background_top = 2131231193;
        public static int ic_ai_better_input_text = 2131231194;
        public static int ic_ai_better_text = 2131231195;
        public static int ic_ai_chat_album = 2131231196;
        public static int ic_ai_chat_camera = 2131231197;
        public static int ic_ai_key_delete = 2131231198;
        public static int ic_ai_optimize_force_send = 2131231200;
        public static int ic_ai_reply_analyse_guide_close = 2131231201;
        public static int ic_ai_reply_analyse_guide_conversation = 2131231202;
        public static int ic_ai_reply_analyse_guide_conversation_2 = 2131231203;
        public static int ic_ai_reply_detail_optimize = 2131231204;
        public static int ic_ai_reply_detail_right = 2131231205;
        public static int ic_ai_reply_input = 2131231206;
        public static int ic_ai_reply_original_content_text = 2131231207;
        public static int ic_ai_reply_paste_right_bottom = 2131231208;
        public static int ic_ai_reply_paste_right_bottom_new = 2131231209;
        public static int ic_ai_reply_type_best_item_right = 2131231210;
        public static int ic_ai_reply_type_item_right = 2131231211;
        public static int ic_ai_tools_navigation_selected = 2131231212;
        public static int ic_app_update_rocket = 2131231213;
        public static int ic_arrow_back_24 = 2131231214;
        public static int ic_arrow_right_gray = 2131231219;
        public static int ic_baseline_top_circle_32 = 2131231221;
        public static int ic_baseline_top_tips_32 = 2131231222;
        public static int ic_baseline_untop_circle_32 = 2131231223;
        public static int ic_calorie_add_photo = 2131231230;
        public static int ic_camera_back = 2131231231;
        public static int ic_camera_reverse = 2131231232;
        public static int ic_camera_shutter = 2131231233;
        public static int ic_chat_target_default_add = 2131231249;
        public static int ic_chat_target_has_user = 2131231250;
        public static int ic_chat_target_no_user = 2131231251;
        public static int ic_chat_target_selected_corner = 2131231252;
        public static int ic_chat_target_white_add = 2131231253;
        public static int ic_check_ai_reply_detail = 2131231254;
        public static int ic_common_back = 2131231263;
        public static int ic_direction_triangle = 2131231266;
        public static int ic_download_error = 2131231268;
        public static int ic_download_try_again = 2131231269;
        public static int ic_edit_commonly_used = 2131231270;
        public static int ic_feedback = 2131231273;
        public static int ic_flip_24 = 2131231274;
        public static int ic_generate_image_bottom_logo = 2131231277;
        public static int ic_generate_reply_arrow_disable = 2131231278;
        public static int ic_highlight_page1 = 2131231282;
        public static int ic_highlight_page2 = 2131231283;
        public static int ic_highlight_page3 = 2131231284;
        public static int ic_highlight_page4 = 2131231285;
        public static int ic_highlight_page5 = 2131231286;
        public static int ic_highlight_page6 = 2131231287;
        public static int ic_highlight_page7 = 2131231288;
        public static int ic_horizontal_line = 2131231289;
        public static int ic_hot_category = 2131231290;
        public static int ic_image_generate = 2131231291;
        public static int ic_keyboard_common_refresh = 2131231296;
        public static int ic_keyboard_finger = 2131231298;
        public static int ic_keyboard_navigation_bar_avatar_default = 2131231300;
        public static int ic_keyboard_optimize_refresh = 2131231301;
        public static int ic_launcher_round = 2131231303;
        public static int ic_logo_square = 2131231310;
        public static int ic_menu_arrow_down = 2131231318;
        public static int ic_menu_arrow_up = 2131231319;
        public static int ic_menu_clipboard = 2131231320;
        public static int ic_menu_close = 2131231321;
        public static int ic_menu_cursor_icon = 2131231322;
        public static int ic_menu_custom = 2131231323;
        public static int ic_menu_dark = 2131231324;
        public static int ic_menu_delete = 2131231325;
        public static int ic_menu_done = 2131231326;
        public static int ic_menu_edit = 2131231327;
        public static int ic_menu_emoji = 2131231328;
        public static int ic_menu_emoji_emoticons = 2131231329;
        public static int ic_menu_fanti = 2131231330;
        public static int ic_menu_feedback = 2131231331;
        public static int ic_menu_float = 2131231332;
        public static int ic_menu_flower = 2131231333;
        public static int ic_menu_handwriting = 2131231334;
        public static int ic_menu_height = 2131231335;
        public static int ic_menu_keyboard = 2131231336;
        public static int ic_menu_keyboard_full = 2131231337;
        public static int ic_menu_keyboard_switcher = 2131231338;
        public static int ic_menu_language = 2131231339;
        public static int ic_menu_menu = 2131231340;
        public static int ic_menu_minus = 2131231341;
        public static int ic_menu_mnemonic = 2131231342;
        public static int ic_menu_more_horiz = 2131231343;
        public static int ic_menu_move = 2131231344;
        public static int ic_menu_one_hand = 2131231345;
        public static int ic_menu_one_hand_right = 2131231346;
        public static int ic_menu_phrases = 2131231347;
        public static int ic_menu_plus = 2131231348;
        public static int ic_menu_reset = 2131231349;
        public static int ic_menu_setting = 2131231350;
        public static int ic_menu_shuzihang = 2131231351;
        public static int ic_menu_theme = 2131231352;
        public static int ic_menu_touch = 2131231353;
        public static int ic_new_category = 2131231361;
        public static int ic_placeholder_image = 2131231367;
        public static int ic_recharge_alipay = 2131231369;
        public static int ic_recharge_close = 2131231370;
        public static int ic_recharge_split = 2131231371;
        public static int ic_recharge_title = 2131231372;
        public static int ic_recharge_wechat = 2131231373;
        public static int ic_recommend_first = 2131231374;
        /**
         * ic_rotate_left_24 and ic_rotate_right_24, with ic_flip_24 above, are also declared in Id
         * and in string under the same names but with different values. A reference to one of them
         * must name the intended holder.
         */
        public static int ic_rotate_left_24 = 2131231383;
        public static int ic_rotate_right_24 = 2131231384;
        public static int ic_save_to_album = 2131231385;
        public static int ic_send_to_other_platform = 2131231387;
        public static int ic_share = 2131231388;
        public static int ic_sharp_light_mode_24 = 2131231393;
        public static int ic_sharp_mode_night_24 = 2131231394;
        public static int ic_user_home_avatar_is_vip = 2131231400;
        public static int ic_user_home_avatar_not_vip = 2131231401;
        public static int ic_user_home_female = 2131231402;
        public static int ic_user_home_is_vip = 2131231403;
        public static int ic_user_home_male = 2131231404;
        public static int ic_user_home_not_vip = 2131231405;
        public static int ic_video_identification = 2131231407;
        public static int ic_vip_lijian_arrow_orange = 2131231408;
        public static int ic_vip_lijian_arrow_white = 2131231409;
        public static int ic_vip_price_off = 2131231410;
        public static int ic_vip_recharge_button = 2131231411;
        public static int ic_vip_recharge_hand_red_packet = 2131231412;
        public static int ic_vip_recharge_mark = 2131231413;
        public static int ic_vip_recharge_red_free = 2131231414;
        public static int ic_vip_recharge_title = 2131231415;
        public static int icon_emojibar_activity = 2131231420;
        public static int icon_emojibar_car = 2131231421;
        public static int icon_emojibar_flags = 2131231422;
        public static int icon_emojibar_food = 2131231423;
        public static int icon_emojibar_hot = 2131231424;
        public static int icon_emojibar_nature = 2131231425;
        public static int icon_emojibar_objects = 2131231426;
        public static int icon_emojibar_people = 2131231427;
        public static int icon_emojibar_recents = 2131231428;
        public static int icon_emojibar_smileys = 2131231429;
        public static int icon_emojibar_symbols = 2131231430;
        public static int icon_emojibar_wechat = 2131231431;
        public static int icon_emoticon_1 = 2131231432;
        public static int icon_emoticon_2 = 2131231433;
        public static int icon_emoticon_3 = 2131231434;
        public static int icon_emoticon_4 = 2131231435;
        public static int icon_emoticon_5 = 2131231436;
        public static int icon_sdk_skb_key_input_mode_cn = 2131231437;
        public static int icon_sdk_skb_key_input_mode_en = 2131231438;
        public static int icon_symbol_chinese = 2131231439;
        public static int icon_symbol_english = 2131231440;
        public static int icon_symbol_greek = 2131231441;
        public static int icon_symbol_japanese_hiragana = 2131231442;
        public static int icon_symbol_japanese_katakana = 2131231443;
        public static int icon_symbol_lock = 2131231444;
        public static int icon_symbol_math = 2131231445;
        public static int icon_symbol_parentheses = 2131231446;
        public static int icon_symbol_phonetic = 2131231447;
        public static int icon_symbol_pinyin = 2131231448;
        public static int icon_symbol_russian = 2131231449;
        public static int icon_symbol_sequence_1 = 2131231450;
        public static int icon_symbol_sequence_2 = 2131231451;
        public static int icon_symbol_special_1 = 2131231452;
        public static int icon_symbol_special_2 = 2131231453;
        public static int keyboard_t9_full_display = 2131231454;
        public static int keyboard_t9_normal = 2131231455;
        public static int progress_bar_picture_analyse = 2131231532;
        public static int sdk_level_candidates_menu_left = 2131231534;
        public static int sdk_level_list_candidates_display = 2131231535;
        public static int sdk_shape_keyboard_shadow_bg = 2131231536;
        public static int sdk_skb_key_delete_icon = 2131231537;
        public static int sdk_skb_key_enter_icon = 2131231538;
        public static int sdk_skb_key_input_mode_cn_icon = 2131231539;
        public static int sdk_skb_key_input_mode_en_icon = 2131231540;
        public static int sdk_skb_key_space_icon = 2131231541;
        /**
         * selece_input_mode_bopomofo through selece_input_mode_stroke hold eight consecutive
         * values, 2131231542 to 2131231549. The names are used as they are spelled; a caller that
         * spells them any other way does not compile.
         */
        public static int selece_input_mode_bopomofo = 2131231542;
        public static int selece_input_mode_cangjie5 = 2131231543;
        public static int selece_input_mode_dpy26 = 2131231544;
        public static int selece_input_mode_handwriting = 2131231545;
        public static int selece_input_mode_lx17 = 2131231546;
        public static int selece_input_mode_py26 = 2131231547;
        public static int selece_input_mode_py9 = 2131231548;
        public static int selece_input_mode_stroke = 2131231549;
        public static int selector_generate_ai_text = 2131231553;
        public static int selector_vip_recharge_lijian_arrow = 2131231554;
        public static int shape_dot_line_ffdbdbdb = 2131231561;
        public static int shape_emojicon_background = 2131231562;
        public static int shape_ffffdfc4_ffffffff_ffffffff_frame_fffe7e1d_12 = 2131231581;
        public static int shape_ffffe8c4_6 = 2131231584;
        public static int shape_select_rectangle = 2131231590;
        public static int shape_vip_lijian_tag_normal = 2131231591;
        public static int shape_vip_lijian_tag_selected = 2131231592;
        /**
         * The digit in each shift name does not follow value order. shift_lock_2_icon is
         * 2131231598 and shift_off_0_icon is 2131231600, so sorting these fields by the digit in
         * the name and sorting them by value give different sequences.
         */
        public static int shift_lock_2_icon = 2131231598;
        public static int shift_lock_5_icon = 2131231599;
        public static int shift_off_0_icon = 2131231600;
        public static int shift_off_3_icon = 2131231601;
        public static int shift_on_1_icon = 2131231602;
        public static int shift_on_4_icon = 2131231603;
        /**
         * The seven skb_background entries take the consecutive values 2131231604 to 2131231610,
         * and the six cursor icon entries after them continue from 2131231611 to 2131231616.
         */
        public static int skb_background_blue = 2131231604;
        public static int skb_background_crimso = 2131231605;
        public static int skb_background_main = 2131231606;
        public static int skb_background_pink = 2131231607;
        public static int skb_background_purple = 2131231608;
        public static int skb_background_red = 2131231609;
        public static int skb_background_yellow = 2131231610;
        public static int skb_key_cursor_down_icon = 2131231611;
        public static int skb_key_cursor_end_icon = 2131231612;
        public static int skb_key_cursor_left_icon = 2131231613;
        public static int skb_key_cursor_right_icon = 2131231614;
        public static int skb_key_cursor_start_icon = 2131231615;
        public static int skb_key_cursor_up_icon = 2131231616;
        public static int skb_prefix_number = 2131231617;
        public static int skb_prefix_pinyin = 2131231618;

        private drawable() {}
    }

    /**
     * Holds one id, dinpro_bold, at 2131296256. This value lies above every drawable id and below
     * every id in Id, which keeps the holder's range apart from every other holder's.
     */
    public static final class font {
        public static int dinpro_bold = 2131296256;

        private font() {}
    }

    /**
     * View ids sit in Id; its subclass id reads the same fields as AppResources.id.name (and as
     * R.id.name where AppResources is imported as R).
     */
    public static class Id {
        /**
         * Every id reachable through id is declared here, and id adds no fields, so each name
         * exists once. Reading it as AppResources.Id.x or AppResources.id.x reaches the same
         * static variable, and an assignment through either name is seen through the other. Under
         * Java's class initialization rules, a read such as AppResources.id.tv_title initializes
         * only Id, the class that declares the field, and leaves id itself uninitialized.
         */
        public static int CropOverlayView = 2131361796;
        public static int CropProgressBar = 2131361797;
        public static int ImageView_image = 2131361801;
        public static int aboutFragment = 2131361814;
        /**
         * The action_ fields share this holder with the other ids and are read the same way. Their
         * values interleave with the rest: this one is 2131361853, between aboutFragment
         * (2131361814) and action_button (2131361861).
         */
        public static int action_aboutFragment_to_privacyPolicyFragment = 2131361853;
        public static int action_button = 2131361861;
        public static int action_settingsFragment_to_aboutFragment = 2131361871;
        public static int action_settingsFragment_to_clipboardSettingsFragment = 2131361872;
        public static int action_settingsFragment_to_fullDisplayKeyboardFragment = 2131361873;
        public static int action_settingsFragment_to_handwritingSettingsFragment = 2131361874;
        public static int action_settingsFragment_to_inputSettingsFragment = 2131361875;
        public static int action_settingsFragment_to_keyboardFeedbackFragment = 2131361876;
        public static int action_settingsFragment_to_keyboardSettingFragment = 2131361877;
        public static int action_settingsFragment_to_otherSettingsFragment = 2131361878;
        public static int action_settingsFragment_to_sidebarSymbolFragment = 2131361879;
        public static int action_settingsFragment_to_themeSettingsFragment = 2131361880;
        public static int action_settingsFragment_to_voiceSettingsFragment = 2131361881;
        public static int btn_cancel = 2131361966;
        public static int btn_confirm = 2131361972;
        public static int btn_feedback = 2131361974;
        public static int btn_flip = 2131361975;
        public static int btn_retry_parsing = 2131361982;
        public static int btn_save = 2131361983;
        public static int btn_share = 2131361984;
        public static int btn_take_photo = 2131361985;
        public static int candidates_bar = 2131361993;
        public static int candidates_menu_item = 2131361994;
        public static int card_picture = 2131361995;
        public static int card_view = 2131361997;
        public static int child_input = 2131362010;
        public static int cl_avatar = 2131362013;
        public static int cl_center = 2131362014;
        public static int cl_content = 2131362015;
        public static int cl_generated_image_container = 2131362017;
        public static int cl_image = 2131362018;
        public static int cl_root = 2131362020;
        public static int cl_share_image = 2131362021;
        public static int clear = 2131362023;
        public static int clipboardSettingsFragment = 2131362027;
        public static int clipboard_adapter_content = 2131362028;
        public static int clipboard_adapter_top_tips = 2131362029;
        public static int cropImageView = 2131362055;
        /**
         * crop_image_menu_crop also exists in string, with the value 2132017256. The two fields
         * share a name but not a value. Passing this one where a string id is expected, or the
         * reverse, compiles and delivers a different int.
         */
        public static int crop_image_menu_crop = 2131362056;
        public static int deliver = 2131362069;
        public static int done_icon = 2131362089;
        public static int done_text = 2131362090;
        public static int droplet_navigation_view = 2131362101;
        public static int emojiGroupRv = 2131362113;
        public static int entrance_image = 2131362120;
        public static int entrance_name = 2131362121;
        public static int entrance_option = 2131362122;
        public static int et_phrases = 2131362126;
        public static int et_phrases_quick_code = 2131362127;
        public static int et_prefix_setting_key = 2131362128;
        public static int et_prefix_setting_value = 2131362129;
        public static int fl_background = 2131362202;
        public static int fl_camera_container = 2131362203;
        public static int fl_chat_target = 2131362204;
        public static int fl_chat_target_container = 2131362205;
        public static int fl_disable_keyboard = 2131362206;
        public static int fl_download_failed = 2131362207;
        public static int fl_download_success_image = 2131362208;
        public static int fl_downloading = 2131362209;
        public static int fl_failed = 2131362211;
        public static int fl_generating = 2131362212;
        public static int fl_image_container = 2131362213;
        public static int fl_image_preview_container = 2131362214;
        public static int fl_image_source_selector_container = 2131362215;
        public static int fl_keyboard_guide_container = 2131362216;
        public static int fl_loading = 2131362217;
        public static int fl_optimize = 2131362218;
        public static int fl_parsing = 2131362219;
        public static int fl_parsing_failed = 2131362220;
        public static int fl_paste_normal = 2131362221;
        public static int fl_payment_container = 2131362222;
        public static int fl_picture = 2131362223;
        public static int fl_picture_analyse_fail_container = 2131362224;
        public static int fl_processing = 2131362225;
        public static int fl_recharge_container = 2131362226;
        public static int fl_red_packet_button = 2131362227;
        public static int fl_red_tag = 2131362228;
        public static int fl_resource_container = 2131362229;
        public static int fl_root = 2131362230;
        public static int fl_success = 2131362232;
        public static int fl_surface_container = 2131362233;
        public static int fl_tag = 2131362234;
        public static int fl_toast_container = 2131362235;
        public static int fl_top_level_container = 2131362236;
        public static int fl_update_container = 2131362237;
        public static int fl_upload_progress = 2131362238;
        public static int fl_upload_screenshot = 2131362239;
        public static int fl_video_preview_container = 2131362240;
        public static int fl_vip_recharge_container = 2131362241;
        public static int fl_web_container = 2131362242;
        /**
         * The nine flower_type fields hold consecutive values from 2131362247 to 2131362255. Their
         * names are used as they are spelled.
         */
        public static int flower_type_disabled = 2131362247;
        public static int flower_type_flowervine = 2131362248;
        public static int flower_type_fog = 2131362249;
        public static int flower_type_grass = 2131362250;
        public static int flower_type_grminate = 2131362251;
        public static int flower_type_mars = 2131362252;
        public static int flower_type_messy = 2131362253;
        public static int flower_type_prohibitaccess = 2131362254;
        public static int flower_type_wind = 2131362255;
        public static int fullDisplayKeyboardFragment = 2131362259;
        public static int gv_candidates_bar_item = 2131362273;
        public static int gv_candidates_item = 2131362274;
        public static int gv_symbols_item = 2131362275;
        public static int handwritingSettingsFragment = 2131362276;
        public static int hint_text = 2131362284;
        public static int ib_holder_one_hand_left = 2131362290;
        public static int ib_holder_one_hand_none = 2131362291;
        /**
         * ic_flip_24, ic_flip_24_horizontally, ic_flip_24_vertically, ic_rotate_left_24 and
         * ic_rotate_right_24 run from 2131362292 to 2131362297, with ic_rocket at 2131362295 among
         * them. All five of those names also exist in string, and three of them in drawable, each
         * time with a different value.
         */
        public static int ic_flip_24 = 2131362292;
        public static int ic_flip_24_horizontally = 2131362293;
        public static int ic_flip_24_vertically = 2131362294;
        public static int ic_rocket = 2131362295;
        public static int ic_rotate_left_24 = 2131362296;
        public static int ic_rotate_right_24 = 2131362297;
        public static int inputSettingsFragment = 2131362311;
        public static int inputView = 2131362312;
        public static int iv_add = 2131362320;
        public static int iv_add_button = 2131362321;
        public static int iv_analyse = 2131362325;
        public static int iv_arrow = 2131362327;
        public static int iv_arrow_down = 2131362328;
        public static int iv_avatar = 2131362334;
        public static int iv_back = 2131362335;
        public static int iv_background = 2131362336;
        public static int iv_background_bottom = 2131362337;
        public static int iv_background_top = 2131362338;
        public static int iv_bg = 2131362339;
        public static int iv_blur = 2131362340;
        public static int iv_close = 2131362345;
        public static int iv_conversation = 2131362347;
        public static int iv_corner = 2131362349;
        public static int iv_del = 2131362351;
        public static int iv_enter = 2131362357;
        public static int iv_failed = 2131362359;
        public static int iv_finger = 2131362363;
        public static int iv_gender = 2131362364;
        public static int iv_generated_blur = 2131362365;
        public static int iv_generated_image = 2131362366;
        public static int iv_highlight = 2131362372;
        public static int iv_indicator = 2131362374;
        public static int iv_keyboard_height_Top = 2131362377;
        public static int iv_keyboard_holder = 2131362378;
        public static int iv_keyboard_move = 2131362380;
        public static int iv_mark = 2131362385;
        public static int iv_payment_button = 2131362393;
        public static int iv_payment_hand_red = 2131362394;
        public static int iv_phone_frame = 2131362397;
        public static int iv_photo = 2131362399;
        public static int iv_photo_background = 2131362400;
        public static int iv_picture = 2131362401;
        public static int iv_qr_code = 2131362404;
        public static int iv_reply_image = 2131362406;
        public static int iv_selected = 2131362407;
        public static int iv_selected_icon = 2131362408;
        public static int iv_share_qr_code = 2131362412;
        public static int iv_symbols_emoji_type_delete = 2131362414;
        public static int iv_symbols_emoji_type_return = 2131362415;
        public static int iv_tag = 2131362416;
        public static int iv_thumbnail = 2131362418;
        public static int iv_title = 2131362419;
        public static int iv_triangle = 2131362423;
        public static int iv_user_image = 2131362425;
        public static int iv_video_identification = 2131362428;
        public static int iv_vip = 2131362429;
        public static int iv_vip_recharge_mark = 2131362430;
        public static int keyboardFeedbackFragment = 2131362437;
        public static int keyboardSettingFragment = 2131362438;
        public static int layout_bg = 2131362441;
        public static int ll_add = 2131362467;
        public static int ll_album_selector = 2131362471;
        public static int ll_analyse = 2131362472;
        public static int ll_analyse_info = 2131362473;
        public static int ll_background_container = 2131362474;
        public static int ll_better_target = 2131362475;
        public static int ll_better_title = 2131362476;
        public static int ll_button_container = 2131362479;
        public static int ll_buttons = 2131362480;
        public static int ll_camera_action = 2131362482;
        public static int ll_cancel = 2131362483;
        public static int ll_center = 2131362484;
        public static int ll_content = 2131362486;
        public static int ll_content_background = 2131362487;
        public static int ll_default = 2131362489;
        public static int ll_empty = 2131362491;
        public static int ll_generate_reply = 2131362495;
        public static int ll_image_source_selector = 2131362500;
        public static int ll_input = 2131362501;
        public static int ll_input_container = 2131362502;
        public static int ll_input_keyboard_container = 2131362503;
        public static int ll_keyboard_height_reset = 2131362505;
        public static int ll_keyboard_height_sure = 2131362506;
        public static int ll_list = 2131362507;
        public static int ll_normal = 2131362511;
        public static int ll_partial_access_hint = 2131362514;
        public static int ll_paste = 2131362515;
        public static int ll_paste_hint = 2131362516;
        public static int ll_payment_buttons = 2131362517;
        public static int ll_photo_action = 2131362519;
        public static int ll_price = 2131362520;
        public static int ll_privacy = 2131362521;
        public static int ll_progress = 2131362522;
        public static int ll_retry_download = 2131362524;
        public static int ll_retry_generate = 2131362525;
        public static int ll_root = 2131362526;
        public static int ll_select_album = 2131362527;
        public static int ll_select_camera = 2131362528;
        public static int ll_skb_holder_layout_left = 2131362533;
        public static int ll_skb_holder_layout_right = 2131362534;
        public static int ll_symbols_emoji_type_item = 2131362535;
        public static int ll_target = 2131362536;
        public static int ll_title = 2131362537;
        public static int lottie_processing_dots = 2131362549;
        public static int nav_host_fragment = 2131362615;
        public static int navigation_bar = 2131362617;
        public static int next_button = 2131362631;
        public static int nsv_content = 2131362642;
        public static int otherSettingsFragment = 2131362666;
        public static int phptoView = 2131362683;
        public static int prev_button = 2131362699;
        public static int privacyPolicyFragment = 2131362702;
        public static int progress = 2131362703;
        public static int progress_bar = 2131362705;
        public static int recycler_view = 2131362711;
        public static int recycler_view_default_hint = 2131362712;
        public static int recycler_view_navigator = 2131362713;
        public static int rl_normal = 2131362728;
        public static int rl_phrases = 2131362729;
        public static int rl_root = 2131362730;
        public static int rl_title_only = 2131362731;
        public static int rv_album_selector = 2131362737;
        public static int rv_grid = 2131362739;
        public static int rv_grid_simple = 2131362740;
        public static int rv_prefix = 2131362742;
        public static int rv_titles = 2131362745;
        public static int scrollView = 2131362756;
        public static int settingsFragment = 2131362779;
        public static int sidebarSymbolFragment = 2131362786;
        public static int skb_input_keyboard_view = 2131362788;
        public static int surface_container = 2131362835;
        public static int sv_paste = 2131362837;
        public static int swipe_content = 2131362838;
        public static int swipe_left = 2131362839;
        public static int swipe_right = 2131362840;
        public static int tab_symbols_emoji_type = 2131362844;
        public static int themeFragment = 2131362879;
        public static int toolbar = 2131362887;
        public static int tvClear = 2131362906;
        public static int tvGenerate = 2131362907;
        public static int tvSeriNum = 2131362909;
        public static int tvTextCount = 2131362910;
        public static int tv_age = 2131362913;
        public static int tv_album_count = 2131362916;
        public static int tv_album_name = 2131362917;
        public static int tv_alipay = 2131362918;
        public static int tv_analyse_content = 2131362919;
        public static int tv_analyse_info = 2131362920;
        public static int tv_analyse_time = 2131362921;
        public static int tv_answer = 2131362922;
        public static int tv_better_user_name = 2131362923;
        public static int tv_cancel = 2131362924;
        public static int tv_clear = 2131362926;
        public static int tv_close = 2131362927;
        public static int tv_confirm = 2131362929;
        public static int tv_content = 2131362930;
        public static int tv_count = 2131362931;
        public static int tv_current_price = 2131362937;
        public static int tv_delete = 2131362938;
        public static int tv_download_failed = 2131362944;
        public static int tv_download_success_text = 2131362945;
        public static int tv_downloading = 2131362946;
        public static int tv_downloading_speed = 2131362947;
        public static int tv_edit = 2131362949;
        public static int tv_empty = 2131362950;
        public static int tv_enter = 2131362951;
        public static int tv_failed = 2131362954;
        public static int tv_generate_reply = 2131362958;
        public static int tv_generate_reply_normal = 2131362959;
        public static int tv_generating = 2131362960;
        public static int tv_generating_process = 2131362961;
        public static int tv_guide = 2131362963;
        public static int tv_hint = 2131362964;
        public static int tv_hour = 2131362965;
        public static int tv_input = 2131362966;
        public static int tv_input_content = 2131362967;
        public static int tv_input_content_normal = 2131362968;
        public static int tv_invite_code = 2131362969;
        public static int tv_loading = 2131362975;
        public static int tv_minute = 2131362981;
        public static int tv_more = 2131362982;
        public static int tv_name = 2131362983;
        public static int tv_optimize = 2131362986;
        public static int tv_original_price = 2131362988;
        public static int tv_parsing = 2131362991;
        public static int tv_parsing_failed = 2131362992;
        public static int tv_paste = 2131362993;
        public static int tv_paste_hint = 2131362994;
        public static int tv_paste_hint_normal = 2131362995;
        public static int tv_paste_hint_plus = 2131362996;
        public static int tv_paste_hint_plus_normal = 2131362997;
        public static int tv_payment_hand_red_text = 2131362998;
        public static int tv_picture_name = 2131363002;
        public static int tv_price = 2131363004;
        public static int tv_price_unit = 2131363008;
        public static int tv_privacy = 2131363009;
        public static int tv_processing = 2131363011;
        public static int tv_progress = 2131363014;
        public static int tv_progress_text = 2131363015;
        public static int tv_red_tag = 2131363017;
        public static int tv_refresh = 2131363018;
        public static int tv_reupload = 2131363020;
        public static int tv_sdb_symbols_item = 2131363021;
        public static int tv_second = 2131363022;
        public static int tv_select_more = 2131363024;
        public static int tv_send = 2131363025;
        public static int tv_skip = 2131363027;
        public static int tv_state = 2131363029;
        public static int tv_subtitle = 2131363033;
        public static int tv_success_text = 2131363034;
        public static int tv_tag = 2131363035;
        public static int tv_target = 2131363036;
        public static int tv_title = 2131363037;
        public static int tv_type = 2131363050;
        public static int tv_update = 2131363052;
        public static int tv_user_link = 2131363058;
        public static int tv_user_name = 2131363059;
        public static int tv_vip = 2131363060;
        public static int tv_wechat = 2131363064;
        public static int tv_welcome = 2131363065;
        public static int video_player = 2131363074;
        public static int view_avatar_stroke = 2131363075;
        public static int view_background = 2131363076;
        public static int view_image_preview_area = 2131363077;
        public static int view_pager = 2131363079;
        public static int view_red_dot = 2131363080;
        public static int view_split = 2131363081;
        public static int view_top = 2131363082;
        public static int viewpager = 2131363090;
        public static int voiceSettingsFragment = 2131363093;

        /**
         * Id's constructor is private, yet id can still extend it. Java lets code nested in the
         * same top-level class use a private member, so the implicit super() call in id's
         * constructor compiles. No class outside AppResources can create Id or subclass it. Id is
         * not final, which is what allows id to extend it at all.
         */
        private Id() {}
    }

    /**
     * id declares no fields of its own. Its static members are the inherited names of Id's fields,
     * and because id is final, no further class can extend it.
     */
    public static final class id extends Id {
        /**
         * Like Id's constructor, this one is private. Neither holder can be instantiated from
         * outside AppResources.
         */
        private id() {}
    }

    /**
     * Layout ids, from 2131558433 to 2131558700. The twelve sdk_ entries below run without a gap
     * from 2131558639 to 2131558650. The view_ entries do not: view_user_home is 2131558693 and
     * the preceding view_share_image is 2131558691.
     */
    public static final class layout {
        public static int activity_settings = 2131558433;
        public static int activity_setup = 2131558434;
        /**
         * crop_image_activity and crop_image_view are layout ids. The Id holder's cropImageView
         * (2131362055) has a similar name but is a separate field with a separate value.
         */
        public static int crop_image_activity = 2131558442;
        public static int crop_image_view = 2131558443;
        public static int edit_phrases_view = 2131558480;
        public static int empty_control_video = 2131558481;
        public static int fragment_setup = 2131558495;
        public static int item_ai_chat_image_generation = 2131558503;
        public static int item_ai_chat_qa_message = 2131558504;
        public static int item_ai_chat_user_message = 2131558505;
        public static int item_ai_chat_video_download = 2131558506;
        public static int item_ai_optimize_default_hit_text = 2131558508;
        public static int item_ai_optimize_message_hint_text = 2131558509;
        public static int item_ai_optimize_message_receive_list = 2131558510;
        public static int item_ai_optimize_message_receive_list_child = 2131558511;
        public static int item_ai_optimize_message_receive_text = 2131558512;
        public static int item_ai_optimize_message_receive_type_list = 2131558513;
        public static int item_ai_optimize_message_send_text = 2131558514;
        public static int item_ai_reply_analyse_type = 2131558515;
        public static int item_ai_reply_detail = 2131558516;
        public static int item_ai_reply_more = 2131558517;
        public static int item_ai_reply_original_content_text = 2131558518;
        public static int item_ai_reply_type = 2131558519;
        public static int item_ai_tools_title = 2131558520;
        public static int item_ai_topic_child = 2131558521;
        public static int item_ai_topic_child_edit = 2131558522;
        public static int item_ai_topic_child_sticky = 2131558523;
        public static int item_ai_topic_main = 2131558524;
        public static int item_album_selector = 2131558525;
        public static int item_chat_target = 2131558527;
        public static int item_chat_target_empty = 2131558528;
        public static int item_chat_target_list_default = 2131558529;
        public static int item_chat_target_list_user = 2131558530;
        public static int item_chat_target_list_user_child = 2131558531;
        public static int item_chat_target_list_user_text = 2131558532;
        public static int item_picture_selector = 2131558538;
        public static int item_reply_detail_navigator = 2131558540;
        public static int item_vip_recharge_dialog = 2131558550;
        public static int layout_ai_tools_simple_page = 2131558552;
        public static int layout_ai_tools_sticky_page = 2131558553;
        public static int layout_ime_keyboard_height_shadow = 2131558557;
        public static int layout_reply_image = 2131558559;
        public static int sdk_item_list_alpha_symbol_noraml = 2131558639;
        public static int sdk_item_pager_symbols_emoji = 2131558640;
        public static int sdk_item_recyclerview_candidates = 2131558641;
        public static int sdk_item_recyclerview_candidates_bar = 2131558642;
        public static int sdk_item_recyclerview_candidates_menu = 2131558643;
        public static int sdk_item_recyclerview_symbols_emoji = 2131558644;
        public static int sdk_item_skb_menu_entrance = 2131558645;
        public static int sdk_skb_container = 2131558646;
        public static int sdk_skb_holder_layout = 2131558647;
        public static int sdk_skb_preview = 2131558648;
        public static int sdk_view_rv_prefix = 2131558649;
        public static int sdk_view_symbols_emoji_type = 2131558650;
        public static int view_ai_better_main = 2131558664;
        public static int view_ai_chat_main = 2131558665;
        public static int view_ai_container = 2131558666;
        public static int view_ai_optimize_main = 2131558667;
        public static int view_ai_optimize_main_child_input = 2131558668;
        public static int view_ai_picture_selector = 2131558669;
        public static int view_ai_reply_analyse = 2131558670;
        public static int view_ai_reply_analyse_guide = 2131558671;
        public static int view_ai_reply_help_analyse_type = 2131558672;
        public static int view_ai_reply_help_detail = 2131558673;
        public static int view_ai_reply_help_main = 2131558674;
        public static int view_ai_reply_help_main_sample = 2131558675;
        public static int view_ai_reply_help_type = 2131558676;
        public static int view_ai_screenshot_analyse_detail = 2131558677;
        public static int view_ai_topic_main = 2131558678;
        public static int view_app_update = 2131558679;
        public static int view_camera = 2131558680;
        public static int view_chat_target = 2131558681;
        public static int view_chat_target_bar = 2131558682;
        public static int view_enter_action_switcher = 2131558683;
        public static int view_image_previewer = 2131558684;
        public static int view_image_source_selector_fullscreen = 2131558685;
        public static int view_keyboard_guide = 2131558686;
        public static int view_keyboard_resource = 2131558687;
        public static int view_keyboard_top_navigation_bar = 2131558688;
        public static int view_picture_analyse_fail = 2131558689;
        public static int view_recharge_dialog = 2131558690;
        public static int view_share_image = 2131558691;
        public static int view_user_home = 2131558693;
        public static int view_video_previewer = 2131558694;
        public static int view_vip_recharge_dialog = 2131558695;
        public static int view_web = 2131558696;
        public static int x_recycler_view_item = 2131558700;

        private layout() {}
    }

    /**
     * Three ids with the consecutive values 2131689472 to 2131689474. crop_image_menu here is not
     * the same field as crop_image_menu_crop, which lives in Id and string rather than in this
     * holder.
     */
    public static final class menu {
        public static int clear_clipboard = 2131689472;
        public static int crop_image_menu = 2131689473;
        public static int flower_typeface_menu = 2131689474;

        private menu() {}
    }

    /**
     * A single id, settings_nav, at 2131820544. Any other holder that needs this value must name
     * this field, since no other field here repeats it.
     */
    public static final class navigation {
        public static int settings_nav = 2131820544;

        private navigation() {}
    }

    /**
     * Two ids with the consecutive values 2131951617 and 2131951618.
     */
    public static final class raw {
        public static int privacypolicy = 2131951617;
        public static int privacypolicyonline = 2131951618;

        private raw() {}
    }

    /**
     * String ids, from 2132017152 to 2132017750. A number inside a name is part of the name only
     * and says nothing about the value: num_50 holds 2132017632 and number_400_ms holds
     * 2132017633.
     */
    public static final class string {
        public static int EnglishInput = 2132017152;
        public static int about = 2132017180;
        public static int add_phrases = 2132017185;
        public static int add_phrases_input_hint = 2132017186;
        public static int add_phrases_input_tips = 2132017187;
        public static int advanced = 2132017189;
        public static int app_name = 2132017193;
        public static int app_version = 2132017195;
        public static int brightness = 2132017206;
        public static int build_git_hash = 2132017207;
        public static int build_time = 2132017208;
        public static int build_type = 2132017209;
        public static int build_type_offline = 2132017210;
        public static int build_type_online = 2132017211;
        public static int button_sound_volume = 2132017212;
        public static int button_vibration_amplitude = 2132017213;
        public static int cancel = 2132017226;
        public static int candidate_size_input_setting = 2132017228;
        public static int changeKeyboard = 2132017230;
        public static int chinese_association = 2132017234;
        public static int chinese_input_setting = 2132017235;
        public static int choose_image = 2132017236;
        public static int clipboard = 2132017239;
        public static int clipboard_clear = 2132017240;
        public static int clipboard_empty_ltip = 2132017241;
        public static int clipboard_layout_compact_mode = 2132017242;
        public static int clipboard_layout_mode_flexbox = 2132017243;
        public static int clipboard_layout_mode_grid = 2132017244;
        public static int clipboard_layout_mode_list = 2132017245;
        public static int clipboard_limit = 2132017246;
        public static int clipboard_listening = 2132017247;
        public static int clipboard_suggestion = 2132017248;
        public static int clipboard_suggestion_timeout = 2132017249;
        public static int configure = 2132017252;
        public static int confirm_import_user_data = 2132017253;
        /**
         * crop_image_menu_crop here is 2132017256; the field of the same name in Id is 2131362056.
         */
        public static int crop_image_menu_crop = 2132017256;
        public static int dark_keys = 2132017257;
        public static int dark_mode_theme = 2132017258;
        /**
         * default is a reserved word in Java, so a field named exactly default could not be
         * declared. Callers must write the trailing underscore to reach this field.
         */
        public static int default_ = 2132017259;
        public static int delete = 2132017262;
        public static int delete_theme = 2132017263;
        public static int delete_theme_msg = 2132017264;
        public static int dialog_tips_title = 2132017266;
        public static int disable_it = 2132017267;
        public static int discern_sensitive = 2132017268;
        public static int done = 2132017269;
        public static int double_pinyin_abc = 2132017270;
        public static int double_pinyin_flypy_plus = 2132017271;
        public static int double_pinyin_mspy = 2132017272;
        public static int double_pinyin_natural = 2132017273;
        public static int double_pinyin_schema_mode = 2132017274;
        public static int double_pinyin_sougou = 2132017275;
        public static int double_pinyin_ziguang = 2132017276;
        public static int duplicate_builtin_theme = 2132017278;
        public static int edit_theme = 2132017279;
        public static int emoji_input = 2132017280;
        public static int emoji_setting = 2132017281;
        public static int emoticons = 2132017282;
        public static int enable_ime = 2132017283;
        public static int enable_ime_hint = 2132017284;
        public static int engish_full_keyboard = 2132017285;
        public static int exception_user_data_filename = 2132017288;
        public static int exception_user_data_metadata = 2132017289;
        public static int export_user_data = 2132017344;
        public static int feedback = 2132017348;
        public static int follow_system_day_night_theme = 2132017349;
        public static int follow_system_day_night_theme_summary = 2132017350;
        public static int full_display_keyboard = 2132017351;
        public static int github_repo = 2132017359;
        public static int half_width_symbols_tips = 2132017361;
        public static int half_width_symbols_tips_all = 2132017362;
        public static int half_width_symbols_tips_none = 2132017363;
        public static int half_width_symbols_tips_only_used = 2132017364;
        public static int hello_blank_fragment = 2132017366;
        /**
         * ic_flip_24 through ic_rotate_right_24 in this holder run from 2132017371 to 2132017375.
         * Their namesakes in Id and drawable hold other values.
         */
        public static int ic_flip_24 = 2132017371;
        public static int ic_flip_24_horizontally = 2132017372;
        public static int ic_flip_24_vertically = 2132017373;
        public static int ic_rotate_left_24 = 2132017374;
        public static int ic_rotate_right_24 = 2132017375;
        public static int ime_hide_icon = 2132017381;
        public static int ime_hide_icon_tips = 2132017382;
        public static int ime_settings_handwriting = 2132017383;
        public static int ime_settings_voice = 2132017384;
        public static int ime_valmetia_name = 2132017385;
        public static int ime_valmetia_name_debug = 2132017386;
        public static int import_error = 2132017387;
        public static int import_user_data = 2132017388;
        public static int input_methods = 2132017392;
        public static int key_border = 2132017397;
        public static int key_horizontal_margin = 2132017398;
        public static int key_radius = 2132017399;
        public static int key_vertical_margin = 2132017400;
        public static int keyboard = 2132017401;
        public static int keyboard_delete_location_top = 2132017402;
        public static int keyboard_double_input_key = 2132017403;
        public static int keyboard_feedback = 2132017404;
        public static int keyboard_flower_typeface = 2132017405;
        public static int keyboard_font_bold = 2132017406;
        public static int keyboard_full_display_advanced_tip = 2132017407;
        public static int keyboard_full_display_key_center = 2132017408;
        public static int keyboard_full_display_key_left = 2132017409;
        public static int keyboard_full_display_key_right = 2132017410;
        public static int keyboard_full_display_normal_tip = 2132017411;
        public static int keyboard_iv_menu_close = 2132017412;
        public static int keyboard_key_margin = 2132017413;
        public static int keyboard_menu_float = 2132017414;
        public static int keyboard_menu_lock_english = 2132017415;
        public static int keyboard_mnemonic_show = 2132017416;
        public static int keyboard_name_bopomofo = 2132017417;
        public static int keyboard_name_cangjie = 2132017418;
        public static int keyboard_name_cn26 = 2132017419;
        public static int keyboard_name_hand = 2132017420;
        public static int keyboard_name_pinyin_lx_17 = 2132017421;
        public static int keyboard_name_stroke = 2132017422;
        public static int keyboard_name_t9 = 2132017423;
        public static int keyboard_one_handed_mod = 2132017424;
        public static int keyboard_one_handed_mod_left = 2132017425;
        public static int keyboard_one_handed_mod_right = 2132017426;
        public static int keyboard_style_mod = 2132017427;
        public static int keyboard_style_mod_google = 2132017428;
        public static int keyboard_style_mod_samsung = 2132017429;
        public static int keyboard_style_mod_valmetia = 2132017430;
        public static int keyboard_symbol_show = 2132017431;
        public static int keyboard_symbol_slide_up_long = 2132017432;
        public static int keyboard_symbol_slide_up_medium = 2132017433;
        public static int keyboard_symbol_slide_up_mod = 2132017434;
        public static int keyboard_symbol_slide_up_short = 2132017435;
        public static int keyboard_theme_night = 2132017437;
        public static int keypopup_input_settings = 2132017438;
        public static int license = 2132017440;
        public static int light_mode_theme = 2132017441;
        public static int loading = 2132017442;
        public static int lock_view = 2132017445;
        public static int long_press_timeout = 2132017446;
        public static int menu_text_edit = 2132017553;
        public static int more = 2132017554;
        public static int new_theme = 2132017626;
        public static int next = 2132017627;
        /**
         * num_50, number_400_ms and number_500_ms are consecutive ids (2132017632 to 2132017634)
         * like any other string id. Code that needs the numbers 50, 400 or 500 does not get them
         * by reading these fields.
         */
        public static int num_50 = 2132017632;
        public static int number_400_ms = 2132017633;
        public static int number_500_ms = 2132017634;
        public static int paint_thickness = 2132017640;
        public static int phrases = 2132017648;
        public static int pick_image_camera = 2132017649;
        public static int pick_image_chooser_title = 2132017650;
        public static int pick_image_gallery = 2132017651;
        public static int please_wait = 2132017652;
        public static int prev = 2132017654;
        public static int privacy_policy = 2132017656;
        public static int recrop_image = 2132017659;
        public static int reset = 2132017660;
        public static int restart_channel = 2132017661;
        public static int restart_notify_msg = 2132017662;
        public static int save = 2132017664;
        public static int sdk_version = 2132017666;
        public static int search_english_cell = 2132017667;
        public static int select_ime = 2132017673;
        public static int select_ime_hint = 2132017674;
        public static int setting_ime_input = 2132017677;
        public static int setting_ime_keyboard = 2132017678;
        public static int setting_ime_keyboard_height = 2132017679;
        public static int setting_ime_keyboard_height_reset = 2132017680;
        public static int setting_ime_keyboard_height_sure = 2132017681;
        public static int setting_ime_keyboard_show = 2132017682;
        public static int setting_ime_other = 2132017683;
        public static int setting_ime_prefixs = 2132017684;
        public static int setting_ime_sdk = 2132017685;
        public static int setting_jian_fan = 2132017686;
        public static int setup_channel = 2132017688;
        public static int sidebar_symbol_number = 2132017691;
        public static int sidebar_symbol_pinyin = 2132017692;
        public static int skb_item_custom = 2132017693;
        public static int skb_item_settings = 2132017694;
        public static int skb_prefix_commit_tips = 2132017695;
        public static int skb_prefix_show_tips = 2132017696;
        public static int skb_prefix_sort_tips = 2132017697;
        public static int source_code = 2132017699;
        public static int space_auto = 2132017700;
        public static int space_swipe_move_cursor = 2132017701;
        public static int symbol_pair_input = 2132017718;
        public static int symbol_setting = 2132017719;
        public static int system_default = 2132017720;
        public static int theme = 2132017726;
        public static int theme_message_follow_system_day_night_mode_enabled = 2132017727;
        public static int theme_select = 2132017728;
        public static int user_data_imported = 2132017739;
        public static int version = 2132017744;
        public static int whether_reset_switch_preference = 2132017745;
        public static int x_recycler_click_load_more = 2132017746;
        public static int x_recycler_data_empty = 2132017747;
        public static int x_recycler_load_error = 2132017748;
        public static int x_recycler_load_more_message = 2132017749;
        public static int x_recycler_more_not = 2132017750;

        private string() {}
    }

    /**
     * Declaration order here does not follow value order. ThemeWithoutAnim (2132083582) comes
     * before Theme_AppTheme (2132083375) and Theme_CropActivityTheme (2132083376), and
     * Theme_Transparent (2132083461) lies between them in value. Lookups go by name, so this order
     * has no effect on which int a caller reads.
     */
    public static final class style {
        public static int ActivityAnimation = 2132082688;
        public static int Animation = 2132082691;
        public static int ThemeWithoutAnim = 2132083582;
        public static int Theme_AppTheme = 2132083375;
        public static int Theme_CropActivityTheme = 2132083376;
        public static int Theme_Transparent = 2132083461;

        private style() {}
    }

    /**
     * Each attribute group is a pair: an int[] that holds attr values as literal numbers, and one
     * index field per attribute named Group_attribute. The index field's value is that attribute's
     * position in the array. Each array lists its values in ascending order, and the index fields
     * count up from 0 in that same order. An array and its index fields must change together.
     */
    public static final class styleable {
        // Index fields point into the matching attribute-id arrays below.

        public static int DashedLineView_mLineColor;
        /**
         * DashedLineView_mLineColor above has no initializer, so as a static int it starts at 0.
         * That is the index of 2130969540, equal to attr.mLineColor. By the same scheme, mLineGap
         * at 1 gives 2130969541 and mLineStrokeWidth at 2 gives 2130969542.
         */
        public static int DashedLineView_mLineGap = 1;
        public static int DashedLineView_mLineStrokeWidth = 2;
        /**
         * Array fields are mutable. Any code can reassign DashedLineView or overwrite one of its
         * elements, and the index fields then select whatever value sits at their position. An
         * index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
         */
        public static int[] DashedLineView = {2130969540, 2130969541, 2130969542};

        /**
         * Like the other first entries, this index relies on the default 0 instead of an explicit
         * value. Putting a new attribute at the front of the array would require giving this field
         * 1 and moving every later index up by one.
         */
        public static int DialogSeekBarPreference_max;
        public static int DialogSeekBarPreference_min = 1;
        public static int DialogSeekBarPreference_step = 2;
        /**
         * For example, DialogSeekBarPreference_unit is 3, and DialogSeekBarPreference[3] is
         * 2130970286, which equals attr.unit. Inserting an element before it would leave this
         * index pointing at step or another neighbour instead.
         */
        public static int DialogSeekBarPreference_unit = 3;
        public static int DialogSeekBarPreference_useSimpleSummaryProvider = 4;
        /**
         * The array has five elements, so the valid indices are 0 to 4; useSimpleSummaryProvider,
         * at 4, is the last. The order max, min, step, unit matches the rising values, not the
         * alphabetical order of the names.
         */
        public static int[] DialogSeekBarPreference = {2130969604, 2130969629, 2130970037, 2130970286, 2130970294};

        /**
         * With no initializer, this index is 0 and selects 2130968988, which equals
         * attr.contentViewId.
         */
        public static int SwipeMenuLayout_contentViewId;
        public static int SwipeMenuLayout_leftViewId = 1;
        /**
         * SwipeMenuLayout_rightViewId is 2, and SwipeMenuLayout[2] is 2130969827, which equals
         * attr.rightViewId. attr declares rightViewId last of all, but the array follows value
         * order, not the order of declarations in attr.
         */
        public static int SwipeMenuLayout_rightViewId = 2;
        public static int[] SwipeMenuLayout = {2130968988, 2130969487, 2130969827};

        /**
         * With no initializer, this index is 0, the only valid position in the one-element
         * ToolsDropletNavigationView array. That element, 2130969376, equals attr.itemSpacing.
         */
        public static int ToolsDropletNavigationView_itemSpacing;
        public static int[] ToolsDropletNavigationView = {2130969376};

        private styleable() {}
    }

    /**
     * A single id, cropper_library_file_paths, at 2132213760. This is the highest value declared
     * in any holder in the file.
     */
    public static final class xml {
        public static int cropper_library_file_paths = 2132213760;

        private xml() {}
    }
}
