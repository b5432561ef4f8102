package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int async = 2131230789;
        public static final int blocking = 2131230794;
        public static final int forever = 2131230910;
        public static final int info = 2131230948;
        public static final int italic = 2131230951;
        public static final int normal = 2131231001;
        public static final int notification_background = 2131231002;
        public static final int notification_main_column = 2131231003;
        public static final int notification_main_column_container = 2131231004;
        public static final int right_icon = 2131231087;
        public static final int right_side = 2131231090;
        public static final int text = 2131231184;
        public static final int text2 = 2131231185;
        public static final int time = 2131231202;
        public static final int title = 2131231203;
        public static final int line3 = 2131230967;
        public static final int line1 = 2131230966;
        public static final int icon = 2131230927;
        public static final int icon_group = 2131230928;
        public static final int actions = 2131230764;
        public static final int action_divider = 2131230756;
        public static final int chronometer = 2131230834;
        public static final int action_image = 2131230757;
        public static final int action_text = 2131230763;
        public static final int action_container = 2131230754;
        public static final int dataBinding = 2131230868;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action_tombstone = 2131427465;
        public static final int notification_action = 2131427464;
        public static final int notification_template_part_time = 2131427478;
        public static final int notification_template_part_chronometer = 2131427477;
        public static final int notification_template_icon_group = 2131427473;
        public static final int notification_template_custom_big = 2131427472;
    }

    public static final class attr {
        private attr() {
        }

        public static final int fontWeight = 2130903286;
        public static final int fontStyle = 2130903284;
        public static final int font = 2130903276;
        public static final int fontProviderPackage = 2130903282;
        public static final int fontProviderCerts = 2130903279;
        public static final int fontProviderAuthority = 2130903278;
        public static final int fontProviderFetchTimeout = 2130903281;
        public static final int fontProviderQuery = 2130903283;
        public static final int fontProviderFetchStrategy = 2130903280;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_bg_normal_pressed = 2131165429;
        public static final int notification_icon_background = 2131165430;
        public static final int notification_template_icon_bg = 2131165431;
        public static final int notification_template_icon_low_bg = 2131165432;
        public static final int notification_tile_bg = 2131165433;
        public static final int notify_panel_notification_icon_bg = 2131165434;
        public static final int notification_action_background = 2131165423;
        public static final int notification_bg = 2131165424;
        public static final int notification_bg_low = 2131165425;
        public static final int notification_bg_low_normal = 2131165426;
        public static final int notification_bg_low_pressed = 2131165427;
        public static final int notification_bg_normal = 2131165428;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int notification_action_text_size = 2131099905;
        public static final int notification_content_margin_start = 2131099909;
        public static final int notification_main_column_padding_top = 2131099913;
        public static final int notification_right_side_padding_top = 2131099916;
        public static final int compat_button_inset_horizontal_material = 2131099758;
        public static final int compat_button_padding_horizontal_material = 2131099760;
        public static final int compat_button_padding_vertical_material = 2131099761;
        public static final int compat_button_inset_vertical_material = 2131099759;
        public static final int notification_top_pad = 2131099920;
        public static final int notification_top_pad_large_text = 2131099921;
        public static final int notification_large_icon_width = 2131099912;
        public static final int notification_subtext_size = 2131099919;
        public static final int notification_small_icon_background_padding = 2131099917;
        public static final int notification_small_icon_size_as_large = 2131099918;
        public static final int notification_big_circle_margin = 2131099906;
        public static final int notification_right_icon_size = 2131099915;
        public static final int notification_media_narrow_margin = 2131099914;
        public static final int compat_control_corner_material = 2131099762;
        public static final int notification_action_icon_size = 2131099904;
        public static final int notification_large_icon_height = 2131099911;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification_Time = 2131624250;
        public static final int TextAppearance_Compat_Notification_Info = 2131624245;
        public static final int TextAppearance_Compat_Notification = 2131624244;
        public static final int TextAppearance_Compat_Notification_Title = 2131624252;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624247;
        public static final int Widget_Compat_NotificationActionText = 2131624423;
        public static final int Widget_Compat_NotificationActionContainer = 2131624422;
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {
        private color() {
        }

        public static final int ripple_material_light = 2131034300;
        public static final int secondary_text_default_material_light = 2131034305;
        public static final int notification_icon_bg_color = 2131034285;
        public static final int notification_action_color_filter = 2131034284;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131296278;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131558548;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontFamily = new int[]{2130903278, 2130903279, 2130903280, 2130903281, 2130903282, 2130903283};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903276, 2130903284, 2130903285, 2130903286, 2130903654};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
