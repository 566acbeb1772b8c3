/*
 * Holds int identifiers of integer resources, read with Resources.getInteger.
 * CircularProgressBuilder takes its default minimum and maximum sweep angles from the two cpb_
 * angle entries.
 */
package com.calrevel.ui;

public final class IntegerRes {
    public static final int abc_config_activityDefaultDur = 2131689484;
    public static final int abc_config_activityShortDur = 2131689485;
    public static final int cancel_button_image_alpha = 2131689488;
    /**
     * This is a blank final set in the static block. Its resolved value becomes the end value of
     * the drawable's grow animation and the start value of its shrink animation.
     */
    public static final int cpb_default_max_sweep_angle;
    public static final int cpb_default_min_sweep_angle;
    public static final int default_circle_indicator_orientation;
    public static final int default_title_indicator_footer_indicator_style = 2131689493;
    public static final int default_title_indicator_line_position = 2131689494;
    public static final int default_underline_indicator_fade_delay = 2131689495;
    public static final int default_underline_indicator_fade_length = 2131689496;
    public static final int status_bar_notification_info_maxnum = 2131689501;

    static {
        cpb_default_max_sweep_angle = 2131689490;
        cpb_default_min_sweep_angle = 2131689491;
        default_circle_indicator_orientation = 2131689492;
    }
}
