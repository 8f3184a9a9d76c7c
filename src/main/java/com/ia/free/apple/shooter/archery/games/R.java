package com.ia.free.apple.shooter.archery.games;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int activatebtn=0x7f020000;
        public static final int activatebtn_hover=0x7f020001;
        public static final int activatebtnsms=0x7f020002;
        public static final int activatebtnsms_hover=0x7f020003;
        public static final int banner=0x7f020004;
        public static final int biscootlogo=0x7f020005;
        public static final int headerbase_320=0x7f020006;
        public static final int help=0x7f020007;
        public static final int help_hover=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int info=0x7f02000a;
        public static final int info_hover=0x7f02000b;
        public static final int selector_activate=0x7f02000c;
        public static final int selector_help=0x7f02000d;
        public static final int selector_info=0x7f02000e;
        public static final int selectorsms_activate=0x7f02000f;
    }
    public static final class id {
        public static final int abc=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int about=0x7f040001;
        public static final int activateAPP=0x7f040005;
        public static final int app_name=0x7f040000;
        public static final int help=0x7f040004;
        public static final int hintPwd=0x7f040006;
        public static final int moreMovies=0x7f040003;
        public static final int playing=0x7f040002;
    }
}
