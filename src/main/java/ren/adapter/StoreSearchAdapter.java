/*
 * Lists store search results, each with a name and a change button. Pressing the button opens the
 * same confirmation dialog that StoreAdapter uses. Confirming dismisses the dialog and posts a
 * SelStoreEvent with the store's id and name, the same event StoreAdapter posts, so subscribers
 * cannot tell which list the choice came from. There is no selected state here, so every row
 * offers the change.
 */
package ren.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.bian.ninety.center.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ren.common.DialogHelper;
import ren.event.SelStoreEvent;
import ren.model.StoreInfo;

/*
 *仓储中心搜索适配器
 */
public class StoreSearchAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<StoreInfo> mDatas;
	Context ctx;
	public StoreSearchAdapter(Context ctx, List<StoreInfo> data) {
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
			// The view is inflated only when no row is being recycled, and the ViewHolder is kept
			// in its tag for reuse.
			convertView = mInflater.inflate(R.layout.item_store_search, parent, false);
			holder = new ViewHolder();
			holder.item_store_name=convertView.findViewById(R.id.item_store_name);
			holder.btn_change=convertView.findViewById(R.id.btn_change);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final StoreInfo bean = mDatas.get(position);
		holder.item_store_name.setText(bean.getName());
		
		// The listener is set on every bind so that it captures this position's bean rather than
		// an earlier one.
		holder.btn_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogHelper.defaultDialog(ctx, "是否更改为当前仓储中心?",
						new DialogHelper.OnClick() {
							
							@Override
							public void onClickRight(Dialog dialog) {
								if (dialog != null) {
									dialog.dismiss();
								}
								// The dialog is dismissed before the event is posted.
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
		TextView item_store_name;
		TextView btn_change;
	}
	

}
