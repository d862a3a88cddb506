/*
 * Holds a flat table of int constants, one per named resource, so that other code can refer to
 * each resource by a Java name instead of a raw number. Each value follows the Android resource id
 * layout: 0x7f in the top byte, 0x07 in the next byte for every entry here, and an entry index in
 * the low 16 bits. The fields run in ascending code-point order of their names, and the index
 * rises by exactly one from each field to the next, from 0x0010 up to 0x011b, which gives 268
 * constants. There is no state and no behaviour. The class only gives these constants a home and
 * cannot be instantiated from outside.
 */
package com.telmelio.ball;

/**
 * Every field is static final with a constant initializer, so Java treats each one as a
 * compile-time constant and copies its value into any class that reads it. A class compiled
 * against an older copy of this table keeps the old numbers until it is recompiled, so this table
 * and all code using it must be rebuilt together. Being constants, the fields are also legal as
 * case labels in a switch over a resource id.
 */
public final class R$drawable {
  /**
   * The first entry has index 0x0010, which is 16, and from here each value is the previous one
   * plus one. No field in this class uses the indices 0x0000 through 0x000f under the same 0x7f07
   * prefix. Values must stay unique, because code that maps a number back to a resource would
   * otherwise be ambiguous.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070010;

  public static final int abc_action_bar_item_background_material = 0x7f070011;

  public static final int abc_btn_borderless_material = 0x7f070012;

  public static final int abc_btn_check_material = 0x7f070013;

  /**
   * A name that only extends an earlier name sorts directly after it. Here the name ending in
   * _anim follows abc_btn_check_material, so its index is 0x13 + 1 = 0x14. The same pattern holds
   * for the radio pair at 0x19 and 0x1a.
   */
  public static final int abc_btn_check_material_anim = 0x7f070014;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070015;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070016;

  public static final int abc_btn_colored_material = 0x7f070017;

  public static final int abc_btn_default_mtrl_shape = 0x7f070018;

  public static final int abc_btn_radio_material = 0x7f070019;

  public static final int abc_btn_radio_material_anim = 0x7f07001a;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07001b;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07001c;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07001d;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07001e;

  public static final int abc_cab_background_internal_bg = 0x7f07001f;

  public static final int abc_cab_background_top_material = 0x7f070020;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070021;

  public static final int abc_control_background_material = 0x7f070022;

  public static final int abc_dialog_material_background = 0x7f070023;

  public static final int abc_edit_text_material = 0x7f070024;

  public static final int abc_ic_ab_back_material = 0x7f070025;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070026;

  public static final int abc_ic_clear_material = 0x7f070027;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070028;

  public static final int abc_ic_go_search_api_material = 0x7f070029;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07002a;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07002b;

  public static final int abc_ic_menu_overflow_material = 0x7f07002c;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07002d;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07002e;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07002f;

  public static final int abc_ic_search_api_material = 0x7f070030;

  public static final int abc_ic_star_black_16dp = 0x7f070031;

  public static final int abc_ic_star_black_36dp = 0x7f070032;

  public static final int abc_ic_star_black_48dp = 0x7f070033;

  public static final int abc_ic_star_half_black_16dp = 0x7f070034;

  public static final int abc_ic_star_half_black_36dp = 0x7f070035;

  public static final int abc_ic_star_half_black_48dp = 0x7f070036;

  public static final int abc_ic_voice_search_api_material = 0x7f070037;

  public static final int abc_item_background_holo_dark = 0x7f070038;

  public static final int abc_item_background_holo_light = 0x7f070039;

  public static final int abc_list_divider_material = 0x7f07003a;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07003b;

  public static final int abc_list_focused_holo = 0x7f07003c;

  public static final int abc_list_longpressed_holo = 0x7f07003d;

  public static final int abc_list_pressed_holo_dark = 0x7f07003e;

  public static final int abc_list_pressed_holo_light = 0x7f07003f;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070040;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070041;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070042;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070043;

  public static final int abc_list_selector_holo_dark = 0x7f070044;

  public static final int abc_list_selector_holo_light = 0x7f070045;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070046;

  public static final int abc_popup_background_mtrl_mult = 0x7f070047;

  public static final int abc_ratingbar_indicator_material = 0x7f070048;

  public static final int abc_ratingbar_material = 0x7f070049;

  public static final int abc_ratingbar_small_material = 0x7f07004a;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07004b;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07004c;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07004d;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07004e;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07004f;

  public static final int abc_seekbar_thumb_material = 0x7f070050;

  public static final int abc_seekbar_tick_mark_material = 0x7f070051;

  public static final int abc_seekbar_track_material = 0x7f070052;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070053;

  public static final int abc_spinner_textfield_background_material = 0x7f070054;

  public static final int abc_switch_thumb_material = 0x7f070055;

  public static final int abc_switch_track_mtrl_alpha = 0x7f070056;

  public static final int abc_tab_indicator_material = 0x7f070057;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f070058;

  public static final int abc_text_cursor_material = 0x7f070059;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07005a;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f07005b;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07005c;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07005d;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07005e;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f07005f;

  /**
   * The comparison is by character code, so "abc_text_" sorts before "abc_textf" because '_'
   * (0x5F) is lower than 'f' (0x66). That is why all the text_select_handle entries, ending at
   * 0x5f, come before the textfield entries, which start at 0x60.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070060;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070061;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070062;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070063;

  public static final int abc_textfield_search_material = 0x7f070064;

  public static final int abc_vector_test = 0x7f070065;

  public static final int ad_banner = 0x7f070066;

  public static final int ad_close_icon = 0x7f070067;

  public static final int ad_default_ad = 0x7f070068;

  public static final int ad_default_banner_bg = 0x7f070069;

  public static final int ad_fb_buttom_close_icon = 0x7f07006a;

  public static final int ad_half_corner = 0x7f07006b;

  public static final int ad_icon = 0x7f07006c;

  /**
   * The shorter prefix "ad_" sorts ahead of "adc_" because '_' (0x5F) is lower than 'c' (0x63). So
   * ad_icon takes 0x6c and adc_anamorphism_bg takes the next index, 0x6d.
   */
  public static final int adc_anamorphism_bg = 0x7f07006d;

  public static final int adc_banner_bg = 0x7f07006e;

  public static final int adc_button_bg = 0x7f07006f;

  public static final int adc_content_bg = 0x7f070070;

  public static final int adc_default_ad = 0x7f070071;

  public static final int adc_default_close = 0x7f070072;

  public static final int adc_icon_default = 0x7f070073;

  public static final int adc_loading = 0x7f070074;

  public static final int anythink_core_icon_close = 0x7f070075;

  public static final int anythink_core_loading = 0x7f070076;

  public static final int anythink_myoffer_bg_bottom_banner = 0x7f070077;

  public static final int anythink_myoffer_bg_btn_cta = 0x7f070078;

  public static final int anythink_myoffer_btn_close = 0x7f070079;

  public static final int anythink_myoffer_btn_close_pressed = 0x7f07007a;

  public static final int anythink_myoffer_loading = 0x7f07007b;

  public static final int anythink_myoffer_video_close = 0x7f07007c;

  public static final int anythink_myoffer_video_mute = 0x7f07007d;

  public static final int anythink_myoffer_video_no_mute = 0x7f07007e;

  public static final int applovin_ic_check_mark = 0x7f07007f;

  public static final int applovin_ic_disclosure_arrow = 0x7f070080;

  public static final int applovin_ic_mediation_adcolony_network = 0x7f070081;

  public static final int applovin_ic_mediation_admob_network = 0x7f070082;

  public static final int applovin_ic_mediation_amazon_network = 0x7f070083;

  public static final int applovin_ic_mediation_applovin_network = 0x7f070084;

  public static final int applovin_ic_mediation_chartboost_network = 0x7f070085;

  public static final int applovin_ic_mediation_facebook_mediate = 0x7f070086;

  public static final int applovin_ic_mediation_fyber_network = 0x7f070087;

  public static final int applovin_ic_mediation_google_ad_manager_network = 0x7f070088;

  public static final int applovin_ic_mediation_inmobi_network = 0x7f070089;

  public static final int applovin_ic_mediation_ironsource_network = 0x7f07008a;

  public static final int applovin_ic_mediation_maio_network = 0x7f07008b;

  public static final int applovin_ic_mediation_mintegral_network = 0x7f07008c;

  public static final int applovin_ic_mediation_mytarget_network = 0x7f07008d;

  public static final int applovin_ic_mediation_nend_network = 0x7f07008e;

  public static final int applovin_ic_mediation_ogury_presage_network = 0x7f07008f;

  public static final int applovin_ic_mediation_pangle_network = 0x7f070090;

  public static final int applovin_ic_mediation_placeholder_network = 0x7f070091;

  public static final int applovin_ic_mediation_smaato_network = 0x7f070092;

  public static final int applovin_ic_mediation_snap_network = 0x7f070093;

  public static final int applovin_ic_mediation_tapjoy_network = 0x7f070094;

  public static final int applovin_ic_mediation_tiktok_network = 0x7f070095;

  public static final int applovin_ic_mediation_unity_network = 0x7f070096;

  public static final int applovin_ic_mediation_verizon_network = 0x7f070097;

  public static final int applovin_ic_mediation_vungle_network = 0x7f070098;

  public static final int applovin_ic_mediation_yandex_network = 0x7f070099;

  public static final int applovin_ic_white_small = 0x7f07009a;

  public static final int applovin_ic_x_mark = 0x7f07009b;

  public static final int avd_hide_password = 0x7f07009c;

  public static final int avd_show_password = 0x7f07009d;

  public static final int bg_circle_overlay = 0x7f07009e;

  public static final int bg_gray = 0x7f07009f;

  public static final int bg_green = 0x7f0700a0;

  public static final int bg_green_medium = 0x7f0700a1;

  /**
   * Worked decode of 0x7f0700a2. The top byte is 0x7f, the type byte is 0x07, and the low 16 bits
   * are 0x00a2, which is 162. Counting from the first entry, 162 - 16 = 146 steps after
   * abc_ab_share_pack_mtrl_alpha, and that matches this field's place in the list.
   */
  public static final int bg_reward = 0x7f0700a2;

  public static final int bg_text_overlay = 0x7f0700a3;

  public static final int bg_white_medium = 0x7f0700a4;

  public static final int btn_checkbox_checked_mtrl = 0x7f0700a5;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700a6;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0700a7;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700a8;

  public static final int btn_radio_off_mtrl = 0x7f0700a9;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700aa;

  public static final int btn_radio_on_mtrl = 0x7f0700ab;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700ac;

  public static final int btn_yellow_down = 0x7f0700ad;

  /**
   * Ordering is strictly by character, not by word. "btn_yellow_down" (0xad) sorts before
   * "buttom_fb_ad_button_bg" (0xae) because the second letters 't' and 'u' decide it, whatever the
   * rest of each name says.
   */
  public static final int buttom_fb_ad_button_bg = 0x7f0700ae;

  public static final int common_full_open_on_phone = 0x7f0700af;

  public static final int common_google_signin_btn_icon_dark = 0x7f0700b0;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0700b1;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0700b2;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0700b3;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0700b4;

  public static final int common_google_signin_btn_icon_light = 0x7f0700b5;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0700b6;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0700b7;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0700b8;

  public static final int common_google_signin_btn_text_dark = 0x7f0700b9;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0700ba;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0700bb;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0700bc;

  public static final int common_google_signin_btn_text_disabled = 0x7f0700bd;

  public static final int common_google_signin_btn_text_light = 0x7f0700be;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0700bf;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0700c0;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0700c1;

  public static final int design_bottom_navigation_item_background = 0x7f0700c2;

  public static final int design_fab_background = 0x7f0700c3;

  public static final int design_ic_visibility = 0x7f0700c4;

  public static final int design_ic_visibility_off = 0x7f0700c5;

  public static final int design_password_eye = 0x7f0700c6;

  public static final int design_snackbar_background = 0x7f0700c7;

  public static final int exit_btn_ad = 0x7f0700c8;

  public static final int exit_btn_down = 0x7f0700c9;

  public static final int exit_btn_up = 0x7f0700ca;

  public static final int gnt_rounded_corners_shape = 0x7f0700cb;

  public static final int googleg_disabled_color_18 = 0x7f0700cc;

  public static final int googleg_standard_color_18 = 0x7f0700cd;

  public static final int ia_close = 0x7f0700ce;

  public static final int ia_collapse = 0x7f0700cf;

  public static final int ia_expand = 0x7f0700d0;

  public static final int ia_heart = 0x7f0700d1;

  public static final int ia_ib_background = 0x7f0700d2;

  public static final int ia_ib_close = 0x7f0700d3;

  public static final int ia_ib_left_arrow = 0x7f0700d4;

  public static final int ia_ib_refresh = 0x7f0700d5;

  public static final int ia_ib_right_arrow = 0x7f0700d6;

  public static final int ia_ib_unleft_arrow = 0x7f0700d7;

  public static final int ia_ib_unright_arrow = 0x7f0700d8;

  public static final int ia_ic_error = 0x7f0700d9;

  public static final int ia_mute = 0x7f0700da;

  public static final int ia_play = 0x7f0700db;

  public static final int ia_progress_bar_drawable = 0x7f0700dc;

  public static final int ia_round_overlay_bg = 0x7f0700dd;

  public static final int ia_sel_expand_collapse = 0x7f0700de;

  public static final int ia_sel_mute = 0x7f0700df;

  public static final int ia_unmute = 0x7f0700e0;

  public static final int ic_calendar_black_24dp = 0x7f0700e1;

  public static final int ic_clear_black_24dp = 0x7f0700e2;

  public static final int ic_edit_black_24dp = 0x7f0700e3;

  public static final int ic_keyboard_arrow_left_black_24dp = 0x7f0700e4;

  public static final int ic_keyboard_arrow_right_black_24dp = 0x7f0700e5;

  public static final int ic_menu_arrow_down_black_24dp = 0x7f0700e6;

  public static final int ic_menu_arrow_up_black_24dp = 0x7f0700e7;

  public static final int ic_mtrl_checked_circle = 0x7f0700e8;

  public static final int ic_mtrl_chip_checked_black = 0x7f0700e9;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0700ea;

  public static final int ic_mtrl_chip_close_circle = 0x7f0700eb;

  /**
   * "ic_" sorts before "ico_" because '_' (0x5F) is lower than 'o' (0x6F). The last ic_ entry,
   * ic_mtrl_chip_close_circle at 0xeb, is therefore followed directly by ico_gdpr_warnning at
   * 0xec. The spelling of the field name is used as it stands.
   */
  public static final int ico_gdpr_warnning = 0x7f0700ec;

  public static final int intecept_close = 0x7f0700ed;

  public static final int intecept_img_nonet = 0x7f0700ee;

  public static final int intecept_setting_bg = 0x7f0700ef;

  public static final int intecept_white_bg = 0x7f0700f0;

  public static final int ji_bg_dialog_sign = 0x7f0700f1;

  public static final int ji_bg_dialog_top = 0x7f0700f2;

  public static final int ji_btn_bg = 0x7f0700f3;

  public static final int ji_cash_input_edit_bg = 0x7f0700f4;

  public static final int ji_icon_history_p = 0x7f0700f5;

  public static final int ji_icon_redpacket_close = 0x7f0700f6;

  public static final int ji_img_btn = 0x7f0700f7;

  public static final int ji_img_double_btn = 0x7f0700f8;

  public static final int ji_img_double_btn_2 = 0x7f0700f9;

  public static final int mtrl_dialog_background = 0x7f0700fa;

  public static final int mtrl_dropdown_arrow = 0x7f0700fb;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0700fc;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0700fd;

  public static final int mtrl_ic_cancel = 0x7f0700fe;

  public static final int mtrl_ic_error = 0x7f0700ff;

  /**
   * The index crosses a byte boundary here. mtrl_ic_error holds 0x00ff and this field holds
   * 0x0100, and 0x00ff + 1 carries into the third hex digit. Only the low 16 bits change, so the
   * 0x7f07 prefix stays intact. The format leaves room for up to 0xffff entries of this type.
   */
  public static final int mtrl_popupmenu_background = 0x7f070100;

  public static final int mtrl_popupmenu_background_dark = 0x7f070101;

  public static final int mtrl_tabs_default_indicator = 0x7f070102;

  public static final int mute_to_unmute = 0x7f070103;

  public static final int navigation_empty_icon = 0x7f070104;

  public static final int network_close = 0x7f070105;

  public static final int network_icon = 0x7f070106;

  public static final int network_tip_bg = 0x7f070107;

  public static final int network_white_bg = 0x7f070108;

  /**
   * Inside the notification group, notification_action_background (0x109) comes before
   * notification_bg (0x10a) since 'a' is lower than 'b'. The bg names then run from shortest
   * prefix to longest: bg, bg_low, bg_low_normal, bg_low_pressed, bg_normal, bg_normal_pressed.
   * That covers indices 0x10a through 0x10f, before notification_icon_background at 0x110.
   */
  public static final int notification_action_background = 0x7f070109;

  public static final int notification_bg = 0x7f07010a;

  public static final int notification_bg_low = 0x7f07010b;

  public static final int notification_bg_low_normal = 0x7f07010c;

  public static final int notification_bg_low_pressed = 0x7f07010d;

  public static final int notification_bg_normal = 0x7f07010e;

  public static final int notification_bg_normal_pressed = 0x7f07010f;

  public static final int notification_icon_background = 0x7f070110;

  /**
   * notification_template_icon_bg (0x111) precedes notification_template_icon_low_bg (0x112)
   * because "icon_b" is lower than "icon_l". Both come before notification_tile_bg (0x113) because
   * "te" is lower than "ti".
   */
  public static final int notification_template_icon_bg = 0x7f070111;

  public static final int notification_template_icon_low_bg = 0x7f070112;

  public static final int notification_tile_bg = 0x7f070113;

  public static final int notify_panel_notification_icon_bg = 0x7f070114;

  public static final int pop_green = 0x7f070115;

  public static final int rounded_button = 0x7f070116;

  public static final int rounded_text_view_border = 0x7f070117;

  public static final int test_custom_background = 0x7f070118;

  public static final int tooltip_frame_dark = 0x7f070119;

  public static final int tooltip_frame_light = 0x7f07011a;

  /**
   * This is the last entry, with index 0x011b, which is 283. Counting from 16 inclusive gives 283
   * - 16 + 1 = 268 fields. Keeping both the name order and the step of one means that inserting a
   * name anywhere in the middle moves every later value up by one. Any raw int stored or
   * hard-coded outside this class would then refer to a different entry.
   */
  public static final int unmute_to_mute = 0x7f07011b;

  /**
   * Because this is the only constructor and it is private, no code outside the class can create
   * an instance, and the final modifier on the class blocks subclassing. The class declares no
   * instance fields or methods, so an instance would carry nothing anyway. All access goes through
   * the static fields above.
   */
  private R$drawable() {
  }
}
