/*
 * Lists company information entries fetched with command 10012 and opens a detail screen for the
 * tapped one. onCreate builds the views and adapter, turns off pull-to-refresh and load-more, and
 * sends one request for page 1 of 10 entries. The reply comes back through onActionSuccess, which
 * stores the parsed entries in the list field and either passes them to the adapter or shows the
 * empty placeholder. onItemClick reads that same field, so taps work only after a non-empty reply
 * has arrived.
 */
package com.braviria.zhidou.rental.mobile.modules.user.companyinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.companyinfo.model.InfoThe;
import com.braviria.zhidou.rental.mobile.modules.user.companyinfo.model.Information;
import com.braviria.zhidou.rental.mobile.modules.user.companyinfo.model.InformationReturn;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.XListView;

import java.util.List;

public class ActInformation extends BaseActivity implements AdapterView.OnItemClickListener {

    private XListView           lv_infor;

    private TextView no_information;

    private InformationAdapter  iAdapter;
    /**
     * Null until the first 10012 reply is parsed; onActionSuccess writes it and onItemClick reads
     * it.
     */
    private List<InformationReturn> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_information_list);
        initView();
        initTitleBar();
        setStatusBar(this, R.color.fuckgreen);
        iAdapter = new InformationAdapter(this);
        lv_infor.setAdapter(iAdapter);
        lv_infor.setPullRefreshEnable(false);
        lv_infor.setPullLoadEnable(false);
        reqInformation("", "1", "1", "10", "");
    }

    private void initView() {
        lv_infor = (XListView) findViewById(R.id.lv_infor);
        lv_infor.setOnItemClickListener(this);
        no_information = (TextView) findViewById(R.id.tv_no_information);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mCenterTitle.setText(R.string.me_Information);
        mLeftButton1.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is reduced by one before indexing list, so position 1 opens list
        // entry 0.
        InformationReturn informationReturn = list.get(position - 1);
        Intent intent = new Intent(ActInformation.this, ActInformationDetails.class);
        Bundle bundle = new Bundle();
        // The entry travels as a Serializable inside a nested Bundle, stored under extra "bundle"
        // with key "info".
        bundle.putSerializable("info", informationReturn);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onActionSuccess(int flag, String result, Bundle bundle) {
        super.onActionSuccess(flag, result, bundle);
        if (flag == 10012) {
            InfoThe infoThe = JSON.parseObject(result, InfoThe.class);
            list = infoThe.getList();
            if (list == null || list.size() == 0) {
                setView();
            } else {             
                iAdapter.setView(list);
            }
        }
    }

    @Override
    public void onActionFailed(int flag, String result, Bundle data) {
        if (result != null) {
            // Only the session-expired message is passed to the base class; any other message is
            // shown as a toast, and a null result is dropped without feedback.
            if (result.contains("登录会话已过期或账号由其他设备登录")) {
                super.onActionFailed(flag, result, data);
            } else {
                ToastUtil.showToast("" + result);
            }
        }
    }

    private void reqInformation(String areaId, String paging, String pageIndex, String pageSize, String areaSysId) {
        Information data = new Information();
        data.setCmd("10012");
        data.setPaging(paging);
        data.setPageIndex(pageIndex);
        data.setPageSize(pageSize);
        // The flag 10012 passed here is the value onActionSuccess compares against to recognise
        // this reply.
        reqParams(10012, JSON.toJSONString(data));
    }

    private void setView() {
        no_information.setVisibility(View.VISIBLE);
    }
}
