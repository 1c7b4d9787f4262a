/*
 * Bean tree for the recognizer's JSON reply. ws holds a list of segments, each segment's cw lists
 * candidate words, and each candidate keeps its word w and its score sc as strings.
 */
package com.braviria.zhidou.rental.mobile.helper.bean;

import java.util.List;

/**
 * iFlytek recognizer result in json form: {"ws":[{"cw":[{"w":"..","sc":".."}]}]}.
 */
public class XunFeiVoice {

	private List<WsEntity> ws;

	public List<WsEntity> getWs() {
		return ws;
	}

	public void setWs(List<WsEntity> ws) {
		this.ws = ws;
	}

	public static class WsEntity {

		private List<CwEntity> cw;

		public List<CwEntity> getCw() {
			return cw;
		}

		public void setCw(List<CwEntity> cw) {
			this.cw = cw;
		}

		public static class CwEntity {
			// 置信度
			private String sc;
			// 识别出的词
			private String w;

			public String getSc() {
				return sc;
			}

			public void setSc(String sc) {
				this.sc = sc;
			}

			public String getW() {
				return w;
			}

			public void setW(String w) {
				this.w = w;
			}
		}
	}
}
