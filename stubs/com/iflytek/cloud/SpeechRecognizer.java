// Stand-in for the iFlytek MSC SDK's SpeechRecognizer (outside SDK, not available): no microphone and no cloud.
// startListening takes the spoken phrase from the system property "rental.speech" and answers on the main
// looper with the cloud-grammar JSON form {"ws":[{"cw":[{"w":..,"sc":..}]}]}: the whole phrase (action word
// and plate, e.g. "租鲁Q163") is one word with the top score, which the app picks and cuts into action and plate.
// An empty phrase answers error 20005 (no match).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
	private static final int ERROR_NO_MATCH = 20005;
	private final Map<String, String> params = new HashMap<String, String>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			recognizer.handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}

	public int buildGrammar(String grammarType, String grammarContent, final GrammarListener listener) {
		final String grammarId = Integer.toHexString(grammarContent.hashCode());
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBuildFinish(grammarId, null);
			}
		});
		return 0;
	}

	public int startListening(final RecognizerListener listener) {
		final String phrase = System.getProperty("rental.speech", "").trim();
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBeginOfSpeech();
				listener.onEndOfSpeech();
				if (phrase.length() == 0) {
					listener.onError(new SpeechError(ERROR_NO_MATCH));
				} else {
					listener.onResult(new RecognizerResult(resultJson(phrase)), true);
				}
			}
		});
		return 0;
	}

	/**
	 * Does nothing here, as the answer is already posted; the iFlytek recognizer stops recording
	 * and waits for the result.
	 */
	public void stopListening() {
	}

	private static String resultJson(String phrase) {
		JSONObject word = new JSONObject();
		word.put("w", phrase);
		word.put("sc", "100");
		JSONArray cw = new JSONArray();
		cw.add(word);
		JSONObject entry = new JSONObject();
		entry.put("cw", cw);
		JSONArray ws = new JSONArray();
		ws.add(entry);
		JSONObject result = new JSONObject();
		result.put("sn", 1);
		result.put("ls", true);
		result.put("ws", ws);
		return result.toJSONString();
	}
}
