/*
 * Binds a list of StoreInfo records to list rows, showing each store's name and a marker on the
 * selected one. getView reuses recycled rows through a ViewHolder kept in the row's tag, then
 * styles the row according to isSel. Tapping an unselected row opens a confirmation dialog. The
 * right-hand button dismisses the dialog and posts a SelStoreEvent with the store's id and name on
 * the default EventBus. This adapter never changes isSel itself, so the marker moves only when the
 * list data is updated and redrawn.
 */
package ren.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bian.ninety.center.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ren.common.DialogHelper;
import ren.event.SelStoreEvent;
import ren.model.StoreInfo;

public class StoreAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<StoreInfo> mDatas;
	/**
	 * Used to resolve colours and as the context for the confirmation dialog.
	 */
	Context ctx;
	public StoreAdapter(Context ctx, List<StoreInfo> data) {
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
		// The id is just the position, so it follows the list order rather than the store.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_store_info, parent, false);
			holder = new ViewHolder();
			holder.btn_sel=convertView.findViewById(R.id.btn_sel);
			holder.item_store_name=convertView.findViewById(R.id.item_store_name);
			holder.item=convertView.findViewById(R.id.item);
			
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups
			// above.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final StoreInfo bean = mDatas.get(position);
		holder.item_store_name.setText(bean.getName());
		// The selection state is captured when the row is bound, and the click listener below
		// tests this captured value.
		final boolean isSel=bean.isSel();
		if(isSel){
			holder.btn_sel.setImageResource(R.mipmap.ic_store_sel);
			holder.item_store_name.setTextColor(ctx.getResources().getColor(R.color.c9));
		}
		else{
			// A white colour resource stands in for the image, so unselected rows show no marker.
			holder.btn_sel.setImageResource(R.color.white);
			holder.item_store_name.setTextColor(ctx.getResources().getColor(R.color.grey_900));
		}
	
		// A new listener is set on every bind, which replaces the one from the row's previous
		// position so a tap acts on the current bean.
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the store that is already selected opens no dialog.
				if(isSel) return;
				DialogHelper.defaultDialog(ctx, "是否更改为当前仓储中心?",
						new DialogHelper.OnClick() {
							
							@Override
							public void onClickRight(Dialog dialog) {
								if (dialog != null) {
									dialog.dismiss();
								}
								EventBus.getDefault().post(new SelStoreEvent(bean.getId(),bean.getName()));
							}
							
							@Override
							public void onClickLeft(Dialog dialog) {
								if (dialog != null) {
									dialog.dismiss();
								}
								
							}
						});
			}
		});
		return convertView;
	}
	private class ViewHolder {
		ImageButton btn_sel;
		TextView item_store_name;
		LinearLayout item;
	}
}
