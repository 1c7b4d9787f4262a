/*
 * Fragment that lists service phone numbers fetched from the server and offers to dial one on tap.
 * onCreateView sets up the list with pull-to-refresh off and an empty adapter, then sends the
 * request. onActionCompleted fills the adapter and hides the empty tip when numbers came back. A
 * row tap opens a confirm dialog, and confirming starts a call intent for that number.
 */
package com.braviria.zhidou.rental.mobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.braviria.zhidou.rental.frame.action.AbsAction;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.common.BaseFragment;
import com.braviria.zhidou.rental.net.command.CmdReqServicePhone;
import com.braviria.zhidou.rental.net.command.NetBaseResult;
import com.braviria.zhidou.rental.view.MyDialog;
import com.braviria.zhidou.rental.view.MyDialog.onMyDialogClickListener;
import com.braviria.zhidou.rental.view.XListView;

public class FragmentServicePhone extends BaseFragment implements OnItemClickListener{
  private XListView mListView;
  private SosAdapter mAdapter;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent, so the container's layout parameters are not applied to the root
    // view.
    View view = inflater.inflate(R.layout.act_common_list_title, null);
    initTitleBar(view);
    mListView = (XListView) view.findViewById(R.id.listview);
    mListView.setPullRefreshEnable(false);
    mListView.setOnItemClickListener(this);
    // Starts with no data; the list is filled later by setList from the reply.
    mAdapter = new SosAdapter(getActivity(), null);
    mListView.setAdapter(mAdapter);
    // The request is sent on each view creation, so a recreated view fetches the list again.
    doReqServicePhone();
    return view;
  }
  
  @Override
  protected void initTitleBar(View view) {
    super.initTitleBar(view);
    mCenterTitle.setText(R.string.service_phone);
  }

  @Override
  public void onStart() {
    super.onStart();
  }
  
  @Override
  public void onActionCompleted(Action action, NetBaseResult result, int resCode, Bundle bundle) {
    super.onActionCompleted(action, result, resCode, bundle);
    // 出错时result为null，只处理成功的结果
    if( resCode == AbsAction.RES_SUCCESS){
      // The cast holds because this fragment only sends CmdReqServicePhone, whose reply type this
      // is.
      CmdReqServicePhone.Result res = (CmdReqServicePhone.Result)result;
      mAdapter.setList(res.getServicePhone());
      // The tip view stays visible when the server returns an empty list.
      if(res.getServicePhone().size()>0){
        getView().findViewById(R.id.common_tip_view).setVisibility(View.INVISIBLE);
        
      }
    }
  }
  
  private void doReqServicePhone() {
    final Action action = new Action(getActivity(), mShortTcp);
    action.setOnActionListener(this);
    CmdReqServicePhone cmd = new CmdReqServicePhone();
    action.trade(cmd);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The list position is shifted down by one before lookup, so row position 1 reads adapter
    // entry 0.
    final String phoneNum = mAdapter.getPhoneNum(position - 1);
    MyDialog myDialog = new MyDialog();
    myDialog.setMyDialogClickListener(mDialogClickListener);
    // Flag 1 marks the dial dialog, and the number is passed along as the dialog's object so the
    // listener gets it back.
    myDialog.showDialog(getActivity(), 1, String.format(getResources().getString(R.string.tip_dial_service_phone), phoneNum), phoneNum);
  }
  
  private onMyDialogClickListener mDialogClickListener = new onMyDialogClickListener() {
    
    @Override
    public void onMyDialogClick(int flag, boolean isOk, Object object) {
      // Only a confirmed dialog with flag 1 dials; ACTION_CALL places the call directly instead of
      // opening the dialer, so it needs the phone call permission.
      if (isOk) {
        switch (flag) {
        case 1:
          final String phoneNum = (String) object;
          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
          startActivity(intent);
          break;

        default:
          break;
        }
      }
      
    }
  };
  
}
