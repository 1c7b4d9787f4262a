/*
 * One screen serves both reviewing and complaining about a rental, chosen by the KEY_MODE extra
 * and defaulting to review. Complaint mode hides the rating bar and swaps in complaint hints. On
 * submit, the text must reach a minimum length, 5 characters for a review and 15 for a complaint,
 * before the matching action method is called. Moving the rating bar shows the rating in a text
 * view.
 */
package com.braviria.zhidou.rental.mobile.modules.user.record;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;

public class ActReview extends BaseActivity implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener {
	// 评分
	private RatingBar mRatinBar;

	// 评论内容
	private EditText mReviewEdit;

	// 提交按钮
	private Button mCommitBtn;

	// 评分
	private TextView mScore;
	// 当前显示组件，1-评论页面，2-投诉页面
	private int mCurMode = REVIEW_MODE;

	public static final String KEY_RENTNUM = "key.rentnum";
	public static final String KEY_MODE = "key.mode";
	public static final int REVIEW_MODE = 1;
	public static final int COMPLAIN_MODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_dianping);
		setStatusBar(this, R.color.fuckgreen);
		// The mode is read before initTitleBar because the title is chosen from it.
		mCurMode = getIntent().getIntExtra(KEY_MODE, REVIEW_MODE);
		initTitleBar();
		mRatinBar = (RatingBar) findViewById(R.id.ratingBar);
		mReviewEdit = (EditText) findViewById(R.id.edt_dianping);
		mCommitBtn = (Button) findViewById(R.id.Btn_dianping_post);
		mScore = (TextView) findViewById(R.id.score);
		mRatinBar.setOnRatingBarChangeListener(this);
		mCommitBtn.setOnClickListener(this);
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
		mCenterTitle
				.setText(mCurMode == REVIEW_MODE ? R.string.review
						: R.string.complain);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private boolean checkEdit(int length) {
		boolean result = true;
		// Length counts every character of the raw text, spaces included. For example, "good" has
		// 4 characters and fails the review minimum of 5, which shows a toast naming the required
		// length.
		if (mReviewEdit.getEditableText().toString().length() < length) {
			Toast.makeText(
					this,
					String.format(
							getResources().getString(
									R.string.hint_complan_enter_length), length), Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.Btn_dianping_post: {
			if (mCurMode == REVIEW_MODE) {
				// The rating is passed as float text, so 4.5 becomes "4.5".
				if (checkEdit(5))
					doReviewAction(mRatinBar.getRating() + "", mReviewEdit
							.getEditableText().toString());
			} else if (mCurMode == COMPLAIN_MODE) {
				if (checkEdit(15))
					doComplainAction(mReviewEdit.getEditableText().toString());
			}
			break;
		}

		default:
			break;
		}
	}

	private void doReviewAction(String score, String content) {
	}

	private void doComplainAction(String content) {
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Shows the rating as float text, such as 3.0 for three stars.
		mScore.setText(rating + "");
	}

}
