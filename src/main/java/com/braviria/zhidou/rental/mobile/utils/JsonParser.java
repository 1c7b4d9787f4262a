/*
 * Both public methods feed one private parser, which walks every ws entry and every cw candidate
 * in it and writes one line per candidate word. The flag decides whether each line carries that
 * candidate's sc, or a single sc for the whole result is appended at the end.
 */
package com.braviria.zhidou.rental.mobile.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析讯飞语法识别的 json 结果 {"sn":1,"ls":true,"sc":..,"ws":[{"cw":[{"w":"..","sc":..}]}]}
 * into the text shown in the command box.
 */
public class JsonParser {

	/**
	 * 云端语法识别结果: 每个候选词一行, 带置信度
	 */
	public static String parseGrammarResult(String json) {
		return parse(json, true);
	}

	/**
	 * 本地语法识别结果: 候选词各占一行, 整句的置信度在最后
	 */
	public static String parseLocalGrammarResult(String json) {
		return parse(json, false);
	}

	private static String parse(String json, boolean wordScores) {
		StringBuilder ret = new StringBuilder();
		try {
			JSONObject joResult = new JSONObject(json);
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				for (int j = 0; j < items.length(); j++) {
					JSONObject obj = items.getJSONObject(j);
					String w = obj.getString("w");
					// A candidate containing nomatch discards all earlier lines and returns only
					// the no-match text.
					if (w.contains("nomatch")) {
						return "没有匹配结果.";
					}
					ret.append("【结果】").append(w);
					if (wordScores) {
						// optInt gives 0 when sc is absent, so a missing score shows as 0 instead
						// of failing.
						ret.append("【置信度】").append(obj.optInt("sc"));
					}
					ret.append("\n");
				}
			}
			// Appended after the last newline, so the whole-result score sits on its own final
			// line.
			if (!wordScores) {
				ret.append("【置信度】").append(joResult.optInt("sc"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret.append("没有匹配结果.");
		}
		return ret.toString();
	}
}
