package com.syrevel.odbthree;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int appicon2=0x7f020000;
        public static final int australia=0x7f020001;
        public static final int bg1=0x7f020002;
        public static final int button_shape=0x7f020003;
        public static final int edit_text=0x7f020004;
        public static final int ic_action_expand=0x7f020005;
        public static final int ic_action_important=0x7f020006;
        public static final int ic_action_refresh=0x7f020007;
        public static final int ic_action_search=0x7f020008;
        public static final int ic_bookmark=0x7f020009;
        public static final int ic_bookmark_light=0x7f02000a;
        public static final int ic_boomark=0x7f02000b;
        public static final int ic_drawer=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int ic_launcher1=0x7f02000e;
        public static final int ic_launcher2=0x7f02000f;
        public static final int ic_launcher_old=0x7f020010;
        public static final int ic_notes=0x7f020011;
        public static final int ic_notes_light=0x7f020012;
        public static final int ic_right_arrow=0x7f020013;
        public static final int ic_rsearches=0x7f020014;
        public static final int ic_rsearches_light=0x7f020015;
        public static final int ic_search=0x7f020016;
        public static final int logo=0x7f020017;
        public static final int logo2=0x7f020018;
        public static final int logo3=0x7f020019;
        public static final int my_rectangle=0x7f02001a;
        public static final int splash=0x7f02001b;
        public static final int splash_1=0x7f02001c;
        public static final int splash_2=0x7f02001d;
        public static final int twitter=0x7f02001e;
    }
    public static final class id {
        public static final int Phone=0x7f070035;
        public static final int ResId=0x7f070037;
        public static final int StreetNum=0x7f070034;
        public static final int UnitNo=0x7f070036;
        public static final int a_More=0x7f07003a;
        public static final int action_bm=0x7f07003d;
        public static final int action_bmd=0x7f070040;
        public static final int action_notes=0x7f07003c;
        public static final int action_notesd=0x7f07003f;
        public static final int action_rs=0x7f07003b;
        public static final int action_rsd=0x7f07003e;
        public static final int action_search=0x7f070039;
        public static final int action_searchd=0x7f070041;
        public static final int bmButton=0x7f07000a;
        public static final int bmalreadyButton=0x7f07000b;
        public static final int bphone=0x7f07001c;
        public static final int brid=0x7f07001e;
        public static final int bsnum=0x7f07001b;
        public static final int btnLogin=0x7f070010;
        public static final int btnLogout=0x7f070020;
        public static final int btnMyBookmarks=0x7f070025;
        public static final int btnMyNotes=0x7f070024;
        public static final int btnMySearches=0x7f070023;
        public static final int btnNewSearch=0x7f070022;
        public static final int btnSaveNote=0x7f07001a;
        public static final int btnSearch=0x7f070018;
        public static final int bunum=0x7f07001d;
        public static final int dashboard_welcome=0x7f070021;
        public static final int footer=0x7f070026;
        public static final int header=0x7f07001f;
        public static final int iMun=0x7f070007;
        public static final int iOwnerInfo=0x7f070009;
        public static final int iPcode=0x7f070004;
        public static final int iPhone=0x7f070006;
        public static final int iRES=0x7f070002;
        public static final int iResId=0x7f070000;
        public static final int iStreetName=0x7f070008;
        public static final int iStreetNum=0x7f070001;
        public static final int iSuburb=0x7f070005;
        public static final int iUnitNo=0x7f070003;
        public static final int imageView1=0x7f070027;
        public static final int loginPassword=0x7f07000e;
        public static final int loginUsername=0x7f07000d;
        public static final int login_error=0x7f07000f;
        public static final int menu_settings=0x7f070038;
        public static final int noteButton=0x7f07000c;
        public static final int note_textbox=0x7f070019;
        public static final int notephone=0x7f070029;
        public static final int noterid=0x7f07002b;
        public static final int notesnum=0x7f070028;
        public static final int noteunum=0x7f07002a;
        public static final int phone=0x7f070016;
        public static final int rname=0x7f07002d;
        public static final int rpage=0x7f070032;
        public static final int rphone=0x7f070031;
        public static final int rsid=0x7f07002c;
        public static final int rsname=0x7f07002f;
        public static final int rsnum=0x7f07002e;
        public static final int rsub=0x7f070030;
        public static final int rsumm=0x7f070033;
        public static final int searchErrText=0x7f070017;
        public static final int spinner1=0x7f070011;
        public static final int street_name=0x7f070014;
        public static final int street_num=0x7f070013;
        public static final int suburb=0x7f070015;
        public static final int surname=0x7f070012;
    }
    public static final class layout {
        public static final int activity_info=0x7f030000;
        public static final int activity_login=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_new_search=0x7f030003;
        public static final int activity_note=0x7f030004;
        public static final int activity_splash=0x7f030005;
        public static final int bm_list=0x7f030006;
        public static final int bm_row=0x7f030007;
        public static final int dashboard=0x7f030008;
        public static final int footer_repeat=0x7f030009;
        public static final int header_gradient=0x7f03000a;
        public static final int note_list=0x7f03000b;
        public static final int note_row=0x7f03000c;
        public static final int recent_row=0x7f03000d;
        public static final int recent_searches=0x7f03000e;
        public static final int search_results=0x7f03000f;
        public static final int search_row=0x7f030010;
    }
    public static final class string {
        public static final int action_refresh=0x7f050000;
        public static final int action_search=0x7f050001;
        public static final int add_new_prdts=0x7f050002;
        public static final int app_name=0x7f050003;
        public static final int app_url=0x7f050004;
        public static final int create_prd=0x7f050005;
        public static final int dashboard_welcome=0x7f050006;
        public static final int delete=0x7f050007;
        public static final int desc=0x7f050008;
        public static final int drawer_close=0x7f050009;
        public static final int drawer_open=0x7f05000a;
        public static final int hello_world=0x7f05000b;
        public static final int inputDesc=0x7f05000c;
        public static final int inputName=0x7f05000d;
        public static final int login=0x7f05000e;
        public static final int logout=0x7f05000f;
        public static final int menu_settings=0x7f050010;
        public static final int mybookmarks=0x7f050011;
        public static final int mynotes=0x7f050012;
        public static final int mysearches=0x7f050013;
        public static final int newsearch=0x7f050014;
        public static final int password=0x7f050015;
        public static final int prd_name=0x7f050016;
        public static final int price=0x7f050017;
        public static final int save_changes=0x7f050018;
        public static final int search=0x7f050019;
        public static final int surname=0x7f05001a;
        public static final int title_activity_main_screen=0x7f05001b;
        public static final int username=0x7f05001c;
        public static final int view_prdts=0x7f05001d;
    }
    public static final class style {
        public static final int AppTheme=0x7f040000;
        public static final int MyActionBar=0x7f040001;
        public static final int MyTheme=0x7f040002;
        public static final int SpinnerDropDownItem=0x7f040003;
        public static final int SpinnerItem=0x7f040004;
        public static final int customtheme=0x7f040005;
    }
    public static final class menu {
        public static final int activity_main=0x7f060000;
        public static final int activity_main_actions=0x7f060001;
        public static final int activity_main_actions2=0x7f060002;
    }
}
