/*
 * Lets the member pick the front and back of an ID card, copies each picked image into the app's
 * cache directory, shows a scaled-down preview and uploads both images with the session fields.
 * Each pick comes back in onActivityResult, keyed by request code, and sets frontFile or backFile;
 * upload refuses to run until both are set. A successful upload opens ActPersonalInformation with
 * the reply text. The screen closes itself when a FinishActEventItem arrives on the EventBus,
 * which it joins in onCreate and leaves in onDestroy.
 */
package com.braviria.zhidou.rental.mobile.modules.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.config.Command;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.helper.network.Action;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.FinishActEventItem;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.utils.VersionUtils;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 身份认证: the member picks the two sides of the ID card, uploads them, and goes on to the
 * real-name form, filled in from the server's reading of the card.
 */
public class InfoAuthenticationActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The request codes tell onActivityResult which side of the card a picked image belongs to.
	 */
	private static final int REQ_FRONT = 1;
	private static final int REQ_BACK = 2;

	private ImageView iv_front;
	private ImageView iv_back;

	/** 身份证正面 / 反面 (copies in the cache dir) **/
	private File frontFile;
	private File backFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_info_authentication);
		setStatusBar(this, R.color.fuckgreen);
		initTitleBar();
		initView();
		// ActPersonalInformation posts FinishActEventItem once the form is sent.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mLeftButton1.setVisibility(View.VISIBLE);
		mCenterTitle.setText(R.string.infoauth_title);
	}

	private void initView() {
		iv_front = (ImageView) findViewById(R.id.iv_id_front);
		iv_back = (ImageView) findViewById(R.id.iv_id_back);
		iv_front.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		findViewById(R.id.bt_id_upload).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// This pairs with the register call in onCreate; without it the bus would keep a reference
		// to the destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus calls this through its onEvent name and its parameter type, so renaming the method
	 * or changing the parameter stops the screen from closing.
	 */
	public void onEvent(FinishActEventItem event) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_id_front:
			pickImage(REQ_FRONT);
			break;
		case R.id.iv_id_back:
			pickImage(REQ_BACK);
			break;
		case R.id.bt_id_upload:
			upload();
			break;
		default:
			break;
		}
	}

	private void pickImage(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// The chooser lets the member pick the source app, and the request code comes back to
		// onActivityResult.
		startActivityForResult(Intent.createChooser(intent, getString(R.string.infoauth_pick)), requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without a Uri, leaves the earlier file and preview
		// unchanged.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		if (requestCode == REQ_FRONT) {
			// A failed copy returns null, which clears a front image picked earlier and skips the
			// preview.
			frontFile = copyToCache(data.getData(), "id_front.jpg");
			showImage(iv_front, frontFile);
		} else if (requestCode == REQ_BACK) {
			backFile = copyToCache(data.getData(), "id_back.jpg");
			showImage(iv_back, backFile);
		}
	}

	/**
	 * The picked content may live in another app, so it is copied to a file for the upload.
	 */
	private File copyToCache(Uri uri, String name) {
		// The file names are fixed, so a new pick for the same side overwrites the earlier copy.
		File file = new File(getCacheDir(), name);
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			if (in == null) {
				// A null stream ends here without a toast, unlike an IOException.
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			// The finally block still closes both streams before the caller gets the file, so the
			// copy is complete when it is used.
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtil.showToast(R.string.infoauth_read_failed);
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void showImage(ImageView view, File file) {
		if (file == null) {
			return;
		}
		// This first pass reads only the image size, so no pixels are loaded.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		int sample = 1;
		// The sample doubles while the halved size still stays at least 480 by 300. For example,
		// with 2000x1200, sample 2 gives 1000x600 and sample 4 gives 500x300, but sample 8 would
		// give 250 wide, so 4 is used. A file that is not an image leaves the size at -1, and the
		// sample stays 1.
		while (opts.outWidth / (sample * 2) >= 480 && opts.outHeight / (sample * 2) >= 300) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		// A failed decode leaves the earlier preview in place.
		if (bmp != null) {
			view.setImageBitmap(bmp);
		}
	}

	private void upload() {
		if (frontFile == null) {
			ToastUtil.showToast(R.string.infoauth_need_front);
			return;
		}
		if (backFile == null) {
			ToastUtil.showToast(R.string.infoauth_need_back);
			return;
		}
		// Names and files are added in matching order because they are paired by index.
		List<String> names = new ArrayList<String>();
		List<File> files = new ArrayList<File>();
		names.add("front");
		files.add(frontFile);
		names.add("back");
		files.add(backFile);

		Map<String, String> map = new HashMap<String, String>();
		// pkCode and memberId are inherited from the base activity and are sent along with the
		// client version.
		map.put("pkCode", pkCode);
		map.put("version", VersionUtils.VERSION);
		map.put("memberId", memberId);

		// Command.UPLOAD_ID comes back as the flag in onActionSuccess and onActionFailed, which
		// tells this reply apart from others.
		Action action = new Action(this, Command.UPLOAD_ID);
		action.setOnActionListener(this);
		action.trade(NetConst.BODYUPURL, names, files, map, getString(R.string.infoauth_uploading));
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		if (flag == Command.UPLOAD_ID) {
			// The reply's data is the ID card as the server read it (IdCard JSON); the form
			// starts filled in with it.
			Intent intent = new Intent(this, ActPersonalInformation.class);
			// The raw reply String travels under this extra key.
			intent.putExtra("up_success_info", result);
			startActivity(intent);
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		if (result != null) {
			// Only the message about an expired session or a login from another device goes to the
			// base handler. Any other text is shown as a toast, and a null result shows nothing.
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else {
				ToastUtil.showToast("" + result);
			}
		}
	}
}
