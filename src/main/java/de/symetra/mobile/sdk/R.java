package de.symetra.mobile.sdk;

public final class R {
    private R() {
    }

    public static final class array {
        public static int buttonStyles = 2130903041;
        public static int layerStyles = 2130903043;

        private array() {
        }
    }

    public static final class color {
        public static int authorization_agree_button_color = 2131099679;
        public static int authorization_agree_outline_color = 2131099680;
        public static int authorization_agree_text_color = 2131099681;
        public static int authorization_app_button_color = 2131099682;
        public static int authorization_close_button_background_color = 2131099683;
        public static int authorization_close_button_color = 2131099684;
        public static int authorization_legal_info_text_color = 2131099685;
        public static int authorization_net_id_button_color = 2131099686;
        public static int authorization_title_logo_color = 2131099687;
        public static int authorization_title_text_color = 2131099688;
        public static int divider_color = 2131099768;
        public static int green_background_color = 2131099822;
        public static int green_outline_color = 2131099823;
        public static int green_text_color = 2131099824;
        public static int netid_logo_color = 2131100489;
        public static int outline_background_color = 2131100493;
        public static int outline_layer_background_color = 2131100494;
        public static int outline_layer_outline_color = 2131100495;
        public static int outline_layer_text_color = 2131100496;
        public static int outline_outline_color = 2131100497;
        public static int outline_text_color = 2131100498;

        private color() {
        }
    }

    public static final class dimen {
        public static int authorization_brand_logo_login_height = 2131165275;
        public static int authorization_brand_logo_login_width = 2131165276;
        public static int authorization_button_corner_radius = 2131165277;
        public static int authorization_button_letter_spacing = 2131165278;
        public static int authorization_button_text_size = 2131165279;
        public static int authorization_close_button_stroke_width = 2131165280;
        public static int authorization_close_button_stroke_zero_width = 2131165281;
        public static int authorization_horizontal_margin = 2131165282;
        public static int authorization_legal_text_size = 2131165283;
        public static int authorization_logo_login_height = 2131165284;
        public static int authorization_logo_login_width = 2131165285;
        public static int authorization_logo_permission_height = 2131165286;
        public static int authorization_logo_permission_width = 2131165287;
        public static int authorization_outer_padding = 2131165288;
        public static int authorization_title_logo_size = 2131165289;
        public static int authorization_title_permission_text_size = 2131165290;
        public static int authorization_title_text_size = 2131165291;
        public static int authorization_vertical_margin = 2131165292;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_baseline_close_24 = 2131231066;
        public static int ic_logo_net_id = 2131231088;
        public static int ic_netid_logo_button = 2131231122;
        public static int ic_netid_logo_button_white = 2131231123;
        public static int ic_netid_logo_small = 2131231124;
        public static int ic_no_app_logo = 2131231126;
        public static int logo_gmx = 2131231163;
        public static int logo_web_de = 2131231164;
        public static int typeface_gmx = 2131231338;
        public static int typeface_gmx_outline = 2131231339;
        public static int typeface_webde = 2131231340;
        public static int typeface_webde_outline = 2131231341;

        private drawable() {
        }
    }

    public static final class id {
        public static int buttonApp = 2131361966;
        public static int buttonLoginContinue = 2131361967;
        public static int buttonPermissionContinue = 2131361969;
        public static int fragmentAuthorizationAppCellContainer = 2131362275;
        public static int fragmentAuthorizationButtonAgreeAndContinue = 2131362276;
        public static int fragmentAuthorizationButtonClose = 2131362277;
        public static int fragmentAuthorizationButtonCloseContinue = 2131362278;
        public static int fragmentAuthorizationButtonContainerLayout = 2131362279;
        public static int fragmentAuthorizationDivider = 2131362280;
        public static int fragmentAuthorizationLegalInfoTextView = 2131362281;
        public static int fragmentAuthorizationLogoImageView = 2131362282;
        public static int fragmentAuthorizationNetidLogoImageView = 2131362283;
        public static int fragmentAuthorizationNetidTextView = 2131362284;
        public static int fragmentAuthorizationTitleContainerLayout = 2131362285;
        public static int fragmentAuthorizationTitleTextView = 2131362286;
        public static int netidAppCellImageView = 2131362504;
        public static int netidAppCellRadioButton = 2131362505;
        public static int netidAppCellTextView = 2131362506;

        private id() {
        }
    }

    public static final class layout {
        public static int account_provider_app_button = 2131558428;
        public static int fragment_authorization_login = 2131558767;
        public static int fragment_authorization_permission = 2131558768;
        public static int login_continue_button = 2131559089;
        public static int netid_app_cell = 2131559152;
        public static int permission_continue_button = 2131559169;

        private layout() {
        }
    }

    public static final class string {
        public static int authorization_cell_use_app_text = 2132017197;
        public static int authorization_login_agree_and_continue_with_net_id = 2132017198;
        public static int authorization_login_continue = 2132017199;
        public static int authorization_login_continue_button = 2132017200;
        public static int authorization_login_continue_other = 2132017201;
        public static int authorization_login_login_text = 2132017202;
        public static int authorization_login_net_id = 2132017203;
        public static int authorization_login_title_text = 2132017204;
        public static int authorization_logo_content_description = 2132017205;
        public static int authorization_permission_agree_and_continue_with_net_id = 2132017206;
        public static int authorization_permission_choose_account_provider = 2132017207;
        public static int authorization_permission_close = 2132017208;
        public static int authorization_permission_continue_button = 2132017209;
        public static int authorization_permission_legal_info = 2132017210;
        public static int authorization_permission_legal_info_fixed = 2132017211;
        public static int authorization_permission_net_id = 2132017212;
        public static int authorization_permission_title_text = 2132017213;

        private string() {
        }
    }

    public static final class style {
        public static int Divider = 2132082996;
        public static int NetIdMobileSdkApp = 2132083087;
        public static int Shape_Image_Round = 2132083153;

        private style() {
        }
    }
}
