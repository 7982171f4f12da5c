/*
 * Shows a paged, searchable list of marketing entries and lets the user attach a voucher image to
 * one of them. doLoadData is the single loader. The page and name fields it reads are set by
 * pull-down (page 1), by pull-up (next page), by the Enter key in the search box and by the two
 * bus events. Page 1 replaces the list and later pages append to it. An upload starts from a
 * CenterUploadEvent, which stores market_id before the photo dialog opens; the picked image goes
 * through upLoad, whose returned path feeds uploadAuth, whose success reloads page 1. The EventBus
 * registration made in initBase is undone in onDestroy.
 */
package ren.activity.center.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.adapter.SaleCenterAdapter;
import ren.app.KAc;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.event.CenterUploadEvent;
import ren.event.SalesChangedEvent;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.SaleCenterBean;

public class SaleCenterActivity extends KAc implements View.OnKeyListener {

    @BindView(R.id.txt_count)
    TextView txt_count;
    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.mList)
    PullToRefreshListView mList;

    /**
     * 1-based page sent to the server; reset to 1 by every reload path and raised by one on each
     * pull-up.
     */
    private int page = 1;
    /**
     * Entry the next voucher is attached to; set only by CenterUploadEvent and read by uploadAuth,
     * so the event must arrive before the image result does.
     */
    private int market_id;
    /**
     * Search text sent with every list request; it stays in force across pull-refresh and paging
     * until the next Enter replaces it, and an empty string is sent before any search.
     */
    private String name = "";
    private SaleCenterAdapter mAdapter;
    /**
     * Rows backing the current adapter; set to null on a reset so that doLoadData's next result
     * installs a fresh list instead of appending.
     */
    private List<SaleCenterBean.DataBean.ValueBean> mDatas;

    @Subscribe(threadMode = ThreadMode.MAIN)//可以选择different threadMode
    public void handleEvent(SalesChangedEvent event) {
        // Any change elsewhere reloads from the first page, keeping the current search text.
        page = 1;
        mDatas = null;
        doLoadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//可以选择different threadMode
    public void handleEvent(CenterUploadEvent event) {
        // Remember which entry the upcoming image belongs to, then let the user pick a photo; the
        // picked image comes back through onActivityResult.
        market_id = event.market_id;
        photoAlert();
    }

    @Override
    protected void initBase() {
        setContentView(R.layout.acty_sale_center);
        ctx = this;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister so the bus stops delivering events to a finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // BOTH enables the top and bottom gestures; the listener below maps pull-down to a full
        // reload and pull-up to the next page.
        mList.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = mList.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");

        ILoadingLayout endLabels = mList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");
        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                mDatas = null;
                doLoadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here, so doLoadData appends this page to mDatas.
                page++;
                doLoadData();
            }
        });
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        doLoadData();
        edit_content.setOnKeyListener(this);
        initDialogPhoto();
    }

    @Override
    protected void initEvent() {
    }

    //回车键事件
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key release is handled, and a press returns false so the EditText still
        // receives it. On Enter the trimmed text becomes the new filter and the keyboard is hidden
        // before page 1 is requested; e.g. typing " abc " sends name=abc, page=1.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    String txt = edit_content.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏软键盘
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    name = txt;
                    page = 1;
                    doLoadData();
                    return true;
                default:
                    // Keys other than Enter fall back to the activity's own key-up handling.
                    return super.onKeyUp(keyCode, event);
            }
        }
        return false;
    }

    @Override
    protected void initHead() {
        showHeadCenter("营销中心", null);
        showHeadLeft(null, R.mipmap.ic_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showHeadRight("新增", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right header button opens the creation screen.
                startActivity(new Intent(ctx, CreateSaleActivity.class));
            }
        }, null);
    }

    /**
     * Requests one page using the current page and name. On result 1000, page 1 replaces the list
     * and other pages append to it (or start it when a reload left none). An empty or missing page
     * leaves the list as it was.
     */
    void doLoadData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        map.put("name", name);

        NetUtil mNet = new NetUtil();
        String url = mNet.spellUrl(ctx, true, R.string.json_root, R.string.json_sale_center_list, map);
        LogTM.L("soask", "json_sale_income_list=" + url);
        mNet.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel json) {
                // The response is turned back into JSON text so Gson can read it into the typed
                // bean; the same text is logged.
                String value = new Gson().toJson(json);
                Log.e("json_sale_income_list", value);
                // Only a success carries the list object; other answers carry data "", which the
                // bean can't read.
                SaleCenterBean modelData = json.getResultCode() == 1000 ? new Gson().fromJson(value, SaleCenterBean.class) : null;
                if (modelData != null && modelData.getResultCode() == 1000) {
                    List<SaleCenterBean.DataBean.ValueBean> datas = null;
                    if (modelData.getData() != null && modelData.getData().getValues() != null) {
                        datas = modelData.getData().getValues();
                    }
                    // An empty page 1 still passes this test, so its empty list replaces the old
                    // rows and the count below reads 0; an empty later page skips the block and
                    // keeps what is shown.
                    if (datas != null && (datas.size() > 0 || page == 1)) {
                        // Page 1 installs a new adapter rather than clearing the old one, so a
                        // reload also drops rows appended from earlier pages. So does a page after
                        // a reload that left no list.
                        if (page == 1 || mDatas == null) {
                            mDatas = datas;
                            mAdapter = new SaleCenterAdapter(ctx, mDatas);
                            mList.setAdapter(mAdapter);
                        } else {
                            mDatas.addAll(datas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // Both branches end the refresh so the pull header or footer stops spinning.
                    mList.onRefreshComplete();
                } else {
                    MessageShow(json.getError());
                    mList.onRefreshComplete();
                }
                // The count follows the adapter, so it sums all pages shown: page 1 with 10 rows
                // plus page 2 with 5 rows gives 15.
                if (mAdapter != null) txt_count.setText("共" + mAdapter.getCount() + "家营销商");
                else txt_count.setText("共0家营销商");
            }

            @Override
            public void postError(JsonModel json) {
                MessageShow(json.getError());
                dismissRoundProcessDialog();
                mList.onRefreshComplete();
            }
        });
        // The request runs asynchronously; the callbacks above handle its answer.
        mNet.TransferData_Get(ctx, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker uploads nothing. Camera and crop results upload the file at
        // mPhotoPath; a gallery pick is resolved from its content URI to a file path first, and a
        // crop result with no uritempFile is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST://摄像头取图
                    upLoad(mPhotoPath);
                    break;
                case GALLERY_REQUEST://系统相册取图
                    if (data.getData() != null) {
                        upLoad(getFilePath(ctx, data.getData()));
                    }
                    break;
                case PHOTO_CROP_REQUEST:
                    if (uritempFile == null) {
                        return;
                    }
                    upLoad(mPhotoPath);
                    break;
            }
        }
    }

    public void upLoad(String path) {
        Map<String, Object> map = new HashMap<>();
        NetUtil mNet = new NetUtil();
        String url = mNet.spellUrl(ctx, true, R.string.json_root, R.string.json_file_upload, map);
        LogTM.L("soask", "json_file_upload=" + url);
        // The dialog opened here stays up through uploadAuth and is closed by whichever callback
        // ends the chain.
        showRoundProcessDialog(ctx);
        mNet.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel json) {
                Log.e("json_file_upload", new Gson().toJson(json));
                if (json.getResultCode() == 1000) {
                    // The server's data value, as text, is the stored image path that uploadAuth
                    // links to market_id.
                    uploadAuth(json.getData().toString());
                } else {
                    MessageShow(json.getError());
                    dismissRoundProcessDialog();
                }
            }

            @Override
            public void postError(JsonModel json) {
                MessageShow(json.getError());
                dismissRoundProcessDialog();
            }

        });

        Map<String, File> files = new HashMap<>();
        // The image is sent as the multipart field file1.
        files.put("file1", new File(path));
        mNet.TransferData_Post(ctx, files, url);
    }

    public void uploadAuth(String path) {
        Map<String, Object> map = new HashMap<>();
        // market_id holds the value from the last CenterUploadEvent.
        map.put("market_id", market_id);
        map.put("voucher_img_url", path);

        NetUtil mNet = new NetUtil();
        String url = mNet.spellUrl(ctx, true, R.string.json_root, R.string.json_sale_center_upload, map);
        LogTM.L("soask", "json_sale_center_upload=" + url);
        mNet.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel json) {
                if (json.getResultCode() == 1000) {
                    MessageShow("提交成功");
                    // A successful link reloads from page 1 so the entry's new state shows up in
                    // the list.
                    page = 1;
                    doLoadData();
                } else {
                    MessageShow(json.getError());
                }
                // Closes the dialog opened in upLoad on both success and failure.
                dismissRoundProcessDialog();

            }

            @Override
            public void postError(JsonModel json) {
                MessageShow(json.getError());
                dismissRoundProcessDialog();
            }
        });
        mNet.TransferData_Get(ctx, url);
    }

}
