/*
 * One banner page. The holder finds its ImageView once, and for each page's URL it loads the image
 * with Glide, scaled to fill the view and cropped.
 */
package ren.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import app.bian.ninety.center.R;

/**
 * 轮播图的一页 (layout item_banner_image): shows the image at the page's URL, cropped to fill.
 */
public class NetImageHolderView extends Holder<String> {

    private ImageView imageView;
    private Context ctx;

    public NetImageHolderView(View itemView, Context ctx) {
        super(itemView);
        this.ctx = ctx;
    }

    @Override
    protected void initView(View itemView) {
        // Kept so that updateUI does not need to look the view up again.
        imageView = (ImageView) itemView.findViewById(R.id.img_banner_page);
    }

    @Override
    public void updateUI(String data) {
        // grey_10 shows while the image loads and also when the load fails.
        Glide.with(ctx).load(data).placeholder(R.color.grey_10).error(R.color.grey_10).centerCrop().into(imageView);
    }
}
