/*
 * Posts the latest request set by sendData again and again on one background thread. startHeart
 * launches the loop, which posts and then sleeps 30 * 5 = 150 ms, and stopHeart clears its flag so
 * the loop ends after the current pause.
 */
package com.pritalio.netframe.net;

public class HeartBeat {
	private HeartBeatThread mHeart;
	private RequestParams mParams;
	private static final int SLEEPTIME = 30 * 5;

	/**
	 * 发送心跳内容
	 * 
	 * @param request
	 */
	public synchronized void sendData(RequestParams request) {
		this.mParams = request;
	}

	/**
	 * 开启心跳
	 */
	public void startHeart() {
		if (mHeart == null) {
			mHeart = new HeartBeatThread();
			mHeart.start();
		}
	}

	/**
	 * 停止心跳
	 */
	public void stopHeart() {
		if (mHeart != null) {
			mHeart.stopThread();
			mHeart = null;
		}
	}

	class HeartBeatThread extends Thread {
		boolean flag = true;

		@Override
		public void run() {
			super.run();
			// Any exception ends the loop for good, including a NullPointerException from posting
			// before sendData has set a request.
			try {
				while (flag) {
					HttpUtils.post(mParams);
					Thread.sleep(SLEEPTIME);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 关闭线程
		 */
		public void stopThread() {
			flag = false;
		}
	}

	/**
	 * 发送广播
	 * 
	 * 
	 */
	public interface SendBroadCast {
		public void sendBroad();
	}

}
