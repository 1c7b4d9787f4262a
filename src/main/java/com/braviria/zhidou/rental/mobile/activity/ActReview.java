/*
 * Screen for rating a rental with a comment or filing a complaint, chosen by the KEY_MODE intent
 * extra, which defaults to review. Complaint mode hides the rating bar and swaps the hint texts.
 * The commit button requires a minimum text length for each mode, 5 characters for a review and 15
 * for a complaint, before handing the text to the matching action method.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;

/**
 * 评价、投诉界面
 * 
 */
public class ActReview extends BaseActivity implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener {

	/**
	 * 模式标识
	 */
	public static final String KEY_MODE = "key.mode";
	public static final int REVIEW_MODE = 1;
	public static final int COMPLAIN_MODE = 2;
	/**
	 * rentNum 租赁订单编号
	 */
	public static final String KEY_RENTNUM = "key.rentnum";

	private RatingBar mRatinBar;
	private EditText mReviewEdit;
	private Button mCommitBtn;
	private TextView mScore;

	private int mCurMode = REVIEW_MODE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_dianping);
		setStatusBar(ActReview.this, R.color.fuckgreen);

		// Must be read before initTitleBar, which picks the title from it.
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
		// Any mode other than REVIEW_MODE gets the complaint title.
		mCenterTitle.setText(mCurMode == REVIEW_MODE ? R.string.review
				: R.string.complain);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	/**
	 * 检查编辑框内容完整性
	 * 
	 * @param atleast
	 *            最少长度
	 * @return
	 */
	private boolean checkEdit(int atleast) {
		boolean pass = true;
		// Counts raw characters, spaces included, with no trimming; for example, "ab  c" passes a
		// minimum of 5.
		if (mReviewEdit.getEditableText().toString().length() < atleast) {
			Toast.makeText(
					this,
					String.format(getResources().getString(
							R.string.hint_complan_enter_length), atleast), 1)
					.show();
			pass = false;
		}
		return pass;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Btn_dianping_post:
			if (mCurMode == REVIEW_MODE) {
				if (checkEdit(5)) {
					// The rating is passed as float text, for example 3.5 becomes "3.5".
					doReviewAction(mRatinBar.getRating() + "", mReviewEdit
							.getEditableText().toString());
				}
			} else {
				// A mode value other than 1 or 2 makes commit do nothing.
				if (mCurMode == COMPLAIN_MODE) {
					if (checkEdit(15)) {
						doComplainAction(mReviewEdit.getEditableText()
								.toString());
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 点评操作
	 * 
	 * @param score
	 *            分数
	 * @param content
	 *            点评内容
	 */
	private void doReviewAction(String score, String content) {

	}

	/**
	 * 投诉操作
	 * 
	 * @param content
	 *            投诉内容
	 */
	private void doComplainAction(String content) {

	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Shows the raw float text, for example 4.0.
		mScore.setText(rating + "");
	}
}
