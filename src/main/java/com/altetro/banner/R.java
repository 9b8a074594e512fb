package com.altetro.banner;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int circle = 0x7f04006c;

    public static final int delay_time = 0x7f0400a7;

    public static final int font = 0x7f0400d3;

    public static final int fontProviderAuthority = 0x7f0400d5;

    public static final int fontProviderCerts = 0x7f0400d6;

    public static final int fontProviderFetchStrategy = 0x7f0400d7;

    public static final int fontProviderFetchTimeout = 0x7f0400d8;

    public static final int fontProviderPackage = 0x7f0400d9;

    public static final int fontProviderQuery = 0x7f0400da;

    public static final int fontStyle = 0x7f0400db;

    public static final int fontWeight = 0x7f0400dc;

    public static final int image_scale_type = 0x7f0400ef;

    public static final int indicator_drawable_selected = 0x7f0400f1;

    public static final int indicator_drawable_unselected = 0x7f0400f2;

    public static final int indicator_height = 0x7f0400f3;

    public static final int indicator_margin = 0x7f0400f4;

    public static final int indicator_width = 0x7f0400f5;

    public static final int is_auto_play = 0x7f0400fb;

    public static final int radius = 0x7f04019e;

    public static final int scroll_time = 0x7f0401b5;

    public static final int title_background = 0x7f04021e;

    public static final int title_height = 0x7f04021f;

    public static final int title_textcolor = 0x7f040220;

    public static final int title_textsize = 0x7f040221;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 0x7f0600cd;

    public static final int notification_icon_bg_color = 0x7f0600ce;

    public static final int ripple_material_light = 0x7f060102;

    public static final int secondary_text_default_material_light = 0x7f06010a;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f070061;

    public static final int compat_button_inset_vertical_material = 0x7f070062;

    public static final int compat_button_padding_horizontal_material = 0x7f070063;

    public static final int compat_button_padding_vertical_material = 0x7f070064;

    public static final int compat_control_corner_material = 0x7f070065;

    public static final int notification_action_icon_size = 0x7f0700b8;

    public static final int notification_action_text_size = 0x7f0700b9;

    public static final int notification_big_circle_margin = 0x7f0700ba;

    public static final int notification_content_margin_start = 0x7f0700bb;

    public static final int notification_large_icon_height = 0x7f0700bc;

    public static final int notification_large_icon_width = 0x7f0700bd;

    public static final int notification_main_column_padding_top = 0x7f0700be;

    public static final int notification_media_narrow_margin = 0x7f0700bf;

    public static final int notification_right_icon_size = 0x7f0700c0;

    public static final int notification_right_side_padding_top = 0x7f0700c1;

    public static final int notification_small_icon_background_padding = 0x7f0700c2;

    public static final int notification_small_icon_size_as_large = 0x7f0700c3;

    public static final int notification_subtext_size = 0x7f0700c4;

    public static final int notification_top_pad = 0x7f0700c5;

    public static final int notification_top_pad_large_text = 0x7f0700c6;
  }

  public static final class drawable {
    private drawable() {}

    public static final int black_background = 0x7f080080;

    public static final int gray_radius = 0x7f0800be;

    public static final int notification_action_background = 0x7f0800fe;

    public static final int notification_bg = 0x7f0800ff;

    public static final int notification_bg_low = 0x7f080100;

    public static final int notification_bg_low_normal = 0x7f080101;

    public static final int notification_bg_low_pressed = 0x7f080102;

    public static final int notification_bg_normal = 0x7f080103;

    public static final int notification_bg_normal_pressed = 0x7f080104;

    public static final int notification_icon_background = 0x7f080105;

    public static final int notification_template_icon_bg = 0x7f080106;

    public static final int notification_template_icon_low_bg = 0x7f080107;

    public static final int notification_tile_bg = 0x7f080108;

    public static final int notify_panel_notification_icon_bg = 0x7f080109;

    public static final int white_radius = 0x7f080163;
  }

  public static final class id {
    private id() {}

    public static final int action_container = 0x7f090022;

    public static final int action_divider = 0x7f090024;

    public static final int action_image = 0x7f090025;

    public static final int action_text = 0x7f09002b;

    public static final int actions = 0x7f09002c;

    public static final int async = 0x7f090045;

    public static final int banner_container = 0x7f09005b;

    public static final int banner_title = 0x7f09005c;

    public static final int blocking = 0x7f090063;

    public static final int center = 0x7f0900d4;

    public static final int center_crop = 0x7f0900d5;

    public static final int center_inside = 0x7f0900d7;

    public static final int chronometer = 0x7f0900e4;

    public static final int circle_indicator = 0x7f0900e5;

    public static final int fit_center = 0x7f090160;

    public static final int fit_end = 0x7f090161;

    public static final int fit_start = 0x7f090162;

    public static final int fit_xy = 0x7f090163;

    public static final int forever = 0x7f09016b;

    public static final int icon = 0x7f090180;

    public static final int icon_group = 0x7f090181;

    public static final int indicator_inside = 0x7f090269;

    public static final int info = 0x7f09026a;

    public static final int italic = 0x7f090272;

    public static final int line1 = 0x7f0902b8;

    public static final int line3 = 0x7f0902b9;

    public static final int matrix = 0x7f0902f6;

    public static final int normal = 0x7f090311;

    public static final int notification_background = 0x7f090313;

    public static final int notification_main_column = 0x7f090314;

    public static final int notification_main_column_container = 0x7f090315;

    public static final int num_indicator = 0x7f090317;

    public static final int num_indicator_inside = 0x7f090318;

    public static final int right_icon = 0x7f0903a4;

    public static final int right_side = 0x7f0903a5;

    public static final int tag_transition_group = 0x7f090440;

    public static final int text = 0x7f090441;

    public static final int text2 = 0x7f090442;

    public static final int time = 0x7f090457;

    public static final int title = 0x7f09045a;

    public static final int title_view = 0x7f09045d;

    public static final int zy_banner_view_pager = 0x7f090517;
  }

  public static final class integer {
    private integer() {}

    public static final int status_bar_notification_info_maxnum = 0x7f0a000a;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0c011d;

    public static final int notification_action_tombstone = 0x7f0c011e;

    public static final int notification_template_custom_big = 0x7f0c0125;

    public static final int notification_template_icon_group = 0x7f0c0126;

    public static final int notification_template_part_chronometer = 0x7f0c012a;

    public static final int notification_template_part_time = 0x7f0c012b;

    public static final int zy_banner_layout = 0x7f0c015c;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f0f0056;

    public static final int status_bar_notification_info_overflow = 0x7f0f0176;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f10010d;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f10010e;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100110;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f100113;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f100115;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f10018b;

    public static final int Widget_Compat_NotificationActionText = 0x7f10018c;
  }

  public static final class styleable {
    private styleable() {}

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_font = 3;

    public static final int FontFamilyFont_fontStyle = 4;

    public static final int FontFamilyFont_fontWeight = 5;

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamily = {
      0x7f0400d5, 0x7f0400d6, 0x7f0400d7, 0x7f0400d8, 0x7f0400d9, 0x7f0400da
    };

    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x7f0400d3, 0x7f0400db, 0x7f0400dc
    };

    public static final int ZYBanner_delay_time = 0;

    public static final int ZYBanner_image_scale_type = 1;

    public static final int ZYBanner_indicator_drawable_selected = 2;

    public static final int ZYBanner_indicator_drawable_unselected = 3;

    public static final int ZYBanner_indicator_height = 4;

    public static final int ZYBanner_indicator_margin = 5;

    public static final int ZYBanner_indicator_width = 6;

    public static final int ZYBanner_is_auto_play = 7;

    public static final int ZYBanner_scroll_time = 8;

    public static final int ZYBanner_title_background = 9;

    public static final int ZYBanner_title_height = 10;

    public static final int ZYBanner_title_textcolor = 11;

    public static final int ZYBanner_title_textsize = 12;

    public static final int[] ZYBanner = {
      0x7f0400a7, 0x7f0400ef, 0x7f0400f1, 0x7f0400f2, 0x7f0400f3, 0x7f0400f4,
      0x7f0400f5, 0x7f0400fb, 0x7f0401b5, 0x7f04021e, 0x7f04021f, 0x7f040220,
      0x7f040221
    };

    public static final int ZYRadiusImageView_circle = 0;

    public static final int ZYRadiusImageView_radius = 1;

    public static final int[] ZYRadiusImageView = {
      0x7f04006c, 0x7f04019e
    };
  }
}
