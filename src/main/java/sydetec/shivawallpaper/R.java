package sydetec.shivawallpaper;

public final class R {
    public static final class array {
        public static final int back=0x7f050000;
        public static final int back1=0x7f050002;
        public static final int back1_values=0x7f050003;
        public static final int back_values=0x7f050001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int a1=0x7f020000;
        public static final int a10=0x7f020001;
        public static final int a11=0x7f020002;
        public static final int a2=0x7f020003;
        public static final int a3=0x7f020004;
        public static final int a4=0x7f020005;
        public static final int a5=0x7f020006;
        public static final int a6=0x7f020007;
        public static final int a7=0x7f020008;
        public static final int a8=0x7f020009;
        public static final int a9=0x7f02000a;
        public static final int back=0x7f02000b;
        public static final int bg=0x7f02000c;
        public static final int btn=0x7f02000d;
        public static final int btn_start=0x7f02000e;
        public static final int btn_start_h=0x7f02000f;
        public static final int clouds=0x7f020010;
        public static final int clouds1=0x7f020011;
        public static final int clouds2=0x7f020012;
        public static final int clouds3=0x7f020013;
        public static final int clouds4=0x7f020014;
        public static final int clouds5=0x7f020015;
        public static final int gcm=0x7f020016;
        public static final int handi1=0x7f020017;
        public static final int handi2=0x7f020018;
        public static final int logo=0x7f020019;
        public static final int moreapps_but=0x7f02001a;
        public static final int pref1=0x7f02001b;
        public static final int rateus_but=0x7f02001c;
        public static final int setwallpaper_but=0x7f02001d;
        public static final int star=0x7f02001e;
    }
    public static final class id {
        public static final int cat=0x7f0a000b;
        public static final int con=0x7f0a000c;
        public static final int dd=0x7f0a0000;
        public static final int gridViewCategoryList=0x7f0a0002;
        public static final int ll1=0x7f0a0003;
        public static final int open=0x7f0a0004;
        public static final int starme=0x7f0a0005;
        public static final int startAppBanner1=0x7f0a0001;
        public static final int tvIdImageGrid=0x7f0a0006;
        public static final int ivImageGrid=0x7f0a0007;
        public static final int tvNameImageGrid=0x7f0a0008;
        public static final int tvapp_pakege=0x7f0a0009;
        public static final int item_image=0x7f0a000a;
        public static final int menu_settings=0x7f0a000e;
        public static final int relativeLayout1=0x7f0a000d;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int bg=0x7f030001;
        public static final int image_grid=0x7f030002;
        public static final int row_grid=0x7f030003;
        public static final int splash=0x7f030004;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
    }
    public static final class string {
        public static final int ad_unit_id=0x7f070004;
        public static final int already_registered=0x7f07000c;
        public static final int app_name=0x7f070000;
        public static final int banner_in_code=0x7f070008;
        public static final int banner_in_xml=0x7f070007;
        public static final int error_config=0x7f07000b;
        public static final int gcm_deleted=0x7f070012;
        public static final int gcm_error=0x7f070010;
        public static final int gcm_message=0x7f07000f;
        public static final int gcm_recoverable_error=0x7f070011;
        public static final int gcm_registered=0x7f07000d;
        public static final int gcm_unregistered=0x7f07000e;
        public static final int hello_world=0x7f070001;
        public static final int interstitial=0x7f070009;
        public static final int interstitial_not_ready=0x7f070006;
        public static final int load_interstitial=0x7f070005;
        public static final int options_clear=0x7f070002;
        public static final int options_exit=0x7f070003;
        public static final int title_activity_main=0x7f07000a;
        public static final int options_register=0x7f070018;
        public static final int options_unregister=0x7f070019;
        public static final int server_register_error=0x7f070016;
        public static final int server_registered=0x7f070014;
        public static final int server_registering=0x7f070013;
        public static final int server_unregister_error=0x7f070017;
        public static final int server_unregistered=0x7f070015;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080001;
        public static final int AppTheme=0x7f080002;
        public static final int YourStyle=0x7f080000;
    }
    public static final class xml {
        public static final int prefs=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
