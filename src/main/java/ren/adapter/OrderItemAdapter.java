/*
 * Fills the nested grid of one order row with its line items, each showing name, model, quantity,
 * purchase price and a photo loaded with Glide. A click on any item opens OrderDetailActivity for
 * the parent order, using the po_id that OrderAdapter passes in rather than anything taken from
 * the item.
 */
package ren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import com.bumptech.glide.Glide;

import java.util.List;

import ren.activity.center.order.OrderDetailActivity;
import ren.app.KApp;
import ren.common.StringUtils;
import ren.model.OrderBean;

public class OrderItemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<OrderBean.ItemBean> mDatas;
	Context ctx;
	/**
	 * Id of the parent order, shared by every row of this adapter.
	 */
	private int po_id;

	public OrderItemAdapter(Context ctx, List<OrderBean.ItemBean> cData,int id) {
		mInflater = LayoutInflater.from(ctx);
		mDatas = cData;
		this.ctx = ctx;
		this.po_id = id;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Same holder recycling as OrderAdapter; the data is bound again on every call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_order_item, parent, false);
			holder = new ViewHolder();
			holder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_model = (TextView) convertView.findViewById(R.id.txt_model);
			holder.txt_count = (TextView) convertView.findViewById(R.id.txt_count);
			holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
			holder.rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OrderBean.ItemBean bean = mDatas.get(position);
		holder.txt_name.setText(bean.getProductName());
		holder.txt_model.setText("规格：" + bean.getModel());
		holder.txt_count.setText("*" + bean.getNumber());
		holder.txt_price.setText("￥" + StringUtils.getTwoDouble(bean.getPurchasePrice()));
		// Each bind issues a new Glide load into the recycled ImageView, replacing whatever image
		// that view showed for an earlier item.
		Glide.with(KApp.ctx).load(bean.getProductPhoto()).into(holder.img_image);
		holder.rl_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, OrderDetailActivity.class);
				intent.putExtra("id", po_id);
				ctx.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView img_image;
		TextView txt_name;
		TextView txt_model;
		TextView txt_price;
		TextView txt_count;
		RelativeLayout rl_root;
	}
}
