/*
 * Builds and shows the app's dialogs in the Dialog_Normal style. call, defaultDialog and update
 * are two-button prompts that pass clicks back through OnClick. showNotice shows a banner carousel
 * and showIdentity a single image, each closed by its own close button. Every builder inflates a
 * layout, wires listeners, sets cancel behaviour, sizes the window from the activity's display
 * width, and shows the dialog only if the activity isn't finishing. It returns the dialog either
 * way.
 */
package ren.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.bian.ninety.center.R;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ren.activity.product.ProductDetailAc;
import ren.app.KApp;
import ren.model.Banner;
import ren.view.NetImageNewHolderView;

public class DialogHelper {
    /**
     * Left and right map to the cancel and confirm buttons; handlers receive the dialog and must
     * dismiss it themselves, since these builders never dismiss on a button click.
     */
    public static interface OnClick {
        public void onClickLeft(Dialog dialog);

        public void onClickRight(Dialog dialog);
    }

    /**
     * Confirm prompt with the number as its title and 取消 / bold 呼叫 buttons; placing the call is
     * left to onClickRight.
     */
    public static Dialog call(final Context context, String number, final OnClick onClick) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_default, null);

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(number);

        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_left.setText("取消");
        tv_right.setText("呼叫");
        tv_left.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tv_right.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tv_right.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        tv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClick.onClickLeft(dialog);
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickRight(dialog);
            }
        });
        // Back or a tap outside cancels this prompt without calling either OnClick method.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        // The context must be an Activity here to reach its window manager for the display width.
        Activity a = (Activity) context;
        Display display = a.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // If dip2px returns 240 on a 1080-px-wide display, the dialog is 840 px wide.
        p.width = display.getWidth() - MyUtil.dip2px(context, 80); // 宽度为屏幕宽度减去两侧边距
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            // A finishing activity's window is not used; the dialog is still returned unshown.
            if (!a.isFinishing()) {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * Same layout as call, but the button texts and colours come from the layout itself.
     */
    public static Dialog defaultDialog(final Context context, String title, final OnClick onClick) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_default, null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClick.onClickLeft(dialog);
            }
        });

        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickRight(dialog);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        Activity a = (Activity) context;
        Display display = a.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The margin argument is 60 here, against 80 in call and update.
        p.width = display.getWidth() - MyUtil.dip2px(context, 60); // 宽度为屏幕宽度减去两侧边距
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!a.isFinishing()) {
                dialog.show();
            }
        }
        return dialog;
    }


    /**
     * Update prompt; AppReleaseManager's listener dismisses on both buttons and starts the
     * download on the right one.
     */
    public static Dialog update(final Context context, String version, String content, final OnClick onClick) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);

        TextView txt_version = (TextView) view.findViewById(R.id.txt_version);
        txt_version.setText(version);

        TextView txt_content = (TextView) view.findViewById(R.id.txt_content);
        // The release note is rendered as HTML, so the server text can carry markup such as line
        // breaks.
        txt_content.setText(Html.fromHtml(content));

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClick.onClickLeft(dialog);
            }
        });

        view.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickRight(dialog);
            }
        });
        // Neither back nor an outside tap closes it, so the user must choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Activity a = (Activity) context;
        Display display = a.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = display.getWidth() - MyUtil.dip2px(context, 80); // 宽度为屏幕宽度减去两侧边距
        dialog.getWindow().setAttributes(p);
        if (context instanceof Activity) {
            if (!a.isFinishing()) {
                dialog.show();
            }
        }
        return dialog;
    }


    /**
     * Notice dialog with an auto-turning image carousel; only btn_close dismisses it.
     */
    public static Dialog showNotice(final Context context, final List<Banner> data) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null);

        ConvenientBanner convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        // Carousel height is screenWidth * 4/3 * 4/5 with integer division: 1080 gives 1440, then
        // 1152.
        int screen = KApp.screenWidth * 4 / 3;
        ViewGroup.LayoutParams lp = convenientBanner.getLayoutParams();
        lp.height = screen * 4 / 5;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        convenientBanner.setLayoutParams(lp);
        setBanner(context, convenientBanner, data);

        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);

        Activity a = (Activity) context;
        Display display = a.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // With a 1080-px display the window is 864 px wide.
        p.width = display.getWidth() * 4 / 5; // 宽度设置为屏幕的4／5
        dialog.getWindow().setAttributes(p);

        if (context instanceof Activity) {
            if (!a.isFinishing()) {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * Collects one image URL per banner in list order, so a pager position indexes the same
     * banner; a null list yields an empty carousel.
     */
    private static void setBanner(final Context ctx, ConvenientBanner bn, final List<Banner> banners) {
        List<String> ls = new ArrayList<>();
        if (banners != null) {
            for (int a = 0; a < banners.size(); a++) {
                ls.add(banners.get(a).getImg());
            }
        }
        bn.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new NetImageNewHolderView(itemView, ctx);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner_image;
                    }
                }, ls)
                //设置指示器图片
                .setPageIndicator(new int[]{R.mipmap.ic_notice_sel_n, R.mipmap.ic_notice_sel_p})
                        //轮播图指示器的位置
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .startTurning()
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Uses the click position directly as an index into banners, relying on
                        // the same order as ls.
                        Banner banner = banners.get(position);
                        // Only a non-null, positive ref id opens the product detail screen, passed
                        // as the extra "id"; other banners do nothing on click.
                        if (banner.getRef_id() != null && banner.getRef_id() > 0) {
                            Intent intent = new Intent(ctx, ProductDetailAc.class);
                            intent.putExtra("id", banner.getRef_id());
                            ctx.startActivity(intent);
                        }
                    }
                });
        // A single page does not loop; zero or several pages enable looping.
        if (ls.size() == 1) {
            //只有一张时不循环
            bn.setCanLoop(false);
        } else {
            bn.setCanLoop(true);
        }
    }

    /**
     * Identity dialog showing one banner image with a close button and no click handling on the
     * image.
     */
    public static Dialog showIdentity(final Context context, Banner banner) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Normal);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_identity, null);

        ImageView img = (ImageView) view.findViewById(R.id.img);
        // Height is screenWidth * 1330/1216 * 4/5 in integer steps: 1080 gives 1181, then 944.
        int screen = KApp.screenWidth * 1330 / 1216;
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        lp.height = screen * 4 / 5;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        img.setLayoutParams(lp);
        // Loads with the application context, showing the grey_10 colour while loading and on
        // error.
        Glide.with(context.getApplicationContext())
                .load(banner.getImg())
                .error(R.color.grey_10)
                .placeholder(R.color.grey_10)
                .into(img);


        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);

        Activity a = (Activity) context;
        Display display = a.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Same 4/5-of-display width as showNotice.
        p.width = display.getWidth() * 4 / 5; // 宽度设置为屏幕的4／5
        dialog.getWindow().setAttributes(p);

        if (context instanceof Activity) {
            if (!a.isFinishing()) {
                dialog.show();
            }
        }
        return dialog;
    }
}
