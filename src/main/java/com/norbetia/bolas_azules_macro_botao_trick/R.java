package com.norbetia.bolas_azules_macro_botao_trick;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int scale_in = 2130772012;
        public static final int scale_out = 2130772013;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131099711;
        public static final int black0 = 2131099712;
        public static final int black1 = 2131099713;
        public static final int black2 = 2131099714;
        public static final int black3 = 2131099715;
        public static final int black4 = 2131099716;
        public static final int black5 = 2131099717;
        public static final int blue0 = 2131099718;
        public static final int blue1 = 2131099719;
        public static final int blue2 = 2131099720;
        public static final int blue3 = 2131099721;
        public static final int blue4 = 2131099722;
        public static final int blue5 = 2131099723;
        public static final int bnr_color = 2131099724;
        public static final int buttons_color = 2131099737;
        public static final int colorrr = 2131099742;
        public static final int cover_color = 2131099754;
        public static final int dark_orange0 = 2131099755;
        public static final int dark_orange1 = 2131099756;
        public static final int dark_orange2 = 2131099757;
        public static final int dark_orange3 = 2131099758;
        public static final int dark_orange4 = 2131099759;
        public static final int dark_orange5 = 2131099760;
        public static final int green0 = 2131099807;
        public static final int green1 = 2131099808;
        public static final int green2 = 2131099809;
        public static final int green3 = 2131099810;
        public static final int green4 = 2131099811;
        public static final int green5 = 2131099812;
        public static final int grey0 = 2131099813;
        public static final int grey1 = 2131099814;
        public static final int grey2 = 2131099815;
        public static final int grey3 = 2131099816;
        public static final int grey4 = 2131099817;
        public static final int grey5 = 2131099818;
        public static final int orange0 = 2131100344;
        public static final int orange1 = 2131100345;
        public static final int orange2 = 2131100346;
        public static final int orange3 = 2131100347;
        public static final int orange4 = 2131100348;
        public static final int orange5 = 2131100349;
        public static final int pink0 = 2131100350;
        public static final int pink1 = 2131100351;
        public static final int pink2 = 2131100352;
        public static final int pink3 = 2131100353;
        public static final int pink4 = 2131100354;
        public static final int pink5 = 2131100355;
        public static final int purple0 = 2131100364;
        public static final int purple1 = 2131100365;
        public static final int purple2 = 2131100366;
        public static final int purple3 = 2131100367;
        public static final int purple4 = 2131100368;
        public static final int purple5 = 2131100369;
        public static final int red0 = 2131100370;
        public static final int red1 = 2131100371;
        public static final int red2 = 2131100372;
        public static final int red3 = 2131100373;
        public static final int red4 = 2131100374;
        public static final int red5 = 2131100375;
        public static final int text_color = 2131100388;
        public static final int text_color2 = 2131100389;
        public static final int ui_color = 2131100392;
        public static final int ui_color_light = 2131100393;
        public static final int white = 2131100394;
        public static final int yellow0 = 2131100395;
        public static final int yellow1 = 2131100396;
        public static final int yellow2 = 2131100397;
        public static final int yellow3 = 2131100398;
        public static final int yellow4 = 2131100399;
        public static final int yellow5 = 2131100400;

        private color() {
        }
    }

    public static final class dimen {
        public static final int banner_height = 2131165309;
        public static final int height_sdp = 2131165378;
        public static final int radius_sdp = 2131165930;
        public static final int weight_sdp = 2131165944;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int arrow = 2131230977;
        public static final int circle_bg = 2131230988;
        public static final int circle_stroke = 2131230989;
        public static final int color_item_background = 2131230990;
        public static final int color_ln_bg = 2131230991;
        public static final int custom_thumb = 2131231011;
        public static final int custom_track = 2131231012;
        public static final int custom_track_main = 2131231013;
        public static final int desactive_overlay_bg = 2131231014;
        public static final int element_bg = 2131231020;
        public static final int emoji_ic = 2131231021;
        public static final int eng_icon = 2131231022;
        public static final int hpy_icon = 2131231025;
        public static final int ic_arrow = 2131231026;
        public static final int ic_check = 2131231028;
        public static final int ic_launcher_background = 2131231032;
        public static final int ic_launcher_foreground = 2131231033;
        public static final int ic_privacy = 2131231042;
        public static final int ic_share = 2131231044;
        public static final int ic_star = 2131231045;
        public static final int lc_bg1 = 2131231046;
        public static final int lc_non = 2131231047;
        public static final int lc_on = 2131231048;
        public static final int lock = 2131231049;
        public static final int lock_close = 2131231050;
        public static final int lock_open = 2131231051;
        public static final int login_ic = 2131231052;
        public static final int logo = 2131231053;
        public static final int non = 2131231113;
        public static final int on = 2131231126;
        public static final int one_side_round_bg = 2131231127;
        public static final int pt_icon = 2131231128;
        public static final int radio_off = 2131231129;
        public static final int radio_on = 2131231130;
        public static final int sp_icon = 2131231131;
        public static final int start_ic = 2131231132;
        public static final int thumb_up = 2131231134;
        public static final int trick = 2131231137;
        public static final int trick_bg_two = 2131231138;
        public static final int trick_svg = 2131231139;
        public static final int unlock = 2131231140;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adLayout = 2131361864;
        public static final int advertiser_text_view = 2131361872;
        public static final int bar = 2131361956;
        public static final int body_text_view = 2131361963;
        public static final int btnRate = 2131361974;
        public static final int btnRateNow = 2131361975;
        public static final int btnShare = 2131361976;
        public static final int btn_select_language = 2131361977;
        public static final int buttonPositive = 2131361979;
        public static final int card_english = 2131361984;
        public static final int card_portuguese = 2131361985;
        public static final int card_spanish = 2131361986;
        public static final int card_start = 2131361987;
        public static final int card_top_bar = 2131361988;
        public static final int colorPreview = 2131362008;
        public static final int colorSelectionRecyclerView = 2131362009;
        public static final int color_thumb = 2131362010;
        public static final int color_variations_recycler_view = 2131362011;
        public static final int contentLayout = 2131362017;
        public static final int cta_button = 2131362025;
        public static final int customScrollView = 2131362029;
        public static final int icon_image_view = 2131362122;
        public static final int img_ing = 2131362130;
        public static final int img_more = 2131362131;
        public static final int img_pt = 2131362132;
        public static final int img_sp = 2131362133;
        public static final int ln_color = 2131362158;
        public static final int logo = 2131362159;
        public static final int media_view_container = 2131362188;
        public static final int nativeAdContainer = 2131362226;
        public static final int options_view = 2131362254;
        public static final int overlayLayout = 2131362262;
        public static final int privacy_btn = 2131362279;
        public static final int rate_btn = 2131362283;
        public static final int recyclerViewColors = 2131362286;
        public static final int rl_activate = 2131362300;
        public static final int rl_top = 2131362301;
        public static final int save_settings_btn = 2131362306;
        public static final int seekbar_ball_bg_opacity = 2131362339;
        public static final int seekbar_ball_opacity = 2131362340;
        public static final int seekbar_ball_size = 2131362341;
        public static final int seekbar_stroke_width = 2131362342;
        public static final int share_btn = 2131362346;
        public static final int star_rating_view = 2131362378;
        public static final int switch_display_ball = 2131362393;
        public static final int switch_display_ball_bg = 2131362394;
        public static final int switch_os = 2131362395;
        public static final int switch_ov = 2131362396;
        public static final int textViewTitle = 2131362419;
        public static final int text_view = 2131362423;
        public static final int titleTextView = 2131362434;
        public static final int title_text_view = 2131362436;
        public static final int trickImgBg = 2131362449;
        public static final int trickImgStrk = 2131362450;
        public static final int trickImgView = 2131362451;
        public static final int tvExit = 2131362452;
        public static final int tvRemindLater = 2131362453;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_language = 2131558428;
        public static final int activity_main = 2131558429;
        public static final int activity_splash = 2131558430;
        public static final int activity_welcome = 2131558431;
        public static final int button_view = 2131558447;
        public static final int color_selection_layout = 2131558448;
        public static final int color_variation_layout = 2131558449;
        public static final int dialog_color_selection = 2131558467;
        public static final int dialog_color_selection_item = 2131558468;
        public static final int dialog_rate_us = 2131558469;
        public static final int dialog_support_us = 2131558470;
        public static final int native_custom_ad_view = 2131558541;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_foreground = 2131755009;
        public static final int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int loading = 2131886086;

        private raw() {
        }
    }

    public static final class string {
        public static final int activate_bg = 2131951644;
        public static final int allow = 2131951699;
        public static final int app_name = 2131951701;
        public static final int applovin_bnr = 2131951705;
        public static final int applovin_intr = 2131951709;
        public static final int applovin_ntv = 2131951711;
        public static final int ball_color = 2131951717;
        public static final int ball_opacity = 2131951718;
        public static final int ball_size = 2131951719;
        public static final int bg_opacity = 2131951720;
        public static final int border_width = 2131951721;
        public static final int close_app = 2131951732;
        public static final int gcm_defaultSenderId = 2131951761;
        public static final int google_api_key = 2131951762;
        public static final int google_app_id = 2131951763;
        public static final int google_crash_reporting_api_key = 2131951764;
        public static final int google_storage_bucket = 2131951765;
        public static final int leaving_app = 2131951769;
        public static final int loading_ads = 2131951770;
        public static final int optimize_sensitivity = 2131951872;
        public static final int optimize_velocity = 2131951873;
        public static final int permission_message = 2131951879;
        public static final int permission_not_granted = 2131951883;
        public static final int permission_required = 2131951884;
        public static final int privacy_policy = 2131951885;
        public static final int project_id = 2131951886;
        public static final int rate_app = 2131951887;
        public static final int rate_message = 2131951888;
        public static final int rate_now = 2131951889;
        public static final int remind_me = 2131951890;
        public static final int save_settings = 2131951891;
        public static final int settings_saved = 2131951896;
        public static final int share = 2131951897;
        public static final int share_app = 2131951898;
        public static final int share_message = 2131951899;
        public static final int start_app = 2131951902;
        public static final int support_message = 2131951904;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_ButtaoTrick = 2132017722;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148225;
        public static final int remote_config_defaults = 2132148227;

        private xml() {
        }
    }
}
