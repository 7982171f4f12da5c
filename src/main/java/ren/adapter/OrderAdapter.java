/*
 * Binds a list of orders to item_order rows, each showing the order number, a status label, the
 * total and a nested grid of the order's items through OrderItemAdapter. The numeric status
 * decides which action buttons are visible. Each button sends a GET request through NetUtil
 * carrying the order's po_id. Successful actions show a toast and post a SoStatusUpEvent; the
 * adapter itself never edits mDatas. Buy-again posts the order's item list, then finishes all
 * activities and reopens IndexAc, using one loading dialog shared by showLoading and hideLoading.
 */
package ren.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.bian.ninety.center.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.activity.center.order.OrderDetailActivity;
import ren.activity.root.IndexAc;
import ren.activity.so.SoPayAc;
import ren.app.AppManager;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.T;
import ren.event.SoStatusUpEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.OrderBean;
import ren.view.LoadingDialog;
import ren.view.MyGridView;

public class OrderAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Holds the caller's list reference as passed, so changes the caller makes to that list appear
	 * after notifyDataSetChanged; a null list makes getCount throw.
	 */
	public List<OrderBean> mDatas;
	Context ctx;
	/**
	 * Created lazily by showLoading and reused by every later call; it stays null until the first
	 * buy-again request.
	 */
	public Dialog loading;

	public OrderAdapter(Context ctx, List<OrderBean> cData) {
		mInflater = LayoutInflater.from(ctx);
		mDatas = cData;
		this.ctx = ctx;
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
		// The row position doubles as the id, so ids do not stay with an order when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled: child views are looked up once and cached in the tag, so every bind
		// below must reset each button an earlier order might have shown.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_order, parent, false);
			holder = new ViewHolder();
			holder.mList = (MyGridView) convertView.findViewById(R.id.mList);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
			holder.llRoot = (LinearLayout) convertView.findViewById(R.id.llRoot);
			holder.btn_del = (ImageButton) convertView.findViewById(R.id.btn_del);
			holder.btn_upload_auth = (TextView) convertView.findViewById(R.id.btn_upload_auth);
			holder.btn_cancel = (TextView) convertView.findViewById(R.id.btn_cancel);
			holder.btn_order_del = (TextView) convertView.findViewById(R.id.btn_order_del);
			holder.btn_notice_auth = (TextView) convertView.findViewById(R.id.btn_notice_auth);
			holder.btn_notice_send = (TextView) convertView.findViewById(R.id.btn_notice_send);
			holder.btn_buy_return = (TextView) convertView.findViewById(R.id.btn_buy_return);
			holder.btn_sure_complete = (TextView) convertView.findViewById(R.id.btn_sure_complete);
			holder.btn_buy_again = (TextView) convertView.findViewById(R.id.btn_buy_again);
			holder.txt_total_money = (TextView) convertView.findViewById(R.id.txt_total_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OrderBean bean = mDatas.get(position);
		holder.txt_name.setText("订单号：" + bean.getNumber());
		int status = bean.getStatus();
		// Reset first because only statuses 4 and -1 show the order delete button; a recycled row
		// from such an order would otherwise keep it visible.
		holder.btn_order_del.setVisibility(View.GONE);
		// Each branch sets every button explicitly. Status 1 shows the pay and cancel buttons, 2
		// the send-notice and refund buttons, 6 the audit-notice button, 3 the confirm-complete
		// button, 4 buy-again plus delete, and -1 delete alone; btn_del is hidden in every case.
		if (status == 1) {
			holder.txt_status.setText("待支付");
			holder.txt_status.setTextColor(ctx.getResources().getColor(R.color.colorPrimary));
			holder.btn_del.setVisibility(View.GONE);
			holder.btn_upload_auth.setVisibility(View.VISIBLE);
			holder.btn_cancel.setVisibility(View.VISIBLE);
			holder.btn_notice_auth.setVisibility(View.GONE);
			holder.btn_notice_send.setVisibility(View.GONE);
			holder.btn_buy_return.setVisibility(View.GONE);
			holder.btn_sure_complete.setVisibility(View.GONE);
			holder.btn_buy_again.setVisibility(View.GONE);
		} else if (status == 2) {//待发货
			holder.txt_status.setText("待发货");
			holder.txt_status.setTextColor(ctx.getResources().getColor(R.color.grey_900));
			holder.btn_del.setVisibility(View.GONE);
			holder.btn_upload_auth.setVisibility(View.GONE);
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_notice_auth.setVisibility(View.GONE);
			holder.btn_notice_send.setVisibility(View.VISIBLE);
			holder.btn_buy_return.setVisibility(View.VISIBLE);
			holder.btn_sure_complete.setVisibility(View.GONE);
			holder.btn_buy_again.setVisibility(View.GONE);
		} else if (status == 6) {//待审核
			holder.txt_status.setText("待审核");
			holder.txt_status.setTextColor(ctx.getResources().getColor(R.color.grey_900));
			holder.btn_del.setVisibility(View.GONE);
			holder.btn_upload_auth.setVisibility(View.GONE);
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_notice_auth.setVisibility(View.VISIBLE);
			holder.btn_notice_send.setVisibility(View.GONE);
			holder.btn_buy_return.setVisibility(View.GONE);
			holder.btn_sure_complete.setVisibility(View.GONE);
			holder.btn_buy_again.setVisibility(View.GONE);
		}  else if (status == 3) {//待完成
			holder.txt_status.setText("待完成");
			holder.txt_status.setTextColor(ctx.getResources().getColor(R.color.grey_900));
			holder.btn_del.setVisibility(View.GONE);
			holder.btn_upload_auth.setVisibility(View.GONE);
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_notice_auth.setVisibility(View.GONE);
			holder.btn_notice_send.setVisibility(View.GONE);
			holder.btn_buy_return.setVisibility(View.GONE);
			holder.btn_sure_complete.setVisibility(View.VISIBLE);
			holder.btn_buy_again.setVisibility(View.GONE);
		} else if (status == 4) {//已完成
			holder.txt_status.setText("已完成");
			holder.txt_status.setTextColor(ctx.getResources().getColor( R.color.grey_900));
			holder.btn_del.setVisibility(View.GONE);
			holder.btn_upload_auth.setVisibility(View.GONE);
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_notice_auth.setVisibility(View.GONE);
			holder.btn_notice_send.setVisibility(View.GONE);
			holder.btn_buy_return.setVisibility(View.GONE);
			holder.btn_sure_complete.setVisibility(View.GONE);
			holder.btn_buy_again.setVisibility(View.VISIBLE);
			holder.btn_order_del.setVisibility(View.VISIBLE);
		} else if (status == -1) {//取消
			holder.txt_status.setText("取消订单");
			holder.txt_status.setTextColor(ctx.getResources().getColor(R.color.grey_900));
			holder.btn_del.setVisibility(View.GONE);
			holder.btn_upload_auth.setVisibility(View.GONE);
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_notice_auth.setVisibility(View.GONE);
			holder.btn_notice_send.setVisibility(View.GONE);
			holder.btn_buy_return.setVisibility(View.GONE);
			holder.btn_sure_complete.setVisibility(View.GONE);
			holder.btn_buy_again.setVisibility(View.GONE);
			holder.btn_order_del.setVisibility(View.VISIBLE);
		} else {
			holder.txt_status.setText("");
			holder.btn_del.setVisibility(View.GONE);
			holder.btn_upload_auth.setVisibility(View.GONE);
			holder.btn_cancel.setVisibility(View.GONE);
			holder.btn_notice_auth.setVisibility(View.GONE);
			holder.btn_notice_send.setVisibility(View.GONE);
			holder.btn_buy_return.setVisibility(View.GONE);
			holder.btn_sure_complete.setVisibility(View.GONE);
			holder.btn_buy_again.setVisibility(View.GONE);
		}
		// A new item adapter is built on every bind, so the nested grid always matches the order
		// now bound to this row.
		final OrderItemAdapter adapter = new OrderItemAdapter(ctx, bean.getItemList(), bean.getId());
		holder.mList.setAdapter(adapter);

		// Listeners are reassigned on each bind so the closures capture the current bean, not the
		// order the recycled view showed last.
		holder.llRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, OrderDetailActivity.class);
				intent.putExtra("id", bean.getId());
				ctx.startActivity(intent);
			}
		});
		holder.btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}

		});
		holder.btn_order_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doDel(bean.getId());
			}
		});
		// getTotalPrice must hold a numeric string; null or non-numeric text throws from
		// parseDouble and aborts the bind. The parsed value is formatted by getTwoDouble both for
		// display and for the pay screen.
		final double total = Double.parseDouble(bean.getTotalPrice());
		holder.txt_total_money.setText(StringUtils.getTwoDouble(String.valueOf(total)));

		holder.btn_upload_auth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, SoPayAc.class);
				intent.putExtra("total", StringUtils.getTwoDouble(String.valueOf(total)));
				// Widens the int id to a long extra, so the receiving activity has to read so_id
				// as a long.
				intent.putExtra("so_id", Long.parseLong(String.valueOf(bean.getId())));
				intent.putExtra("flag", "noToOrder");
				ctx.startActivity(intent);
			}
		});

		holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doCancel(bean.getId());
			}
		});
		
		holder.btn_notice_auth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doAuth(bean.getId());
			}
		});
		
		holder.btn_notice_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSend(bean.getId());
			}
		});
		
		holder.btn_buy_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doReturn(bean.getId());
			}
		});
		holder.btn_sure_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doComplete(bean.getId());
			}
		});
		holder.btn_buy_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<OrderBean.ItemBean> itemList = bean.getItemList();
				doShoppingAdd(itemList);
			}
		});
		return convertView;
	}

	
	/**
	 * Requests cancellation of order poId. A new NetUtil is made per call, and its callback runs
	 * when TransferData_Get completes. Result code 1000 counts as success, which toasts and posts
	 * SoStatusUpEvent; any other code, or a transport error, toasts the error text from the
	 * JsonModel. The next five methods follow the same pattern with a different endpoint resource.
	 */
	void doCancel(int poId){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("po_id", poId);
		NetUtil util = new NetUtil();
		String url = util.spellUrl(ctx, true,
				R.string.json_root, R.string.json_master_order_cancel, map);

		LogTM.L("soask", "json_master_order_cancel=" + url);
		util.setCallBack(new INetCallBack() {

					@Override
					public void postExec(JsonModel jsonModel) {
						if (jsonModel.getResultCode() == 1000) {
							Toast.makeText(ctx, "操作成功", Toast.LENGTH_SHORT).show();
							EventBus.getDefault().post(new SoStatusUpEvent());
						}else{
							Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void postError(JsonModel jsonModel) {
						Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
					}
				});
		util.TransferData_Get(ctx, url);
	}
	
	/**
	 * Same flow as doCancel against the order delete endpoint; the row stays in mDatas until
	 * something reacts to SoStatusUpEvent.
	 */
	void doDel(int poId){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("po_id", poId);
		NetUtil util = new NetUtil();
		String url = util.spellUrl(ctx, true,
				R.string.json_root, R.string.json_master_order_del, map);

		LogTM.L("soask", "json_master_order_del=" + url);
		util.setCallBack(new INetCallBack() {

					@Override
					public void postExec(JsonModel jsonModel) {
						if (jsonModel.getResultCode() == 1000) {
							Toast.makeText(ctx, "操作成功", Toast.LENGTH_SHORT).show();
							EventBus.getDefault().post(new SoStatusUpEvent());
						}else{
							Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void postError(JsonModel jsonModel) {
						Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
					}
				});
		util.TransferData_Get(ctx, url);
	}
	
	/**
	 * Same flow against the audit-notice endpoint, reached from status 6 rows.
	 */
	void doAuth(int poId){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("po_id", poId);
		NetUtil util = new NetUtil();
		String url = util.spellUrl(ctx, true,
				R.string.json_root, R.string.json_master_notice_auth, map);

		LogTM.L("soask", "json_master_notice_auth=" + url);
		util.setCallBack(new INetCallBack() {

					@Override
					public void postExec(JsonModel jsonModel) {
						if (jsonModel.getResultCode() == 1000) {
							Toast.makeText(ctx, "操作成功", Toast.LENGTH_SHORT).show();
							EventBus.getDefault().post(new SoStatusUpEvent());
						}else{
							Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void postError(JsonModel jsonModel) {
						Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
					}
				});
		util.TransferData_Get(ctx, url);
	}
	
	/**
	 * Same flow against the send-notice endpoint, reached from status 2 rows.
	 */
	void doSend(int poId){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("po_id", poId);
		NetUtil util = new NetUtil();
		String url = util.spellUrl(ctx, true,
				R.string.json_root, R.string.json_master_notice_send, map);

		LogTM.L("soask", "json_master_notice_send=" + url);
		util.setCallBack(new INetCallBack() {

					@Override
					public void postExec(JsonModel jsonModel) {
						if (jsonModel.getResultCode() == 1000) {
							Toast.makeText(ctx, "操作成功", Toast.LENGTH_SHORT).show();
							EventBus.getDefault().post(new SoStatusUpEvent());
						}else{
							Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void postError(JsonModel jsonModel) {
						Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
					}
				});
		util.TransferData_Get(ctx, url);
	}
	
	/**
	 * Same flow against the refund-application endpoint, also reached from status 2 rows.
	 */
	void doReturn(int poId){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("po_id", poId);
		NetUtil util = new NetUtil();
		String url = util.spellUrl(ctx, true,
				R.string.json_root, R.string.json_master_apply_refund, map);

		LogTM.L("soask", "json_master_apply_refund=" + url);
		util.setCallBack(new INetCallBack() {

					@Override
					public void postExec(JsonModel jsonModel) {
						if (jsonModel.getResultCode() == 1000) {
							Toast.makeText(ctx, "操作成功", Toast.LENGTH_SHORT).show();
							EventBus.getDefault().post(new SoStatusUpEvent());
						}else{
							Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void postError(JsonModel jsonModel) {
						Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
					}
				});
		util.TransferData_Get(ctx, url);
	}
	
	/**
	 * Unlike the others, this also sends status 4, the status whose rows show buy-again and
	 * delete.
	 */
	void doComplete(int poId){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("po_id", poId);
		map.put("status", 4);
		NetUtil util = new NetUtil();
		String url = util.spellUrl(ctx, true,
				R.string.json_root, R.string.json_master_complete, map);

		LogTM.L("soask", "json_center_so_finish=" + url);
		util.setCallBack(new INetCallBack() {

					@Override
					public void postExec(JsonModel jsonModel) {
						if (jsonModel.getResultCode() == 1000) {
							Toast.makeText(ctx, "操作成功", Toast.LENGTH_SHORT).show();
							EventBus.getDefault().post(new SoStatusUpEvent());
						}else{
							Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void postError(JsonModel jsonModel) {
						Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
					}
				});
		util.TransferData_Get(ctx, url);
	}
	/**
	 * Caches the child views of one item_order row so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		MyGridView mList;
		TextView txt_name;
		TextView txt_status;
		LinearLayout llRoot;
		ImageButton btn_del;
		TextView btn_upload_auth;
		TextView btn_cancel;
		TextView btn_order_del;
		TextView btn_notice_auth;
		TextView btn_notice_send;
		TextView btn_buy_return;
		TextView btn_sure_complete;
		TextView btn_buy_again;
		TextView txt_total_money;
	}

	/**
	 * Reorders every item of an order. A null or empty list returns before any request or dialog.
	 * Each item becomes a map of product_id and number inside a goods list, which spellUrl
	 * receives as one parameter; two items, for example, give goods = [{product_id, number},
	 * {product_id, number}].
	 */
	void doShoppingAdd(List<OrderBean.ItemBean> itemList){
		if((itemList==null)||(itemList.size()==0))
			return;
		List goods = new ArrayList();
		for(int i=0;i<itemList.size();i++){
			OrderBean.ItemBean item = itemList.get(i);
			Map map = new HashMap();
			map.put("product_id",item.getProductId());
			map.put("number", item.getNumber());
			goods.add(map);
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("goods", goods);

		NetUtil util = new NetUtil();
		String url = util.spellUrl(ctx, true, R.string.json_root, R.string.json_master_buy_again, map);
		LogTM.L("soask", "json_master_buy_again=" + url);

		// Shown before the request and not dismissable by the user; it is hidden only on the
		// failure paths, since success finishes all activities.
		showLoading(false);

		util.setCallBack(new INetCallBack() {
			@Override
			public void postExec(JsonModel jsonModel) {
				Log.e("json_master_buy_again",new Gson().toJson(jsonModel));
				if (jsonModel.getResultCode() == 1000) {
					T.showShort(ctx,"加入购物车成功");
					// Clears the activity stack through AppManager before starting IndexAc with
					// ext 2 and type noShow, so the user lands on a new IndexAc.
					AppManager.getAppManager().finishAllActivity();
					Intent intent = new Intent(ctx,IndexAc.class);
					intent.putExtra("ext",2);
					intent.putExtra("type","noShow");
					ctx.startActivity(intent);
				}else{
					hideLoading();
					T.showShort(ctx,jsonModel.getError());
				}
			}

			@Override
			public void postError(JsonModel jsonModel) {
				T.showShort(ctx,jsonModel.getError());
				hideLoading();
			}
		});
		util.TransferData_Get(ctx, url);
	}


	/**
	 * Builds the dialog only once, so canDismiss takes effect on the first call alone; later calls
	 * reshow the same instance whatever flag is passed.
	 */
	public Dialog showLoading(boolean canDismiss) {
		if (loading == null)
			loading = LoadingDialog.loading(ctx, canDismiss);
		loading.show();
		return loading;
	}
	/**
	 * Does nothing before the first showLoading; the dialog is dismissed but kept for reuse.
	 */
	public void hideLoading() {
		if (loading != null)
			loading.dismiss();
	}

}
