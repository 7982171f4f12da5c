/*
 * Shows product categories as a single-choice list. Each bind first resets the row to the page
 * background with the flag hidden, because recycled rows keep whatever styling they had before.
 * Tapping a row sets every item to -1 and the tapped item to 1, then posts a
 * StoreCategoryChangedEvent with its id on the default EventBus. The adapter does not call
 * notifyDataSetChanged, so the new highlight appears only when the list is redrawn.
 */
package ren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ren.event.StoreCategoryChangedEvent;
import ren.model.ProductCategory;

public class StoreCategoryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ProductCategory> mDatas;
	Context ctx;
	public StoreCategoryAdapter(Context ctx, List<ProductCategory> data) {
		this.mInflater = LayoutInflater.from(ctx);
		this.mDatas = data;
		this.ctx=ctx;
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
		ViewHolder holder = null;
		if (convertView == null) {
			// Rows are recycled through the ViewHolder kept in the tag, as in the other adapters.
			convertView = mInflater.inflate(R.layout.item_product_category, parent, false);
			holder = new ViewHolder();
			holder.rl_category=convertView.findViewById(R.id.rl_category);
			holder.txt_flag=convertView.findViewById(R.id.txt_flag);
			holder.txt_name=convertView.findViewById(R.id.txt_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ProductCategory bean = mDatas.get(position);
		holder.txt_name.setText(bean.getName());
		// These defaults must be set before the selected check, or a recycled row could keep an
		// old highlight.
		holder.rl_category.setBackgroundColor(ctx.getColor(R.color.pageBg));
		holder.txt_flag.setVisibility(View.GONE);
		// A row is highlighted only when getSelected() is non-null and its text parses to 1. For
		// example, 1 highlights and -1 does not.
		if(bean.getSelected()!=null && Integer.parseInt(bean.getSelected().toString())==1){
			holder.rl_category.setBackgroundColor(ctx.getColor(R.color.white));
			holder.txt_flag.setVisibility(View.VISIBLE);
		}
		
		// The listener is replaced on each bind so that it refers to the bean at this position.
		holder.rl_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getId()==R.id.rl_category){
					// Clearing every item before marking the tapped one keeps at most one item
					// equal to 1.
					for(int i=0;i<mDatas.size();i++){
						mDatas.get(i).setSelected(-1);
					}
					bean.setSelected(1);
					EventBus.getDefault().post(new StoreCategoryChangedEvent(bean.getId()));
				}
			}
		});
		
		return convertView;
	}
	private class ViewHolder {
		RelativeLayout rl_category;
		TextView txt_flag;
		TextView txt_name;
	}
	
	View.OnClickListener itemClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
}
