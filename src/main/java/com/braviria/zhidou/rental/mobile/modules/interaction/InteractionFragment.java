/*
 * Shows the interaction tab with a title and no left button, and opens ActSpeechRecognition when
 * its voice entry is tapped. onCreateView inflates the layout, sets up the title bar and registers
 * the fragment as the click handler for that entry.
 */
package com.braviria.zhidou.rental.mobile.modules.interaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseFragment;

/**
 * 互动: MainTabAct's interaction tab. Its entry opens the voice-command screen.
 */
public class InteractionFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Does not call super.onCreateView: BaseFragment's calls itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.interaction_fragment, container, false);
		initTitleBar(view);
		view.findViewById(R.id.interaction_voice_ll).setOnClickListener(this);
		return view;
	}

	@Override
	protected void initTitleBar(View view) {
		super.initTitleBar(view);
		// The left button is hidden and the title set after the base setup has run.
		mLeftButton.setVisibility(View.GONE);
		mCenterTitle.setText(R.string.interaction_title);
	}

	@Override
	public void onClick(View v) {
		// Only the voice entry has this fragment as its click handler, so any other id falls
		// through to the empty default.
		switch (v.getId()) {
		case R.id.interaction_voice_ll:// 语音指令
			startActivity(new Intent(getActivity(), ActSpeechRecognition.class));
			break;
		default:
			break;
		}
	}
}
