/*
 * Names transition resources by integer ID in the form 0x7F13EEEE, where 0x7F is the app package,
 * 0x13 the type and EEEE the entry index. The values are compile-time constants that javac inlines
 * into callers.
 */
package com.dallevex.nftv.ui;

public final class R$transition {
    public static final int lb_browse_enter_transition = 0x7f130000;
    public static final int lb_browse_entrance_transition = 0x7f130001;
    public static final int lb_browse_headers_in = 0x7f130002;
    public static final int lb_browse_headers_out = 0x7f130003;
    public static final int lb_browse_return_transition = 0x7f130004;
    public static final int lb_details_enter_transition = 0x7f130005;
    public static final int lb_details_return_transition = 0x7f130006;
    public static final int lb_enter_transition = 0x7f130007;
    public static final int lb_guidedstep_activity_enter = 0x7f130008;
    public static final int lb_guidedstep_activity_enter_bottom = 0x7f130009;
    public static final int lb_return_transition = 0x7f13000a;
    public static final int lb_shared_element_enter_transition = 0x7f13000b;
    public static final int lb_shared_element_return_transition = 0x7f13000c;
    public static final int lb_title_in = 0x7f13000d;
    public static final int lb_title_out = 0x7f13000e;
    public static final int lb_vertical_grid_enter_transition = 0x7f13000f;
    public static final int lb_vertical_grid_entrance_transition = 0x7f130010;
    /**
     * The eighteen IDs run without gaps from entry 0x0000 to 0x0011, in the same character-code
     * order as their names.
     */
    public static final int lb_vertical_grid_return_transition = 0x7f130011;
}
