/*
 * Maps dimension resource names to the int identifiers the Android resource system uses to look
 * them up. Code passes one of these fields to a Resources method such as getDimension, as
 * CircularProgressBuilder does with cpb_default_stroke_width, and gets the measurement back in
 * pixels. The class holds only static final fields, most initialized inline and five assigned in
 * the static block at the end. Each value must match the identifier the packaged resource table
 * gives that name, or a lookup throws Resources.NotFoundException or returns a different resource.
 */
package com.calrevel.ui;

/**
 * The numbers are identifiers, not sizes, and they are not in name order:
 * abc_alert_dialog_button_bar_height (2131558400) is smaller than every field listed before it.
 * Don't rely on ordering, ranges or arithmetic between fields.
 */
public final class DimenRes {
    /**
     * A field initialized with a literal, like this one, is a compile-time constant, so Java
     * copies the value into every class that reads it. Changing it means recompiling those readers
     * as well.
     */
    public static final int abc_action_bar_content_inset_material = 2131558436;
    public static final int abc_action_bar_default_height_material = 2131558401;
    public static final int abc_action_bar_default_padding_end_material = 2131558438;
    public static final int abc_action_bar_default_padding_start_material = 2131558439;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131558472;
    public static final int abc_action_bar_overflow_padding_end_material = 2131558473;
    public static final int abc_action_bar_overflow_padding_start_material = 2131558474;
    public static final int abc_action_bar_progress_bar_size = 2131558402;
    public static final int abc_action_bar_stacked_max_height = 2131558475;
    public static final int abc_action_bar_stacked_tab_max_width = 2131558476;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131558477;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131558478;
    public static final int abc_action_button_min_height_material = 2131558479;
    public static final int abc_action_button_min_width_material = 2131558480;
    public static final int abc_action_button_min_width_overflow_material = 2131558481;
    public static final int abc_alert_dialog_button_bar_height = 2131558400;
    public static final int abc_button_inset_horizontal_material = 2131558482;
    public static final int abc_button_inset_vertical_material = 2131558483;
    public static final int abc_button_padding_horizontal_material = 2131558484;
    public static final int abc_button_padding_vertical_material = 2131558485;
    public static final int abc_config_prefDialogWidth = 2131558428;
    public static final int abc_control_corner_material = 2131558487;
    public static final int abc_control_inset_material = 2131558488;
    public static final int abc_control_padding_material = 2131558489;
    public static final int abc_dialog_fixed_height_major = 2131558429;
    public static final int abc_dialog_fixed_height_minor = 2131558430;
    public static final int abc_dialog_fixed_width_major = 2131558431;
    public static final int abc_dialog_fixed_width_minor = 2131558432;
    public static final int abc_dialog_list_padding_vertical_material = 2131558490;
    public static final int abc_dialog_min_width_major = 2131558433;
    public static final int abc_dialog_min_width_minor = 2131558434;
    public static final int abc_dialog_padding_material = 2131558491;
    public static final int abc_dialog_padding_top_material = 2131558492;
    public static final int abc_disabled_alpha_material_dark = 2131558493;
    public static final int abc_disabled_alpha_material_light = 2131558494;
    public static final int abc_dropdownitem_icon_width = 2131558495;
    public static final int abc_dropdownitem_text_padding_left = 2131558496;
    public static final int abc_dropdownitem_text_padding_right = 2131558497;
    public static final int abc_edit_text_inset_bottom_material = 2131558498;
    public static final int abc_edit_text_inset_horizontal_material = 2131558499;
    public static final int abc_edit_text_inset_top_material = 2131558500;
    public static final int abc_floating_window_z = 2131558501;
    public static final int abc_list_item_padding_horizontal_material = 2131558502;
    public static final int abc_panel_menu_list_width = 2131558503;
    public static final int abc_search_view_preferred_width = 2131558506;
    public static final int abc_seekbar_track_background_height_material = 2131558507;
    public static final int abc_seekbar_track_progress_height_material = 2131558508;
    public static final int abc_select_dialog_padding_start_material = 2131558509;
    public static final int abc_switch_padding = 2131558469;
    public static final int abc_text_size_body_1_material = 2131558510;
    public static final int abc_text_size_body_2_material = 2131558511;
    public static final int abc_text_size_button_material = 2131558512;
    public static final int abc_text_size_caption_material = 2131558513;
    public static final int abc_text_size_display_1_material = 2131558514;
    public static final int abc_text_size_display_2_material = 2131558515;
    public static final int abc_text_size_display_3_material = 2131558516;
    public static final int abc_text_size_display_4_material = 2131558517;
    public static final int abc_text_size_headline_material = 2131558518;
    public static final int abc_text_size_large_material = 2131558519;
    public static final int abc_text_size_medium_material = 2131558520;
    public static final int abc_text_size_menu_material = 2131558522;
    public static final int abc_text_size_small_material = 2131558523;
    public static final int abc_text_size_subhead_material = 2131558524;
    public static final int abc_text_size_subtitle_material_toolbar = 2131558403;
    public static final int abc_text_size_title_material = 2131558525;
    public static final int abc_text_size_title_material_toolbar = 2131558404;
    public static final int cardview_compat_inset_shadow = 2131558535;
    public static final int cardview_default_elevation = 2131558536;
    public static final int cardview_default_radius = 2131558537;
    /**
     * This is a blank final, assigned only in the static block below. CircularProgressBuilder
     * reads it with getDimension as the default stroke width. CircularProgressDrawable then uses
     * that width for its Paint and to inset the arc rectangle by half the width plus 0.5 pixel.
     */
    public static final int cpb_default_stroke_width;
    /**
     * This is not a constant variable, because its value comes from the static block. Readers
     * fetch it from this class at run time instead of having it copied in, and it cannot be used
     * as a switch case label.
     */
    public static final int default_circle_indicator_radius;
    public static final int default_circle_indicator_stroke_width;
    public static final int default_line_indicator_gap_width = 2131558567;
    public static final int default_line_indicator_line_width = 2131558568;
    public static final int default_line_indicator_stroke_width = 2131558569;
    public static final int default_title_indicator_clip_padding = 2131558570;
    public static final int default_title_indicator_footer_indicator_height = 2131558571;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131558572;
    public static final int default_title_indicator_footer_line_height = 2131558573;
    public static final int default_title_indicator_footer_padding = 2131558574;
    public static final int default_title_indicator_text_size = 2131558575;
    public static final int default_title_indicator_title_padding = 2131558576;
    public static final int default_title_indicator_top_padding = 2131558577;
    public static final int disabled_alpha_material_dark = 2131558606;
    public static final int disabled_alpha_material_light = 2131558607;
    /**
     * This is a blank final assigned in the static block, so it behaves like
     * default_circle_indicator_radius rather than like the inline constants.
     */
    public static final int floating_button_size;
    public static final int highlight_alpha_material_colored = 2131558615;
    public static final int highlight_alpha_material_dark = 2131558616;
    public static final int highlight_alpha_material_light = 2131558617;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131558619;
    public static final int notification_large_icon_height = 2131558625;
    public static final int notification_large_icon_width = 2131558626;
    public static final int notification_subtext_size = 2131558627;
    public static final int progress_floating_size = 2131558634;
    /**
     * This is a blank final assigned in the static block, with the same run-time lookup as the
     * other static-block fields.
     */
    public static final int score_grid_vertical_spacing;
    /**
     * Like every field here, resolve this through Resources rather than treating the number as a
     * width.
     */
    public static final int width_auth_fragment = 2131558468;

    static {
        // Each blank final declared above must be assigned exactly once in this block. Dropping an
        // assignment, or adding a second one, is rejected at compile time.
        cpb_default_stroke_width = 2131558562;
        default_circle_indicator_radius = 2131558563;
        default_circle_indicator_stroke_width = 2131558564;
        floating_button_size = 2131558613;
        score_grid_vertical_spacing = 2131558465;
    }
}
