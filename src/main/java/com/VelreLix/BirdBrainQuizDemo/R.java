package com.VelreLix.BirdBrainQuizDemo;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f070000;
        public static final int ga_debug=0x7f070001;
    }
    public static final class drawable {
        public static final int backmob2_1=0x7f020000;
        public static final int backmob2_2=0x7f020001;
        public static final int bar_1=0x7f020002;
        public static final int bar_cap1=0x7f020003;
        public static final int bar_cap2=0x7f020004;
        public static final int bird_d_1=0x7f020005;
        public static final int bird_d_11=0x7f020006;
        public static final int bird_d_2=0x7f020007;
        public static final int bird_d_3=0x7f020008;
        public static final int bird_exp_1=0x7f020009;
        public static final int bird_exp_2=0x7f02000a;
        public static final int bird_exp_3=0x7f02000b;
        public static final int bird_exp_4=0x7f02000c;
        public static final int bird_exp_5=0x7f02000d;
        public static final int bird_exp_6=0x7f02000e;
        public static final int bird_heal_1=0x7f02000f;
        public static final int bird_heal_2=0x7f020010;
        public static final int bird_heal_3=0x7f020011;
        public static final int bird_heal_4=0x7f020012;
        public static final int birdhealback=0x7f020013;
        public static final int birdincage1=0x7f020014;
        public static final int buttonback=0x7f020015;
        public static final int cage1=0x7f020016;
        public static final int cageeye1=0x7f020017;
        public static final int cageeye2=0x7f020018;
        public static final int cat_bird_eye1=0x7f020019;
        public static final int cat_bird_eye2=0x7f02001a;
        public static final int cat_bird_eye3=0x7f02001b;
        public static final int catbox_baroutline=0x7f02001c;
        public static final int catbox_lock=0x7f02001d;
        public static final int catbox_lockbar=0x7f02001e;
        public static final int category_placard=0x7f02001f;
        public static final int checkbox1=0x7f020020;
        public static final int crossnormal=0x7f020021;
        public static final int crosspressed=0x7f020022;
        public static final int dialog=0x7f020023;
        public static final int dialogtitle=0x7f020024;
        public static final int dustparticle=0x7f020025;
        public static final int empty=0x7f020026;
        public static final int exitsuredialog=0x7f020027;
        public static final int eye_c_1=0x7f020028;
        public static final int eye_c_2=0x7f020029;
        public static final int eye_c_3=0x7f02002a;
        public static final int frontsnow=0x7f02002b;
        public static final int fullversion=0x7f02002c;
        public static final int glow1=0x7f02002d;
        public static final int glow2=0x7f02002e;
        public static final int greenback_1=0x7f02002f;
        public static final int helpscreen_1=0x7f020030;
        public static final int high1=0x7f020031;
        public static final int highshine1=0x7f020032;
        public static final int ic_bird=0x7f020033;
        public static final int ic_bird2=0x7f020034;
        public static final int ic_hud=0x7f020035;
        public static final int ic_hud_score=0x7f020036;
        public static final int ic_question=0x7f020037;
        public static final int ic_score_shine=0x7f020038;
        public static final int icon=0x7f020039;
        public static final int leaf1=0x7f02003a;
        public static final int leaf2=0x7f02003b;
        public static final int leaf3=0x7f02003c;
        public static final int leaf4=0x7f02003d;
        public static final int lock=0x7f02003e;
        public static final int mainmenu=0x7f02003f;
        public static final int medal1=0x7f020040;
        public static final int medal_blur1=0x7f020041;
        public static final int medal_blur2=0x7f020042;
        public static final int medal_exp1=0x7f020043;
        public static final int medal_exp2=0x7f020044;
        public static final int medal_exp3=0x7f020045;
        public static final int medal_outline1=0x7f020046;
        public static final int medal_outline2=0x7f020047;
        public static final int medalshine1=0x7f020048;
        public static final int menu_buy=0x7f020049;
        public static final int menu_category=0x7f02004a;
        public static final int menu_credit=0x7f02004b;
        public static final int menu_exit=0x7f02004c;
        public static final int menu_particle1=0x7f02004d;
        public static final int menu_quick=0x7f02004e;
        public static final int menu_scores=0x7f02004f;
        public static final int menubackground=0x7f020050;
        public static final int menuball1=0x7f020051;
        public static final int menubar2=0x7f020052;
        public static final int menubar2_ext=0x7f020053;
        public static final int menuheader1=0x7f020054;
        public static final int midtree1=0x7f020055;
        public static final int midtree2=0x7f020056;
        public static final int musicofficon=0x7f020057;
        public static final int musiconicon=0x7f020058;
        public static final int n_entry_1=0x7f020059;
        public static final int n_entry_2=0x7f02005a;
        public static final int n_entry_3=0x7f02005b;
        public static final int nest_back=0x7f02005c;
        public static final int nest_exp_1=0x7f02005d;
        public static final int nest_exp_2=0x7f02005e;
        public static final int nest_exp_3=0x7f02005f;
        public static final int nest_front=0x7f020060;
        public static final int nesttick=0x7f020061;
        public static final int nesttickshine=0x7f020062;
        public static final int nextarrow2=0x7f020063;
        public static final int nextarrow2_shine=0x7f020064;
        public static final int parch3=0x7f020065;
        public static final int pleasewaitmessage=0x7f020066;
        public static final int progressbar=0x7f020067;
        public static final int question=0x7f020068;
        public static final int quitbutton=0x7f020069;
        public static final int quitnobackground=0x7f02006a;
        public static final int quityesbackground=0x7f02006b;
        public static final int restartbutton=0x7f02006c;
        public static final int rleaf1=0x7f02006d;
        public static final int rleaf2=0x7f02006e;
        public static final int rleaf3=0x7f02006f;
        public static final int ropenail1=0x7f020070;
        public static final int ropenail2=0x7f020071;
        public static final int scorecardback1=0x7f020072;
        public static final int scorecardback_wm=0x7f020073;
        public static final int scoreshine1=0x7f020074;
        public static final int scoreshine2=0x7f020075;
        public static final int sliderbar1=0x7f020076;
        public static final int snow=0x7f020077;
        public static final int soundofficon=0x7f020078;
        public static final int soundonicon=0x7f020079;
        public static final int splash1=0x7f02007a;
        public static final int star_full1=0x7f02007b;
        public static final int star_half1=0x7f02007c;
        public static final int star_outline1=0x7f02007d;
        public static final int stat_scoreback1=0x7f02007e;
        public static final int statmenubar=0x7f02007f;
        public static final int statsbar1=0x7f020080;
        public static final int statsnoscore=0x7f020081;
        public static final int t_p1=0x7f020082;
        public static final int t_p2=0x7f020083;
        public static final int t_p3=0x7f020084;
        public static final int t_p4=0x7f020085;
        public static final int t_p5=0x7f020086;
        public static final int t_p6=0x7f020087;
        public static final int teleport1=0x7f020088;
        public static final int teleport2=0x7f020089;
        public static final int teleportcage1=0x7f02008a;
        public static final int teleportcage2=0x7f02008b;
        public static final int tick1=0x7f02008c;
        public static final int ticknormal=0x7f02008d;
        public static final int tickpressed=0x7f02008e;
        public static final int touchspot1=0x7f02008f;
        public static final int tourtree1=0x7f020090;
        public static final int trivia2=0x7f020091;
        public static final int trivia2_shine=0x7f020092;
        public static final int yellowshine1=0x7f020093;
        public static final int yellowshine2=0x7f020094;
    }
    public static final class id {
        public static final int BANNER=0x7f090000;
        public static final int IAB_BANNER=0x7f090002;
        public static final int IAB_LEADERBOARD=0x7f090003;
        public static final int IAB_MRECT=0x7f090001;
        public static final int buttonHelpOk=0x7f090007;
        public static final int dialogBackground=0x7f090008;
        public static final int dialogMessage=0x7f09000a;
        public static final int dialogProgress=0x7f09000b;
        public static final int dialogTitle=0x7f090009;
        public static final int imageSplash=0x7f090005;
        public static final int imageView1=0x7f090006;
        public static final int menuV=0x7f09000c;
        public static final int quitNoButton=0x7f09000f;
        public static final int quitYesButton=0x7f09000e;
        public static final int quizCat=0x7f090004;
        public static final int quizTour=0x7f090012;
        public static final int quizV=0x7f090010;
        public static final int rateBackgroundView=0x7f09000d;
        public static final int txtSplash=0x7f090011;
    }
    public static final class integer {
        public static final int ga_dispatchPeriod=0x7f080000;
    }
    public static final class layout {
        public static final int categorymenu=0x7f030000;
        public static final int firstscreen=0x7f030001;
        public static final int helpdialog=0x7f030002;
        public static final int loaddialog=0x7f030003;
        public static final int main=0x7f030004;
        public static final int mainmenu=0x7f030005;
        public static final int quitdialog=0x7f030006;
        public static final int quizlayout=0x7f030007;
        public static final int splash=0x7f030008;
        public static final int tournamentmenu=0x7f030009;
    }
    public static final class raw {
        public static final int bird_explode=0x7f050000;
        public static final int birdalive=0x7f050001;
        public static final int birdwalk=0x7f050002;
        public static final int blip_select=0x7f050003;
        public static final int correct=0x7f050004;
        public static final int gamelost=0x7f050005;
        public static final int gamewon=0x7f050006;
        public static final int idle_chirping_sound=0x7f050007;
    }
    public static final class string {
        public static final int ga_trackingId=0x7f060000;
        public static final int com_testgoogleanalytics_About=0x7f060002;
        public static final int com_testgoogleanalytics_MainActivity=0x7f060001;
        public static final int app_name=0x7f060004;
        public static final int hello=0x7f060003;
        public static final int dialog_header=0x7f060005;
        public static final int dialog_back=0x7f060006;
        public static final int QuitMessage=0x7f060007;
        public static final int YesString=0x7f060008;
        public static final int NoString=0x7f060009;
        public static final int help=0x7f06000a;
        public static final int ok=0x7f06000b;
    }
    public static final class styleable {
        /** Attributes of the AdView: adSize and adUnitId. */
        public static final int[] com_google_ads_AdView = {
            0x7f010000, 0x7f010001
        };
        /** Offset of {@link com.VelreLix.BirdBrainQuizDemo.R.attr#adSize} in {@link #com_google_ads_AdView}. */
        public static final int com_google_ads_AdView_adSize = 0;
        /** Offset of {@link com.VelreLix.BirdBrainQuizDemo.R.attr#adUnitId} in {@link #com_google_ads_AdView}. */
        public static final int com_google_ads_AdView_adUnitId = 1;
    }
    public static final class xml {
        public static final int birdanim=0x7f040000;
        public static final int birdpos=0x7f040001;
        public static final int leaves=0x7f040002;
        public static final int limits=0x7f040003;
        public static final int settings=0x7f040004;
        public static final int tournamentvalues=0x7f040005;
        public static final int tree=0x7f040006;
    }
}
