package fm.jiecao.jcvideoplayer_lib;

public final class R {

    public static final class drawable {
        public static final int jc_back = 2131165333;
        public static final int jc_backward_icon = 2131165334;
        public static final int jc_click_error_selector = 2131165335;
        public static final int jc_click_pause_selector = 2131165336;
        public static final int jc_click_play_selector = 2131165337;
        public static final int jc_dialog_progress = 2131165338;
        public static final int jc_dialog_progress_bg = 2131165339;
        public static final int jc_enlarge = 2131165340;
        public static final int jc_error_normal = 2131165341;
        public static final int jc_error_pressed = 2131165342;
        public static final int jc_forward_icon = 2131165343;
        public static final int jc_loading = 2131165344;
        public static final int jc_loading_bg = 2131165345;
        public static final int jc_pause_normal = 2131165346;
        public static final int jc_pause_pressed = 2131165347;
        public static final int jc_play_normal = 2131165348;
        public static final int jc_play_pressed = 2131165349;
        public static final int jc_progress = 2131165350;
        public static final int jc_seek_progress = 2131165351;
        public static final int jc_seek_thumb = 2131165352;
        public static final int jc_seek_thumb_normal = 2131165353;
        public static final int jc_seek_thumb_pressed = 2131165354;
        public static final int jc_shrink = 2131165355;
        public static final int jc_title_bg = 2131165356;
        public static final int jc_volume_icon = 2131165357;
        public static final int jc_volume_progress_bg = 2131165358;
    }

    public static final class dimen {
        public static final int jc_progress_dialog_margin_top = 2131099798;
        public static final int jc_volume_dialog_margin_left = 2131099799;
    }

    public static final class id {
        public static final int back = 2131230754;
        public static final int bottom_progressbar = 2131230760;
        public static final int cover = 2131230849;
        public static final int current = 2131230850;
        public static final int duration_image_tip = 2131230871;
        public static final int duration_progressbar = 2131230872;
        public static final int fullscreen = 2131230920;
        public static final int layout_bottom = 2131231068;
        public static final int layout_top = 2131231081;
        public static final int loading = 2131231128;
        public static final int progress = 2131231173;
        public static final int start = 2131231330;
        public static final int surfaceView = 2131231335;
        public static final int surface_container = 2131231336;
        public static final int thumb = 2131231350;
        public static final int title = 2131231353;
        public static final int total = 2131231359;
        public static final int tv_current = 2131231370;
        public static final int tv_duration = 2131231371;
        public static final int volume_progressbar = 2131231591;
    }

    public static final class layout {
        public static final int jc_layout_base = 2131427519;
        public static final int jc_layout_standard = 2131427520;
        public static final int jc_progress_dialog = 2131427521;
        public static final int jc_volume_dialog = 2131427522;
    }

    public static final class string {
        public static final int app_name = 2131623975;
    }

    public static final class style {
        public static final int jc_popup_toast_anim = 2131689990;
        public static final int jc_style_dialog_progress = 2131689991;
        public static final int jc_vertical_progressBar = 2131689992;
    }
}
