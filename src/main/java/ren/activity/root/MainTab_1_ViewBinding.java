/*
 * Binds a MainTab_1 layout. Seventeen views are looked up by id and assigned to the target's
 * fields, and four more get debounced click listeners that call target handlers of the same name.
 * unbind nulls those fields, detaches the four listeners and forgets the target, and it may be
 * called only once.
 */
package ren.activity.root;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MainTab_1_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private MainTab_1 target;

  /**
   * None of these four views has a field on the target, so these fields are the only way unbind
   * can reach the views to detach their listeners.
   */
  private View btnSearchView;
  private View btnEnterpriseMoreView;
  private View layoutHotTitleView;
  private View btnPlayView;

  /**
   * Runs on the UI thread. Every id must exist under source with the expected type, or the lookup
   * throws partway through, leaving earlier target fields already assigned.
   */
  @UiThread
  public MainTab_1_ViewBinding(final MainTab_1 target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // This id is taken from the com.shehuan.niv R class, not the app's R class.
    target.scrollView = Utils.findRequiredViewAsType(source, com.shehuan.niv.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.sortRecyclerView = Utils.findRequiredViewAsType(source, R.id.sortRecyclerView, "field 'sortRecyclerView'", RecyclerView.class);
    target.dynamicRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamicRecyclerView, "field 'dynamicRecyclerView'", RecyclerView.class);
    target.hotRecyclerView = Utils.findRequiredViewAsType(source, R.id.hotRecyclerView, "field 'hotRecyclerView'", RecyclerView.class);
    target.txt_hot_title = Utils.findRequiredViewAsType(source, R.id.txt_hot_title, "field 'txt_hot_title'", TextView.class);
    target.img_hot_title = Utils.findRequiredViewAsType(source, R.id.img_hot_title, "field 'img_hot_title'", ImageView.class);
    target.layout_base_data = Utils.findRequiredViewAsType(source, R.id.layout_base_data, "field 'layout_base_data'", LinearLayout.class);
    target.txt_brand_friend = Utils.findRequiredViewAsType(source, R.id.txt_brand_friend, "field 'txt_brand_friend'", TextView.class);
    target.txt_store_center = Utils.findRequiredViewAsType(source, R.id.txt_store_center, "field 'txt_store_center'", TextView.class);
    target.txt_new_member = Utils.findRequiredViewAsType(source, R.id.txt_new_member, "field 'txt_new_member'", TextView.class);
    target.img_video = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'img_video'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.txt_brand_friend_name = Utils.findRequiredViewAsType(source, R.id.txt_brand_friend_name, "field 'txt_brand_friend_name'", TextView.class);
    target.txt_store_center_name = Utils.findRequiredViewAsType(source, R.id.txt_store_center_name, "field 'txt_store_center_name'", TextView.class);
    target.txt_new_member_name = Utils.findRequiredViewAsType(source, R.id.txt_new_member_name, "field 'txt_new_member_name'", TextView.class);
    // Each clickable view is found as a plain View, since only its click matters, then stored and
    // given a listener that forwards to the target.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'btn_search'");
    btnSearchView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap on search runs btn_search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enterprise_more, "method 'btn_enterprise_more'");
    btnEnterpriseMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_enterprise_more();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hot_title, "method 'layout_hot_title'");
    layoutHotTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.layout_hot_title();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "method 'btn_play'");
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_play();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local and nulling the field first makes a second unbind throw
    // rather than silently repeat the work.
    MainTab_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.scrollView = null;
    target.convenientBanner = null;
    target.sortRecyclerView = null;
    target.dynamicRecyclerView = null;
    target.hotRecyclerView = null;
    target.txt_hot_title = null;
    target.img_hot_title = null;
    target.layout_base_data = null;
    target.txt_brand_friend = null;
    target.txt_store_center = null;
    target.txt_new_member = null;
    target.img_video = null;
    target.mRecyclerView = null;
    target.txt_brand_friend_name = null;
    target.txt_store_center_name = null;
    target.txt_new_member_name = null;

    // Each listener is removed before its view reference is dropped, because once the field is
    // null the view can no longer be reached. The listeners capture the target, so leaving them
    // attached would keep it reachable through the views.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnEnterpriseMoreView.setOnClickListener(null);
    btnEnterpriseMoreView = null;
    layoutHotTitleView.setOnClickListener(null);
    layoutHotTitleView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
  }
}
