/*
 * Sends a heartbeat packet of command type 2 over UDP every 30 seconds on a background thread.
 * Each packet carries the data last stored by setSendData. After each send, the packet's
 * second-to-last byte is kept in mCheck. As a ListenPort observer, a reply matches when it is a
 * three-byte response to command 1 whose first byte equals that saved byte and whose second byte
 * is 2.
 */
package com.braviria.zhidou.rental.net;

import com.braviria.zhidou.rental.net.command.PackageFactory;

import java.net.DatagramSocket;

public class HeartBeat implements ListenPort.RespDataObserver {
	private Udp mUdp;
	private HeartBeatThread mSender;
	private byte[] mData;
	/**
	 * Second-to-last byte of the most recent heartbeat packet, written by the sender thread and
	 * compared against replies.
	 */
	private byte mCheck = 0;
	private static final byte SUCCESS = 0;
	private static final int SLEEPTIME = 30000;

	public HeartBeat(Udp udp) {
		mUdp = udp;
	}

	public HeartBeat(DatagramSocket socket, String dstAddr, int serverPort) {
		mUdp = new Udp(socket, dstAddr, serverPort);
	}

	/**
	 * 设置心跳包数据段
	 * @param data
	 */
	public synchronized void setSendData(byte[] data) {
		mData = data;
	}

	/**
	 * 开始心跳包发送线程
	 */
	public void startHeartBeat() {
		// A new thread is made only when none is held. stopHeartBeat clears the reference, so the
		// next start creates a fresh thread.
		if (mSender == null)
			mSender = new HeartBeatThread();
		mSender.start();
	}

	/**
	 * 停止心跳包发送线程
	 */
	public void stopHeartBeat() {
		if (mSender != null) {
			// Only clears the loop flag. The thread exits after its current sleep, up to 30
			// seconds later, without sending again.
			mSender.stopThread();
			mSender = null;
		}
	}

	@Override
	public void onDataResp(byte resultCode, byte[] resp) {
		if (resultCode == 1 && resp != null && resp.length == 3) {
			if (resp[0] == mCheck && resp[1] == 2) {
				// resp[2] holds the result status (SUCCESS or a failure code); it is not acted on
			}
		}
	}

	class HeartBeatThread extends Thread {
		boolean flag = true;

		@Override
		public void run() {
			super.run();
			try {
				while (flag) {
					byte[] package_hb = PackageFactory.creatPackage(
							(byte) 2, mData);
					mUdp.sendData(package_hb);
					// Saved after the send so that a reply can be matched to this packet.
					mCheck = package_hb[package_hb.length - 2];

					Thread.sleep(SLEEPTIME);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void stopThread() {
			flag = false;
		}
	}
}
