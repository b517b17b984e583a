package com.dralaria.baby.explorer;

public final class R {
    public static final class anim {
        public static final int fade=0x7f040000;
        public static final int hold=0x7f040001;
        public static final int layout_animation_table=0x7f040002;
        public static final int layout_grid_fade=0x7f040003;
        public static final int layout_grid_inverse_fade=0x7f040004;
        public static final int layout_random_fade=0x7f040005;
        public static final int slide_top_to_bottom=0x7f040006;
        public static final int zoom_enter=0x7f040007;
        public static final int zoom_exit=0x7f040008;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int solid_blue=0x7f060001;
        public static final int solid_green=0x7f060002;
        public static final int solid_red=0x7f060000;
        public static final int solid_yellow=0x7f060003;
    }
    public static final class drawable {
        public static final int blue=0x7f020030;
        public static final int botonnegro=0x7f020000;
        public static final int botonrojo=0x7f020001;
        public static final int button1=0x7f020002;
        public static final int button1p=0x7f020003;
        public static final int button2=0x7f020004;
        public static final int button2p=0x7f020005;
        public static final int finger1=0x7f020006;
        public static final int finger11=0x7f020007;
        public static final int finger2=0x7f020008;
        public static final int finger21=0x7f020009;
        public static final int finger3=0x7f02000a;
        public static final int finger31=0x7f02000b;
        public static final int finger4=0x7f02000c;
        public static final int finger41=0x7f02000d;
        public static final int finger5=0x7f02000e;
        public static final int finger6=0x7f02000f;
        public static final int finger7=0x7f020010;
        public static final int finger8=0x7f020011;
        public static final int fingergg1=0x7f020012;
        public static final int fingergg2=0x7f020013;
        public static final int fingergg3=0x7f020014;
        public static final int fingergg4=0x7f020015;
        public static final int fingergg5=0x7f020016;
        public static final int fingergg6=0x7f020017;
        public static final int fingergg7=0x7f020018;
        public static final int fondoexit=0x7f020019;
        public static final int fondointro=0x7f02001a;
        public static final int fondosplash=0x7f02001b;
        public static final int green=0x7f020031;
        public static final int icon=0x7f02001c;
        public static final int logo0=0x7f02001d;
        public static final int logo1=0x7f02001e;
        public static final int logo10=0x7f02001f;
        public static final int logo11=0x7f020020;
        public static final int logo12=0x7f020021;
        public static final int logo13=0x7f020022;
        public static final int logo14=0x7f020023;
        public static final int logo15=0x7f020024;
        public static final int logo16=0x7f020025;
        public static final int logo2=0x7f020026;
        public static final int logo3=0x7f020027;
        public static final int logo4=0x7f020028;
        public static final int logo5=0x7f020029;
        public static final int logo6=0x7f02002a;
        public static final int logo7=0x7f02002b;
        public static final int logo8=0x7f02002c;
        public static final int logo9=0x7f02002d;
        public static final int marco=0x7f02002e;
        public static final int red=0x7f02002f;
        public static final int screen_background_black=0x7f020033;
        public static final int translucent_background=0x7f020034;
        public static final int transparent_background=0x7f020035;
        public static final int yellow=0x7f020032;
    }
    public static final class id {
        public static final int gallery=0x7f090003;
        public static final int imageView1=0x7f090002;
        public static final int imagendialogo=0x7f090001;
        public static final int layout_root=0x7f090000;
    }
    public static final class layout {
        public static final int dialogo=0x7f030000;
        public static final int exitpantalla=0x7f030001;
        public static final int intro=0x7f030002;
        public static final int splash=0x7f030003;
    }
    public static final class raw {
        public static final int intro=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
    public static final class style {
        public static final int Theme=0x7f080000;
        public static final int Theme_Translucent=0x7f080001;
        public static final int Theme_Transparent=0x7f080002;
    }
}
