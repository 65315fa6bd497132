/*
 * Declares 793 int constants, one per name, with values that run without a gap from 0x7f130000 to
 * 0x7f130318 in the same order as the names. The names are sorted by their character codes. The
 * class has no methods and no changing state. Callers read a field such as app_name and pass the
 * int along, so that int is all these declarations supply. Each field is static, final and set
 * from a literal, which makes it a compile-time constant that Java copies into every class that
 * reads it.
 */
package life.com.by.tvplus;

/**
 * Being final, the class cannot be extended. It declares no constructor, so Java still gives it a
 * default public one, but an instance would carry nothing because every field is static. Classes
 * that read these constants keep their own copies of the values. A changed value here therefore
 * reaches a caller only after that caller is recompiled too.
 */
public final class R$string {
  /**
   * A field's zero-based position in the list equals its value minus 0x7f130000, so this first
   * constant sits at position 0. The five GA_ names come before every lowercase-led name because
   * uppercase letters have lower character codes than lowercase ones.
   */
  public static final int GA_Film_Click = 0x7f130000;

  public static final int GA_Genre_Click = 0x7f130001;

  public static final int GA_Position = 0x7f130002;

  public static final int GA_Show_More_Click = 0x7f130003;

  public static final int GA_Trailer_Click = 0x7f130004;

  /**
   * This is the first lowercase-led name. Its value 0x7f130005 follows GA_Trailer_Click's
   * 0x7f130004, so the run stays unbroken across the change of case. The abc_ names run from here
   * to abc_toolbar_collapse_description at 0x7f13001f, which is 0x1f minus 0x05 plus one, or 27
   * constants.
   */
  public static final int abc_action_bar_home_description = 0x7f130005;

  public static final int abc_action_bar_up_description = 0x7f130006;

  public static final int abc_action_menu_overflow_description = 0x7f130007;

  public static final int abc_action_mode_done = 0x7f130008;

  public static final int abc_activity_chooser_view_see_all = 0x7f130009;

  public static final int abc_activitychooserview_choose_application = 0x7f13000a;

  public static final int abc_capital_off = 0x7f13000b;

  public static final int abc_capital_on = 0x7f13000c;

  public static final int abc_menu_alt_shortcut_label = 0x7f13000d;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f13000e;

  public static final int abc_menu_delete_shortcut_label = 0x7f13000f;

  public static final int abc_menu_enter_shortcut_label = 0x7f130010;

  public static final int abc_menu_function_shortcut_label = 0x7f130011;

  public static final int abc_menu_meta_shortcut_label = 0x7f130012;

  public static final int abc_menu_shift_shortcut_label = 0x7f130013;

  public static final int abc_menu_space_shortcut_label = 0x7f130014;

  public static final int abc_menu_sym_shortcut_label = 0x7f130015;

  public static final int abc_prepend_shortcut_label = 0x7f130016;

  public static final int abc_search_hint = 0x7f130017;

  public static final int abc_searchview_description_clear = 0x7f130018;

  public static final int abc_searchview_description_query = 0x7f130019;

  public static final int abc_searchview_description_search = 0x7f13001a;

  public static final int abc_searchview_description_submit = 0x7f13001b;

  public static final int abc_searchview_description_voice = 0x7f13001c;

  public static final int abc_shareactionprovider_share_with = 0x7f13001d;

  public static final int abc_shareactionprovider_share_with_application = 0x7f13001e;

  public static final int abc_toolbar_collapse_description = 0x7f13001f;

  /**
   * The offset here is 0x20, so this is the constant at position 32, directly after the last abc_
   * value 0x1f.
   */
  public static final int activate_for_btn = 0x7f130020;

  public static final int active = 0x7f130021;

  public static final int active_1 = 0x7f130022;

  public static final int actor = 0x7f130023;

  public static final int actors = 0x7f130024;

  public static final int add_to_fav = 0x7f130025;

  public static final int add_to_fav_done = 0x7f130026;

  public static final int all_channels_category_tab_name = 0x7f130027;

  public static final int analytics_player_movie = 0x7f130028;

  public static final int analytics_player_series = 0x7f130029;

  public static final int androidx_startup = 0x7f13002a;

  /**
   * Because it is a constant expression, this field, like every field here, may be used as a case
   * label in a switch. All 793 values differ, so no two labels built from these fields collide.
   */
  public static final int app_name = 0x7f13002b;

  public static final int app_version = 0x7f13002c;

  public static final int appbar_scrolling_view_behavior = 0x7f13002d;

  public static final int at_max_speed = 0x7f13002e;

  public static final int audio_qualities = 0x7f13002f;

  public static final int audio_stereo_track_name = 0x7f130030;

  public static final int auth_general_description = 0x7f130031;

  public static final int auth_general_header = 0x7f130032;

  public static final int auto_video_mode = 0x7f130033;

  public static final int bottom_sheet_behavior = 0x7f130034;

  public static final int bottomsheet_action_collapse = 0x7f130035;

  public static final int bottomsheet_action_expand = 0x7f130036;

  public static final int bottomsheet_action_expand_halfway = 0x7f130037;

  public static final int bottomsheet_drag_handle_clicked = 0x7f130038;

  public static final int bottomsheet_drag_handle_content_description = 0x7f130039;

  public static final int buy = 0x7f13003a;

  public static final int buy_for = 0x7f13003b;

  public static final int buy_from = 0x7f13003c;

  /**
   * The call_notification_ names take offsets 0x3d to 0x43, seven consecutive constants.
   */
  public static final int call_notification_answer_action = 0x7f13003d;

  public static final int call_notification_answer_video_action = 0x7f13003e;

  public static final int call_notification_decline_action = 0x7f13003f;

  public static final int call_notification_hang_up_action = 0x7f130040;

  public static final int call_notification_incoming_text = 0x7f130041;

  public static final int call_notification_ongoing_text = 0x7f130042;

  public static final int call_notification_screening_text = 0x7f130043;

  public static final int cancel_btn = 0x7f130044;

  public static final int card_content_descriptor = 0x7f130045;

  /**
   * The cast_ names take offsets 0x46 through 0x79, which is 52 constants in a row. The other
   * cast_ fields sit between here and cast_zero_devices_learn_more_description.
   */
  public static final int cast_ad_label = 0x7f130046;

  public static final int cast_casting_to_device = 0x7f130047;

  public static final int cast_closed_captions = 0x7f130048;

  public static final int cast_closed_captions_unavailable = 0x7f130049;

  public static final int cast_connecting_to_device = 0x7f13004a;

  public static final int cast_device_chooser_searching_for_devices = 0x7f13004b;

  public static final int cast_device_chooser_title = 0x7f13004c;

  public static final int cast_disconnect = 0x7f13004d;

  public static final int cast_dynamic_group_name_format = 0x7f13004e;

  public static final int cast_expanded_controller_ad_image_description = 0x7f13004f;

  public static final int cast_expanded_controller_ad_in_progress = 0x7f130050;

  public static final int cast_expanded_controller_background_image = 0x7f130051;

  public static final int cast_expanded_controller_live_head_description = 0x7f130052;

  public static final int cast_expanded_controller_live_stream_indicator = 0x7f130053;

  public static final int cast_expanded_controller_loading = 0x7f130054;

  public static final int cast_expanded_controller_skip_ad_label = 0x7f130055;

  public static final int cast_expanded_controller_skip_ad_text = 0x7f130056;

  public static final int cast_forward = 0x7f130057;

  public static final int cast_forward_10 = 0x7f130058;

  public static final int cast_forward_30 = 0x7f130059;

  public static final int cast_intro_overlay_button_text = 0x7f13005a;

  public static final int cast_invalid_stream_duration_text = 0x7f13005b;

  public static final int cast_invalid_stream_position_text = 0x7f13005c;

  public static final int cast_live_label = 0x7f13005d;

  public static final int cast_mute = 0x7f13005e;

  public static final int cast_notification_connected_message = 0x7f13005f;

  public static final int cast_notification_connecting_message = 0x7f130060;

  public static final int cast_notification_default_channel_name = 0x7f130061;

  public static final int cast_notification_disconnect = 0x7f130062;

  public static final int cast_pause = 0x7f130063;

  public static final int cast_play = 0x7f130064;

  public static final int cast_rewind = 0x7f130065;

  public static final int cast_rewind_10 = 0x7f130066;

  public static final int cast_rewind_30 = 0x7f130067;

  public static final int cast_seek_bar = 0x7f130068;

  public static final int cast_skip_next = 0x7f130069;

  public static final int cast_skip_prev = 0x7f13006a;

  public static final int cast_stop = 0x7f13006b;

  public static final int cast_stop_live_stream = 0x7f13006c;

  public static final int cast_tracks_chooser_dialog_audio = 0x7f13006d;

  public static final int cast_tracks_chooser_dialog_cancel = 0x7f13006e;

  public static final int cast_tracks_chooser_dialog_closed_captions = 0x7f13006f;

  public static final int cast_tracks_chooser_dialog_default_track_name = 0x7f130070;

  public static final int cast_tracks_chooser_dialog_none = 0x7f130071;

  public static final int cast_tracks_chooser_dialog_ok = 0x7f130072;

  public static final int cast_tracks_chooser_dialog_subtitles = 0x7f130073;

  public static final int cast_unmute = 0x7f130074;

  public static final int cast_wifi_warning_description = 0x7f130075;

  public static final int cast_wifi_warning_title = 0x7f130076;

  public static final int cast_zero_devices_found = 0x7f130077;

  public static final int cast_zero_devices_found_done_button_label = 0x7f130078;

  public static final int cast_zero_devices_learn_more_description = 0x7f130079;

  /**
   * The character_counter_ names come before choose_ because "cha" sorts below "cho", since 'a'
   * has a lower code than 'o'.
   */
  public static final int character_counter_content_description = 0x7f13007a;

  public static final int character_counter_overflowed_content_description = 0x7f13007b;

  public static final int character_counter_pattern = 0x7f13007c;

  public static final int choose_country = 0x7f13007d;

  public static final int choose_genre = 0x7f13007e;

  public static final int choose_season = 0x7f13007f;

  public static final int choose_type = 0x7f130080;

  public static final int clear_text_end_icon_content_description = 0x7f130081;

  public static final int close_btn = 0x7f130082;

  public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f130083;

  public static final int common_error_toast = 0x7f130084;

  /**
   * The common_google_play_services_ names take offsets 0x85 to 0x93, fifteen constants. Between
   * them, enable, install, notification, unknown, unsupported, update, updating and wear follow
   * plain letter order.
   */
  public static final int common_google_play_services_enable_button = 0x7f130085;

  public static final int common_google_play_services_enable_text = 0x7f130086;

  public static final int common_google_play_services_enable_title = 0x7f130087;

  public static final int common_google_play_services_install_button = 0x7f130088;

  public static final int common_google_play_services_install_text = 0x7f130089;

  public static final int common_google_play_services_install_title = 0x7f13008a;

  public static final int common_google_play_services_notification_channel_name = 0x7f13008b;

  public static final int common_google_play_services_notification_ticker = 0x7f13008c;

  public static final int common_google_play_services_unknown_issue = 0x7f13008d;

  public static final int common_google_play_services_unsupported_text = 0x7f13008e;

  public static final int common_google_play_services_update_button = 0x7f13008f;

  public static final int common_google_play_services_update_text = 0x7f130090;

  public static final int common_google_play_services_update_title = 0x7f130091;

  public static final int common_google_play_services_updating_text = 0x7f130092;

  public static final int common_google_play_services_wear_update_text = 0x7f130093;

  public static final int common_input_error_toast = 0x7f130094;

  public static final int common_open_on_phone = 0x7f130095;

  public static final int common_signin_button_text = 0x7f130096;

  public static final int common_signin_button_text_long = 0x7f130097;

  /**
   * The offset 0x98 puts this constant at position 152.
   */
  public static final int connection_error = 0x7f130098;

  public static final int content_avaliable_only_for_life_users = 0x7f130099;

  public static final int continue_dlg_continue_btn = 0x7f13009a;

  public static final int continue_dlg_message_part1 = 0x7f13009b;

  public static final int continue_dlg_message_part2 = 0x7f13009c;

  public static final int continue_dlg_message_simple = 0x7f13009d;

  public static final int continue_dlg_reset_btn = 0x7f13009e;

  public static final int continue_dlg_title = 0x7f13009f;

  public static final int continue_movie_btn_text = 0x7f1300a0;

  public static final int copy = 0x7f1300a1;

  public static final int copyright = 0x7f1300a2;

  public static final int default_icon = 0x7f1300a3;

  public static final int default_web_client_id = 0x7f1300a4;

  public static final int define_AndroidIconics = 0x7f1300a5;

  public static final int define_MaterialDesignIcons = 0x7f1300a6;

  public static final int define_font_community_material = 0x7f1300a7;

  public static final int director = 0x7f1300a8;

  public static final int directors = 0x7f1300a9;

  public static final int discount_before_premiere = 0x7f1300aa;

  public static final int discount_before_premiere_description = 0x7f1300ab;

  /**
   * This short name sits between discount_before_premiere_description and dummy_button because
   * "di" sorts below "do" and "do" below "du".
   */
  public static final int dot = 0x7f1300ac;

  public static final int dummy_button = 0x7f1300ad;

  public static final int dummy_content = 0x7f1300ae;

  public static final int email = 0x7f1300af;

  public static final int empty_favourites = 0x7f1300b0;

  public static final int enter_email_toast = 0x7f1300b1;

  public static final int enter_life_number = 0x7f1300b2;

  public static final int enter_message_text_toast = 0x7f1300b3;

  public static final int enter_password = 0x7f1300b4;

  public static final int enter_to_account_button = 0x7f1300b5;

  public static final int episodes_menu_btn = 0x7f1300b6;

  public static final int error_a11y_label = 0x7f1300b7;

  public static final int error_icon_content_description = 0x7f1300b8;

  public static final int error_main_list = 0x7f1300b9;

  /**
   * The exo_ names span offsets 0xba to 0xed, 52 constants. Within them, exo_controls_ names
   * precede exo_download_ names, which precede exo_item_list and the exo_track_ names, following
   * letter order.
   */
  public static final int exo_controls_cc_disabled_description = 0x7f1300ba;

  public static final int exo_controls_cc_enabled_description = 0x7f1300bb;

  public static final int exo_controls_custom_playback_speed = 0x7f1300bc;

  public static final int exo_controls_fastforward_description = 0x7f1300bd;

  public static final int exo_controls_fullscreen_enter_description = 0x7f1300be;

  public static final int exo_controls_fullscreen_exit_description = 0x7f1300bf;

  public static final int exo_controls_hide = 0x7f1300c0;

  public static final int exo_controls_next_description = 0x7f1300c1;

  public static final int exo_controls_overflow_hide_description = 0x7f1300c2;

  public static final int exo_controls_overflow_show_description = 0x7f1300c3;

  public static final int exo_controls_pause_description = 0x7f1300c4;

  public static final int exo_controls_play_description = 0x7f1300c5;

  public static final int exo_controls_playback_speed = 0x7f1300c6;

  public static final int exo_controls_previous_description = 0x7f1300c7;

  public static final int exo_controls_repeat_all_description = 0x7f1300c8;

  public static final int exo_controls_repeat_off_description = 0x7f1300c9;

  public static final int exo_controls_repeat_one_description = 0x7f1300ca;

  public static final int exo_controls_rewind_description = 0x7f1300cb;

  public static final int exo_controls_seek_bar_description = 0x7f1300cc;

  public static final int exo_controls_settings_description = 0x7f1300cd;

  public static final int exo_controls_show = 0x7f1300ce;

  public static final int exo_controls_shuffle_off_description = 0x7f1300cf;

  public static final int exo_controls_shuffle_on_description = 0x7f1300d0;

  public static final int exo_controls_stop_description = 0x7f1300d1;

  public static final int exo_controls_time_placeholder = 0x7f1300d2;

  public static final int exo_controls_vr_description = 0x7f1300d3;

  public static final int exo_download_completed = 0x7f1300d4;

  public static final int exo_download_description = 0x7f1300d5;

  public static final int exo_download_downloading = 0x7f1300d6;

  public static final int exo_download_failed = 0x7f1300d7;

  public static final int exo_download_notification_channel_name = 0x7f1300d8;

  public static final int exo_download_paused = 0x7f1300d9;

  public static final int exo_download_paused_for_network = 0x7f1300da;

  public static final int exo_download_paused_for_wifi = 0x7f1300db;

  public static final int exo_download_removing = 0x7f1300dc;

  public static final int exo_item_list = 0x7f1300dd;

  public static final int exo_track_bitrate = 0x7f1300de;

  public static final int exo_track_mono = 0x7f1300df;

  public static final int exo_track_resolution = 0x7f1300e0;

  public static final int exo_track_role_alternate = 0x7f1300e1;

  public static final int exo_track_role_closed_captions = 0x7f1300e2;

  public static final int exo_track_role_commentary = 0x7f1300e3;

  public static final int exo_track_role_supplementary = 0x7f1300e4;

  public static final int exo_track_selection_auto = 0x7f1300e5;

  public static final int exo_track_selection_none = 0x7f1300e6;

  public static final int exo_track_selection_title_audio = 0x7f1300e7;

  public static final int exo_track_stereo = 0x7f1300e8;

  public static final int exo_track_surround = 0x7f1300e9;

  public static final int exo_track_surround_5_point_1 = 0x7f1300ea;

  public static final int exo_track_surround_7_point_1 = 0x7f1300eb;

  public static final int exo_track_unknown = 0x7f1300ec;

  public static final int exo_track_unknown_name = 0x7f1300ed;

  public static final int expand_button_title = 0x7f1300ee;

  public static final int exposed_dropdown_menu_content_description = 0x7f1300ef;

  /**
   * The fa_ names come before the fab_ names because the underscore (code 0x5F) sorts below 'b'
   * (code 0x62). The same rule places every "x_" name ahead of longer words that begin with x.
   */
  public static final int fa_action_film_click = 0x7f1300f0;

  public static final int fa_action_film_position_click = 0x7f1300f1;

  public static final int fa_action_show_more_click = 0x7f1300f2;

  public static final int fa_block_name = 0x7f1300f3;

  public static final int fa_event_open_detail_film = 0x7f1300f4;

  public static final int fa_event_screen = 0x7f1300f5;

  public static final int fa_key_open_detail_film = 0x7f1300f6;

  public static final int fa_user_name = 0x7f1300f7;

  public static final int fab_transformation_scrim_behavior = 0x7f1300f8;

  public static final int fab_transformation_sheet_behavior = 0x7f1300f9;

  public static final int facebook_app_id = 0x7f1300fa;

  public static final int fav_channels_category_tab_name = 0x7f1300fb;

  public static final int fav_tab_channels = 0x7f1300fc;

  public static final int fav_tab_movies = 0x7f1300fd;

  public static final int fav_tab_series = 0x7f1300fe;

  public static final int fb_login_protocol_scheme = 0x7f1300ff;

  public static final int fcm_fallback_notification_channel_label = 0x7f130100;

  /**
   * The filter_ names take offsets 0x101 to 0x119, 25 constants. filter_type and its filter_type_
   * variants follow filter_save because "sa" sorts below "ty".
   */
  public static final int filter_all = 0x7f130101;

  public static final int filter_avaliable = 0x7f130102;

  public static final int filter_cancel = 0x7f130103;

  public static final int filter_country = 0x7f130104;

  public static final int filter_date = 0x7f130105;

  public static final int filter_devider_text = 0x7f130106;

  public static final int filter_during_all_time = 0x7f130107;

  public static final int filter_from = 0x7f130108;

  public static final int filter_genre = 0x7f130109;

  public static final int filter_helper_from = 0x7f13010a;

  public static final int filter_parameters = 0x7f13010b;

  public static final int filter_rate_from = 0x7f13010c;

  public static final int filter_rate_imdb = 0x7f13010d;

  public static final int filter_rate_kinopoisk = 0x7f13010e;

  public static final int filter_rate_with_rate = 0x7f13010f;

  public static final int filter_rating = 0x7f130110;

  public static final int filter_ration_header = 0x7f130111;

  public static final int filter_save = 0x7f130112;

  public static final int filter_type = 0x7f130113;

  public static final int filter_type_all = 0x7f130114;

  public static final int filter_type_and_another = 0x7f130115;

  public static final int filter_type_films = 0x7f130116;

  public static final int filter_type_series = 0x7f130117;

  public static final int filter_year_from = 0x7f130118;

  public static final int filter_year_to = 0x7f130119;

  public static final int firebase_database_url = 0x7f13011a;

  public static final int gcm_defaultSenderId = 0x7f13011b;

  public static final int get_password = 0x7f13011c;

  public static final int get_password_back = 0x7f13011d;

  public static final int get_password_description = 0x7f13011e;

  public static final int get_password_header = 0x7f13011f;

  public static final int get_password_send = 0x7f130120;

  public static final int go_to_movies = 0x7f130121;

  public static final int go_to_tvshows = 0x7f130122;

  public static final int google_api_key = 0x7f130123;

  public static final int google_app_id = 0x7f130124;

  public static final int google_crash_reporting_api_key = 0x7f130125;

  public static final int google_storage_bucket = 0x7f130126;

  public static final int goto_list = 0x7f130127;

  public static final int guest_mode_header = 0x7f130128;

  public static final int guest_mode_header_signin_btn = 0x7f130129;

  /**
   * hd precedes hd_name because a name that is a prefix of another sorts first. The same holds for
   * no before no_epg_error_text and sd before sd_name.
   */
  public static final int hd = 0x7f13012a;

  public static final int hd_name = 0x7f13012b;

  public static final int help_menu_rules = 0x7f13012c;

  public static final int help_title_faq = 0x7f13012d;

  public static final int help_title_general = 0x7f13012e;

  public static final int help_title_rules = 0x7f13012f;

  public static final int help_title_send_message = 0x7f130130;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f130131;

  public static final int hours = 0x7f130132;

  public static final int icon_content_description = 0x7f130133;

  public static final int information_about_subcription_title = 0x7f130134;

  public static final int invalid_credentials = 0x7f130135;

  public static final int item_view_role_description = 0x7f130136;

  public static final int jna_library_appname = 0x7f130137;

  public static final int k4_name = 0x7f130138;

  /**
   * The library_AndroidIconics_ names precede the library_MaterialDesignIcons_ names because 'A'
   * has a lower code than 'M'. Inside each group, mixed-case suffixes such as authorWebsite come
   * after author for the same prefix reason.
   */
  public static final int library_AndroidIconics_author = 0x7f130139;

  public static final int library_AndroidIconics_authorWebsite = 0x7f13013a;

  public static final int library_AndroidIconics_isOpenSource = 0x7f13013b;

  public static final int library_AndroidIconics_libraryDescription = 0x7f13013c;

  public static final int library_AndroidIconics_libraryName = 0x7f13013d;

  public static final int library_AndroidIconics_libraryVersion = 0x7f13013e;

  public static final int library_AndroidIconics_libraryWebsite = 0x7f13013f;

  public static final int library_AndroidIconics_licenseId = 0x7f130140;

  public static final int library_AndroidIconics_owner = 0x7f130141;

  public static final int library_AndroidIconics_repositoryLink = 0x7f130142;

  public static final int library_AndroidIconics_year = 0x7f130143;

  public static final int library_MaterialDesignIcons_author = 0x7f130144;

  public static final int library_MaterialDesignIcons_authorWebsite = 0x7f130145;

  public static final int library_MaterialDesignIcons_isOpenSource = 0x7f130146;

  public static final int library_MaterialDesignIcons_libraryDescription = 0x7f130147;

  public static final int library_MaterialDesignIcons_libraryName = 0x7f130148;

  public static final int library_MaterialDesignIcons_libraryVersion = 0x7f130149;

  public static final int library_MaterialDesignIcons_libraryWebsite = 0x7f13014a;

  public static final int library_MaterialDesignIcons_licenseId = 0x7f13014b;

  public static final int library_MaterialDesignIcons_repositoryLink = 0x7f13014c;

  public static final int library_MaterialDesignIcons_year = 0x7f13014d;

  /**
   * The offset 0x14e makes this the constant at position 334.
   */
  public static final int life = 0x7f13014e;

  public static final int like = 0x7f13014f;

  public static final int like_no = 0x7f130150;

  public static final int like_ok = 0x7f130151;

  public static final int live_stream = 0x7f130152;

  public static final int low_traffic = 0x7f130153;

  /**
   * The m3_ names precede mark_ names because the digit '3' has a lower code than any letter. Here
   * the digit decides the order, not its numeric value.
   */
  public static final int m3_exceed_max_badge_text_suffix = 0x7f130154;

  public static final int m3_ref_typeface_brand_medium = 0x7f130155;

  public static final int m3_ref_typeface_brand_regular = 0x7f130156;

  public static final int m3_ref_typeface_plain_medium = 0x7f130157;

  public static final int m3_ref_typeface_plain_regular = 0x7f130158;

  public static final int m3_sys_motion_easing_emphasized = 0x7f130159;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f13015a;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f13015b;

  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f13015c;

  public static final int m3_sys_motion_easing_legacy = 0x7f13015d;

  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f13015e;

  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f13015f;

  public static final int m3_sys_motion_easing_linear = 0x7f130160;

  public static final int m3_sys_motion_easing_standard = 0x7f130161;

  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f130162;

  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f130163;

  public static final int mark_accept_add = 0x7f130164;

  public static final int mark_accept_add_serial = 0x7f130165;

  public static final int mark_accept_delete = 0x7f130166;

  public static final int mark_accept_delete_serial = 0x7f130167;

  public static final int mark_channel_accept_add = 0x7f130168;

  public static final int mark_channel_accept_delete = 0x7f130169;

  public static final int mark_error = 0x7f13016a;

  /**
   * The material_ names follow mark_error because "mar" continues with 'k' before "mat" continues
   * with 't'.
   */
  public static final int material_clock_display_divider = 0x7f13016b;

  public static final int material_clock_toggle_content_description = 0x7f13016c;

  public static final int material_hour_24h_suffix = 0x7f13016d;

  public static final int material_hour_selection = 0x7f13016e;

  public static final int material_hour_suffix = 0x7f13016f;

  public static final int material_minute_selection = 0x7f130170;

  public static final int material_minute_suffix = 0x7f130171;

  public static final int material_motion_easing_accelerated = 0x7f130172;

  public static final int material_motion_easing_decelerated = 0x7f130173;

  public static final int material_motion_easing_emphasized = 0x7f130174;

  public static final int material_motion_easing_linear = 0x7f130175;

  public static final int material_motion_easing_standard = 0x7f130176;

  public static final int material_slider_range_end = 0x7f130177;

  public static final int material_slider_range_start = 0x7f130178;

  public static final int material_slider_value = 0x7f130179;

  public static final int material_timepicker_am = 0x7f13017a;

  public static final int material_timepicker_clock_mode_description = 0x7f13017b;

  public static final int material_timepicker_hour = 0x7f13017c;

  public static final int material_timepicker_minute = 0x7f13017d;

  public static final int material_timepicker_pm = 0x7f13017e;

  public static final int material_timepicker_select_time = 0x7f13017f;

  public static final int material_timepicker_text_input_mode_description = 0x7f130180;

  public static final int mdt_gb = 0x7f130181;

  public static final int mdt_mb = 0x7f130182;

  public static final int mdt_rub = 0x7f130183;

  public static final int media_notification_channel_name = 0x7f130184;

  public static final int menu_header_start = 0x7f130185;

  public static final int menu_premier_title = 0x7f130186;

  public static final int menu_title_amedia = 0x7f130187;

  public static final int menu_title_epg = 0x7f130188;

  public static final int menu_title_help = 0x7f130189;

  public static final int menu_title_kinozal = 0x7f13018a;

  public static final int menu_title_logout = 0x7f13018b;

  public static final int menu_title_movies = 0x7f13018c;

  public static final int menu_title_mylist = 0x7f13018d;

  public static final int menu_title_packages = 0x7f13018e;

  public static final int menu_title_profile = 0x7f13018f;

  public static final int menu_title_series = 0x7f130190;

  public static final int menu_title_settings = 0x7f130191;

  public static final int menu_title_start = 0x7f130192;

  public static final int menu_title_start_cinema = 0x7f130193;

  public static final int menu_title_start_series = 0x7f130194;

  public static final int menu_title_televisipn = 0x7f130195;

  public static final int menu_title_tv_channels = 0x7f130196;

  public static final int menu_title_video = 0x7f130197;

  public static final int menu_title_wink = 0x7f130198;

  public static final int message_hint = 0x7f130199;

  public static final int message_sent_continue_btn = 0x7f13019a;

  public static final int message_sent_description = 0x7f13019b;

  public static final int message_sent_title = 0x7f13019c;

  public static final int mins = 0x7f13019d;

  public static final int minus = 0x7f13019e;

  public static final int modal_content_descriptor = 0x7f13019f;

  public static final int modal_inner_content_descriptor = 0x7f1301a0;

  /**
   * The name is used exactly as spelled, and code that reads it must match that spelling. It sorts
   * ahead of mouse_error_description because "moi" is below "mou".
   */
  public static final int moive_purchased_preorder = 0x7f1301a1;

  public static final int mouse_error_description = 0x7f1301a2;

  public static final int mouse_error_title = 0x7f1301a3;

  public static final int mouse_error_update_btn = 0x7f1301a4;

  public static final int movie_1 = 0x7f1301a5;

  public static final int movie_4 = 0x7f1301a6;

  public static final int movie_5 = 0x7f1301a7;

  public static final int movie_purchased_onetime_in = 0x7f1301a8;

  public static final int movie_purchased_rent_in = 0x7f1301a9;

  public static final int movie_will_be_released = 0x7f1301aa;

  public static final int mr_button_content_description = 0x7f1301ab;

  public static final int mr_cast_button_connected = 0x7f1301ac;

  public static final int mr_cast_button_connecting = 0x7f1301ad;

  public static final int mr_cast_button_disconnected = 0x7f1301ae;

  public static final int mr_cast_dialog_title_view_placeholder = 0x7f1301af;

  public static final int mr_chooser_searching = 0x7f1301b0;

  public static final int mr_chooser_title = 0x7f1301b1;

  public static final int mr_controller_album_art = 0x7f1301b2;

  public static final int mr_controller_casting_screen = 0x7f1301b3;

  public static final int mr_controller_close_description = 0x7f1301b4;

  public static final int mr_controller_collapse_group = 0x7f1301b5;

  public static final int mr_controller_disconnect = 0x7f1301b6;

  public static final int mr_controller_expand_group = 0x7f1301b7;

  public static final int mr_controller_no_info_available = 0x7f1301b8;

  public static final int mr_controller_no_media_selected = 0x7f1301b9;

  public static final int mr_controller_pause = 0x7f1301ba;

  public static final int mr_controller_play = 0x7f1301bb;

  public static final int mr_controller_stop = 0x7f1301bc;

  public static final int mr_controller_stop_casting = 0x7f1301bd;

  public static final int mr_controller_volume_slider = 0x7f1301be;

  public static final int mr_dialog_default_group_name = 0x7f1301bf;

  public static final int mr_dialog_groupable_header = 0x7f1301c0;

  public static final int mr_dialog_transferable_header = 0x7f1301c1;

  public static final int mr_system_route_name = 0x7f1301c2;

  public static final int mr_user_route_category_name = 0x7f1301c3;

  /**
   * The mtrl_ names span offsets 0x1c4 to 0x201, 62 constants. The run crosses from 0x1ff to 0x200
   * without a gap, so the low sixteen bits simply keep counting.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1301c4;

  public static final int mtrl_checkbox_button_icon_path_checked = 0x7f1301c5;

  public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f1301c6;

  public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f1301c7;

  public static final int mtrl_checkbox_button_icon_path_name = 0x7f1301c8;

  public static final int mtrl_checkbox_button_path_checked = 0x7f1301c9;

  public static final int mtrl_checkbox_button_path_group_name = 0x7f1301ca;

  public static final int mtrl_checkbox_button_path_name = 0x7f1301cb;

  public static final int mtrl_checkbox_button_path_unchecked = 0x7f1301cc;

  public static final int mtrl_checkbox_state_description_checked = 0x7f1301cd;

  public static final int mtrl_checkbox_state_description_indeterminate = 0x7f1301ce;

  public static final int mtrl_checkbox_state_description_unchecked = 0x7f1301cf;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1301d0;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1301d1;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1301d2;

  public static final int mtrl_picker_a11y_next_month = 0x7f1301d3;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1301d4;

  public static final int mtrl_picker_announce_current_range_selection = 0x7f1301d5;

  public static final int mtrl_picker_announce_current_selection = 0x7f1301d6;

  public static final int mtrl_picker_announce_current_selection_none = 0x7f1301d7;

  public static final int mtrl_picker_cancel = 0x7f1301d8;

  public static final int mtrl_picker_confirm = 0x7f1301d9;

  public static final int mtrl_picker_date_header_selected = 0x7f1301da;

  public static final int mtrl_picker_date_header_title = 0x7f1301db;

  public static final int mtrl_picker_date_header_unselected = 0x7f1301dc;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1301dd;

  public static final int mtrl_picker_end_date_description = 0x7f1301de;

  public static final int mtrl_picker_invalid_format = 0x7f1301df;

  public static final int mtrl_picker_invalid_format_example = 0x7f1301e0;

  public static final int mtrl_picker_invalid_format_use = 0x7f1301e1;

  public static final int mtrl_picker_invalid_range = 0x7f1301e2;

  public static final int mtrl_picker_navigate_to_current_year_description = 0x7f1301e3;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1301e4;

  public static final int mtrl_picker_out_of_range = 0x7f1301e5;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1301e6;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1301e7;

  public static final int mtrl_picker_range_header_selected = 0x7f1301e8;

  public static final int mtrl_picker_range_header_title = 0x7f1301e9;

  public static final int mtrl_picker_range_header_unselected = 0x7f1301ea;

  public static final int mtrl_picker_save = 0x7f1301eb;

  public static final int mtrl_picker_start_date_description = 0x7f1301ec;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1301ed;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1301ee;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1301ef;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1301f0;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1301f1;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1301f2;

  public static final int mtrl_picker_today_description = 0x7f1301f3;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1301f4;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1301f5;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1301f6;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1301f7;

  public static final int mtrl_switch_thumb_group_name = 0x7f1301f8;

  public static final int mtrl_switch_thumb_path_checked = 0x7f1301f9;

  public static final int mtrl_switch_thumb_path_morphing = 0x7f1301fa;

  public static final int mtrl_switch_thumb_path_name = 0x7f1301fb;

  public static final int mtrl_switch_thumb_path_pressed = 0x7f1301fc;

  public static final int mtrl_switch_thumb_path_unchecked = 0x7f1301fd;

  public static final int mtrl_switch_track_decoration_path = 0x7f1301fe;

  public static final int mtrl_switch_track_path = 0x7f1301ff;

  public static final int mtrl_timepicker_cancel = 0x7f130200;

  public static final int mtrl_timepicker_confirm = 0x7f130201;

  public static final int navigation_drawer_close = 0x7f130202;

  public static final int navigation_drawer_open = 0x7f130203;

  public static final int net_error = 0x7f130204;

  public static final int new_serie = 0x7f130205;

  /**
   * The offset 0x206 gives position 518. The longer no_ names follow because, as with hd, the bare
   * prefix sorts first.
   */
  public static final int no = 0x7f130206;

  public static final int no_epg_error_text = 0x7f130207;

  public static final int no_epg_error_title = 0x7f130208;

  public static final int no_favs_message = 0x7f130209;

  public static final int no_favs_title = 0x7f13020a;

  public static final int no_purchased_movies_description = 0x7f13020b;

  public static final int no_purchased_movies_title = 0x7f13020c;

  public static final int no_purchased_tvshows_description = 0x7f13020d;

  public static final int no_purchased_tvshows_title = 0x7f13020e;

  public static final int no_rented_description = 0x7f13020f;

  public static final int no_rented_title = 0x7f130210;

  public static final int no_traffic_text = 0x7f130211;

  public static final int not_response_switch = 0x7f130212;

  public static final int not_set = 0x7f130213;

  public static final int nothing_found = 0x7f130214;

  public static final int notify_channel_billing_descr = 0x7f130215;

  public static final int notify_channel_billing_id = 0x7f130216;

  public static final int notify_channel_billing_name = 0x7f130217;

  public static final int number_not_entered = 0x7f130218;

  public static final int number_not_found = 0x7f130219;

  public static final int number_not_valid = 0x7f13021a;

  public static final int of = 0x7f13021b;

  public static final int open_all_films = 0x7f13021c;

  public static final int order_for = 0x7f13021d;

  /**
   * The package_1, package_4 and package_5 names come before package_active because digits sort
   * below letters. The same holds for the other _1, _4 and _5 sets in this list.
   */
  public static final int package_1 = 0x7f13021e;

  public static final int package_4 = 0x7f13021f;

  public static final int package_5 = 0x7f130220;

  public static final int package_active = 0x7f130221;

  public static final int package_in_grace_text = 0x7f130222;

  public static final int package_open_btn = 0x7f130223;

  public static final int package_subscribe_btn = 0x7f130224;

  public static final int package_unsubscribe_btn = 0x7f130225;

  public static final int packages_tv = 0x7f130226;

  public static final int packages_vod = 0x7f130227;

  public static final int paid = 0x7f130228;

  public static final int parental_age_limit = 0x7f130229;

  public static final int parental_enter_pin_header = 0x7f13022a;

  public static final int parental_enter_pin_header_emergency = 0x7f13022b;

  public static final int parental_forgot_pin_button = 0x7f13022c;

  public static final int parental_incorrect_age_message = 0x7f13022d;

  public static final int parental_invalid_pin_code = 0x7f13022e;

  public static final int parental_new_pin_hint = 0x7f13022f;

  public static final int parental_pincode = 0x7f130230;

  public static final int parental_save = 0x7f130231;

  public static final int parental_settings_description = 0x7f130232;

  public static final int parental_settings_loading = 0x7f130233;

  public static final int parental_settings_saved = 0x7f130234;

  public static final int parental_settings_unavaliable = 0x7f130235;

  public static final int parental_turn_off = 0x7f130236;

  public static final int parental_turn_on = 0x7f130237;

  public static final int password_not_entered = 0x7f130238;

  public static final int password_toggle_content_description = 0x7f130239;

  public static final int path_password_eye = 0x7f13023a;

  public static final int path_password_eye_mask_strike_through = 0x7f13023b;

  public static final int path_password_eye_mask_visible = 0x7f13023c;

  public static final int path_password_strike_through = 0x7f13023d;

  public static final int pay_error = 0x7f13023e;

  public static final int pay_success = 0x7f13023f;

  public static final int player_audio_name_stub = 0x7f130240;

  public static final int player_content_title_episode = 0x7f130241;

  public static final int player_content_title_season = 0x7f130242;

  public static final int player_episodes_list_title = 0x7f130243;

  public static final int player_error_back_button = 0x7f130244;

  public static final int player_error_default = 0x7f130245;

  public static final int player_error_no_access = 0x7f130246;

  public static final int player_error_text = 0x7f130247;

  public static final int player_fit_mode = 0x7f130248;

  public static final int player_pref_audio_track = 0x7f130249;

  public static final int player_pref_playback_speed = 0x7f13024a;

  public static final int player_pref_subtitles = 0x7f13024b;

  public static final int player_pref_title = 0x7f13024c;

  public static final int player_pref_video_track = 0x7f13024d;

  public static final int player_video_quality_name_template = 0x7f13024e;

  public static final int player_zoom_mode = 0x7f13024f;

  public static final int pref_autoplay_episode = 0x7f130250;

  public static final int pref_autoplay_episode_summary = 0x7f130251;

  public static final int pref_autoplay_tv = 0x7f130252;

  public static final int pref_autoplay_tv_summary = 0x7f130253;

  public static final int pref_header_general = 0x7f130254;

  public static final int pref_header_tv_channels = 0x7f130255;

  public static final int pref_header_tv_shows = 0x7f130256;

  public static final int pref_only_wifi = 0x7f130257;

  public static final int pref_only_wifi_summary = 0x7f130258;

  public static final int pref_parental_control = 0x7f130259;

  public static final int pref_parental_control_off = 0x7f13025a;

  public static final int pref_parental_control_on = 0x7f13025b;

  /**
   * pref_video_qulity sorts before pref_video_qultiy_1080 because "quli" is below "qult". Within
   * the qultiy set the order is character order, not numeric. 1080 comes before 2160, which comes
   * before 240, since "21" is below "24". auto comes last because letters sort above digits.
   */
  public static final int pref_video_qulity = 0x7f13025c;

  public static final int pref_video_qultiy_1080 = 0x7f13025d;

  public static final int pref_video_qultiy_2160 = 0x7f13025e;

  public static final int pref_video_qultiy_240 = 0x7f13025f;

  public static final int pref_video_qultiy_360 = 0x7f130260;

  public static final int pref_video_qultiy_480 = 0x7f130261;

  public static final int pref_video_qultiy_720 = 0x7f130262;

  public static final int pref_video_qultiy_auto = 0x7f130263;

  public static final int preference_copied = 0x7f130264;

  public static final int price_after_release_text = 0x7f130265;

  public static final int privacy_policy_menu_title = 0x7f130266;

  public static final int privacy_policy_screen_title = 0x7f130267;

  public static final int profile_balance = 0x7f130268;

  public static final int profile_loading = 0x7f130269;

  public static final int profile_logout = 0x7f13026a;

  public static final int profile_purchase_subscriptions_header = 0x7f13026b;

  public static final int profile_purchased = 0x7f13026c;

  public static final int profile_rate_app = 0x7f13026d;

  public static final int profile_rented = 0x7f13026e;

  public static final int profile_settings = 0x7f13026f;

  public static final int profile_subscriptions = 0x7f130270;

  public static final int profile_tv_traffic = 0x7f130271;

  public static final int project_id = 0x7f130272;

  public static final int purchase_additional_hq_message = 0x7f130273;

  public static final int purchase_additional_hq_negative_btn = 0x7f130274;

  public static final int purchase_additional_hq_positive_btn = 0x7f130275;

  public static final int purchase_additional_hq_title = 0x7f130276;

  public static final int purchase_hd_description = 0x7f130277;

  public static final int purchase_hd_title = 0x7f130278;

  public static final int purchase_not_enough_money_message = 0x7f130279;

  public static final int purchase_not_enough_money_negative_btn = 0x7f13027a;

  public static final int purchase_not_enough_money_positive_btn = 0x7f13027b;

  public static final int purchase_not_enough_money_title = 0x7f13027c;

  public static final int purchase_sd_description = 0x7f13027d;

  public static final int purchase_sd_title = 0x7f13027e;

  /**
   * purchase_type_cost precedes purchase_type_cost_from by the prefix rule. Both precede
   * purchase_type_preorder because 'c' is below 'p'.
   */
  public static final int purchase_type_cost = 0x7f13027f;

  public static final int purchase_type_cost_from = 0x7f130280;

  public static final int purchase_type_preorder = 0x7f130281;

  public static final int purchase_type_regular = 0x7f130282;

  public static final int qul_title_settings = 0x7f130283;

  public static final int read_less = 0x7f130284;

  public static final int read_more = 0x7f130285;

  public static final int regular_purchase_type_button_text = 0x7f130286;

  public static final int regular_purchase_type_hint_text = 0x7f130287;

  public static final int regular_purchase_type_hint_text_few = 0x7f130288;

  public static final int regular_purchase_type_hint_text_serial = 0x7f130289;

  public static final int regular_purchase_type_hint_text_serial_few = 0x7f13028a;

  public static final int remind = 0x7f13028b;

  public static final int rent_for_rubels_1 = 0x7f13028c;

  public static final int rent_for_rubels_4 = 0x7f13028d;

  public static final int rent_for_rubels_5 = 0x7f13028e;

  public static final int rent_for_text = 0x7f13028f;

  public static final int rent_from_text = 0x7f130290;

  public static final int rent_hint = 0x7f130291;

  public static final int rent_left_hours_1_text = 0x7f130292;

  public static final int rent_left_hours_4_text = 0x7f130293;

  public static final int rent_left_hours_5_text = 0x7f130294;

  public static final int rent_left_mins_1_text = 0x7f130295;

  public static final int rent_left_mins_4_text = 0x7f130296;

  public static final int rent_left_mins_5_text = 0x7f130297;

  public static final int rent_left_text = 0x7f130298;

  /**
   * rented_list_left follows rent_left_text because the underscore in "rent_" sorts below the 'e'
   * in "rente".
   */
  public static final int rented_list_left = 0x7f130299;

  public static final int rented_until_end = 0x7f13029a;

  public static final int retry = 0x7f13029b;

  public static final int rub = 0x7f13029c;

  public static final int rub_per_day = 0x7f13029d;

  public static final int rub_per_month = 0x7f13029e;

  public static final int sd = 0x7f13029f;

  public static final int sd_name = 0x7f1302a0;

  public static final int search_btn = 0x7f1302a1;

  public static final int search_button_text = 0x7f1302a2;

  public static final int search_clear = 0x7f1302a3;

  public static final int search_error_btn_return = 0x7f1302a4;

  public static final int search_error_header = 0x7f1302a5;

  public static final int search_error_message = 0x7f1302a6;

  public static final int search_in_filin = 0x7f1302a7;

  public static final int search_menu_title = 0x7f1302a8;

  public static final int search_movie_indicator = 0x7f1302a9;

  public static final int search_popular_header = 0x7f1302aa;

  /**
   * search_result_header_1 precedes the search_result_header_2_ names because '1' is below '2'.
   * The three 2_ names then follow in the order 1, 4, 5.
   */
  public static final int search_result_header_1 = 0x7f1302ab;

  public static final int search_result_header_2_1 = 0x7f1302ac;

  public static final int search_result_header_2_4 = 0x7f1302ad;

  public static final int search_result_header_2_5 = 0x7f1302ae;

  public static final int search_tvseries_indicator = 0x7f1302af;

  public static final int search_voice_hint = 0x7f1302b0;

  public static final int searchbar_scrolling_view_behavior = 0x7f1302b1;

  public static final int searchview_clear_text_content_description = 0x7f1302b2;

  public static final int searchview_navigation_content_description = 0x7f1302b3;

  public static final int seas = 0x7f1302b4;

  public static final int season_1 = 0x7f1302b5;

  public static final int season_4 = 0x7f1302b6;

  public static final int season_5 = 0x7f1302b7;

  public static final int season_purchased_onetime_in = 0x7f1302b8;

  public static final int season_purchased_preorder = 0x7f1302b9;

  public static final int season_purchased_rent_in = 0x7f1302ba;

  public static final int seasons_list = 0x7f1302bb;

  public static final int seen = 0x7f1302bc;

  public static final int selected_caption = 0x7f1302bd;

  public static final int send_btn = 0x7f1302be;

  public static final int send_message_title = 0x7f1302bf;

  public static final int send_message_to_support_status = 0x7f1302c0;

  /**
   * The serial_ names precede the serie_ names because "seria" is below "serie". serie_removed and
   * serie_restored come after serie_5 since letters sort above digits.
   */
  public static final int serial_1 = 0x7f1302c1;

  public static final int serial_4 = 0x7f1302c2;

  public static final int serial_5 = 0x7f1302c3;

  public static final int serie_1 = 0x7f1302c4;

  public static final int serie_4 = 0x7f1302c5;

  public static final int serie_5 = 0x7f1302c6;

  public static final int serie_removed = 0x7f1302c7;

  public static final int serie_restored = 0x7f1302c8;

  public static final int series = 0x7f1302c9;

  public static final int server_btn_blocked = 0x7f1302ca;

  public static final int server_btn_client_obsolete = 0x7f1302cb;

  public static final int server_description_blocked = 0x7f1302cc;

  public static final int server_description_client_obsolete = 0x7f1302cd;

  public static final int server_error_transaction = 0x7f1302ce;

  public static final int server_title_blocked = 0x7f1302cf;

  public static final int server_title_client_obsolete = 0x7f1302d0;

  public static final int settings_menu_btn = 0x7f1302d1;

  public static final int show_all_btn = 0x7f1302d2;

  public static final int show_all_team = 0x7f1302d3;

  public static final int show_all_team_collapse = 0x7f1302d4;

  public static final int show_next_episode = 0x7f1302d5;

  public static final int side_sheet_accessibility_pane_title = 0x7f1302d6;

  public static final int side_sheet_behavior = 0x7f1302d7;

  public static final int sign_in = 0x7f1302d8;

  public static final int sign_out = 0x7f1302d9;

  public static final int sign_out_negative = 0x7f1302da;

  public static final int sign_out_positive = 0x7f1302db;

  public static final int simple_error = 0x7f1302dc;

  public static final int snack_password_sent = 0x7f1302dd;

  public static final int soon_text = 0x7f1302de;

  /**
   * The offset 0x2df puts this constant at position 735.
   */
  public static final int status_bar_notification_info_overflow = 0x7f1302df;

  public static final int submit_btn = 0x7f1302e0;

  public static final int subscriptions_included_description = 0x7f1302e1;

  public static final int subscriptions_included_title = 0x7f1302e2;

  public static final int subscriptions_tab_movies_and_series = 0x7f1302e3;

  public static final int subscriptions_tab_tv_channels = 0x7f1302e4;

  public static final int summary_collapsed_preference_list = 0x7f1302e5;

  public static final int support_call_button = 0x7f1302e6;

  public static final int support_call_descriprion = 0x7f1302e7;

  public static final int support_call_title = 0x7f1302e8;

  /**
   * The tab_name_ names sort as films, mylist, series, in letter order. They are followed by
   * telegram, since "ta" is below "te".
   */
  public static final int tab_name_films = 0x7f1302e9;

  public static final int tab_name_mylist = 0x7f1302ea;

  public static final int tab_name_series = 0x7f1302eb;

  public static final int telegram = 0x7f1302ec;

  public static final int title_activity_fullscreen = 0x7f1302ed;

  public static final int title_activity_trailer_player = 0x7f1302ee;

  public static final int toast_message = 0x7f1302ef;

  public static final int toolbar_title_amedia = 0x7f1302f0;

  public static final int toolbar_title_detailed = 0x7f1302f1;

  public static final int toolbar_title_fav = 0x7f1302f2;

  public static final int toolbar_title_films = 0x7f1302f3;

  public static final int toolbar_title_search = 0x7f1302f4;

  public static final int toolbar_title_series = 0x7f1302f5;

  public static final int toolbar_title_tv_channel = 0x7f1302f6;

  public static final int toolbar_title_tv_channels = 0x7f1302f7;

  public static final int total_films = 0x7f1302f8;

  public static final int tv_channel = 0x7f1302f9;

  public static final int tv_error_button_no_subscription = 0x7f1302fa;

  public static final int tv_error_button_not_logined = 0x7f1302fb;

  public static final int tv_error_header = 0x7f1302fc;

  public static final int tv_error_text_no_subscription = 0x7f1302fd;

  public static final int tv_error_text_not_logined = 0x7f1302fe;

  public static final int uhd_name = 0x7f1302ff;

  public static final int undo = 0x7f130300;

  public static final int update_dialog_cta_button = 0x7f130301;

  public static final int update_dialog_exit_button = 0x7f130302;

  public static final int update_dialog_message = 0x7f130303;

  public static final int user_gigabyte = 0x7f130304;

  /**
   * v7_preference_off precedes version because '7' has a lower code than 'e'. The off and on pair
   * is ordered by "of" being below "on".
   */
  public static final int v7_preference_off = 0x7f130305;

  public static final int v7_preference_on = 0x7f130306;

  public static final int version = 0x7f130307;

  public static final int video_qualities = 0x7f130308;

  public static final int vote_accept = 0x7f130309;

  public static final int vote_error = 0x7f13030a;

  public static final int watch = 0x7f13030b;

  public static final int watch_btn_pause = 0x7f13030c;

  public static final int watch_btn_play = 0x7f13030d;

  public static final int watch_movie_btn_text = 0x7f13030e;

  public static final int we_will_send_you_notification = 0x7f13030f;

  public static final int wifi_alert_close_btn = 0x7f130310;

  public static final int wifi_alert_message = 0x7f130311;

  public static final int wifi_alert_settings_btn = 0x7f130312;

  public static final int wifi_alert_title = 0x7f130313;

  public static final int wink = 0x7f130314;

  public static final int wrong_category_name = 0x7f130315;

  public static final int yes = 0x7f130316;

  public static final int you_have_already_order_this_movie = 0x7f130317;

  /**
   * The offset 0x318 is 792. Positions 0 to 792 therefore give 793 constants, and each value in
   * that range is used exactly once.
   */
  public static final int you_have_already_order_this_movie_description = 0x7f130318;
}
