package com.alrovio.dfonls.game;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131034145;
        public static int dangerRed = 2131034200;
        public static int safeGreen = 2131034201;
        public static int purple_200 = 2131034842;
        public static int purple_500 = 2131034843;
        public static int purple_700 = 2131034844;
        public static int teal_200 = 2131034857;
        public static int teal_700 = 2131034858;
        public static int white = 2131034861;

        private color() {}
    }

    public static final class drawable {
        public static int menuBackground = 2131165318;
        public static int ic_launcher_background = 2131165323;
        public static int logo = 2131165332;
        public static int playerBitmap = 2131165355;
        public static int mainBackground = 2131165406;
        public static int splash = 2131165407;

        private drawable() {}
    }

    public static final class id {
        public static int contentView = 2131230825;
        public static int startButton = 2131230897;
        public static int layout_main = 2131230924;
        public static int layout_root = 2131230925;

        private id() {}
    }

    public static final class layout {
        public static int mainLayout = 2131427391;
        public static int gameLayout = 2131427434;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131689500;

        private string() {}
    }

    public static final class style {
        public static int Theme_Tangram = 2131755633;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {}
    }
}
