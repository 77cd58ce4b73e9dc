/*
 * Holds resource ids as int constants. The first group is literals, each named resource_ plus its
 * own value, so every such name equals the number it holds. The second group copies R.id entries
 * under their own names. The literals are fixed numbers and keep these values whatever ids a
 * rebuild assigns, while each R.id copy takes the value R has when this class is compiled.
 */
package com.talrorix.dfvtaii.irwfsvk;

import dqdhue.com.huawo.R;

public final class ResourceIds {
  /**
   * This run is grouped rather than sorted by value. Reads go by name, so the order has no effect.
   */
  public static final int resource_2131231031 = 2131231031;

  public static final int resource_2131231395 = 2131231395;

  public static final int resource_2131231540 = 2131231540;

  public static final int resource_2131231032 = 2131231032;

  public static final int resource_2131231396 = 2131231396;

  public static final int resource_2131231541 = 2131231541;

  public static final int resource_2131231033 = 2131231033;

  public static final int resource_2131231397 = 2131231397;

  public static final int resource_2131231542 = 2131231542;

  public static final int resource_2131231048 = 2131231048;

  public static final int resource_2131231398 = 2131231398;

  public static final int resource_2131231544 = 2131231544;

  public static final int resource_2131231073 = 2131231073;

  public static final int resource_2131231399 = 2131231399;

  public static final int resource_2131231545 = 2131231545;

  public static final int resource_2131231074 = 2131231074;

  public static final int resource_2131231401 = 2131231401;

  public static final int resource_2131231566 = 2131231566;

  public static final int resource_2131231082 = 2131231082;

  public static final int resource_2131231403 = 2131231403;

  public static final int resource_2131231567 = 2131231567;

  public static final int resource_2131231083 = 2131231083;

  public static final int resource_2131231406 = 2131231406;

  public static final int resource_2131231611 = 2131231611;

  public static final int resource_2131231084 = 2131231084;

  public static final int resource_2131231408 = 2131231408;

  public static final int resource_2131231649 = 2131231649;

  public static final int resource_2131231085 = 2131231085;

  public static final int resource_2131231409 = 2131231409;

  public static final int resource_2131231656 = 2131231656;

  public static final int resource_2131231086 = 2131231086;

  public static final int resource_2131231411 = 2131231411;

  public static final int resource_2131231659 = 2131231659;

  public static final int resource_2131231087 = 2131231087;

  public static final int resource_2131231412 = 2131231412;

  public static final int resource_2131231674 = 2131231674;

  public static final int resource_2131231100 = 2131231100;

  public static final int resource_2131231413 = 2131231413;

  public static final int resource_2131231713 = 2131231713;

  public static final int resource_2131231101 = 2131231101;

  public static final int resource_2131231414 = 2131231414;

  public static final int resource_2131231726 = 2131231726;

  public static final int resource_2131231119 = 2131231119;

  public static final int resource_2131231418 = 2131231418;

  public static final int resource_2131231728 = 2131231728;

  public static final int resource_2131231120 = 2131231120;

  public static final int resource_2131231448 = 2131231448;

  public static final int resource_2131231732 = 2131231732;

  public static final int resource_2131231121 = 2131231121;

  public static final int resource_2131231449 = 2131231449;

  public static final int resource_2131231734 = 2131231734;

  public static final int resource_2131231122 = 2131231122;

  public static final int resource_2131231450 = 2131231450;

  public static final int resource_2131231738 = 2131231738;

  public static final int resource_2131231123 = 2131231123;

  public static final int resource_2131231451 = 2131231451;

  public static final int resource_2131231740 = 2131231740;

  public static final int resource_2131231124 = 2131231124;

  public static final int resource_2131231452 = 2131231452;

  public static final int resource_2131231741 = 2131231741;

  public static final int resource_2131231135 = 2131231135;

  public static final int resource_2131231453 = 2131231453;

  public static final int resource_2131231745 = 2131231745;

  public static final int resource_2131231145 = 2131231145;

  public static final int resource_2131231454 = 2131231454;

  public static final int resource_2131231749 = 2131231749;

  public static final int resource_2131231150 = 2131231150;

  public static final int resource_2131231470 = 2131231470;

  public static final int resource_2131231762 = 2131231762;

  public static final int resource_2131231151 = 2131231151;

  public static final int resource_2131231471 = 2131231471;

  public static final int resource_2131231763 = 2131231763;

  public static final int resource_2131231152 = 2131231152;

  public static final int resource_2131231472 = 2131231472;

  public static final int resource_2131231766 = 2131231766;

  public static final int resource_2131231154 = 2131231154;

  public static final int resource_2131231480 = 2131231480;

  public static final int resource_2131231769 = 2131231769;

  public static final int resource_2131230823 = 2131230823;

  public static final int resource_2131231155 = 2131231155;

  public static final int resource_2131231481 = 2131231481;

  public static final int resource_2131231771 = 2131231771;

  public static final int resource_2131230824 = 2131230824;

  public static final int resource_2131231156 = 2131231156;

  public static final int resource_2131231482 = 2131231482;

  public static final int resource_2131231775 = 2131231775;

  public static final int resource_2131230853 = 2131230853;

  public static final int resource_2131231157 = 2131231157;

  public static final int resource_2131231483 = 2131231483;

  public static final int resource_2131231777 = 2131231777;

  public static final int resource_2131230857 = 2131230857;

  public static final int resource_2131231160 = 2131231160;

  public static final int resource_2131231484 = 2131231484;

  public static final int resource_2131231778 = 2131231778;

  public static final int resource_2131230858 = 2131230858;

  public static final int resource_2131231161 = 2131231161;

  public static final int resource_2131231486 = 2131231486;

  public static final int resource_2131231780 = 2131231780;

  public static final int resource_2131230859 = 2131230859;

  public static final int resource_2131231162 = 2131231162;

  public static final int resource_2131231487 = 2131231487;

  public static final int resource_2131231781 = 2131231781;

  public static final int resource_2131230860 = 2131230860;

  public static final int resource_2131231163 = 2131231163;

  public static final int resource_2131231488 = 2131231488;

  public static final int resource_2131231782 = 2131231782;

  public static final int resource_2131230861 = 2131230861;

  public static final int resource_2131231164 = 2131231164;

  public static final int resource_2131231489 = 2131231489;

  public static final int resource_2131231783 = 2131231783;

  public static final int resource_2131230896 = 2131230896;

  public static final int resource_2131231182 = 2131231182;

  public static final int resource_2131231492 = 2131231492;

  public static final int resource_2131231784 = 2131231784;

  public static final int resource_2131230898 = 2131230898;

  public static final int resource_2131231186 = 2131231186;

  public static final int resource_2131231493 = 2131231493;

  public static final int resource_2131231785 = 2131231785;

  public static final int resource_2131230903 = 2131230903;

  public static final int resource_2131231191 = 2131231191;

  public static final int resource_2131231494 = 2131231494;

  public static final int resource_2131231786 = 2131231786;

  public static final int resource_2131230907 = 2131230907;

  public static final int resource_2131231194 = 2131231194;

  public static final int resource_2131231495 = 2131231495;

  public static final int resource_2131231787 = 2131231787;

  public static final int resource_2131230928 = 2131230928;

  public static final int resource_2131231197 = 2131231197;

  public static final int resource_2131231497 = 2131231497;

  public static final int resource_2131231790 = 2131231790;

  public static final int resource_2131230933 = 2131230933;

  public static final int resource_2131231298 = 2131231298;

  public static final int resource_2131231499 = 2131231499;

  public static final int resource_2131231793 = 2131231793;

  public static final int resource_2131230983 = 2131230983;

  public static final int resource_2131231331 = 2131231331;

  public static final int resource_2131231500 = 2131231500;

  public static final int resource_2131231794 = 2131231794;

  public static final int resource_2131230995 = 2131230995;

  public static final int resource_2131231349 = 2131231349;

  public static final int resource_2131231501 = 2131231501;

  public static final int resource_2131231795 = 2131231795;

  public static final int resource_2131230996 = 2131230996;

  public static final int resource_2131231373 = 2131231373;

  public static final int resource_2131231502 = 2131231502;

  public static final int resource_2131231804 = 2131231804;

  public static final int resource_2131230997 = 2131230997;

  public static final int resource_2131231377 = 2131231377;

  public static final int resource_2131231503 = 2131231503;

  public static final int resource_2131231821 = 2131231821;

  public static final int resource_2131230999 = 2131230999;

  public static final int resource_2131231385 = 2131231385;

  public static final int resource_2131231504 = 2131231504;

  public static final int resource_2131231823 = 2131231823;

  public static final int resource_2131231001 = 2131231001;

  public static final int resource_2131231386 = 2131231386;

  public static final int resource_2131231514 = 2131231514;

  public static final int resource_2131231825 = 2131231825;

  public static final int resource_2131231002 = 2131231002;

  public static final int resource_2131231387 = 2131231387;

  public static final int resource_2131231515 = 2131231515;

  public static final int resource_2131231827 = 2131231827;

  public static final int resource_2131231004 = 2131231004;

  public static final int resource_2131231389 = 2131231389;

  public static final int resource_2131231518 = 2131231518;

  public static final int resource_2131231828 = 2131231828;

  public static final int resource_2131231005 = 2131231005;

  public static final int resource_2131231390 = 2131231390;

  public static final int resource_2131231527 = 2131231527;

  public static final int resource_2131231867 = 2131231867;

  public static final int resource_2131231006 = 2131231006;

  public static final int resource_2131231391 = 2131231391;

  public static final int resource_2131231528 = 2131231528;

  public static final int resource_2131231026 = 2131231026;

  public static final int resource_2131231393 = 2131231393;

  public static final int resource_2131231538 = 2131231538;

  public static final int resource_2131231027 = 2131231027;

  public static final int resource_2131231394 = 2131231394;

  public static final int resource_2131231539 = 2131231539;

  // View ids read by name; each is the R.id of the same name.
  public static final int btn_delete_album = R.id.btn_delete_album;

  public static final int c_time = R.id.c_time;

  public static final int cl_graffiti = R.id.cl_graffiti;

  public static final int cl_text = R.id.cl_text;

  public static final int details = R.id.details;

  public static final int et_album_name = R.id.et_album_name;

  public static final int et_check_password = R.id.et_check_password;

  public static final int et_content = R.id.et_content;

  public static final int et_set_password1 = R.id.et_set_password1;

  public static final int et_set_password2 = R.id.et_set_password2;

  /**
   * et_update_password, et_update_password1 and et_update_password2 are three distinct ids, and
   * the same holds for iv_update_password_op and its numbered forms.
   */
  public static final int et_update_password = R.id.et_update_password;

  public static final int et_update_password1 = R.id.et_update_password1;

  public static final int et_update_password2 = R.id.et_update_password2;

  public static final int first_container = R.id.first_container;

  public static final int image_edit = R.id.image_edit;

  public static final int iv = R.id.iv;

  public static final int iv_check_password_close = R.id.iv_check_password_close;

  public static final int iv_check_password_confirm = R.id.iv_check_password_confirm;

  public static final int iv_check_password_op = R.id.iv_check_password_op;

  public static final int iv_create_album = R.id.iv_create_album;

  public static final int iv_create_album_close = R.id.iv_create_album_close;

  public static final int iv_create_album_confirm = R.id.iv_create_album_confirm;

  public static final int iv_private_album = R.id.iv_private_album;

  public static final int iv_set_password_close = R.id.iv_set_password_close;

  public static final int iv_set_password_confirm = R.id.iv_set_password_confirm;

  public static final int iv_set_password_op1 = R.id.iv_set_password_op1;

  public static final int iv_set_password_op2 = R.id.iv_set_password_op2;

  public static final int iv_update_password_close = R.id.iv_update_password_close;

  public static final int iv_update_password_confirm = R.id.iv_update_password_confirm;

  public static final int iv_update_password_op = R.id.iv_update_password_op;

  public static final int iv_update_password_op1 = R.id.iv_update_password_op1;

  public static final int iv_update_password_op2 = R.id.iv_update_password_op2;

  public static final int last = R.id.last;

  public static final int list2 = R.id.list2;

  public static final int ll_redo_undo = R.id.ll_redo_undo;

  public static final int next = R.id.next;

  public static final int paint_panel = R.id.paint_panel;

  public static final int qib_graffiti_close = R.id.qib_graffiti_close;

  public static final int qib_graffiti_done = R.id.qib_graffiti_done;

  public static final int qib_graffiti_e = R.id.qib_graffiti_e;

  public static final int qib_graffiti_p = R.id.qib_graffiti_p;

  public static final int qib_pick_image = R.id.qib_pick_image;

  public static final int qib_screen = R.id.qib_screen;

  public static final int qib_text_cancel = R.id.qib_text_cancel;

  public static final int qib_text_done = R.id.qib_text_done;

  public static final int qtv_text_color = R.id.qtv_text_color;

  public static final int qtv_text_typeface = R.id.qtv_text_typeface;

  public static final int rb_quality_low = R.id.rb_quality_low;

  public static final int rb_quality_medium = R.id.rb_quality_medium;

  public static final int rb_quality_very_low = R.id.rb_quality_very_low;

  public static final int recycler_compress = R.id.recycler_compress;

  public static final int recycler_edit_image_tab = R.id.recycler_edit_image_tab;

  public static final int recycler_graffiti_color = R.id.recycler_graffiti_color;

  public static final int recycler_home = R.id.recycler_home;

  public static final int recycler_rate = R.id.recycler_rate;

  public static final int recycler_text_color = R.id.recycler_text_color;

  public static final int recycler_text_typeface = R.id.recycler_text_typeface;

  public static final int redo_btn = R.id.redo_btn;

  public static final int rg_frame = R.id.rg_frame;

  public static final int rg_loop = R.id.rg_loop;

  public static final int second_container = R.id.second_container;

  public static final int seekbar_graffiti = R.id.seekbar_graffiti;

  public static final int text_sticker_panel = R.id.text_sticker_panel;

  /**
   * topBar, top_bar and topbar are three separate R.id entries that differ only in case and
   * underscores, so picking the wrong one still compiles but names a different id.
   */
  public static final int topBar = R.id.topBar;

  public static final int top_bar = R.id.top_bar;

  public static final int topbar = R.id.topbar;

  public static final int tv2 = R.id.tv2;

  public static final int tv_update_password = R.id.tv_update_password;

  public static final int undo_btn = R.id.undo_btn;

  public static final int video_player = R.id.video_player;
}
