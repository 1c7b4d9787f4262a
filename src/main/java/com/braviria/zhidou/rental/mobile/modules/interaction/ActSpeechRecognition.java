/*
 * Turns a spoken or button-supplied command into a car-rental request once the user confirms it in
 * a dialog. On creation it starts a speech recognizer, builds a cloud grammar whose id is kept in
 * shared preferences, and asks the server for nearby vehicles to fill a plate-to-VIN map. Holding
 * the talk button records speech; the result is reduced to its highest-scoring word, parsed by
 * isAction into an action flag and a plate, and confirmed through mDialogListener, which sends the
 * request. Responses return through onActionSuccess keyed by the same command numbers, and cancel,
 * return and door actions take two round trips: first the booking or rental list, then a request
 * for each record whose plate contains confirmCar.
 */
package com.braviria.zhidou.rental.mobile.modules.interaction;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.iflytek.cloud.GrammarListener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SynthesizerListener;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.bean.XunFeiVoice;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.BaseStationList;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.BaseVehicleList;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CancelBookCar;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CarDetail;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CmdVehicleList;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.ReturnVehicle;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.SendBookCar;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.SendDirectRental;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.Vehicle;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.BookRecord;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.CmdBookRecord;
import com.braviria.zhidou.rental.mobile.modules.user.record.model.BaseBookRecord;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.Control;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.MyVehicle;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.RemoteAlsoCar;
import com.braviria.zhidou.rental.mobile.utils.FucUtil;
import com.braviria.zhidou.rental.mobile.utils.JsonParser;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class ActSpeechRecognition extends BaseActivity implements
		View.OnTouchListener, View.OnClickListener {
	/**
	 * Opened before constructGrammar; the grammar callback writes the built id here and setParam
	 * reads it back, so an id saved by an earlier run is still available after a restart.
	 */
	private SharedPreferences sp;
	private static final String KEY_GRAMMAR_ABNF_ID = "grammar_abnf_id";
	// 识别对象
	private SpeechRecognizer mAsr;
	private EditText et_command;
	private Button say_command;
	/**
	 * Only "cloud" is assigned in this class; setParam and onResult branch on it.
	 */
	private String mEngineType = "cloud";
	// 语音云-语法文件
	String mCloudGrammar = null;
	private static final String GRAMMAR_TYPE_ABNF = "abnf";
	String mContent;
	/**
	 * Last return code of buildGrammar or startListening; the stop toast in onTouch shows the
	 * value left by the latest startListening.
	 */
	private int ret = 0;
	/**
	 * 含有车牌的hashmap
	 */
	private Map<String, String> cars = new HashMap<String, String>();
	/**
	 * VIN of the plate last found by isMatchingCar; the rent and book requests send it, so they
	 * depend on isAction having matched a nearby car.
	 */
	private String mVin;
	/**
	 * 用于取消预约时确认是那个车
	 */
	private String confirmCar;
	/**
	 * 判断关闭车门和打开车门
	 */
	private int isOpenDoor = -1;
	/**
	 * 当前用户的PIN码
	 */
	private String pin;
	// 开车，预约，还车，开门，关门,取消预约,密码
	private static final int RENTAL_CAR = 1;
	/**
	 * The action flags double as dialog flags and as indexes into the action-name array in
	 * isAction; CAR_PASSWORD only marks the PIN dialogs and has no case in mDialogListener, so
	 * confirming it sends nothing.
	 */
	private static final int BESPEAK_CAR = 2;
	private static final int OPEN_CAR_DOOR = 3;
	private static final int CLOSE_CAR_DOOR = 4;
	private static final int BACK_CAR = 5;
	private static final int CANCEL_BESPEAK = 6;
	private static final int CAR_PASSWORD = 7;

	/**
	 * The recognizer must exist and the grammar text must be read before constructGrammar uses
	 * them. The final vehicle request fills the plate map that rent and book commands need.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ifly_tek);
		setStatusBar(this, R.color.fuckgreen);
		LatLng llBd = mApp.getLlBd();
		// 初始化识别无UI识别对象
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mAsr = SpeechRecognizer
				.createRecognizer(XdyApplication.getAppContext(), mInitListener);
		// 初始化语法、命令词
		mCloudGrammar = FucUtil.readFile(this, "grammar_sample.abnf", "utf-8");
		sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		constructGrammar();
		initView();
		reqCarList(2, 1, 0, llBd, null);

	}

	/**
	 * 页面布局
	 */
	private void initView() {
		et_command = (EditText) findViewById(R.id.et_command);
		say_command = (Button) findViewById(R.id.say_command);
		say_command.setOnTouchListener(this);
		Button zu = (Button) findViewById(R.id.button1);
		Button yue = (Button) findViewById(R.id.button2);
		Button huan = (Button) findViewById(R.id.button3);
		Button kai = (Button) findViewById(R.id.button4);
		zu.setOnClickListener(this);
		yue.setOnClickListener(this);
		huan.setOnClickListener(this);
		kai.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	public void onClick(View v) {
		// Each button feeds a fixed phrase straight into isAction, skipping recognition; for
		// example, "租鲁Q163" yields RENTAL_CAR with plate text "鲁Q163".
		switch (v.getId()) {
		case R.id.button1:
			String w = "租鲁Q163";
			isAction(w);
			break;
		case R.id.button2:
			String w2 = "约鲁Q163";
			isAction(w2);
			break;
		case R.id.button3:
			String w3 = "还鲁Q163";
			isAction(w3);
			break;
		case R.id.button4:
			String w4 = "取消鲁Q163";
			isAction(w4);
			break;
		default:
			break;
		}
	}

	/**
	 * 触摸说话
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// Press starts recording and release stops it. If setParam finds no saved grammar id, for
		// example because the first build has not reported back yet, recording is not started.
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		if (v.getId() == R.id.say_command) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// 停止录音

				mAsr.stopListening();
				say_command.setBackgroundResource(R.drawable.waiting);
				ToastUtil.showToast("停止识别" + ret);
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 设置参数
				if (!setParam()) {
					ToastUtil.showToast("请先构建语法。");
					return false;
				} else {
					say_command.setBackgroundResource(R.drawable.voice_full);
					// 开始录音
					ret = mAsr.startListening(mRecognizerListener);
				}
			}
		}
		return false;
	}

	/** 云端语法编译 */
	private void constructGrammar() {
		// A nonzero code here means the build request was refused at once; the grammar id itself
		// arrives later in mCloudGrammarListener.
		String mContent = new String(mCloudGrammar);
		// 指定引擎类型
		mAsr.setParameter("engine_type", mEngineType);
		mAsr.setParameter("text_encoding", "utf-8");
		ret = mAsr.buildGrammar(GRAMMAR_TYPE_ABNF, mContent, mCloudGrammarListener);
		if (ret != 0) {
			ToastUtil.showToast("语法构建失败,错误码：" + ret);
		}
	}

	/**
	 * On success the id is stored only when non-empty, and the toast appears either way. On error
	 * nothing is stored, so any earlier id stays in use.
	 */
	private GrammarListener mCloudGrammarListener = new GrammarListener() {
		@SuppressWarnings("static-access")
		@Override
		public void onBuildFinish(String grammarId, SpeechError error) {
			if (error == null) {
				String grammarID = new String(grammarId);
				SharedPreferences.Editor editor = sp.edit();
				if (!TextUtils.isEmpty(grammarId))
					editor.putString(KEY_GRAMMAR_ABNF_ID, grammarID);
				editor.commit();
				ToastUtil.showToast("语法构建成功：" + grammarId);
			} else {
				ToastUtil.showToast("语法构建失败,错误码：" + error.getErrorCode());
			}
		}
	};

	/**
	 * 回调监听者
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {
		public void onVolumeChanged(int volume, byte[] data) {
		}

		// The parsed text is only displayed; the command comes from getCreditMax on the raw JSON,
		// which runs before the box is updated.
		public void onResult(RecognizerResult result, boolean isLast) {
			if (null != result) {
				String text;
				// 显示
				if ("cloud".equalsIgnoreCase(mEngineType))
					text = JsonParser.parseGrammarResult(result.getResultString());
				else
					text = JsonParser.parseLocalGrammarResult(result
							.getResultString());
				getCreditMax(result.getResultString());
				EditText txt = (EditText) findViewById(R.id.et_command);
				txt.setText(text);

			}
		}

		public void onEndOfSpeech() {
			// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			ToastUtil.showToast("结束说话 ");
		}

		public void onBeginOfSpeech() {
			// 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
			ToastUtil.showToast("开始说话");
		}

		public void onError(SpeechError error) {
			ToastUtil.showToast("onError Code：" + error.getErrorCode());
		}

		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

	};

	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {

			if (code != 0) {
				ToastUtil.showToast("初始化失败,错误码：" + code);
			} else {
				ToastUtil.showToast("初始化成功~~~" + code);
			}
		}
	};

	SynthesizerListener mSynListener = new SynthesizerListener() {
		// 会话结束回调接口，没有错误时，error为null

		public void onCompleted(SpeechError error) {
		}

		// 缓冲进度回调
		// percent为缓冲进度0~100，beginPos为缓冲音频在文本中开始位置，endPos表示缓冲音频在
		// 文本中结束位置，info为附加信息。

		public void onBufferProgress(int percent, int beginPos,
				int endPos, String info) {
		}

		// 开始播放

		public void onSpeakBegin() {
		}

		// 暂停播放

		public void onSpeakPaused() {
		}

		// 播放进度回调
		// percent为播放进度0~100,beginPos为播放音频在文本中开始位置，endPos表示播放音频在文本中结束位置.

		public void onSpeakProgress(int percent, int beginPos, int endPos) {
		}

		// 恢复播放回调接口

		public void onSpeakResumed() {
		}

		// 会话事件回调接口

		public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
		}
	};

	/**
	 * Returns false only in cloud mode with no saved grammar id, in which case cloud_grammar stays
	 * unset; the "json" result type is what getCreditMax parses.
	 */
	public boolean setParam() {
		mAsr.setParameter("engine_type", mEngineType);
		mAsr.setParameter("result_type", "json");
		boolean result = true;
		if ("cloud".equalsIgnoreCase(mEngineType)) {
			// 设置云端识别使用的语法id
			String grammarId = sp.getString(KEY_GRAMMAR_ABNF_ID, null);
			if (TextUtils.isEmpty(grammarId))
				result = false;
			else
				mAsr.setParameter("cloud_grammar", grammarId);

		} else {
			mAsr.setParameter("local_grammar", "call");
			// 设置本地识别的门限值
			mAsr.setParameter("asr_threshold", "30");
		}
		return result;
	}

	/**
	 * Acts only on the confirm button. Door actions set isOpenDoor before fetching current
	 * rentals, and the return passes a "BACK_CAR" bundle so the 60004 response can tell a return
	 * from a door command; cancel first fetches booking records.
	 */
	private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {

		@Override
		public void onStandardDialogClick(int flag, boolean btn) {
			if (btn) {
				switch (flag) {
				case RENTAL_CAR:
					// 开车
					doDirectRentalAction();
					break;
				case BESPEAK_CAR:
					// 预约
					doBookCarAction();
					break;
				case OPEN_CAR_DOOR:
					// 开车门
					isOpenDoor = 0;
					doCmdReqRentalRecordAction(null);
					break;
				case CLOSE_CAR_DOOR:
					// 关车门
					isOpenDoor = 1;
					doCmdReqRentalRecordAction(null);
					break;
				case BACK_CAR:
					// 还车
					Bundle data = new Bundle();
					data.putString("BACK_CAR", "back");
					doCmdReqRentalRecordAction(data);
					break;
				case CANCEL_BESPEAK:
					// 取消预约
					reqBook();
					break;
				}
			}
		}

	};

	/**
	 * Picks, across every word slot and candidate, the word with the highest sc score and runs it
	 * through isAction. Candidates scoring "40" and "72" give the second; ties keep the first
	 * seen. When no score is above zero the word stays null and isAction returns at once.
	 */
	private String getCreditMax(String result) {
		int max = 0;
		String ww = null;

		XunFeiVoice jsonObject = JSON.parseObject(result, XunFeiVoice.class);
		List<XunFeiVoice.WsEntity> ws = jsonObject.getWs();
		if (ws.size() != 0) {
			for (int j = 0; j < ws.size(); j++) {
				List<XunFeiVoice.WsEntity.CwEntity> cw = ws.get(j).getCw();
				if (cw.size() != 0) {
					for (int i = 0; i < cw.size(); i++) {
						String str = cw.get(i).getSc();
						int number = Integer.parseInt(str);
						if (number > max) {
							max = number;
							ww = cw.get(i).getW();

						}
					}

				}

			}
		}

		isAction(ww);
		return ww;
	}

	/**
	 * The keyword checks run in order, so "取消预约鲁Q163" becomes CANCEL_BESPEAK rather than
	 * BESPEAK_CAR even though it contains "约".
	 */
	private void isAction(String w) {
		if ("".equals(w) || w == null) {
			return;
		}
		// 动作词在前，车牌在后，如“取消预约鲁Q163”；取消要先于约判断
		int flag;
		String cut;
		if (w.contains("取消")) {
			flag = CANCEL_BESPEAK;
			cut = "取消预约|取消";
		} else if (w.contains("约")) {
			flag = BESPEAK_CAR;
			cut = "预约|约";
		} else if (w.contains("租")) {
			flag = RENTAL_CAR;
			cut = "租";
		} else if (w.contains("还")) {
			flag = BACK_CAR;
			cut = "还";
		} else if (w.contains("开门")) {
			flag = OPEN_CAR_DOOR;
			cut = "开门";
		} else if (w.contains("关门")) {
			flag = CLOSE_CAR_DOOR;
			cut = "关门";
		} else {
			ToastUtil.showToast("没有匹配结果.");
			return;
		}
		// Renting and booking need a nearby-car match for mVin; the other actions fall back to the
		// raw text, which the later record lists match by contains. For example, "还Q163" with no
		// nearby match gives confirmCar "Q163".
		String number = cuttingString(w, cut);
		confirmCar = TextUtils.isEmpty(number) ? null : isMatchingCar(number);
		if (confirmCar == null) {
			// 租车、预约要用附近车辆的vin；取消预约、还车、开关门按车牌在自己的预约和用车中找
			if (flag == RENTAL_CAR || flag == BESPEAK_CAR || TextUtils.isEmpty(number)) {
				ToastUtil.showToast("没有匹配结果.");
				return;
			}
			confirmCar = number;
		}
		// Indexed by flag 1 to 6, so index 0 is a placeholder and each name lines up with its
		// constant.
		String[] actionNames = { "", "租用", "预约", "打开车门", "关闭车门", "归还", "取消预约" };
		onShowDialog(flag, confirmCar, actionNames[flag]);
	}

	/**
	 * 截取车牌号
	 * 
	 * @param w
	 * @param cut
	 * @return
	 */
	private String cuttingString(String w, String cut) {

		// Splits on the regex alternatives in cut and keeps the last piece with spaces removed:
		// "取消预约 鲁Q163" split by "取消预约|取消" gives "" and " 鲁Q163", so the result is "鲁Q163". Input
		// that is only the keyword yields no pieces and returns null.
		String n = null;
		String[] str = w.split(cut);
		for (int i = 0; i < str.length; i++) {
			n = str[i];
			// 判断n中是否有空格
			if (n.contains(" ")) {
				n = n.replaceAll(" ", "");
			}
		}
		return n;

	}

	/**
	 * 是否匹配车牌号
	 * 
	 * @param number
	 *            2679 ->
	 * @return Q2679
	 */
	private String isMatchingCar(String number) {
		// Returns the first plate that contains the fragment and records its VIN; HashMap order is
		// unspecified, so when several plates contain it the winner is not fixed. An empty map
		// returns null and leaves mVin unchanged.
		String mnumber = null;
		if (cars.size() != 0) {
			for (Map.Entry<String, String> entry : cars.entrySet()) {
				if (entry.getKey().contains(number)) {
					mnumber = entry.getKey();
					mVin = entry.getValue();
					break;
				}
			}

		}
		return mnumber;

	}

	/** 操作确认对话框 */
	private void onShowDialog(int flag, String num, String actionName) {
		// The flag travels with the dialog back to mDialogListener, which picks the request.
		StandardDialog dialog = new StandardDialog(ActSpeechRecognition.this,
				flag, "您确定" + actionName + num + "的车辆吗？", mDialogListener);
		dialog.show();
	}

	/**
	 * flag is the command number of the request. 40007 loads nearby plates, a repeated plate
	 * overwriting its VIN; 60001 and 60004 carry the second step of cancel, return and door
	 * actions; the rest report results.
	 */
	@Override
	public void onActionSuccess(int flag, String data, Bundle bundle) {
		super.onActionSuccess(flag, data, bundle);
		switch (flag) {
		case 40010: // 基站列表
			if (data != null) {
				BaseStationList jsonStation = JSON.parseObject(data,
						BaseStationList.class);
				jsonStation.getList();

			}
			break;
		case 40007: // 车辆列表
			if (data != null) {
				BaseVehicleList jsonVehicle = JSON.parseObject(data,
						BaseVehicleList.class);
				List<Vehicle> list = jsonVehicle.getList();
				for (int i = 0; i < list.size(); i++) {
					String numberPlate = list.get(i).getNumberPlate();
					String vin = list.get(i).getVin();
					cars.put(numberPlate, vin);
				}

			}
			break;
		case 50001: // 预约车辆
			ToastUtil.showToast("预约成功请到我的预约中查看预约车辆");
			break;
		case 50002: // 解预约车辆
			ToastUtil.showToast("解除约车成功");
			break;
		case 50003: // 租车
			// After renting, the stored PIN is shown in a CAR_PASSWORD dialog; with no PIN nothing
			// appears.
			pin = ShareUtils.getStringParam("pin");
			if (!TextUtils.isEmpty(pin)) {
				StandardDialog dialog = new StandardDialog(
						ActSpeechRecognition.this,
						CAR_PASSWORD,
						getResources().getString(R.string.open_door_ok) + pin,
						mDialogListener);
				dialog.show();
			}
			break;
		case 50004: // 开关车门
			// isOpenDoor still holds the dialog choice, so 0 here means the request was an open.
			if (isOpenDoor == 0) {
				pin = ShareUtils.getStringParam("pin");
				if ("".equals(pin) || pin == null) {
					return;
				}
				StandardDialog dialog = new StandardDialog(
						ActSpeechRecognition.this,
						CAR_PASSWORD,
						getResources().getString(R.string.open_door_ok) + pin,
						mDialogListener);
				dialog.show();
			} else {
				ToastUtil.showToast("关闭车门成功 ！");
			}

			break;
		case 50007: // 还车
			ToastUtil.showToast("还车成功！");
			break;
		case 60001: // 预约记录列表
			if (data != null) {
				BaseBookRecord jsonBooks = JSON.parseObject(data,
						BaseBookRecord.class);
				List<BookRecord> list = jsonBooks.getList();
				if (list.size() != 0) {
					for (int i = 0; i < list.size(); i++) {
						String numberPlate = list.get(i).getNumberPlate();
						// Every booking whose plate contains confirmCar gets its own cancel
						// request, so a short fragment can cancel several bookings.
						if (numberPlate.contains(confirmCar)
								|| numberPlate.equals(confirmCar)) {
							int id = list.get(i).getId();
							cancelBookCar(id, 0);
						}

					}

				}

			}
			break;
		case 60004: // 我的车辆列表
			if (data != null) {
				ReturnVehicle jsonVehicles = JSON.parseObject(data,
						ReturnVehicle.class);
				List<CarDetail> list = jsonVehicles.getList();
				for (int i = 0; i < list.size(); i++) {
					String numberPlate = list.get(i).getNumberPlate();
					if (numberPlate.contains(confirmCar)
							|| numberPlate.equals(confirmCar)) {
						String rentNum = list.get(i).getRentNum();
						// Only the return path puts "BACK_CAR" in the bundle, so its absence means
						// a door command; each matching rental gets a request.
						String backCar = bundle == null ? null : bundle.getString("BACK_CAR");
						if (backCar == null) {
							// 开关车门
							reqOpenTheDoor(isOpenDoor == 0, rentNum);
						} else {
							// 还车
							reqTheCar(rentNum);
						}

					}
				}

			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onActionFailed(int flag, String data, Bundle bundle) {
		// Only the expired-session message goes to the base class; other failures are toasted and
		// a null message is ignored.
		if (data != null) {
			if (data.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, data, bundle);
			} else {
				ToastUtil.showToast("" + data);
			}
		}

	}

	/**
	 * 请求车辆
	 * 
	 * @param bundle
	 * 
	 * @param paging
	 *            分页
	 * @param index
	 *            页号
	 * @param size
	 *            页大小
	 * @param llbd
	 *            当前位置
	 */
	protected void reqCarList(int paging, int index, int size, LatLng llbd,
			Bundle bundle) {
		// Requests vehicles under command 40007 with state "0", the current area and a 3000-metre
		// radius, omitting the position when none is known.
		CmdVehicleList arg = new CmdVehicleList(paging, index, size);
		final int flag = 40007;
		arg.setCmd(flag);
		arg.setState("0");
		arg.setAreaId(mApp.getAreaCode());
		if (llbd != null) {
			arg.setLat(String.valueOf(llbd.latitude));
			arg.setLng(String.valueOf(llbd.longitude));
		}
		arg.setDistance("3" + "000"); // 距离转换为米
		reqParams(flag, JSON.toJSONString(arg));
	}

	/** 直接租车请求 */
	private void doDirectRentalAction() {

		// mVin was set by isMatchingCar when isAction matched the plate before showing the dialog.
		SendDirectRental arg = new SendDirectRental(
				50003, memberId, mVin);
		reqParams(50003, JSON.toJSONString(arg));
	}

	/**
	 * 开始预约请求
	 * 
	 */

	private void doBookCarAction() {
		SendBookCar arg = new SendBookCar(50001,
				memberId, mVin, 30);
		reqParams(50001, JSON.toJSONString(arg));
	}

	/** 预约记录请求 */
	private void reqBook() {
		CmdBookRecord arg = new CmdBookRecord(60001,
				memberId);
		reqParams(60001, JSON.toJSONString(arg));
	}

	/** 正在使用的车辆请求 */
	private void doCmdReqRentalRecordAction(Bundle bundle) {
		// Passes the bundle along so the 60004 handler can see the return marker.
		MyVehicle arg = new MyVehicle(60004,
				memberId);
		reqParams(JSON.toJSONString(arg), 60004, bundle);
	}

	/** 开关车门请求 */
	private void reqOpenTheDoor(Boolean isOpen, String rentNum) {
		// Rewrites isOpenDoor, 0 for open and 1 for close, and sends that value, so the 50004
		// response reads the same state.
		if (isOpen) {
			isOpenDoor = 0;
		} else {
			isOpenDoor = 1;
		}
		Control arg = new Control(50004, memberId, rentNum,
				isOpenDoor);
		reqParams(50004, JSON.toJSONString(arg));
	}

	/** 还车请求 */
	private void reqTheCar(String rentNum) {
		RemoteAlsoCar arg = new RemoteAlsoCar(50007,
				memberId, rentNum);
		reqParams(50007, JSON.toJSONString(arg));
	}

	/**
	 * 解除预约请求
	 * 
	 * @param position
	 */
	private void cancelBookCar(int id, int position) {
		// id is the booking record id taken from the 60001 response.
		CancelBookCar arg = new CancelBookCar(50002,
				id, memberId);
		reqParams(50002, JSON.toJSONString(arg));
	}


	private String sss() {
		String b = null;
		String[] carId = { "辽", "吉", "黑", "冀", "晋", "陕", "鲁", "皖", "苏",
				"浙", "豫", "鄂", "湘", "赣", "台", "闽", "云", "琼", "川", "桂",
				"粤", "甘", "青", "澳", "港", "贵", "新", "藏", "蒙", "宁", "渝",
				"沪", "津", "京" };
		for (int i = 0; i < carId.length; i++) {
			b = carId[i];
		}
		return b;

	}

}
