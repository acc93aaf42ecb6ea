package com.mx.lanvebex;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int anim_jump = 2130837516;
        public static int dialog_bottom_in = 2130837546;
        public static int dialog_bottom_out = 2130837547;
        public static int rotate = 2130837568;

        private anim() {
        }
    }

    public static final class array {
        public static int str_all = 2130903040;
        public static int str_dj = 2130903041;
        public static int str_gx = 2130903042;
        public static int str_jd = 2130903043;
        public static int str_lx = 2130903044;
        public static int str_ns = 2130903045;
        public static int str_qx = 2130903046;
        public static int str_rm = 2130903047;
        public static int str_rs = 2130903048;
        public static int str_xzb = 2130903049;
        public static int str_yw = 2130903050;
        public static int str_yx = 2130903051;
        public static int str_zd = 2130903052;

        private array() {
        }
    }

    public static final class attr {
        public static int drawableBottom = 2130968882;
        public static int drawableLeft = 2130968885;
        public static int drawableRight = 2130968887;
        public static int drawableSize = 2130968889;
        public static int drawableTop = 2130968893;
        public static int roundHeight = 2130969341;
        public static int roundWidth = 2130969347;

        private attr() {
        }
    }

    public static final class color {
        public static int bg_bub_color = 2131099681;
        public static int bg_default_color = 2131099682;
        public static int black = 2131099683;
        public static int colorPrimary = 2131099697;
        public static int color_666666 = 2131099698;
        public static int color_blue = 2131099699;
        public static int color_end = 2131099700;
        public static int color_wx = 2131099701;
        public static int haf_color = 2131099749;
        public static int linke_color = 2131099752;
        public static int purple_200 = 2131099848;
        public static int purple_500 = 2131099849;
        public static int purple_700 = 2131099850;
        public static int teal_200 = 2131099864;
        public static int teal_700 = 2131099865;
        public static int text_default_color = 2131099868;
        public static int text_device_details_color = 2131099869;
        public static int theme_color = 2131099870;
        public static int tr_black = 2131099873;
        public static int white = 2131099882;
        public static int white_3_alpha = 2131099883;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_bub = 2131230815;
        public static int bg_dialog = 2131230816;
        public static int bg_gradual = 2131230817;
        public static int bg_home_bottom = 2131230818;
        public static int bg_item_pic = 2131230819;
        public static int bg_num = 2131230820;
        public static int bg_premiss = 2131230821;
        public static int bg_refresh = 2131230822;
        public static int bg_set_left = 2131230823;
        public static int bg_set_right = 2131230824;
        public static int bg_type_seleced = 2131230825;
        public static int bg_type_unseleced = 2131230826;
        public static int bg_utils = 2131230827;
        public static int bg_welcome_default = 2131230828;
        public static int bga_refresh_loding = 2131230829;
        public static int common_dialog_shape = 2131230838;
        public static int ic_launcher_background = 2131230846;
        public static int ic_launcher_foreground = 2131230847;
        public static int ic_phone_call_in = 2131230852;
        public static int ic_phone_call_out = 2131230853;
        public static int ic_phone_hang_up = 2131230854;
        public static int ic_phone_pick_up = 2131230855;
        public static int icon_selector_mine = 2131230856;
        public static int icon_selector_paper = 2131230857;
        public static int icon_selector_ring = 2131230858;
        public static int icon_selector_video = 2131230859;
        public static int progressbar = 2131230895;
        public static int shape_dialog_bg = 2131230896;
        public static int shape_refresh_bg = 2131230897;
        public static int tab_text_color_selector = 2131230898;
        public static int update_dialog_shape = 2131230920;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_open_app = 2131296354;
        public static int btn_send = 2131296355;
        public static int content = 2131296389;
        public static int et_search = 2131296441;
        public static int fl_ad = 2131296457;
        public static int insider_line = 2131296488;
        public static int iv_back = 2131296494;
        public static int iv_clear = 2131296495;
        public static int iv_down = 2131296497;
        public static int iv_help = 2131296498;
        public static int iv_listene = 2131296499;
        public static int iv_logo = 2131296500;
        public static int iv_more = 2131296501;
        public static int iv_normal_refresh_footer_chrysanthemum = 2131296502;
        public static int iv_pic = 2131296503;
        public static int iv_play = 2131296504;
        public static int iv_run = 2131296506;
        public static int iv_search = 2131296507;
        public static int iv_share = 2131296508;
        public static int line = 2131296516;
        public static int ll_content = 2131296523;
        public static int ll_no_data = 2131296525;
        public static int ll_no_net = 2131296526;
        public static int logo_area = 2131296527;
        public static int lv_data = 2131296528;
        public static int lv_dislike_custom = 2131296529;
        public static int lv_result = 2131296530;
        public static int lv_wl = 2131296531;
        public static int lv_yw = 2131296532;
        public static int moocView = 2131296565;
        public static int pb_load = 2131296622;
        public static int rb_mine = 2131296635;
        public static int rb_ring = 2131296636;
        public static int rb_video = 2131296637;
        public static int rb_wallpaper = 2131296638;
        public static int refreshLayout = 2131296640;
        public static int rg_tab_bottom = 2131296642;
        public static int rl_clear = 2131296647;
        public static int rl_content = 2131296648;
        public static int rl_help = 2131296649;
        public static int rl_set = 2131296650;
        public static int rl_show = 2131296651;
        public static int rl_title = 2131296652;
        public static int rl_user_info = 2131296653;
        public static int rv_paper = 2131296656;
        public static int rv_pic = 2131296657;
        public static int rv_search = 2131296658;
        public static int sb_seek = 2131296662;
        public static int splash_container = 2131296699;
        public static int sv_play = 2131296721;
        public static int sv_video = 2131296722;
        public static int tab_layout = 2131296724;
        public static int tl_title = 2131296763;
        public static int tv_all_size = 2131296788;
        public static int tv_aq = 2131296794;
        public static int tv_call_number = 2131296795;
        public static int tv_call_number_label = 2131296796;
        public static int tv_cancel = 2131296797;
        public static int tv_confirm = 2131296798;
        public static int tv_day = 2131296799;
        public static int tv_dm = 2131296800;
        public static int tv_duration = 2131296801;
        public static int tv_dw = 2131296802;
        public static int tv_fj = 2131296804;
        public static int tv_fw = 2131296805;
        public static int tv_gx = 2131296807;
        public static int tv_hot = 2131296808;
        public static int tv_js = 2131296809;
        public static int tv_l = 2131296810;
        public static int tv_load_dialog = 2131296811;
        public static int tv_look = 2131296812;
        public static int tv_mn = 2131296813;
        public static int tv_msg = 2131296814;
        public static int tv_mx = 2131296815;
        public static int tv_name = 2131296816;
        public static int tv_new = 2131296817;
        public static int tv_no_net = 2131296818;
        public static int tv_normal_refresh_footer_status = 2131296819;
        public static int tv_num = 2131296820;
        public static int tv_personalize_prompt = 2131296823;
        public static int tv_phone_calling_time = 2131296824;
        public static int tv_phone_hang_up = 2131296825;
        public static int tv_phone_pick_up = 2131296826;
        public static int tv_qc = 2131296827;
        public static int tv_retry = 2131296828;
        public static int tv_save = 2131296829;
        public static int tv_search = 2131296830;
        public static int tv_set = 2131296831;
        public static int tv_share = 2131296832;
        public static int tv_sock = 2131296833;
        public static int tv_status_bar = 2131296834;
        public static int tv_time = 2131296835;
        public static int tv_title = 2131296836;
        public static int tv_turn = 2131296837;
        public static int tv_ty = 2131296838;
        public static int tv_type = 2131296839;
        public static int tv_up = 2131296840;
        public static int tv_version = 2131296841;
        public static int tv_week = 2131296842;
        public static int tv_ys = 2131296843;
        public static int tv_yx = 2131296844;
        public static int tv_zw = 2131296845;
        public static int view_pager = 2131296853;
        public static int webview = 2131296856;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_gif = 2131492892;
        public static int activity_main = 2131492893;
        public static int activity_opin = 2131492894;
        public static int activity_phone_call = 2131492895;
        public static int activity_pic = 2131492896;
        public static int activity_play = 2131492897;
        public static int activity_search = 2131492898;
        public static int activity_splash = 2131492899;
        public static int activity_webview = 2131492900;
        public static int dialog_ad1 = 2131492917;
        public static int dialog_agreement = 2131492918;
        public static int dialog_premiss = 2131492919;
        public static int dlg_dislike_custom = 2131492920;
        public static int fragment_about = 2131492921;
        public static int fragment_dj = 2131492922;
        public static int fragment_gx = 2131492923;
        public static int fragment_jd = 2131492924;
        public static int fragment_nx = 2131492925;
        public static int fragment_qx = 2131492926;
        public static int fragment_rm = 2131492927;
        public static int fragment_song = 2131492928;
        public static int fragment_video = 2131492929;
        public static int fragment_wall = 2131492930;
        public static int fragment_yw = 2131492931;
        public static int fragment_yx = 2131492932;
        public static int fragment_zd = 2131492933;
        public static int fragment_zx = 2131492934;
        public static int item_dy = 2131492935;
        public static int item_pic = 2131492936;
        public static int item_result = 2131492937;
        public static int item_search = 2131492938;
        public static int item_song = 2131492939;
        public static int item_song_classes = 2131492940;
        public static int item_turn = 2131492941;
        public static int layout_refresh = 2131492942;
        public static int loading = 2131492944;
        public static int pop_type = 2131492994;
        public static int tab_text_layout = 2131492999;
        public static int view_normal_refresh_footer = 2131493021;
        public static int view_phone_call = 2131493022;
        public static int view_refresh_header_mooc_style = 2131493023;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int bg_loading_pic = 2131558400;
        public static int bg_no_net = 2131558401;
        public static int bga_refresh_loading01 = 2131558402;
        public static int bga_refresh_loading02 = 2131558403;
        public static int bga_refresh_loading03 = 2131558404;
        public static int bga_refresh_loading04 = 2131558405;
        public static int bga_refresh_loading05 = 2131558406;
        public static int bga_refresh_loading06 = 2131558407;
        public static int bga_refresh_loading07 = 2131558408;
        public static int bga_refresh_loading08 = 2131558409;
        public static int bga_refresh_loading09 = 2131558410;
        public static int bga_refresh_loading10 = 2131558411;
        public static int bga_refresh_loading11 = 2131558412;
        public static int bga_refresh_loading12 = 2131558413;
        public static int ic_launcher = 2131558414;
        public static int ic_launcher_foreground = 2131558415;
        public static int ic_launcher_round = 2131558416;
        public static int icon_back = 2131558417;
        public static int icon_back_black = 2131558418;
        public static int icon_camera = 2131558419;
        public static int icon_clear = 2131558420;
        public static int icon_down = 2131558421;
        public static int icon_hot = 2131558422;
        public static int icon_light = 2131558423;
        public static int icon_listene = 2131558424;
        public static int icon_load_fail = 2131558425;
        public static int icon_loading = 2131558426;
        public static int icon_logo = 2131558427;
        public static int icon_mine_d = 2131558428;
        public static int icon_mine_s = 2131558429;
        public static int icon_opin = 2131558430;
        public static int icon_paper_d = 2131558431;
        public static int icon_paper_s = 2131558432;
        public static int icon_pause = 2131558433;
        public static int icon_pic_back = 2131558434;
        public static int icon_play = 2131558435;
        public static int icon_premiss = 2131558436;
        public static int icon_refresh = 2131558437;
        public static int icon_right = 2131558438;
        public static int icon_ring_d = 2131558439;
        public static int icon_ring_s = 2131558440;
        public static int icon_save = 2131558441;
        public static int icon_search = 2131558442;
        public static int icon_search_more = 2131558443;
        public static int icon_search_ring = 2131558444;
        public static int icon_set = 2131558445;
        public static int icon_share = 2131558446;
        public static int icon_share_pic = 2131558447;
        public static int icon_song_play = 2131558448;
        public static int icon_time = 2131558449;
        public static int icon_type_more = 2131558450;
        public static int icon_up = 2131558451;
        public static int icon_video = 2131558452;
        public static int icon_video_d = 2131558453;
        public static int icon_video_s = 2131558454;
        public static int icon_wallpaper = 2131558455;
        public static int phone_hang_up = 2131558458;
        public static int phone_pick_up = 2131558459;
        public static int sf_p1 = 2131558460;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int s1 = 2131689472;
        public static int s10 = 2131689473;
        public static int s11 = 2131689474;
        public static int s12 = 2131689475;
        public static int s13 = 2131689476;
        public static int s14 = 2131689477;
        public static int s15 = 2131689478;
        public static int s16 = 2131689479;
        public static int s17 = 2131689480;
        public static int s18 = 2131689481;
        public static int s19 = 2131689482;
        public static int s2 = 2131689483;
        public static int s20 = 2131689484;
        public static int s21 = 2131689485;
        public static int s22 = 2131689486;
        public static int s23 = 2131689487;
        public static int s24 = 2131689488;
        public static int s25 = 2131689489;
        public static int s26 = 2131689490;
        public static int s27 = 2131689491;
        public static int s28 = 2131689492;
        public static int s29 = 2131689493;
        public static int s3 = 2131689494;
        public static int s30 = 2131689495;
        public static int s31 = 2131689496;
        public static int s32 = 2131689497;
        public static int s33 = 2131689498;
        public static int s34 = 2131689499;
        public static int s35 = 2131689500;
        public static int s36 = 2131689501;
        public static int s37 = 2131689502;
        public static int s38 = 2131689503;
        public static int s39 = 2131689504;
        public static int s4 = 2131689505;
        public static int s40 = 2131689506;
        public static int s41 = 2131689507;
        public static int s42 = 2131689508;
        public static int s43 = 2131689509;
        public static int s44 = 2131689510;
        public static int s45 = 2131689511;
        public static int s46 = 2131689512;
        public static int s47 = 2131689513;
        public static int s48 = 2131689514;
        public static int s49 = 2131689515;
        public static int s5 = 2131689516;
        public static int s50 = 2131689517;
        public static int s51 = 2131689518;
        public static int s52 = 2131689519;
        public static int s53 = 2131689520;
        public static int s54 = 2131689521;
        public static int s55 = 2131689522;
        public static int s56 = 2131689523;
        public static int s57 = 2131689524;
        public static int s58 = 2131689525;
        public static int s59 = 2131689526;
        public static int s6 = 2131689527;
        public static int s60 = 2131689528;
        public static int s7 = 2131689529;
        public static int s8 = 2131689530;
        public static int s9 = 2131689531;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131755035;
        public static int company_name = 2131755044;
        public static int str_fw = 2131755116;
        public static int str_rule = 2131755117;
        public static int str_rule_content = 2131755118;
        public static int str_ys = 2131755119;

        private string() {
        }
    }

    public static final class style {
        public static int CustomDialog = 2131820778;
        public static int TabLayoutTextSelected = 2131820855;
        public static int TabLayoutTextUnSelected = 2131820856;
        public static int Theme_LanveBex = 2131820974;
        public static int Theme_LanveBex_NoActionBar = 2131820975;
        public static int ThemeSplash = 2131821080;
        public static int commonDialog_style = 2131821289;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] RoundAngleImageView = {2130969341, 2130969347};
        public static int RoundAngleImageView_roundHeight = 0;
        public static int RoundAngleImageView_roundWidth = 1;
        public static int[] TabRadioButton = {2130968882, 2130968885, 2130968887, 2130968889, 2130968893};
        public static int TabRadioButton_drawableBottom = 0;
        public static int TabRadioButton_drawableLeft = 1;
        public static int TabRadioButton_drawableRight = 2;
        public static int TabRadioButton_drawableSize = 3;
        public static int TabRadioButton_drawableTop = 4;

        private styleable() {
        }
    }

    public static final class xml {
        public static int file_paths = 2131951616;
        public static int livewallpapervideo = 2131951617;
        public static int network_config = 2131951618;
        public static int provider_paths = 2131951619;

        private xml() {
        }
    }
}
