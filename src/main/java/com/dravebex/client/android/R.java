package com.dravebex.client.android;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f040002;
        public static int ic_launcher_background = 0x7f040009;
        public static int purple_500 = 0x7f04000c;
        public static int purple_700 = 0x7f04000d;
        public static int teal_200 = 0x7f04000e;
        public static int white = 0x7f040011;

        private color() {}
    }

    public static final class drawable {
        public static int app_logo = 0x7f060001;
        public static int default_avatar = 0x7f060002;
        public static int ic_entry_blind_box = 0x7f060009;
        public static int ic_entry_competition = 0x7f06000a;
        public static int ic_entry_lottery = 0x7f06000b;
        public static int ic_entry_post = 0x7f06000c;
        public static int ic_entry_secondhand = 0x7f06000d;
        public static int ic_entry_tackle_shop = 0x7f06000e;
        public static int ic_heart_broken = 0x7f06000f;
        public static int ic_heart_broken_o = 0x7f060010;
        public static int ic_map_locate = 0x7f060036;
        public static int ic_map_marker = 0x7f060011;
        public static int tab_community = 0x7f06001f;
        public static int tab_community_active = 0x7f060020;
        public static int tab_equipment = 0x7f060021;
        public static int tab_equipment_active = 0x7f060022;
        public static int tab_home = 0x7f060023;
        public static int tab_home_active = 0x7f060024;
        public static int tab_hydro = 0x7f060025;
        public static int tab_hydro_active = 0x7f060026;
        public static int tab_mall = 0x7f060027;
        public static int tab_mall_active = 0x7f060028;
        public static int tab_mine = 0x7f060029;
        public static int tab_mine_active = 0x7f06002a;
        public static int tab_spot = 0x7f06002b;
        public static int tab_spot_active = 0x7f06002c;
        public static int tab_video = 0x7f06002d;
        public static int tab_video_active = 0x7f06002e;
        public static int vd_collect = 0x7f06002f;
        public static int vd_collect_on = 0x7f060030;
        public static int vd_comment = 0x7f060031;
        public static int vd_like = 0x7f060032;
        public static int vd_like_on = 0x7f060033;
        public static int vd_report = 0x7f060034;
        public static int vd_views = 0x7f060035;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0a0000;
        public static int ic_launcher_foreground = 0x7f0a0001;
        public static int base_user_info_default_avatar = 0x7f0a0002;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f0b0001;

        private string() {}
    }

    public static final class style {
        public static int Theme_Lure = 0x7f0c0008;

        private style() {}
    }
}
