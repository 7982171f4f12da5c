/*
 * Orders screen whose five-entry header switches between five list fragments inside one container.
 * initBase creates or recovers the fragments and stores them in the fragments list. Positions 0 to
 * 4 of that list are the keys used by switchFragment, menuOnClick and initMenuStyle. initView
 * looks up the header views, initListener connects them, and initData opens the tab named by the
 * intent's index extra. switchFragment shows one fragment, hides the others and restyles the
 * header so that the coloured title and underline match the shown tab.
 */
package ren.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import ren.app.KAc;
import ren.common.LogTM;

public class SoAc extends KAc {
  RelativeLayout rlBack;
  RelativeLayout rl_so_01, rl_so_02, rl_so_03, rl_so_04,rl_so_05, rl_so_06;
  TextView txt_so_01, txt_so_02, txt_so_03, txt_so_04,txt_so_05, txt_so_06;
  TextView txt_so_line_01, txt_so_line_02, txt_so_line_03, txt_so_line_04,txt_so_line_05, txt_so_line_06;


  SoTab_1 tab01;
  SoTab_3 tab03;
  SoTab_4 tab04;
  SoTab_5 tab05;
  SoTab_6 tab06;

  /**
   * fragmentTransaction is reassigned on each switch, so it holds only the most recent
   * transaction.
   */
  FragmentManager fragmentManager;
  FragmentTransaction fragmentTransaction;
  /**
   * The tags given to add are the ones findFragmentByTag looks up after recreation, so each
   * fragment's tag has to stay the same.
   */
  String tagA = "A";
  String tagB = "B";
  String tagC = "C";
  String tagD = "D";
  String tagE = "E";
  String tagF = "F";
  List<Fragment> fragments = new ArrayList<Fragment>();

  @Override
  protected void initBase() {
    setContentView(R.layout.ac_center_so);

    // After a recreation the fragment manager has restored the tabs; they are found by their tags.
    tab01 = (SoTab_1) getSupportFragmentManager().findFragmentByTag(tagA);
    tab03 = (SoTab_3) getSupportFragmentManager().findFragmentByTag(tagC);
    tab04 = (SoTab_4) getSupportFragmentManager().findFragmentByTag(tagD);
    tab05 = (SoTab_5) getSupportFragmentManager().findFragmentByTag(tagE);
    tab06 = (SoTab_6) getSupportFragmentManager().findFragmentByTag(tagF);
    if (tab01 == null)
      tab01 = new SoTab_1();
    if (tab03 == null)
      tab03 = new SoTab_3();
    if (tab04 == null)
      tab04 = new SoTab_4();
    if (tab05 == null)
      tab05 = new SoTab_5();
    if (tab06 == null)
      tab06 = new SoTab_6();

    // List positions are 0 for tab01 and 1 to 4 for tab03 to tab06, so from tab03 on a header slot
    // number is one more than its position.
    fragments.add(tab01);
    fragments.add(tab03);
    fragments.add(tab04);
    fragments.add(tab05);
    fragments.add(tab06);

    fragmentManager = getSupportFragmentManager();
    fragmentTransaction = fragmentManager.beginTransaction();
    // All five fragments are added once (restored ones are already there) and all but tab01 are
    // hidden. Switching tabs then only toggles visibility, so each fragment keeps its loaded state.
    if (!tab01.isAdded()) {
      fragmentTransaction.add(R.id.fragment_container, tab01, tagA);
      fragmentTransaction.add(R.id.fragment_container, tab03, tagC);
      fragmentTransaction.add(R.id.fragment_container, tab04, tagD);
      fragmentTransaction.add(R.id.fragment_container, tab05, tagE);
      fragmentTransaction.add(R.id.fragment_container, tab06, tagF);
    }
    fragmentTransaction.show(tab01).hide(tab03).hide(tab04).hide(tab05).hide(tab06);
    // commitAllowingStateLoss does not throw if the state has already been saved, but the
    // transaction may then be lost when the activity is restored from that state.
    fragmentTransaction.commitAllowingStateLoss();

    ctx = this;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    rlBack = (RelativeLayout) findViewById(R.id.rl_head_left);
    rl_so_01 = (RelativeLayout) findViewById(R.id.rl_so_01);
    rl_so_03 = (RelativeLayout) findViewById(R.id.rl_so_03);
    rl_so_04 = (RelativeLayout) findViewById(R.id.rl_so_04);
    rl_so_05 = (RelativeLayout) findViewById(R.id.rl_so_05);
    rl_so_06 = (RelativeLayout) findViewById(R.id.rl_so_06);
    txt_so_01 = (TextView) findViewById(R.id.txt_so_01);
    txt_so_03 = (TextView) findViewById(R.id.txt_so_03);
    txt_so_04 = (TextView) findViewById(R.id.txt_so_04);
    txt_so_05 = (TextView) findViewById(R.id.txt_so_05);
    txt_so_06 = (TextView) findViewById(R.id.txt_so_06);
    txt_so_line_01 = (TextView) findViewById(R.id.txt_so_line_01);
    txt_so_line_03 = (TextView) findViewById(R.id.txt_so_line_03);
    txt_so_line_04 = (TextView) findViewById(R.id.txt_so_line_04);
    txt_so_line_05 = (TextView) findViewById(R.id.txt_so_line_05);
    txt_so_line_06 = (TextView) findViewById(R.id.txt_so_line_06);


  }

  @Override
  protected void initEvent() {

  }

  @Override
  protected void initData() {
    // Without the extra, tab 0 opens. A value outside 0 to 4 hides all five fragments and
    // highlights no header entry. switchFragment needs the header fields that initView fills.
    int index = 0;
    if (getIntent().hasExtra("index"))
      index = getIntent().getIntExtra("index", 0);
    switchFragment(index);
  }

  @Override
  protected void initListener() {
    rlBack.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });
    rl_so_01.setOnClickListener(menuOnClick);
    rl_so_03.setOnClickListener(menuOnClick);
    rl_so_04.setOnClickListener(menuOnClick);
    rl_so_05.setOnClickListener(menuOnClick);
    rl_so_06.setOnClickListener(menuOnClick);
  }

  @Override
  protected void initHead() {
    showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    showHeadCenter("我的订单", null);

    // The activity's getColor(int) exists only from API level 23.
    StatusBarCompat.setStatusBarColor(this,  getColor(R.color.titleDeepBG));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogTM.I("soask", "有点数据返回:" + resultCode);
  }

  /**
   * Compares the clicked view's id with each header layout's id and opens the matching list
   * position. An id that matches none does nothing.
   */
  View.OnClickListener menuOnClick = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      if (v.getId() == rl_so_01.getId()) {
        switchFragment(0);
      }
      else if (v.getId() == rl_so_03.getId()) {
        switchFragment(1);
      }
      else if (v.getId() == rl_so_04.getId()) {
        switchFragment(2);
      }
      else if (v.getId() == rl_so_05.getId()) {
        switchFragment(3);
      }
      else if (v.getId() == rl_so_06.getId()) {
        switchFragment(4);
      }
    }
  };

  /**
   * Resets every used header entry to grey with its underline gone, then colours and underlines
   * only the entry for index. For example, index 2 highlights txt_so_04 and txt_so_line_04.
   */
  void initMenuStyle(int index) {
    int barColor = getColor(R.color.colorPrimary);
    int barColor_off = getColor(R.color.grey_900);
    txt_so_01.setTextColor(barColor_off);
    txt_so_03.setTextColor(barColor_off);
    txt_so_04.setTextColor(barColor_off);
    txt_so_05.setTextColor(barColor_off);
    txt_so_06.setTextColor(barColor_off);

    txt_so_line_01.setVisibility(View.GONE);
    txt_so_line_03.setVisibility(View.GONE);
    txt_so_line_04.setVisibility(View.GONE);
    txt_so_line_05.setVisibility(View.GONE);
    txt_so_line_06.setVisibility(View.GONE);

    if (index == 0) {
      txt_so_line_01.setVisibility(View.VISIBLE);
      txt_so_01.setTextColor(barColor);
    }
    else if (index == 1) {
      txt_so_line_03.setVisibility(View.VISIBLE);
      txt_so_03.setTextColor(barColor);
    }
    else if (index == 2) {
      txt_so_line_04.setVisibility(View.VISIBLE);
      txt_so_04.setTextColor(barColor);
    }
    else if (index == 3) {
      txt_so_line_05.setVisibility(View.VISIBLE);
      txt_so_05.setTextColor(barColor);
    }
    else if (index == 4) {
      txt_so_line_06.setVisibility(View.VISIBLE);
      txt_so_06.setTextColor(barColor);
    }
  }

  public void switchFragment(int key) {
    // A committed transaction cannot be reused, so each switch begins a new one.
    fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    for (int i = 0; i < fragments.size(); i++) {
      if (key == i) {
        fragmentTransaction.show(fragments.get(key));
      }
      else {
        fragmentTransaction.hide(fragments.get(i));
      }
    }
    initMenuStyle(key);
    // Unlike commitAllowingStateLoss in initBase, commit throws if the activity has already saved
    // its state.
    fragmentTransaction.commit();
  }
}
