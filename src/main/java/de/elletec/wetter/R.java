package de.elletec.wetter;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int slide_in_left = 2130772028;

    public static int slide_in_right = 2130772029;

    public static int slide_out_left = 2130772030;

    public static int slide_out_right = 2130772031;
  }

  public static final class array {
    private array() {}

    public static int android_wear_capabilities = 2130903040;

    public static int radar_toggle_tabs = 2130903044;
  }

  public static final class attr {
    private attr() {}

    public static int anim_duration = 2130968638;

    public static int buttonBackgroundColor = 2130968735;

    public static int contentColor = 2130968916;

    public static int endIconRes = 2130969048;

    public static int isWarning = 2130969234;

    public static int startIconRes = 2130969839;

    public static int text = 2130969922;
  }

  public static final class bool {
    private bool() {}

    public static int isTablet = 2131034119;

    public static int isTabletAndInLandscape = 2131034120;
  }

  public static final class color {
    private color() {}

    public static int active_color_selector = 2131099675;

    public static int feedback_reason_chip_selector = 2131099779;

    public static int ic_launcher_background = 2131099827;

    public static int ic_launcher_background_dev = 2131099828;

    public static int legend_button_text_color = 2131099829;

    public static int profile_item_text_color_selector = 2131100508;

    public static int weather_air_quality_bad = 2131100525;

    public static int weather_air_quality_good = 2131100526;

    public static int weather_air_quality_middle = 2131100527;

    public static int weather_background = 2131100528;

    public static int weather_black = 2131100529;

    public static int weather_black_60 = 2131100530;

    public static int weather_black_shadow = 2131100531;

    public static int weather_cloud_blue_100 = 2131100532;

    public static int weather_cloud_blue_200 = 2131100533;

    public static int weather_cloud_blue_300 = 2131100534;

    public static int weather_error = 2131100535;

    public static int weather_error_400 = 2131100536;

    public static int weather_error_500 = 2131100537;

    public static int weather_grey_200 = 2131100538;

    public static int weather_grey_200_30 = 2131100539;

    public static int weather_grey_300 = 2131100540;

    public static int weather_grey_400 = 2131100541;

    public static int weather_grey_600 = 2131100542;

    public static int weather_grey_rain = 2131100543;

    public static int weather_midnight_blue = 2131100544;

    public static int weather_midnight_blue_60 = 2131100545;

    public static int weather_on_background = 2131100546;

    public static int weather_on_error = 2131100547;

    public static int weather_on_primary = 2131100548;

    public static int weather_on_secondary = 2131100549;

    public static int weather_on_surface = 2131100550;

    public static int weather_primary = 2131100551;

    public static int weather_primary_system_bottom_bar = 2131100552;

    public static int weather_primary_variant = 2131100553;

    public static int weather_rainy_blue_500 = 2131100554;

    public static int weather_rainy_blue_700 = 2131100555;

    public static int weather_secondary = 2131100556;

    public static int weather_secondary_variant = 2131100557;

    public static int weather_sky_blue = 2131100558;

    public static int weather_sunny_400 = 2131100559;

    public static int weather_sunny_500 = 2131100560;

    public static int weather_surface = 2131100561;

    public static int weather_white = 2131100562;
  }

  public static final class dimen {
    private dimen() {}

    public static int ixvalor_min_height_large = 2131165267;

    public static int ixvalor_min_height_medium = 2131165268;

    public static int ixvalor_min_height_small = 2131165269;

    public static int button_corner_radius = 2131165295;

    public static int button_icon_size = 2131165296;

    public static int card_corner_radius = 2131165297;

    public static int card_corner_radius_small = 2131165298;

    public static int fab_margin = 2131165396;

    public static int forecast_bar_width = 2131165401;

    public static int forecast_between_bar_margin = 2131165402;

    public static int forecast_location_search_icon_size = 2131165403;

    public static int forecast_meteogram_separator_bottom_margin = 2131165404;

    public static int grid_spacing_16 = 2131165408;

    public static int grid_spacing_24 = 2131165409;

    public static int grid_spacing_32 = 2131165410;

    public static int grid_spacing_4 = 2131165411;

    public static int grid_spacing_40 = 2131165412;

    public static int grid_spacing_48 = 2131165413;

    public static int grid_spacing_56 = 2131165414;

    public static int grid_spacing_64 = 2131165415;

    public static int grid_spacing_72 = 2131165416;

    public static int grid_spacing_8 = 2131165417;

    public static int grid_spacing_80 = 2131165418;

    public static int horizontal_screen_padding = 2131165426;

    public static int news_teaser_image_height = 2131166073;

    public static int profile_icon_button_size = 2131166096;

    public static int profile_widgets_bar_icon_bottom_padding = 2131166097;

    public static int profile_widgets_bar_time_top_padding = 2131166098;

    public static int profile_widgets_chip_corner_radius = 2131166099;

    public static int profile_widgets_chip_height = 2131166100;

    public static int profile_widgets_clickable_bar_height = 2131166101;

    public static int profile_widgets_elements_margin = 2131166102;

    public static int profile_widgets_grid_vertical_margin = 2131166103;

    public static int profile_widgets_not_clickable_bar_height = 2131166104;

    public static int profile_widgets_small_bar_height = 2131166105;

    public static int radar_marker_icon_size = 2131166106;

    public static int radar_marker_location_size = 2131166107;

    public static int search_icon = 2131166108;

    public static int search_text_medium = 2131166109;

    public static int search_text_small = 2131166110;

    public static int search_toolbar_height = 2131166111;

    public static int vertical_screen_padding = 2131166128;
  }

  public static final class drawable {
    private drawable() {}

    public static int active_urlaub = 2131230841;

    public static int add_button = 2131230843;

    public static int aktueller_ort_vec = 2131230847;

    public static int arrow_right = 2131230855;

    public static int background_blitz = 2131230858;

    public static int background_blitz2 = 2131230859;

    public static int background_cloud_1 = 2131230860;

    public static int background_cloud_2 = 2131230861;

    public static int background_cloud_2_old = 2131230862;

    public static int background_cloud_3 = 2131230863;

    public static int background_day = 2131230864;

    public static int background_dim = 2131230865;

    public static int background_fog_1 = 2131230866;

    public static int background_fog_2 = 2131230867;

    public static int background_rain_1 = 2131230868;

    public static int background_rain_2 = 2131230869;

    public static int background_rain_3 = 2131230870;

    public static int background_rain_4 = 2131230871;

    public static int background_sandstorm = 2131230872;

    public static int background_snow_1 = 2131230873;

    public static int background_snow_2 = 2131230874;

    public static int background_star_1 = 2131230875;

    public static int background_star_2 = 2131230876;

    public static int background_star_3 = 2131230877;

    public static int background_sun = 2131230878;

    public static int baseline_add_24 = 2131230879;

    public static int bg_0 = 2131230880;

    public static int bg_100 = 2131230881;

    public static int bg_20 = 2131230882;

    public static int bg_40 = 2131230883;

    public static int bg_60 = 2131230884;

    public static int bg_80 = 2131230885;

    public static int bg_custom_material_button = 2131230886;

    public static int billing_slide_0 = 2131230887;

    public static int billing_slide_1 = 2131230888;

    public static int billing_slide_2 = 2131230889;

    public static int billing_woman = 2131230890;

    public static int camping_urlaub = 2131230899;

    public static int card = 2131230900;

    public static int debug_rain_legend = 2131230924;

    public static int familien_urlaub = 2131231012;

    public static int feedback_button_background = 2131231013;

    public static int festival_urlaub = 2131231014;

    public static int foreground_cloudy = 2131231015;

    public static int foreground_cloudy_dark = 2131231016;

    public static int foreground_cloudy_dark_rain = 2131231017;

    public static int foreground_fog = 2131231018;

    public static int foreground_rainy = 2131231019;

    public static int foreground_snow = 2131231020;

    public static int foreground_sun = 2131231021;

    public static int foreground_sun_cloud = 2131231022;

    public static int foreground_sun_very_cloud = 2131231023;

    public static int geburtstag_urlaub = 2131231024;

    public static int heimat_urlaub = 2131231057;

    public static int hochzeit_urlaub = 2131231058;

    public static int ic_add = 2131231060;

    public static int ic_arrow_back = 2131231061;

    public static int ic_arrow_down = 2131231063;

    public static int ic_arrow_up = 2131231065;

    public static int ic_calendar = 2131231067;

    public static int ic_close = 2131231076;

    public static int ic_close_cross = 2131231077;

    public static int ic_current_location_map = 2131231078;

    public static int ic_gps = 2131231079;

    public static int ic_home_cropped = 2131231080;

    public static int ic_home_location = 2131231081;

    public static int ic_home_location_map = 2131231082;

    public static int ic_info = 2131231083;

    public static int ic_launcher_dev = 2131231085;

    public static int ic_launcher_foreground = 2131231086;

    public static int ic_location_add = 2131231087;

    public static int ic_moon_shine = 2131231100;

    public static int ic_more = 2131231101;

    public static int ic_move_item = 2131231102;

    public static int ic_navigation_forecast = 2131231107;

    public static int ic_navigation_forecast_selected = 2131231108;

    public static int ic_navigation_forecast_unselected = 2131231109;

    public static int ic_navigation_more = 2131231110;

    public static int ic_navigation_more_selected = 2131231111;

    public static int ic_navigation_more_unselected = 2131231112;

    public static int ic_navigation_news = 2131231113;

    public static int ic_navigation_news_selected = 2131231114;

    public static int ic_navigation_news_unselected = 2131231115;

    public static int ic_navigation_profile = 2131231116;

    public static int ic_navigation_profile_selected = 2131231117;

    public static int ic_navigation_profile_unselected = 2131231118;

    public static int ic_navigation_radar = 2131231119;

    public static int ic_navigation_radar_selected = 2131231120;

    public static int ic_navigation_radar_unselected = 2131231121;

    public static int ic_no_ads = 2131231125;

    public static int ic_saved_location_map = 2131231127;

    public static int ic_select_locations = 2131231129;

    public static int ic_settings = 2131231130;

    public static int ic_share = 2131231131;

    public static int ic_shortcut_radar_source = 2131231132;

    public static int ic_umbrella = 2131231133;

    public static int ic_wolke_active = 2131231134;

    public static int ic_work_cropped = 2131231135;

    public static int ic_work_location = 2131231136;

    public static int ic_work_location_map = 2131231137;

    public static int image_placeholder = 2131231160;

    public static int location_off_outline = 2131231162;

    public static int neu_laden_widget = 2131231255;

    public static int play_button = 2131231275;

    public static int profile_air_quality_seekbar_background = 2131231277;

    public static int profile_air_quality_thumb = 2131231278;

    public static int pushes_unwetter_image = 2131231279;

    public static int pw_air_quality = 2131231280;

    public static int pw_badewetter = 2131231281;

    public static int pw_gartenwetter = 2131231282;

    public static int pw_gesundheitswetter = 2131231283;

    public static int pw_grillwetter = 2131231284;

    public static int pw_mondphase = 2131231285;

    public static int pw_pollenwetter = 2131231286;

    public static int pw_schnee = 2131231287;

    public static int pw_wandern = 2131231288;

    public static int radar_layer_button_background_single_active = 2131231289;

    public static int radar_layer_button_background_single_inactive = 2131231290;

    public static int radar_layer_button_background_single_selector = 2131231291;

    public static int radar_layer_selection_default = 2131231292;

    public static int radar_layer_selection_rain = 2131231293;

    public static int radar_layer_selection_sun = 2131231294;

    public static int radar_layer_selection_warning = 2131231295;

    public static int radar_layer_selection_weather = 2131231296;

    public static int radar_layer_selection_wind = 2131231297;

    public static int radar_map_marker_circle = 2131231298;

    public static int radar_map_marker_oval = 2131231299;

    public static int radar_map_marker_selected_oval = 2131231300;

    public static int radar_map_marker_selected_pin = 2131231301;

    public static int radar_playback_pause = 2131231302;

    public static int radar_playback_play = 2131231303;

    public static int rain_heavy = 2131231304;

    public static int rain_light = 2131231305;

    public static int rain_medium = 2131231306;

    public static int rain_none = 2131231307;

    public static int rain_ultra = 2131231308;

    public static int rounded_bottom_corners_6 = 2131231312;

    public static int rounded_corners_6 = 2131231313;

    public static int rounded_corners_8 = 2131231314;

    public static int rounded_top_corners_8 = 2131231315;

    public static int sightseeing_urlaub = 2131231316;

    public static int ski_urlaub = 2131231317;

    public static int sonne_white = 2131231323;

    public static int splash = 2131231330;

    public static int strand_urlaub = 2131231331;

    public static int thumbsdown = 2131231333;

    public static int thumbsok = 2131231334;

    public static int thumbsup = 2131231335;

    public static int video_placeholder = 2131231342;

    public static int wandern_urlaub = 2131231343;

    public static int wellness_urlaub = 2131231345;

    public static int wetter_de_icon = 2131231346;

    public static int wetter_de_logo = 2131231347;

    public static int wetter_de_notification_icon = 2131231348;

    public static int widget_1x1_rainradar_preview = 2131231349;

    public static int widget_1x1_sunhours_preview = 2131231350;

    public static int widget_current_weather = 2131231351;

    public static int widget_forecast = 2131231352;

    public static int widget_onboarding_1 = 2131231353;

    public static int widget_onboarding_2 = 2131231354;

    public static int widget_onboarding_3 = 2131231355;

    public static int widget_preview_vacation = 2131231356;

    public static int widget_rain_forecast = 2131231357;

    public static int wind_map_marker_icon = 2131231358;
  }

  public static final class font {
    private font() {}

    public static int plus_jakarta_sans = 2131296256;

    public static int plus_jakarta_sans_bold = 2131296257;

    public static int plus_jakarta_sans_bold_italic = 2131296258;

    public static int plus_jakarta_sans_extra_bold = 2131296259;

    public static int plus_jakarta_sans_extra_bold_italic = 2131296260;

    public static int plus_jakarta_sans_extra_light = 2131296261;

    public static int plus_jakarta_sans_extra_light_italic = 2131296262;

    public static int plus_jakarta_sans_italic = 2131296263;

    public static int plus_jakarta_sans_light = 2131296264;

    public static int plus_jakarta_sans_light_italic = 2131296265;

    public static int plus_jakarta_sans_medium = 2131296266;

    public static int plus_jakarta_sans_medium_italic = 2131296267;

    public static int plus_jakarta_sans_regular = 2131296268;

    public static int plus_jakarta_sans_semi_bold = 2131296269;

    public static int plus_jakarta_sans_semi_bold_italic = 2131296270;
  }

  public static final class id {
    private id() {}

    public static int action_activate_gps_to_location_search = 2131361847;

    public static int action_activate_gps_to_location_view_pager = 2131361848;

    public static int action_location_to_location_search = 2131361860;

    public static int action_location_to_warning = 2131361861;

    public static int action_more_to_billing = 2131361867;

    public static int action_more_to_debug_menu = 2131361868;

    public static int action_more_to_precise_location = 2131361869;

    public static int action_more_to_push_settings = 2131361870;

    public static int action_more_to_webview = 2131361871;

    public static int action_news_to_article = 2131361872;

    public static int action_popUpTo_location_viewpager = 2131361873;

    public static int action_profile_types_configuration_to_profile_locations_configuration = 2131361874;

    public static int action_profiles_to_profile_locations_configuration = 2131361875;

    public static int action_profiles_to_profiles_types_configuration = 2131361876;

    public static int action_push_settings_to_billing = 2131361877;

    public static int adBreakButton = 2131361882;

    public static int add_location_btn = 2131361884;

    public static int additional_container = 2131361885;

    public static int additional_icon = 2131361886;

    public static int additional_text = 2131361887;

    public static int air_quality_bar = 2131361891;

    public static int air_quality_number_value = 2131361892;

    public static int air_quality_text_value = 2131361893;

    public static int analytics_overlay = 2131361914;

    public static int arrow_back = 2131361922;

    public static int background_iv = 2131361931;

    public static int background_layer_0 = 2131361932;

    public static int background_layer_1 = 2131361933;

    public static int background_layer_2 = 2131361934;

    public static int background_layer_3 = 2131361935;

    public static int background_layer_4 = 2131361936;

    public static int background_layer_5 = 2131361937;

    public static int background_layer_sky = 2131361938;

    public static int banner_container = 2131361939;

    public static int bar_layout = 2131361940;

    public static int billing = 2131361947;

    public static int bottom_dialog_sdk_content_container_layout = 2131361952;

    public static int btn_add_first_widget = 2131361962;

    public static int btn_edit_profile_widgets = 2131361963;

    public static int btn_save_profile = 2131361964;

    public static int btn_text = 2131361965;

    public static int button_bar = 2131361970;

    public static int chapters_container = 2131361986;

    public static int collapsed = 2131362093;

    public static int collapsed_view = 2131362094;

    public static int countdown_container = 2131362107;

    public static int countdown_text_center = 2131362108;

    public static int countdown_text_left = 2131362109;

    public static int countdown_text_right = 2131362110;

    public static int dashboard_viewpager = 2131362118;

    public static int data_container = 2131362119;

    public static int debug_legend = 2131362121;

    public static int deepLinkForGeneralLocation = 2131362125;

    public static int deepLinkForGeneralLocationWithTime = 2131362126;

    public static int deepLinkForPushes = 2131362127;

    public static int deepLinkForShortcut = 2131362128;

    public static int deepLinkForSpecificLocation = 2131362129;

    public static int deepLinkForWidgetArticleTeaser = 2131362130;

    public static int deepLinkFromWebOfOldCMS = 2131362131;

    public static int detail_fragment_container = 2131362142;

    public static int display_name = 2131362151;

    public static int display_name_extra = 2131362152;

    public static int dropdown_image = 2131362161;

    public static int dropdown_menu = 2131362162;

    public static int dropdown_text = 2131362163;

    public static int empty_group = 2131362173;

    public static int empty_state_tv = 2131362174;

    public static int end_icon = 2131362177;

    public static int error_container = 2131362181;

    public static int error_image_view = 2131362182;

    public static int error_retry_loading_indicator = 2131362183;

    public static int error_text = 2131362184;

    public static int error_view = 2131362186;

    public static int expanded = 2131362240;

    public static int external_webview = 2131362242;

    public static int fallback_container = 2131362245;

    public static int feedback_button = 2131362246;

    public static int forecastDailyOverview = 2131362262;

    public static int forecast_child = 2131362263;

    public static int forecast_condition_icon = 2131362264;

    public static int forecast_day = 2131362265;

    public static int forecast_day_container = 2131362266;

    public static int forecast_day_summary_text = 2131362267;

    public static int forecast_day_t_max = 2131362268;

    public static int forecast_day_t_min = 2131362269;

    public static int forecast_hourly_detail_grid = 2131362270;

    public static int forecast_rain_chance_icon = 2131362271;

    public static int forecast_rain_chance_text = 2131362272;

    public static int forecast_week_day = 2131362273;

    public static int fragment_activate_gps = 2131362287;

    public static int fragment_article = 2131362288;

    public static int fragment_billing = 2131362289;

    public static int fragment_debug_menu = 2131362291;

    public static int fragment_location = 2131362292;

    public static int fragment_location_search = 2131362293;

    public static int fragment_more = 2131362294;

    public static int fragment_news = 2131362295;

    public static int fragment_precise_location = 2131362296;

    public static int fragment_profile = 2131362297;

    public static int fragment_profile_locations_configuration = 2131362298;

    public static int fragment_profile_types_configuration = 2131362299;

    public static int fragment_push_settings = 2131362300;

    public static int fragment_radar = 2131362301;

    public static int fragment_warning = 2131362302;

    public static int fragment_webview = 2131362303;

    public static int future_seekbar_section = 2131362306;

    public static int gradient_legend = 2131362313;

    public static int grid = 2131362316;

    public static int group_root_view = 2131362318;

    public static int guideline = 2131362321;

    public static int guideline4 = 2131362322;

    public static int guideline_50 = 2131362323;

    public static int guideline_top_80 = 2131362324;

    public static int header = 2131362325;

    public static int header_condition = 2131362326;

    public static int header_condition_tapparent = 2131362327;

    public static int header_temperature = 2131362328;

    public static int home_background_animation = 2131362336;

    public static int home_root = 2131362337;

    public static int hour_condition_container = 2131362341;

    public static int hourly_icon = 2131362342;

    public static int hourly_recycler_view = 2131362343;

    public static int hourly_temp = 2131362344;

    public static int hourly_time = 2131362345;

    public static int hourly_weather_icon = 2131362346;

    public static int icon_start = 2131362351;

    public static int image_circle_layout = 2131362356;

    public static int indicator = 2131362360;

    public static int infoLegend = 2131362362;

    public static int info_container = 2131362363;

    public static int item_news_module = 2131362372;

    public static int last_update_tv = 2131362377;

    public static int legend_bar = 2131362382;

    public static int legend_btn = 2131362383;

    public static int legend_color = 2131362384;

    public static int legend_text = 2131362385;

    public static int linearLayout = 2131362390;

    public static int list_item_card = 2131362394;

    public static int loading_error_text = 2131362395;

    public static int location_name_container = 2131362397;

    public static int location_search_fragment_container = 2131362398;

    public static int location_title = 2131362399;

    public static int locations_recyclerView = 2131362400;

    public static int mapView = 2131362404;

    public static int map_location_icon = 2131362405;

    public static int map_marker_icon = 2131362406;

    public static int map_marker_text = 2131362407;

    public static int map_view = 2131362408;

    public static int meteogram_bar_item_condition = 2131362437;

    public static int meteogram_bar_item_sun_duration = 2131362438;

    public static int meteogram_bar_rain_chance = 2131362439;

    public static int meteogram_bar_weekday = 2131362440;

    public static int meteogram_module_card_view = 2131362441;

    public static int meteogram_rain_chance_text = 2131362442;

    public static int meteogram_scrollview = 2131362443;

    public static int meteogram_temperature_text = 2131362444;

    public static int meteogram_week_text = 2131362445;

    public static int module_recycler_container = 2131362448;

    public static int module_recycler_view = 2131362449;

    public static int moon_1 = 2131362456;

    public static int moon_2 = 2131362457;

    public static int moon_4 = 2131362458;

    public static int moon_5 = 2131362459;

    public static int moon_center = 2131362460;

    public static int more = 2131362461;

    public static int motion_layout = 2131362463;

    public static int nav_host_fragment = 2131362492;

    public static int navigation = 2131362494;

    public static int navigationView = 2131362495;

    public static int nested_scrollview = 2131362503;

    public static int news = 2131362510;

    public static int news_headline = 2131362511;

    public static int news_image = 2131362512;

    public static int news_module = 2131362513;

    public static int news_text_kicker = 2131362514;

    public static int outbrain_container = 2131362545;

    public static int parent_view = 2131362555;

    public static int past_seekbar_section = 2131362557;

    public static int play_button = 2131362563;

    public static int play_time = 2131362564;

    public static int play_title = 2131362565;

    public static int playback_bar = 2131362566;

    public static int profile = 2131362575;

    public static int profileAirQuality = 2131362576;

    public static int profileRecyclerView = 2131362577;

    public static int profileView = 2131362578;

    public static int profileViewMap = 2131362579;

    public static int profileViewMoonPhase = 2131362580;

    public static int profile_icon = 2131362581;

    public static int profile_location_wrapper = 2131362582;

    public static int profile_root_view = 2131362583;

    public static int profile_toolbar = 2131362584;

    public static int profiles_recycler = 2131362585;

    public static int profiles_recycler_view = 2131362586;

    public static int progressBar = 2131362587;

    public static int progress_bar = 2131362588;

    public static int radar = 2131362591;

    public static int radar_layer_buttons = 2131362592;

    public static int radar_layers = 2131362593;

    public static int radar_map_image = 2131362594;

    public static int radar_seek_bar = 2131362595;

    public static int radar_teaser_map_view = 2131362596;

    public static int radar_teaser_module = 2131362597;

    public static int radar_teaser_name_card = 2131362598;

    public static int radar_teaser_name_text = 2131362599;

    public static int radar_teaser_overlay = 2131362600;

    public static int radar_teaser_progress_bar = 2131362601;

    public static int radar_teaser_time_card = 2131362602;

    public static int radar_teaser_time_text = 2131362603;

    public static int radar_toggle = 2131362604;

    public static int radar_top_banner = 2131362605;

    public static int rain_radar_button = 2131362609;

    public static int rain_radar_icon = 2131362610;

    public static int rain_radar_text = 2131362611;

    public static int range_container = 2131362612;

    public static int recycler_progress_bar = 2131362615;

    public static int retry_button = 2131362620;

    public static int retry_options_container = 2131362621;

    public static int root_constraint_layout = 2131362629;

    public static int seek_bar = 2131362653;

    public static int seek_bar_text = 2131362654;

    public static int seek_bar_text_current = 2131362655;

    public static int seek_bar_text_end = 2131362656;

    public static int seek_bar_text_start = 2131362657;

    public static int seekbar_container = 2131362659;

    public static int selectLocationIcon = 2131362661;

    public static int select_profile_fragment_headline = 2131362663;

    public static int select_profiles_fragment_root = 2131362664;

    public static int separator_container = 2131362667;

    public static int separator_text = 2131362668;

    public static int shareCurrentConditionBottomSheet = 2131362670;

    public static int shareIcon = 2131362671;

    public static int start_button = 2131362711;

    public static int start_card = 2131362712;

    public static int start_icon = 2131362713;

    public static int start_of_end_icon_guide = 2131362714;

    public static int sun_radar_button = 2131362722;

    public static int sun_radar_icon = 2131362723;

    public static int sun_radar_text = 2131362724;

    public static int swipeRefresh = 2131362727;

    public static int text_bottom = 2131362755;

    public static int text_container = 2131362756;

    public static int text_left = 2131362760;

    public static int text_main = 2131362761;

    public static int text_middle_left = 2131362762;

    public static int text_middle_right = 2131362763;

    public static int text_moon_center = 2131362764;

    public static int text_right = 2131362765;

    public static int text_top = 2131362766;

    public static int title = 2131362775;

    public static int title_container = 2131362777;

    public static int title_view = 2131362780;

    public static int toggle = 2131362781;

    public static int toolbar = 2131362782;

    public static int top_constraint_layout = 2131362786;

    public static int vertical_guideline = 2131362805;

    public static int video_player_fragment_container_view = 2131362808;

    public static int warning_radar_button = 2131362818;

    public static int warning_radar_icon = 2131362819;

    public static int warning_radar_text = 2131362820;

    public static int weather = 2131362821;

    public static int weather_alert_btn = 2131362822;

    public static int weather_list_item_add = 2131362823;

    public static int weather_list_item_move = 2131362824;

    public static int weather_list_item_root = 2131362825;

    public static int weather_list_item_surface = 2131362826;

    public static int weather_radar_button = 2131362827;

    public static int weather_radar_icon = 2131362828;

    public static int weather_radar_text = 2131362829;

    public static int weather_title = 2131362830;

    public static int webview_no_aviable_area = 2131362831;

    public static int webview_progress_bar = 2131362832;

    public static int webview_reload_img = 2131362833;

    public static int webview_toolbar = 2131362834;

    public static int widget_clock_tv = 2131362838;

    public static int widget_day_diff_tv = 2131362839;

    public static int widget_daybox_container = 2131362840;

    public static int widget_item_daybox_background = 2131362841;

    public static int widget_item_daybox_container = 2131362842;

    public static int widget_item_daybox_symbol = 2131362843;

    public static int widget_item_hourly_temp = 2131362844;

    public static int widget_item_hourly_time = 2131362845;

    public static int widget_location_name = 2131362846;

    public static int widget_location_off = 2131362847;

    public static int widget_location_type_icon = 2131362848;

    public static int widget_name_tv = 2131362849;

    public static int widget_refresh_progress = 2131362850;

    public static int widget_settings = 2131362851;

    public static int widget_sunhours_rest_tv = 2131362852;

    public static int widget_sunrise_tv = 2131362853;

    public static int widget_sunset_tv = 2131362854;

    public static int widget_update = 2131362855;

    public static int widget_widget_name = 2131362856;

    public static int wind_radar_button = 2131362857;

    public static int wind_radar_icon = 2131362858;

    public static int wind_radar_text = 2131362859;
  }

  public static final class integer {
    private integer() {}

    public static int fab_menu_enter_animation_duration_ms = 2131427340;

    public static int forecast_background_weight = 2131427341;

    public static int forecast_motion_layout_extended_ratio = 2131427342;

    public static int forecast_search_weight = 2131427343;
  }

  public static final class layout {
    private layout() {}

    public static int activity_home = 2131558430;

    public static int activity_video_player = 2131558432;

    public static int background_animation = 2131558437;

    public static int bar_separator = 2131558438;

    public static int btn_edit_profile_widgets = 2131558641;

    public static int chapter_seekbar = 2131558642;

    public static int custom_material_button = 2131558735;

    public static int daily_forecast_collapsed = 2131558736;

    public static int daily_forecast_expanded = 2131558737;

    public static int detail_grid_item = 2131558753;

    public static int dropdown_item = 2131558754;

    public static int fragment_location = 2131558769;

    public static int fragment_location_viewpager = 2131558770;

    public static int fragment_profile = 2131558771;

    public static int fragment_profile_configuration = 2131558772;

    public static int fragment_radar = 2131558773;

    public static int fragment_webview = 2131558774;

    public static int hourly_recycler_item = 2131559075;

    public static int item_add_location_button = 2131559080;

    public static int item_forecast_news_teaser = 2131559081;

    public static int item_location_widget = 2131559082;

    public static int item_mapbox_module = 2131559083;

    public static int item_news_module = 2131559084;

    public static int item_profile_header = 2131559085;

    public static int item_profile_hourly = 2131559086;

    public static int item_profile_widget = 2131559087;

    public static int legend_row_item = 2131559088;

    public static int meteogram_bar = 2131559113;

    public static int module_ad_break = 2131559114;

    public static int module_banner = 2131559115;

    public static int module_meteogram = 2131559116;

    public static int module_meteogram_frame = 2131559117;

    public static int module_outbrain_ad = 2131559118;

    public static int net_id_bottom_sheet_content = 2131559151;

    public static int profile_air_quality_view = 2131559187;

    public static int profile_map_view = 2131559188;

    public static int profile_moon_view = 2131559189;

    public static int profile_view = 2131559190;

    public static int radar_layer_button = 2131559191;

    public static int radar_layer_legend = 2131559192;

    public static int radar_map_marker = 2131559193;

    public static int radar_map_marker_selected = 2131559194;

    public static int radar_wind_map_marker = 2131559195;

    public static int radar_wind_map_marker_selected = 2131559196;

    public static int toolbar = 2131559773;

    public static int weather_list_item = 2131559774;

    public static int widget_item_daybox = 2131559775;

    public static int widget_layout_2x1_rainradar = 2131559776;

    public static int widget_layout_2x1_sunhours = 2131559777;

    public static int widget_layout_vacation = 2131559778;
  }

  public static final class menu {
    private menu() {}

    public static int bottom_navigation_menu = 2131689472;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131755008;

    public static int ic_launcher_foreground = 2131755009;

    public static int ic_launcher_round = 2131755010;

    public static int ic_shortcut_radar = 2131755011;
  }

  public static final class navigation {
    private navigation() {}

    public static int billing = 2131820544;

    public static int more = 2131820545;

    public static int navigation = 2131820546;

    public static int news = 2131820547;

    public static int profile = 2131820548;

    public static int radar = 2131820549;

    public static int weather = 2131820550;
  }

  public static final class plurals {
    private plurals() {}

    public static int global_hint = 2131886084;
  }

  public static final class raw {
    private raw() {}

    public static int isrg_root_x1 = 2131951621;

    public static int isrg_root_x2 = 2131951622;
  }

  public static final class string {
    private string() {}

    public static int activate_gps_button_enable_start = 2132017180;

    public static int activate_gps_button_location_search = 2132017181;

    public static int activate_gps_content_description_loading_indicator = 2132017182;

    public static int activate_gps_content_description_wetter_logo = 2132017183;

    public static int activate_gps_text_location_select = 2132017184;

    public static int activate_gps_text_oder = 2132017185;

    public static int app_name = 2132017188;

    public static int app_name_dev = 2132017189;

    public static int article_content_description = 2132017191;

    public static int article_content_description_text_body = 2132017192;

    public static int article_content_description_video = 2132017193;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2132017248;

    public static int debug_menu_button_reset = 2132017269;

    public static int debug_menu_button_set = 2132017270;

    public static int debug_menu_button_show = 2132017271;

    public static int debug_menu_custom_subscription_hint = 2132017272;

    public static int debug_menu_frame_delay_hint = 2132017273;

    public static int debug_menu_news_teaser_position_hint = 2132017274;

    public static int debug_menu_open_article_error = 2132017275;

    public static int debug_menu_open_article_hint = 2132017276;

    public static int debug_menu_override_weather_symbol_hint = 2132017277;

    public static int default_web_client_id = 2132017282;

    public static int feedback_popup_button_no = 2132017352;

    public static int feedback_popup_button_yes = 2132017353;

    public static int feedback_popup_text = 2132017354;

    public static int firebase_database_url = 2132017355;

    public static int forecast_ad_button_ad_pause = 2132017356;

    public static int forecast_daybox_text_air_pressure = 2132017357;

    public static int forecast_daybox_text_gust = 2132017358;

    public static int forecast_daybox_text_humidity = 2132017359;

    public static int forecast_daybox_text_humidity_at = 2132017360;

    public static int forecast_daybox_text_precipitation = 2132017361;

    public static int forecast_daybox_text_snow_chance = 2132017362;

    public static int forecast_daybox_text_sunshine = 2132017363;

    public static int forecast_daybox_text_warnings_today = 2132017364;

    public static int forecast_daybox_text_wind = 2132017365;

    public static int forecast_daybox_text_wind_direction = 2132017366;

    public static int forecast_location_search_content_description_abort_search_Button = 2132017367;

    public static int forecast_location_search_content_description_clear_search_Button = 2132017368;

    public static int forecast_location_search_content_description_edit_button = 2132017369;

    public static int forecast_location_search_content_description_fab = 2132017370;

    public static int forecast_location_search_content_description_location_delete_button = 2132017371;

    public static int forecast_location_search_content_description_location_icon = 2132017372;

    public static int forecast_location_search_content_description_location_item = 2132017373;

    public static int forecast_location_search_content_description_location_search_input = 2132017374;

    public static int forecast_location_search_content_description_location_swap_icon = 2132017375;

    public static int forecast_location_search_fab_add_home = 2132017376;

    public static int forecast_location_search_fab_add_location = 2132017377;

    public static int forecast_location_search_fab_add_work = 2132017378;

    public static int forecast_location_search_fab_edit_home = 2132017379;

    public static int forecast_location_search_fab_edit_work = 2132017380;

    public static int forecast_location_search_header_my_locations = 2132017381;

    public static int forecast_location_search_hint_searching = 2132017382;

    public static int forecast_location_search_text_location_deleted = 2132017383;

    public static int forecast_rain_radar_text_title = 2132017384;

    public static int forecast_share_button_share = 2132017385;

    public static int forecast_share_header_name = 2132017386;

    public static int forecast_teaser_text_weather_news = 2132017387;

    public static int forecast_text_last_update_days_and_hours = 2132017388;

    public static int forecast_text_last_update_only_hours = 2132017389;

    public static int forecast_warning_header_name = 2132017390;

    public static int forecast_warning_text_title_warning_for_future_days = 2132017391;

    public static int forecast_warning_text_title_warning_for_today = 2132017392;

    public static int gcm_defaultSenderId = 2132017408;

    public static int global_apparent_temperature = 2132017412;

    public static int global_back = 2132017413;

    public static int global_cancel = 2132017414;

    public static int global_close = 2132017415;

    public static int global_content_description_back_button = 2132017416;

    public static int global_content_description_close_button = 2132017417;

    public static int global_content_description_fab_main_button = 2132017418;

    public static int global_delete = 2132017419;

    public static int global_done = 2132017420;

    public static int global_edit = 2132017421;

    public static int global_fresh_snow = 2132017422;

    public static int global_grant = 2132017423;

    public static int global_metric_unit_air_pressure = 2132017424;

    public static int global_metric_unit_length_cm = 2132017425;

    public static int global_metric_unit_length_km = 2132017426;

    public static int global_metric_unit_precipitation = 2132017427;

    public static int global_metric_unit_time_hours = 2132017428;

    public static int global_metric_unit_time_hours_alternative = 2132017429;

    public static int global_metric_unit_time_minutes = 2132017430;

    public static int global_metric_unit_uv = 2132017431;

    public static int global_metric_unit_velocity = 2132017432;

    public static int global_more = 2132017433;

    public static int global_never = 2132017434;

    public static int global_news = 2132017435;

    public static int global_next = 2132017436;

    public static int global_next_week = 2132017437;

    public static int global_no = 2132017438;

    public static int global_ok = 2132017439;

    public static int global_premium = 2132017440;

    public static int global_profile = 2132017441;

    public static int global_radar = 2132017442;

    public static int global_retry = 2132017443;

    public static int global_saturday = 2132017444;

    public static int global_save = 2132017445;

    public static int global_settings = 2132017446;

    public static int global_sunday = 2132017447;

    public static int global_this_week = 2132017448;

    public static int global_today = 2132017449;

    public static int global_tomorrow = 2132017450;

    public static int global_undo = 2132017451;

    public static int global_unknown = 2132017452;

    public static int global_weather = 2132017453;

    public static int global_week_after_next = 2132017454;

    public static int global_yes = 2132017455;

    public static int google_api_key = 2132017456;

    public static int google_app_id = 2132017457;

    public static int google_crash_reporting_api_key = 2132017458;

    public static int google_storage_bucket = 2132017459;

    public static int in_app_update_snackbar_button_restart = 2132017462;

    public static int in_app_update_snackbar_text_downloading = 2132017463;

    public static int in_app_update_snackbar_text_error = 2132017464;

    public static int in_app_update_snackbar_text_new_update_available = 2132017465;

    public static int more_billing_content_description_advertising_image = 2132017572;

    public static int more_billing_content_description_advertising_slide_show = 2132017573;

    public static int more_billing_content_description_lazy_list = 2132017574;

    public static int more_billing_popup_header_already_active = 2132017575;

    public static int more_billing_popup_text_already_active = 2132017576;

    public static int more_billing_text_ad_removement_feature = 2132017577;

    public static int more_billing_text_discount_price = 2132017578;

    public static int more_billing_text_error_acknowledge = 2132017579;

    public static int more_billing_text_error_connection = 2132017580;

    public static int more_billing_text_error_product_query = 2132017581;

    public static int more_billing_text_error_purchase_query = 2132017582;

    public static int more_billing_text_order = 2132017583;

    public static int more_billing_text_promo_description = 2132017584;

    public static int more_billing_text_promo_title = 2132017585;

    public static int more_billing_text_purchase_canceled = 2132017586;

    public static int more_billing_text_push_feature = 2132017587;

    public static int more_billing_text_subscription_active = 2132017588;

    public static int more_billing_text_subscription_condition = 2132017589;

    public static int more_billing_text_weather_report_feature = 2132017590;

    public static int more_billing_text_your_advantages = 2132017591;

    public static int more_feedback_text_title = 2132017592;

    public static int more_menu_item_billing = 2132017593;

    public static int more_menu_item_billing_description = 2132017594;

    public static int more_menu_item_imprint = 2132017595;

    public static int more_menu_item_precise_location = 2132017596;

    public static int more_menu_item_privacy_center = 2132017597;

    public static int more_menu_item_privacy_notice = 2132017598;

    public static int more_menu_item_push = 2132017599;

    public static int more_menu_item_review = 2132017600;

    public static int more_menu_item_send_feedback = 2132017601;

    public static int more_menu_item_widgets = 2132017602;

    public static int more_precise_content_description_loading = 2132017603;

    public static int more_precise_content_description_location_name = 2132017604;

    public static int more_precise_content_description_toggle = 2132017605;

    public static int more_precise_location_text_description = 2132017606;

    public static int more_precise_location_toggle_description = 2132017607;

    public static int more_precise_location_toggle_label = 2132017608;

    public static int more_push_settings_button_enable_pushes = 2132017609;

    public static int more_push_settings_content_description_toggle = 2132017610;

    public static int more_push_settings_header_name = 2132017611;

    public static int more_push_settings_text_copied = 2132017612;

    public static int more_push_settings_text_enabled_for = 2132017613;

    public static int more_push_settings_text_firebase_subscription_failed = 2132017614;

    public static int more_push_settings_text_for_all_users = 2132017615;

    public static int more_push_settings_text_for_premium_users = 2132017616;

    public static int more_push_settings_toggle_heat = 2132017617;

    public static int more_push_settings_toggle_news = 2132017618;

    public static int more_push_settings_toggle_rain = 2132017619;

    public static int more_push_settings_toggle_severe_weather = 2132017620;

    public static int more_push_settings_toggle_uv = 2132017621;

    public static int more_push_settings_toggle_weather_report = 2132017622;

    public static int more_webview_error_message = 2132017623;

    public static int more_webview_text_reload = 2132017624;

    public static int net_id_permission_layer_headline = 2132017693;

    public static int net_id_permission_layer_legal = 2132017694;

    public static int news_content_description_article_share = 2132017695;

    public static int news_content_description_error_screen = 2132017696;

    public static int news_content_description_loading = 2132017697;

    public static int news_content_description_success_screen = 2132017698;

    public static int news_error_message = 2132017699;

    public static int news_video_popup_header_open_website = 2132017700;

    public static int notification_location_service_clarification = 2132017705;

    public static int notification_push_channel_description = 2132017706;

    public static int notification_push_channel_name = 2132017707;

    public static int permission_gps_content_description = 2132017724;

    public static int permission_gps_text_enable = 2132017725;

    public static int permission_gps_text_enable_description = 2132017726;

    public static int permission_location_content_description = 2132017727;

    public static int permission_location_text_enable = 2132017728;

    public static int permission_location_text_enable_description = 2132017729;

    public static int permissions_general_button_cancellation = 2132017730;

    public static int permissions_general_text_always_allow = 2132017731;

    public static int permissions_location_background_content_description = 2132017732;

    public static int permissions_location_background_denied_message = 2132017733;

    public static int permissions_location_background_denied_title = 2132017734;

    public static int permissions_location_background_rationale_message = 2132017735;

    public static int permissions_location_denied_message = 2132017736;

    public static int permissions_location_generic_message = 2132017737;

    public static int permissions_location_rationale_message = 2132017738;

    public static int permissions_push_background_denied_message = 2132017739;

    public static int permissions_push_background_rationale_message = 2132017740;

    public static int profile_garden_text_title_floor_temperature = 2132017742;

    public static int profile_garden_text_title_ground_frost = 2132017743;

    public static int profile_garden_text_title_sowing = 2132017744;

    public static int profile_garden_text_title_sunshine_hours = 2132017745;

    public static int profile_garden_text_title_watered = 2132017746;

    public static int profile_health_text_title_allergy = 2132017747;

    public static int profile_health_text_title_circulation_problem = 2132017748;

    public static int profile_health_text_title_cold_risk = 2132017749;

    public static int profile_health_text_title_mosquitoes_plague = 2132017750;

    public static int profile_health_text_title_sunburn_risk = 2132017751;

    public static int profile_hiking_text_title_in_shadow_in_shadow = 2132017752;

    public static int profile_hiking_text_title_in_shadow_in_sun = 2132017753;

    public static int profile_hiking_text_title_visibility = 2132017754;

    public static int profile_snow_text_present = 2132017755;

    public static int profile_snow_text_title_snow = 2132017756;

    public static int profile_swimming_text_title_water_temperature = 2132017757;

    public static int profile_text_all_types_pollen = 2132017758;

    public static int profile_text_intro = 2132017759;

    public static int profile_text_pollen_alder = 2132017760;

    public static int profile_text_pollen_ash = 2132017761;

    public static int profile_text_pollen_birch = 2132017762;

    public static int profile_text_pollen_grass = 2132017763;

    public static int profile_text_pollen_hazelnut = 2132017764;

    public static int profile_text_pollen_mugwort = 2132017765;

    public static int profile_text_pollen_ragweed = 2132017766;

    public static int profile_text_pollen_rye = 2132017767;

    public static int profile_text_title_uv_index = 2132017768;

    public static int profile_widgets_button_add_widgets = 2132017769;

    public static int profile_widgets_button_change_locations = 2132017770;

    public static int profile_widgets_button_edit_widgets = 2132017771;

    public static int profile_widgets_button_save = 2132017772;

    public static int profile_widgets_header_name_locations = 2132017773;

    public static int profile_widgets_header_widgets = 2132017774;

    public static int profile_widgets_text_air_quality = 2132017775;

    public static int profile_widgets_text_already_placed = 2132017776;

    public static int profile_widgets_text_also_available = 2132017777;

    public static int profile_widgets_text_bbq = 2132017778;

    public static int profile_widgets_text_garden = 2132017779;

    public static int profile_widgets_text_health = 2132017780;

    public static int profile_widgets_text_hiking = 2132017781;

    public static int profile_widgets_text_hiking_region = 2132017782;

    public static int profile_widgets_text_moon_phase = 2132017783;

    public static int profile_widgets_text_pollen = 2132017784;

    public static int profile_widgets_text_pollen_map = 2132017785;

    public static int profile_widgets_text_snow = 2132017786;

    public static int profile_widgets_text_swimming = 2132017787;

    public static int project_id = 2132017788;

    public static int radar_button_feedback = 2132017789;

    public static int radar_shortcut_text_title = 2132017790;

    public static int radar_text_error_message = 2132017791;

    public static int radar_text_mode_48h = 2132017792;

    public static int radar_text_mode_now = 2132017793;

    public static int radar_text_rain_radar = 2132017794;

    public static int radar_text_severe_warnings_radar = 2132017795;

    public static int radar_text_sun_radar = 2132017796;

    public static int radar_text_weather_radar = 2132017797;

    public static int radar_text_wind_radar = 2132017798;

    public static int rating_popup_button_cancel = 2132017801;

    public static int rating_popup_button_rate = 2132017802;

    public static int rating_popup_header_name = 2132017803;

    public static int rating_popup_text_description = 2132017804;

    public static int title_activity_video = 2132017831;

    public static int widget_countdown_header_name = 2132017847;

    public static int widget_countdown_loading_error = 2132017848;

    public static int widget_countdown_settings_text_date = 2132017849;

    public static int widget_countdown_settings_text_destination = 2132017850;

    public static int widget_countdown_settings_text_display_title = 2132017851;

    public static int widget_countdown_settings_text_occasion = 2132017852;

    public static int widget_countdown_text_description = 2132017853;

    public static int widget_current_weather_header_name = 2132017854;

    public static int widget_current_weather_text_description = 2132017855;

    public static int widget_forecast_header_name = 2132017856;

    public static int widget_forecast_text_description = 2132017857;

    public static int widget_forecast_text_to_fourteen_days_forecast = 2132017858;

    public static int widget_global_apparent_temperature = 2132017859;

    public static int widget_global_text_error_message = 2132017860;

    public static int widget_onboarding_button_no_thanks = 2132017861;

    public static int widget_onboarding_button_place_widget = 2132017862;

    public static int widget_onboarding_content_description_slide_show_image = 2132017863;

    public static int widget_onboarding_text_description_slide_1 = 2132017864;

    public static int widget_onboarding_text_description_slide_2 = 2132017865;

    public static int widget_onboarding_text_description_slide_3 = 2132017866;

    public static int widget_onboarding_text_error_widget_not_supported_by_launcher = 2132017867;

    public static int widget_onboarding_text_title_slide_1 = 2132017868;

    public static int widget_onboarding_text_title_slide_2 = 2132017869;

    public static int widget_onboarding_text_title_slide_3 = 2132017870;

    public static int widget_rain_forecast_header_name = 2132017871;

    public static int widget_rain_forecast_text_description = 2132017872;

    public static int widget_rain_forecast_text_location_not_available = 2132017873;

    public static int widget_rain_radar_header_name = 2132017874;

    public static int widget_rain_radar_text_description = 2132017875;

    public static int widget_settings_header_name = 2132017876;

    public static int widget_settings_text_background_color = 2132017877;

    public static int widget_settings_text_background_refresh = 2132017878;

    public static int widget_settings_text_design = 2132017879;

    public static int widget_settings_text_foreground_color = 2132017880;

    public static int widget_settings_text_last_update_date = 2132017881;

    public static int widget_settings_text_last_update_title = 2132017882;

    public static int widget_settings_text_location = 2132017883;

    public static int widget_settings_text_power_saving_mode_activated = 2132017884;

    public static int widget_sunhours_header_name = 2132017885;

    public static int widget_sunhours_text_description = 2132017886;
  }

  public static final class style {
    private style() {}

    public static int IxvaLorLayout = 2132082688;

    public static int AppTheme = 2132082700;

    public static int AppTheme_AppBarOverlay = 2132082701;

    public static int AppTheme_PopupOverlay = 2132082703;

    public static int CustomActionBar = 2132082992;

    public static int DarkCardThemeOverlay = 2132082993;

    public static int DialogFragment = 2132082994;

    public static int FullScreenDialogStyle = 2132083033;

    public static int IconButton = 2132083065;

    public static int IconButton_Filled = 2132083066;

    public static int SelectableItemBackground = 2132083151;

    public static int SelectableItemTheme = 2132083152;

    public static int TextMedium = 2132083342;

    public static int TextMedium_BodyL = 2132083343;

    public static int TextMedium_BodyM = 2132083344;

    public static int TextMedium_DisplayL = 2132083345;

    public static int TextMedium_DisplayM = 2132083346;

    public static int TextMedium_DisplayXL = 2132083347;

    public static int TextMedium_Label = 2132083348;

    public static int TextRegular = 2132083349;

    public static int TextRegular_BodyM = 2132083350;

    public static int TextRegular_Caption = 2132083351;

    public static int TextRegular_DisplayXXL = 2132083352;

    public static int TextRegular_Label = 2132083353;

    public static int ThemeOverlay_App_Switch = 2132083466;

    public static int Theme_AppSplash = 2132083377;

    public static int WeatherDialogTheme = 2132083581;

    public static int Widget_App_Switch = 2132083582;

    public static int Widget_AppTheme_BottomSheet = 2132083656;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] CustomMaterialButton = {
      2130968735,
      2130968916,
      2130969048,
      2130969839,
      2130969922
    };

    public static int CustomMaterialButton_buttonBackgroundColor = 0;

    public static int CustomMaterialButton_contentColor = 1;

    public static int CustomMaterialButton_endIconRes = 2;

    public static int CustomMaterialButton_startIconRes = 3;

    public static int CustomMaterialButton_text = 4;

    public static int[] SearchView = {
      16842804,
      16842970,
      16843039,
      16843087,
      16843088,
      16843296,
      16843364,
      2130968640,
      2130968641,
      2130968656,
      2130968664,
      2130968674,
      2130968825,
      2130968906,
      2130968981,
      2130969161,
      2130969177,
      2130969185,
      2130969208,
      2130969278,
      2130969697,
      2130969698,
      2130969736,
      2130969737,
      2130969738,
      2130969864,
      2130969873,
      2130970076,
      2130970090
    };

    public static int SearchView_android_focusable = 1;

    public static int SearchView_android_hint = 4;

    public static int SearchView_android_imeOptions = 6;

    public static int SearchView_android_inputType = 5;

    public static int SearchView_android_maxWidth = 2;

    public static int SearchView_android_text = 3;

    public static int SearchView_android_textAppearance = 0;

    public static int SearchView_animateMenuItems = 7;

    public static int SearchView_animateNavigationIcon = 8;

    public static int SearchView_autoShowKeyboard = 9;

    public static int SearchView_backHandlingEnabled = 10;

    public static int SearchView_backgroundTint = 11;

    public static int SearchView_closeIcon = 12;

    public static int SearchView_commitIcon = 13;

    public static int SearchView_defaultQueryHint = 14;

    public static int SearchView_goIcon = 15;

    public static int SearchView_headerLayout = 16;

    public static int SearchView_hideNavigationIcon = 17;

    public static int SearchView_iconifiedByDefault = 18;

    public static int SearchView_layout = 19;

    public static int SearchView_queryBackground = 20;

    public static int SearchView_queryHint = 21;

    public static int SearchView_searchHintIcon = 22;

    public static int SearchView_searchIcon = 23;

    public static int SearchView_searchPrefixText = 24;

    public static int SearchView_submitBackground = 25;

    public static int SearchView_suggestionRowLayout = 26;

    public static int SearchView_useDrawerArrowDrawable = 27;

    public static int SearchView_voiceIcon = 28;

    public static int[] SwipeMenu = { 2130968638 };

    public static int SwipeMenu_anim_duration = 0;

    public static int[] SymbolImageView = { 2130969234 };

    public static int SymbolImageView_isWarning = 0;
  }

  public static final class xml {
    private xml() {}

    public static int analytics = 2132213760;

    public static int fragment_location_scene = 2132213762;

    public static int glance_widget_current_weather_info = 2132213763;

    public static int glance_widget_forecast_weather_info = 2132213764;

    public static int glance_widget_rain_forecast_info = 2132213765;

    public static int network_security_config = 2132213768;

    public static int provider_paths = 2132213769;

    public static int widget_1x1_rainradar_info = 2132213770;

    public static int widget_1x1_sunhours_info = 2132213771;

    public static int widget_vacation_info = 2132213772;
  }
}
