/*
 * Shows one purchase order, picked by the "id" intent extra, and lets the user act on it.
 * loadSoMaster fetches the order and fills the text views and item list. It also picks a label for
 * btn_go from the status text, and fills a three-column grid with proof images taken from a
 * comma-separated URL string. New images come from the camera or gallery through onActivityResult,
 * and upLoad sends them to the server, stores the returned URL in upLoadUrl and updates the grid.
 * btn_sure submits the joined URLs. btn_go dispatches on its own label to doAuth, doSend or
 * doComplete; on result code 1000, each of these posts SoStatusUpEvent and closes the screen.
 */
package ren.activity.center.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.adapter.CenterSoItemDetailAdapter;
import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.T;
import ren.event.SoStatusUpEvent;
import ren.icallBack.INetCallBack;
import ren.model.CenterSo;
import ren.model.JsonModel;
import ren.view.GridAverageGapItemDecoration;
import ren.view.MyGridView;

public class OrderDetailActivity extends KAc {


    @BindView(R.id.txt_status)
    TextView txt_status;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.mList)
    MyGridView mList;
    @BindView(R.id.txt_order_no)
    TextView txt_order_no;
    @BindView(R.id.txt_order_create_time)
    TextView txt_order_create_time;
    @BindView(R.id.txt_goods_total)
    TextView txt_goods_total;
    @BindView(R.id.txt_pay_total)
    TextView txt_pay_total;
    @BindView(R.id.btn_sure)
    TextView btn_sure;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_go)
    TextView btn_go;

    /**
     * Each grid item is a string: an http URL, a local file path, or "" for the trailing add tile.
     */
    private CanRVAdapter adapter;
    /**
     * Holds the server URLs returned by uploads. Its size selects the grid mode: at exactly 3
     * there is no add tile, and every cell is treated as an image.
     */
    private List<String> upLoadUrl =new ArrayList<>();


    @Override
    protected void initBase() {
        setContentView(R.layout.acty_order_detail);
        ctx = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setRecyclerView();
    }

    @Override
    protected void initData() {
        initDialogPhoto();
        loadSoMaster();
    }


    @Override
    protected void initHead() {
        showHeadCenter("订单详情", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initListener() {

    }


    /**
     * Builds the image grid with three columns and gaps of 10. Click handling reads both upLoadUrl
     * and the adapter's own count, so the two lists have to be kept in step.
     */
    public void setRecyclerView() {
        final GridLayoutManager layoutManager = new GridLayoutManager(ctx, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new GridAverageGapItemDecoration(10, 10, 0));

        adapter = new CanRVAdapter<String>(mRecyclerView, R.layout.item_upload_image) {
            @Override
            protected void setView(CanHolderHelper holderHelper, int position, String item) {
                // With three entries, every cell is an image. An http item loads from the network
                // and hides the delete button; any other item loads as a local file and shows it.
                if(upLoadUrl.size()==3) {
                    if(item.contains("http")){
                        holderHelper.setVisibility(R.id.btn_del, View.GONE);
                        Glide.with(ctx.getApplicationContext())
                                .load(item)
                                .into(holderHelper.getImageView(R.id.btn_upload_auth));
                    }else {
                        holderHelper.setVisibility(R.id.btn_del, View.VISIBLE);
                        Glide.with(ctx.getApplicationContext())
                                .load(new File(item))
                                .into(holderHelper.getImageView(R.id.btn_upload_auth));
                    }
                }else{
                    // Below three entries, the last position is the add tile. Whatever string sits
                    // there, the cell shows the add icon and has no delete button.
                    if (position == adapter.getItemCount() - 1) {
                        holderHelper.setVisibility(R.id.btn_del, View.GONE);
                        Glide.with(ctx.getApplicationContext())
                                .load(R.mipmap.ic_company_avatar_add)
                                .into(holderHelper.getImageView(R.id.btn_upload_auth));
                    }else{
                        // This visibility is set again right below, according to whether the item
                        // is remote or local.
                        holderHelper.setVisibility(R.id.btn_del, View.VISIBLE);

                        if(item.contains("http")){
                            holderHelper.setVisibility(R.id.btn_del, View.GONE);
                            Glide.with(ctx.getApplicationContext())
                                    .load(item)
                                    .into(holderHelper.getImageView(R.id.btn_upload_auth));
                        }else {
                            holderHelper.setVisibility(R.id.btn_del, View.VISIBLE);
                            Glide.with(ctx.getApplicationContext())
                                    .load(new File(item))
                                    .into(holderHelper.getImageView(R.id.btn_upload_auth));
                        }
                    }
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only these two child views report clicks; the listener below tells them apart by
                // view id.
                helper.setItemChildClickListener(R.id.btn_upload_auth);
                helper.setItemChildClickListener(R.id.btn_del);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View childView, int position) {
                super.onItemChildClick(childView, position);
                switch (childView.getId()) {
                    case R.id.btn_upload_auth:
                        // Tapping an image opens the photo picker only on the add tile, and only
                        // while fewer than three entries are held.
                        if(upLoadUrl.size()!=3) {
                            if (position == adapter.getItemCount() - 1)
                                photoAlert();
                        }
                        break;
                    case R.id.btn_del:
                        // When the grid is full, deleting removes the same index from both lists
                        // and then appends "" so an add tile appears again.
                        if(upLoadUrl.size()==3){
                            upLoadUrl.remove(position);
                            adapter.removeItem(position);
                            List<String> list = new ArrayList<String>();
                            list.add("");
                            adapter.addMoreList(list);
                        }else{
                            // Delete taps on the add tile position are ignored, because that
                            // position has no entry in upLoadUrl.
                            if (position != adapter.getItemCount() - 1) {
                                upLoadUrl.remove(position);
                                adapter.removeItem(position);
                            }
                        }
                        break;
                }
            }
        });
        // The grid starts with just the add tile, and stays that way until the detail load
        // replaces the list.
        List<String> list = new ArrayList<String>();
        list.add("");
        adapter.setList(list);

    }


    /**
     * Sends the order id as po_id; the value is 0 if the extra is missing.
     */
    void loadSoMaster(){
        final Map<String, Object> map = new HashMap<>();
        map.put("po_id", getIntent().getIntExtra("id",0));
        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root,
                R.string.json_master_detail, map);

        LogTM.L("soask", "json_master_detail=" + url);
        showRoundProcessDialog(ctx);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                dismissRoundProcessDialog();
                Log.e("json_master_detail", new Gson().toJson(jsonModel));
                // 1000 is the success code checked by every callback in this class.
                if (jsonModel.getResultCode() == 1000) {
                    List<CenterSo> list = null;
                    // The data is parsed as an array of CenterSo, and only the first element is
                    // used.
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<CenterSo> util = new GsonUtil<>(CenterSo.class);
                        list = util.analyzeObjects(jsonModel.getData().toString());
                    }
                    if (list != null && list.size() > 0) {
                        final CenterSo centerSo = list.get(0);
                        txt_status.setText(centerSo.getStatus());
                        txt_address.setText(centerSo.getContacts_address());
                        txt_order_no.setText(centerSo.getNumber());
                        txt_order_create_time.setText(centerSo.getCreate_at());
                        txt_goods_total.setText("￥"+centerSo.getTranPrice());
                        txt_pay_total.setText("￥"+centerSo.getTranPrice());

                        // btn_sure is hidden for every status on this path. Only btn_go changes
                        // with the status.
                        btn_sure.setVisibility(View.GONE);
                        // The status is matched by its display text. The label set here is what
                        // btn_go() later reads; for example, "待审核" gives "提醒审核", which routes to
                        // doAuth.
                        if(centerSo.getStatus().equals("待支付")){
                            btn_go.setText("待支付");
                            btn_go.setVisibility(View.GONE);
                            btn_sure.setVisibility(View.GONE);
                        }
                        else if(centerSo.getStatus().equals("待审核")){
                            btn_go.setText("提醒审核");
                            btn_go.setVisibility(View.VISIBLE);
                        }
                        else if(centerSo.getStatus().equals("待发货")){
                            btn_go.setText("提醒发货");
                            btn_go.setVisibility(View.VISIBLE);
                        }
                        else if(centerSo.getStatus().equals("待收货")){
                            btn_go.setText("确认完成");
                            btn_go.setVisibility(View.VISIBLE);
                        }
                        else if(centerSo.getStatus().equals("已完成")){
                            btn_go.setText("");
                            btn_go.setVisibility(View.GONE);
                        }
                        else{
                            btn_go.setText("");
                            btn_go.setVisibility(View.GONE);
                        }

                        // Three "" entries are appended, so after a successful load
                        // upLoadUrl.size() is at least 3. The grid then renders every cell as an
                        // image and shows no add tile.
                        upLoadUrl.add("");
                        upLoadUrl.add("");
                        upLoadUrl.add("");
                        List<String> urlList = new ArrayList<>();
                        String url=centerSo.getVoucher_img_url();
                        if(!TextUtils.isEmpty(url)){
                            // A string with no comma becomes one item; for example, "a,b" becomes
                            // ["a","b"]. The list then replaces the adapter's contents, including
                            // its starting "" tile.
                            if(!url.contains(",")){
                                urlList.add(url);
                            }else{
                                for (int i = 0; i < url.split(",").length; i++) {
                                    urlList.add(url.split(",")[i]);
                                }
                            }
                        }
                        adapter.setList(urlList);

                        // This local variable shadows the grid adapter field for the rest of the
                        // block only.
                        CenterSoItemDetailAdapter adapter=new CenterSoItemDetailAdapter(ctx,centerSo.getItemList());
                        mList.setAdapter(adapter);

                    }
                } else {
                    MessageShow(jsonModel.getError());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, url);

    }

    /**
     * Any result other than RESULT_OK is ignored. CAMERA_REQUEST, GALLERY_REQUEST,
     * PHOTO_CROP_REQUEST, mPhotoPath and uritempFile are inherited from KAc.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAMERA_REQUEST:
                upLoad(mPhotoPath);
                break;
            case GALLERY_REQUEST:
                // 从相册返回的数据
                if (data.getData() != null) {
                    // 得到图片的全路径
                    upLoad(getFilePath(ctx, data.getData()));
                }
                break;
            // A crop result uploads mPhotoPath. If uritempFile is null, it returns without
            // uploading.
            case PHOTO_CROP_REQUEST:
                if (uritempFile == null) {
                    return;
                }
                upLoad(mPhotoPath);
                break;
        }
    }



    /**
     * Posts the file under the form key "file1". On success, the grid receives the local path
     * while upLoadUrl receives the server URL held in the response data.
     */
    public void upLoad(final String path) {


        HashMap<String, Object> map = new HashMap<>();

        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root,
                R.string.json_file_upload, map);
        LogTM.L("soask", "json_file_upload=" + url);
        showRoundProcessDialog(ctx);

        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                Log.e("json_file_upload", new Gson().toJson(jsonModel));
                if (jsonModel.getResultCode() == 1000) {
                    String fileUrl =jsonModel.getData().toString();

                    // The branch reads the size before the new URL is added. With 2, the add tile
                    // is replaced by the path and no new tile is added, giving three images. With
                    // 1, the tile becomes the path followed by a new tile. Any other size apart
                    // from 3, such as 0, resets the list to [path, ""]. With 3, the grid is left
                    // unchanged.
                    if(upLoadUrl.size()!=3) {
                        if (upLoadUrl.size() == 2) {
                            adapter.removeItem(adapter.getItemCount() - 1);
                            List<String> list = new ArrayList<>();
                            list.add(path);
                            adapter.addMoreList(list);
                        } else if (upLoadUrl.size() == 1) {
                            adapter.removeItem(adapter.getItemCount() - 1);
                            List<String> list = new ArrayList<>();
                            list.add(path);
                            list.add("");
                            adapter.addMoreList(list);
                        } else {
                            adapter.removeItem(adapter.getItemCount() - 1);
                            List<String> list = new ArrayList<>();
                            list.add(path);
                            list.add("");
                            adapter.setList(list);
                        }
                    }
                    // The URL is added after the grid update because the branches above depend on
                    // the old size.
                    upLoadUrl.add(fileUrl);

                } else {
                    MessageShow(jsonModel.getError());
                    dismissRoundProcessDialog();
                }
                // The dialog is dismissed on every success path, and again after an error result.
                dismissRoundProcessDialog();
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("file1",new File(path));
        netUtil.TransferData_Post(ctx, fileMap, url);

    }

    /**
     * Submission is blocked only when upLoadUrl is completely empty.
     */
    @OnClick(R.id.btn_sure)
    void btn_sure(){

        if(upLoadUrl.size()==0){
            T.showShort(ctx,"请上传凭证");
            return;
        }
        uploadAuth();

    }



    /**
     * Joins every upLoadUrl entry with commas and drops the trailing comma, so ["u1","u2"] becomes
     * "u1,u2". Empty entries are kept, so ["","u1"] becomes ",u1".
     */
    public void uploadAuth() {


        final Map<String, Object> map = new HashMap<>();
        map.put("po_id", getIntent().getIntExtra("id",0));


        String voucherUrls = "";
        for (int i = 0; i < upLoadUrl.size(); i++) {

            String url = upLoadUrl.get(i);
            voucherUrls += url + ",";
        }
        if (voucherUrls.endsWith(",")) {
            voucherUrls = voucherUrls.substring(0, voucherUrls.length() - 1);
        }
        map.put("voucher_img_url", voucherUrls);

        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root,
                R.string.json_master_upload, map);

        LogTM.L("soask", "json_master_upload=" + url);
        showRoundProcessDialog(ctx);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {

                // On success, the other screens listening on the default EventBus get
                // SoStatusUpEvent before this screen closes.
                if (jsonModel.getResultCode() == 1000) {

                    MessageShow("提交成功");

                    EventBus.getDefault().post(new SoStatusUpEvent());

                    finish();

                } else {
                    MessageShow(jsonModel.getError());
                }
                dismissRoundProcessDialog();
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, url);


    }




    /**
     * Dispatches on the text that loadSoMaster put on btn_go. An empty label, or "待支付", matches no
     * branch and does nothing.
     */
    @OnClick(R.id.btn_go)
    void btn_go(){


        String but = btn_go.getText().toString();
        if ("提醒审核".equals(but)) {
            doAuth(getIntent().getIntExtra("id",0));
        } else if ("提醒发货".equals(but)) {
            doSend(getIntent().getIntExtra("id",0));
        } else if ("确认完成".equals(but)) {
            doComplete(getIntent().getIntExtra("id",0));
        }
    }

    /**
     * Unlike the load and submit calls, these notice calls show no progress dialog and report
     * results with plain Toasts.
     */
    void doAuth(int id){
        final Map<String, Object> map = new HashMap<>();
        map.put("po_id", id);

        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root,
                R.string.json_master_notice_auth, map);

        LogTM.L("soask", "json_master_notice_auth=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {

                if (jsonModel.getResultCode() == 1000) {

                    Toast.makeText(ctx, "操作成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new SoStatusUpEvent());
                    finish();
                } else {
                    Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {

                Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();

            }
        });
        netUtil.TransferData_Get(ctx, url);

    }


    /**
     * Same request and callback pattern as doAuth, sent to the send-notice endpoint.
     */
    void doSend(int id){
        final Map<String, Object> map = new HashMap<>();
        map.put("po_id", id);

        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root,
                R.string.json_master_notice_send, map);

        LogTM.L("soask", "json_master_notice_send=" + url);

        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {

                if (jsonModel.getResultCode() == 1000) {

                    Toast.makeText(ctx, "操作成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new SoStatusUpEvent());
                    finish();
                } else {
                    Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {

                Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();

            }
        });
        netUtil.TransferData_Get(ctx, url);

    }

    /**
     * Sends po_id together with status 4, which the inline note marks as completed, to the
     * completion endpoint.
     */
    void doComplete(int id){
        final Map<String, Object> map = new HashMap<>();
        map.put("po_id", id);
        map.put("status", 4);//4是已完成

        NetUtil netUtil = new NetUtil();
        String url = netUtil.spellUrl(ctx, true, R.string.json_root,
                R.string.json_master_complete, map);

        LogTM.L("soask", "json_center_so_finish=" + url);

        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {

                if (jsonModel.getResultCode() == 1000) {

                    Toast.makeText(ctx, "操作成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new SoStatusUpEvent());
                    finish();
                } else {
                    Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {

                Toast.makeText(ctx, jsonModel.getError(), Toast.LENGTH_SHORT).show();

            }
        });
        netUtil.TransferData_Get(ctx, url);

    }



}
