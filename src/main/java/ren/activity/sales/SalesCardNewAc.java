/*
 * Binds a bank card to the user account. On start it fetches any saved card, fills the three input
 * fields and the bank id, and then fetches the bank list. That gives the picker its names and
 * shows the saved bank's name. The user picks a bank from a bottom wheel and presses the ok view,
 * which checks all four values and sends them as request parameters. On result code 1000 it posts
 * a SalesChangedEvent and closes. The bank list loads only after the card info call succeeds, so
 * the name matching in the list callback already sees the saved bank id.
 */
package ren.activity.sales;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bian.ninety.center.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrero.utils.Utils;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ren.app.KAc;
import ren.common.GsonUtil;
import ren.common.LogTM;
import ren.common.NetUtil;
import ren.common.StringUtils;
import ren.common.WheelUtil;
import ren.event.SalesChangedEvent;
import ren.icallBack.INetCallBack;
import ren.model.Bank;
import ren.model.JsonModel;
import ren.model.UserBankCard;

public class SalesCardNewAc extends KAc {
    @BindView(R.id.txt_bank)
    TextView txt_bank;
    @BindView(R.id.extNo)EditText extNo;
    @BindView(R.id.extName)EditText extName;
    @BindView(R.id.extMobile)EditText extMobile;
    @BindView(R.id.txt_ok)
    TextView txt_ok;

    /**
     * mInfos and mFilterListInfo are built in the same loop, so wheel position i names bank i;
     * filteBank relies on this to map a picked position back to a Bank.
     */
    private List<Bank> mInfos;
    ArrayList<String> mFilterListInfo = new ArrayList<>();

    /**
     * A value of -1 means no bank is chosen, and doAdd rejects any value of 0 or below. It is set
     * either from the saved card in doInfo or by a wheel pick.
     */
    Long bank_id=-1L ;
    /**
     * These three values are read again from the input fields on every doAdd, so they only hold
     * what was last sent.
     */
    String card_no="";
    String  contacts_name="";
    String  contacts_phone="";

    /**
     * 初始化基本配置
     */
    @Override
    protected void initBase() {
        setContentView(R.layout.ac_sales_card_new);
        ctx = this;
        // Binding must follow setContentView, because the generated binding looks the views up in
        // the window and throws if a required id is not there yet.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * 初始化监听
     */
    @Override
    protected void initListener() {
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvent() {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        showHeadCenter("绑定银行卡",null);
        showHeadLeft(null,R.mipmap.ic_back,null,new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts the load chain; doInfo calls doLoadBankData only when it gets result code 1000.
        doInfo();
    }
    /**
     * 初始化头部
     */
    @Override
    protected void initHead() {
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.titleDeepBG) );
    }

    /** activityResult接收器 **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTM.I("soask","有点数据返回:"+resultCode);


    }

    /** 筛选 **/
    @OnClick(R.id.txt_bank) void filteBank(){
        Utils.hideKeyBoard(this);
        // The wheel opens at index 0 over the current name list. Before the bank list arrives that
        // list is empty.
        WheelUtil.alertBottomWheelOption(ctx, R.style.Dialog_Bottom_Up, mFilterListInfo, 0, new WheelUtil.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // Guards an empty or unloaded list. postion indexes mInfos directly because the
                // names were added in the same order.
                if(mInfos!=null && mInfos.size()>0){
                    Bank bank = mInfos.get(postion);
                    bank_id = bank.getId();
                    txt_bank.setText(bank.getName());
                }
            }
        });
    }
    /** 读取银行列表**/
    void doLoadBankData() {
        HashMap<String, Object> map = new HashMap<>();//参数Maps
        NetUtil nu = new NetUtil();//网络加载监听器
        String url = nu.spellUrl(ctx, true, R.string.json_root, R.string.json_bank_list, map);
        LogTM.L("soask", "json_bank_list=" + url);

        nu.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode() == 1000) {
                    List<Bank> infos = null;
                    // An empty data string leaves infos null, so mInfos becomes null and the name
                    // list ends up empty.
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<Bank> gu = new GsonUtil<>(Bank.class);
                        infos = gu.analyzeObjects(jsonModel.getData().toString());
                    }

                    mInfos = infos;
                    // A new list replaces the old one on each load, so names never pile up across
                    // reloads.
                    mFilterListInfo = new ArrayList<String>();
                    if (infos != null) {
                        for (int i = 0; i < infos.size(); i++) {
                            mFilterListInfo.add(infos.get(i).getName());
                            // Shows the saved bank's name once its id turns up. For example,
                            // doInfo set bank_id to 3, so the loop sets the label when it reaches
                            // the bank whose id is 3; with bank_id at -1 nothing matches.
                            if (bank_id>0 && bank_id.equals(infos.get(i).getId())){
                                txt_bank.setText(infos.get(i).getName());
                            }
                        }
                    }
                } else {
                    // On a server error the previous lists are left as they were.
                    MessageShow(jsonModel.getError());
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });

        nu.TransferData_Get(ctx, url);
    }

    /** 添加 **/
    @OnClick(R.id.txt_ok) void doAdd(){
        // Trimming makes a field that holds only spaces count as empty in the checks below.
        card_no = extNo.getText().toString().trim();
        contacts_name = extName.getText().toString().trim();
        contacts_phone = extMobile.getText().toString().trim();

        // The checks run in order and stop at the first one that fails. For example, with a bank
        // chosen but a blank card number, only "请输入银行卡号码" is shown.
        if(bank_id<=0){
            MessageShow("请选择银行");
            return;
        }
        if (StringUtils.isEmpty(card_no)){
            MessageShow("请输入银行卡号码");
            return;
        }
        if (StringUtils.isEmpty(contacts_name)){
            MessageShow("请输入联系人姓名");
            return;
        }
        if (StringUtils.isEmpty(contacts_phone)){
            MessageShow("请输入联系人电话");
            return;
        }


        Map<String,Object> map=new HashMap();//参数Map
        map.put("bank_id",bank_id);
        map.put("card_no",card_no);
        map.put("contacts_name",contacts_name);
        map.put("contacts_phone",contacts_phone);

        NetUtil nu = new NetUtil();//网络加载监听器
        String url = nu.spellUrl(ctx, true, R.string.json_root, R.string.json_user_bankCard_add, map);
        // the URL carries the card number and contact, so it is not logged
        LogTM.L("soask", "json_user_bankCard_add");
        nu.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if(jsonModel.getResultCode()==1000){
                    MessageShow("绑定成功");
                    // Subscribers of SalesChangedEvent hear about the new binding before this
                    // screen closes.
                    EventBus.getDefault().post(new SalesChangedEvent());
                    finish();
                }else{
                    MessageShow(jsonModel.getError());
                }
            }
            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });
        // The four values go as query parameters built by spellUrl into the GET URL.
        nu.TransferData_Get(ctx, url);
    }

    /** 读取银行卡信息**/
    void doInfo() {
        HashMap<String, Object> map = new HashMap<>();//参数Maps
        NetUtil nu = new NetUtil();//网络加载监听器
        String url = nu.spellUrl(ctx, true, R.string.json_root, R.string.json_user_bankCard_info, map);
        LogTM.L("soask", "json_user_bankCard_info=" + url);

        nu.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                if (jsonModel.getResultCode() == 1000) {
                    UserBankCard info = null;
                    // Empty data means no saved card, so the fields stay blank and bank_id stays
                    // at -1.
                    if (!StringUtils.isEmpty(jsonModel.getData().toString())) {
                        GsonUtil<UserBankCard> gu = new GsonUtil<>(UserBankCard.class);
                        info = gu.analyzeObject(jsonModel.getData().toString());
                    }
                    if (info!=null){
                        // Only the id is stored here; the bank's label is filled once the bank
                        // list arrives and its ids are compared against this one.
                        bank_id=info.getBank_id();
                        extNo.setText(info.getCard_no());
                        extName.setText(info.getContacts_name());
                        extMobile.setText(info.getContacts_phone());
                    }
                    // The bank list is requested only after this success, so a failed info call
                    // leaves the picker with no names.
                    doLoadBankData();
                } else {
                    MessageShow(jsonModel.getError());
                }
            }

            @Override
            public void postError(JsonModel jsonModel) {
                MessageShow(jsonModel.getError());
                dismissRoundProcessDialog();
            }
        });

        nu.TransferData_Get(ctx, url);
    }
}
