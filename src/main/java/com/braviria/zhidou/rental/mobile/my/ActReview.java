/*
 * Lets the user rate and comment on a rental, or file a complaint about it, depending on the
 * KEY_MODE extra, with the rental number taken from KEY_RENTNUM. Both modes send a CmdReqToReview
 * through trade. A review sends type "1" with a whole-number rating, and a complaint sends type
 * "2" with an empty rating. The screen closes only when a reply to command "10037" reports state
 * "1".
 */
package com.braviria.zhidou.rental.mobile.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.net.command.CmdReqToReview;
import com.braviria.zhidou.rental.net.command.NetBaseResult;

/**
 * 评论界面
 * 
 */
public class ActReview extends BaseActivity implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener {
	/**
	 * Mode values carried in the KEY_MODE extra; review is the default when the extra is missing.
	 */
	public static final int REVIEW_MODE = 1;
	public static final int COMPLAIN_MODE = 2;

	public static final String KEY_MODE = "key.mode";
	public static final String KEY_RENTNUM = "key.rentnum";

	private RatingBar mRatinBar;
	private Button mCommitBtn;
	private EditText mReviewEdit;
	private TextView mScore;
	private String mRentNum;

	private int mCurMode = REVIEW_MODE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_dianping);

		// The mode is read before initTitleBar because the title text depends on it.
		mCurMode = getIntent().getIntExtra(KEY_MODE, REVIEW_MODE);
		mRentNum = getIntent().getStringExtra(KEY_RENTNUM);
		initTitleBar();
		mRatinBar = (RatingBar) findViewById(R.id.ratingBar);
		mReviewEdit = (EditText) findViewById(R.id.edt_dianping);
		mCommitBtn = (Button) findViewById(R.id.Btn_dianping_post);
		mScore = (TextView) findViewById(R.id.score);

		mRatinBar.setOnRatingBarChangeListener(this);
		mCommitBtn.setOnClickListener(this);

		// In complain mode the rating bar is hidden and both hints change; the rating bar stays
		// bound, but its value is not sent.
		if (mCurMode == COMPLAIN_MODE) {
			findViewById(R.id.rating_bar_layout).setVisibility(View.GONE);
			((TextView) findViewById(R.id.pingjia_title_hint))
					.setText(R.string.hint_complain);
			mReviewEdit.setHint(R.string.hint_complain_edit);
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(mCurMode == REVIEW_MODE ? R.string.review
				: R.string.complain);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActionCompleted(Action action, NetBaseResult result,
			int resCode, Bundle bundleRsp) {
		super.onActionCompleted(action, result, resCode, bundleRsp);

		// Other replies, or a state other than "1", leave the screen open so the text can be sent
		// again.
		if (action != null && resCode == 0
				&& result != null && "1".equals(result.getState())
				&& "10037".equals(result.getCmd())) {
			Toast.makeText(
					this,
					mCurMode == REVIEW_MODE ? R.string.review_successed
							: R.string.complain_successed, 2000).show();
			finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * The length counts every character as typed, spaces included: "good" has 4 characters and
	 * fails checkEdit(5). The toast formats minCount into its message.
	 */
	private boolean checkEdit(int minCount) {
		if (mReviewEdit.getEditableText().toString().length() < minCount) {
			Toast.makeText(
					this,
					String.format(
							getResources().getString(
									R.string.hint_complan_enter_length),
							minCount), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Btn_dianping_post:
			if (mCurMode == REVIEW_MODE) {
				if (checkEdit(5)) {
					doReviewAction(mRatinBar.getRating() + "", mReviewEdit
							.getEditableText().toString());
				}
			} else if (mCurMode == COMPLAIN_MODE) {
				if (checkEdit(15)) {
					doComplainAction(mReviewEdit
							.getEditableText().toString());
				}
			}
			break;
		}
	}

	private void doReviewAction(String level, String context) {
		// The rating travels as a string and is truncated: 3.5f becomes "3.5", is parsed back to
		// 3.5, and is cast to 3.
		int lvl = (int) Float.parseFloat(level);
		CmdReqToReview cmd = new CmdReqToReview(mApp.getUserInfo().getID(), "1",
				mRentNum, lvl + "", context);
		trade(cmd);
	}

	private void doComplainAction(String context) {
		CmdReqToReview cmd = new CmdReqToReview(mApp.getUserInfo().getID(), "2",
				mRentNum, "", context);
		trade(cmd);
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Shows the raw float, for example "3.5", while the bar moves.
		mScore.setText(rating + "");
	}
}
