/*
 * Holds integer resource identifiers as compile-time constants, grouped into nested classes by
 * resource kind: view ids, layouts and drawables. The values are fixed literals, and nothing here
 * computes or checks them. They are static final primitives, so the Java compiler copies each
 * value into any class that reads it. A changed value therefore takes effect in those classes only
 * after they are recompiled.
 */
package com.netease.gulu.resources;

public final class ResourceIds {
    /**
     * An instance carries no state, since every member is static.
     */
    public ResourceIds() {
    }

    /**
     * View id constants. Within this group each value is distinct, and the values increase in the
     * order listed.
     */
    public static final class Id {
        public static final int action_container = 2131099649;
        public static final int action_divider = 2131099650;
        public static final int action_image = 2131099651;
        public static final int action_text = 2131099652;
        public static final int actions = 2131099654;
        public static final int async = 2131099658;
        public static final int blocking = 2131099660;
        public static final int chronometer = 2131099666;
        public static final int custom_toast_container = 2131099669;
        public static final int forever = 2131099677;
        public static final int icon = 2131099735;
        public static final int icon_group = 2131099736;
        public static final int info = 2131099740;
        public static final int italic = 2131099741;
        public static final int line1 = 2131099744;
        public static final int line3 = 2131099745;
        public static final int normal = 2131099748;
        public static final int notification_background = 2131099749;
        public static final int notification_main_column = 2131099750;
        public static final int notification_main_column_container = 2131099751;
        public static final int right_icon = 2131099768;
        public static final int right_side = 2131099769;
        public static final int tag_transition_group = 2131099776;
        public static final int tag_unhandled_key_event_manager = 2131099777;
        public static final int tag_unhandled_key_listeners = 2131099778;
        public static final int text = 2131099779;
        public static final int text2 = 2131099780;
        public static final int time = 2131099781;
        public static final int title = 2131099782;

        public Id() {
        }
    }

    /**
     * Layout constants, also distinct and increasing in the order listed.
     */
    public static final class Layout {
        public static final int notification_action = 2131230728;
        public static final int notification_action_tombstone = 2131230729;
        public static final int notification_template_custom_big = 2131230736;
        public static final int notification_template_icon_group = 2131230737;
        public static final int notification_template_part_chronometer = 2131230741;
        public static final int notification_template_part_time = 2131230742;
        public static final int toast_custom = 2131230746;

        public Layout() {

        }
    }

    /**
     * Drawable constants, distinct and increasing in the order listed. Each of the three groups
     * uses its own separate range, so no value appears in two groups.
     */
    public static final class Drawable {
        public static final int notification_action_background = 2131034153;
        public static final int notification_bg = 2131034154;
        public static final int notification_bg_low = 2131034155;
        public static final int notification_bg_low_normal = 2131034156;
        public static final int notification_bg_low_pressed = 2131034157;
        public static final int notification_bg_normal = 2131034158;
        public static final int notification_bg_normal_pressed = 2131034159;
        public static final int notification_icon_background = 2131034160;
        public static final int notification_template_icon_bg = 2131034161;
        public static final int notification_template_icon_low_bg = 2131034162;
        public static final int notification_tile_bg = 2131034163;
        public static final int notify_panel_notification_icon_bg = 2131034164;
        public static final int toast_bg = 2131034170;

        public Drawable() {
        }
    }
}
