/*
 * Binds the views of a MainTab_1_New layout onto that object's fields and wires nine clickable
 * views to its handler methods. unbind undoes both. The constructor looks up each view by id under
 * source, casts it to the field's type and assigns it. It also keeps each clickable view in this
 * object's own fields, so unbind can later detach their listeners. The binding holds the target
 * from construction until unbind, and unbind may run only once per instance.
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

public class MainTab_1_New_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value means the bindings are
   * already gone.
   */
  private MainTab_1_New target;

  /**
   * These clickable views are kept only so unbind can remove their listeners. The target has a
   * field for rl_local alone; the others are reached only through their click handlers.
   */
  private View rlLocalView;
  private View btnSearchView;
  private View btnMsgView;
  private View rlShop1View;
  private View rlShop2View;
  private View rlShop3View;
  private View rlLocalP1View;
  private View rlLocalP2View;
  private View rlLocalP3View;

  /**
   * Runs on the UI thread. source must contain every id below with the expected view type, because
   * a missing or mistyped view makes the ButterKnife lookup throw.
   */
  @UiThread
  public MainTab_1_New_ViewBinding(final MainTab_1_New target, View source) {
    this.target = target;

    // Scratch variable reused for each view that also gets a click listener.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // This id comes from the com.shehuan.niv R class, not the app's own R class.
    target.scrollView = Utils.findRequiredViewAsType(source, com.shehuan.niv.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.sortRecyclerView = Utils.findRequiredViewAsType(source, R.id.sortRecyclerView, "field 'sortRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.img_area_p1 = Utils.findRequiredViewAsType(source, R.id.img_area_p1, "field 'img_area_p1'", ImageView.class);
    target.img_area_p2 = Utils.findRequiredViewAsType(source, R.id.img_area_p2, "field 'img_area_p2'", ImageView.class);
    target.img_area_p3 = Utils.findRequiredViewAsType(source, R.id.img_area_p3, "field 'img_area_p3'", ImageView.class);
    target.txt_area_p1 = Utils.findRequiredViewAsType(source, R.id.txt_area_p1, "field 'txt_area_p1'", TextView.class);
    target.txt_area_p2 = Utils.findRequiredViewAsType(source, R.id.txt_area_p2, "field 'txt_area_p2'", TextView.class);
    target.txt_area_p3 = Utils.findRequiredViewAsType(source, R.id.txt_area_p3, "field 'txt_area_p3'", TextView.class);
    target.img_local_p1 = Utils.findRequiredViewAsType(source, R.id.img_local_p1, "field 'img_local_p1'", ImageView.class);
    target.img_local_p2 = Utils.findRequiredViewAsType(source, R.id.img_local_p2, "field 'img_local_p2'", ImageView.class);
    target.img_local_p3 = Utils.findRequiredViewAsType(source, R.id.img_local_p3, "field 'img_local_p3'", ImageView.class);
    target.txt_local_p1 = Utils.findRequiredViewAsType(source, R.id.txt_local_p1, "field 'txt_local_p1'", TextView.class);
    target.txt_local_p2 = Utils.findRequiredViewAsType(source, R.id.txt_local_p2, "field 'txt_local_p2'", TextView.class);
    target.txt_local_p3 = Utils.findRequiredViewAsType(source, R.id.txt_local_p3, "field 'txt_local_p3'", TextView.class);
    // rl_local is both a field and a click target. It is found once as a plain View and cast to
    // LinearLayout for the field, and that same instance gets the listener and is stored for
    // unbind. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.rl_local, "field 'rl_local' and method 'AreaProductListSimple'");
    target.rl_local = Utils.castView(view, R.id.rl_local, "field 'rl_local'", LinearLayout.class);
    rlLocalView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap calls AreaProductListSimple once. The listener captures target, which keeps
    // the target reachable from the view until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.AreaProductListSimple();
      }
    });
    target.img_floor_1 = Utils.findRequiredViewAsType(source, R.id.img_floor_1, "field 'img_floor_1'", ImageView.class);
    target.img_floor_2 = Utils.findRequiredViewAsType(source, R.id.img_floor_2, "field 'img_floor_2'", ImageView.class);
    target.img_floor_3 = Utils.findRequiredViewAsType(source, R.id.img_floor_3, "field 'img_floor_3'", ImageView.class);
    target.img_floor_4 = Utils.findRequiredViewAsType(source, R.id.img_floor_4, "field 'img_floor_4'", ImageView.class);
    // From here on the views have no target field; they are bound only to handler methods and
    // remembered locally for unbind.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'btn_search'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_msg, "method 'btn_msg'");
    btnMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_msg();
      }
    });
    // Each shop row and local-product row maps to its own no-argument handler, so the id alone
    // decides which handler runs; nothing passes the view or an index.
    view = Utils.findRequiredView(source, R.id.rl_shop1, "method 'doShop1'");
    rlShop1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doShop1();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop2, "method 'doShop2'");
    rlShop2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doShop2();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop3, "method 'doShop3'");
    rlShop3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doShop3();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_local_p1, "method 'doLocalProduct1'");
    rlLocalP1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doLocalProduct1();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_local_p2, "method 'doLocalProduct2'");
    rlLocalP2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doLocalProduct2();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_local_p3, "method 'doLocalProduct3'");
    rlLocalP3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doLocalProduct3();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local before clearing the field makes a second call see null and
    // throw instead of clearing twice.
    MainTab_1_New target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor filled, so the target holds no views after unbind.
    target.refreshLayout = null;
    target.scrollView = null;
    target.convenientBanner = null;
    target.sortRecyclerView = null;
    target.mRecyclerView = null;
    target.img_area_p1 = null;
    target.img_area_p2 = null;
    target.img_area_p3 = null;
    target.txt_area_p1 = null;
    target.txt_area_p2 = null;
    target.txt_area_p3 = null;
    target.img_local_p1 = null;
    target.img_local_p2 = null;
    target.img_local_p3 = null;
    target.txt_local_p1 = null;
    target.txt_local_p2 = null;
    target.txt_local_p3 = null;
    target.rl_local = null;
    target.img_floor_1 = null;
    target.img_floor_2 = null;
    target.img_floor_3 = null;
    target.img_floor_4 = null;

    // Removing the listeners drops each anonymous listener's reference to the target. The
    // constructor set every one of these view fields, so none is null on the first call.
    rlLocalView.setOnClickListener(null);
    rlLocalView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnMsgView.setOnClickListener(null);
    btnMsgView = null;
    rlShop1View.setOnClickListener(null);
    rlShop1View = null;
    rlShop2View.setOnClickListener(null);
    rlShop2View = null;
    rlShop3View.setOnClickListener(null);
    rlShop3View = null;
    rlLocalP1View.setOnClickListener(null);
    rlLocalP1View = null;
    rlLocalP2View.setOnClickListener(null);
    rlLocalP2View = null;
    rlLocalP3View.setOnClickListener(null);
    rlLocalP3View = null;
  }
}
