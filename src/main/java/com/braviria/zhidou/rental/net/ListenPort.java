/*
 * Receives UDP frames on a background thread and validates them. A valid frame starts with 0x29
 * 0x29, has command 0x01 or 0x30, a data length in bytes 3 and 4, and a checksum in its
 * second-to-last byte. The data segment of each valid frame goes to every registered observer. A
 * valid 0x30 frame is answered with a command 0x01 package echoing bytes 9–12, the checksum, the
 * command and status 0. A 0x30 frame that fails the checksum is answered with status 1. 0x01
 * frames are never answered.
 */
package com.braviria.zhidou.rental.net;

import android.util.Log;

import com.braviria.zhidou.rental.net.command.PackageFactory;
import com.braviria.zhidou.rental.util.Util;

import java.net.DatagramSocket;
import java.util.HashSet;

public class ListenPort {
	private static final String TAG = "net.ListenPort.udp";
	private static final boolean DEBUG = true;
	private ListenPortThread mReceiver;
	/**
	 * A HashSet notifies an observer added twice only once, in no defined order.
	 */
	private HashSet<RespDataObserver> mRespDataObservers = new HashSet<RespDataObserver>();
	private Udp mUdp;

	public interface RespDataObserver {
		/**
		 * 车控中心回复响应
		 * @param command	返回命令
		 * @param resp	返回的数据
		 */
		void onDataResp(byte command, byte[] resp);
	}

	public ListenPort(Udp udp) {
		mUdp = udp;
	}

	public ListenPort(DatagramSocket socket, String dstAddr, int serverPort) {
		mUdp = new Udp(socket, dstAddr, serverPort);
	}

	/**
	 * 开启侦听线程
	 */
	public void startReceiver() {
		if (mReceiver == null)
			mReceiver = new ListenPortThread();
		mReceiver.start();
	}

	/**
	 * 关闭侦听线程
	 */
	public void stopReceiver() {
		if (mReceiver != null) {
			mReceiver.stopThread();
			mReceiver = null;
		}
	}

	/**
	 * 添加数据侦听
	 * @param observer
	 */
	public void addObserver(RespDataObserver observer) {
		mRespDataObservers.add(observer);
	}

	/**
	 * 移除数据侦听
	 * @param observer
	 */
	public void removeObserver(RespDataObserver observer) {
		mRespDataObservers.remove(observer);
	}

	private void parseData(byte[] data) {
		// Fewer than five bytes cannot hold the header and length.
		if (data == null || data.length < 5) {
			return;
		}
		if (data[0] == 0x29 && data[1] == 0x29) {
			if ((data[2] == 0x01 || data[2] == 0x30)) {

				// The two length bytes are padded with two leading zeros into the four-byte array
				// that Util.bytes2int reads.
				int data_len = Util.bytes2int(new byte[] { 0, 0, data[3],
						data[4] });

				// The whole frame must fit in the received data. Any bytes after 5 + data_len are
				// not copied.
				if (data_len < 0 || 5 + data_len > data.length) {
					return;
				}

				byte[] parse_str = new byte[5 + data_len];
				System.arraycopy(data, 0, parse_str, 0, parse_str.length);

				// With data_len 10, the frame is 15 bytes: the checksum is computed with arguments
				// 0 and 12 and compared with byte 13.
				byte check_r = PackageFactory.BBCCheckRByte(parse_str, 0, 5 + data_len
						- 3);

				if (parse_str[parse_str.length - 2] != check_r) {
					// 校验失败
					if (data[2] != 0x01)
						mUdp.sendData(PackageFactory
								.creatPackage(
										(byte) 0x01,
										new byte[] {
												parse_str[parse_str.length - 2],
												data[2], 0x01 }));
					return;
				}

				// Each observer receives the command byte and the data segment taken from the
				// validated frame.
				for (RespDataObserver ro : mRespDataObservers) {
					ro.onDataResp(data[2],
							PackageFactory.getDataSegment(parse_str, false));
				}

				if (DEBUG) {
					Log.d(TAG, "收到平台 UDP " + Util.printHexString(parse_str));
				}

				// The reply echoes bytes 9–12, so the frame must be longer than 12 bytes.
				if (data[2] != 0x01 && data.length > 12) {
					// 回复
					mUdp.sendData(PackageFactory
							.creatPackage(
									(byte) 0x01,
									new byte[] {
											data[9],
											data[10],
											data[11],
											data[12],
											parse_str[parse_str.length - 2],
											data[2], 0 }));
					if (DEBUG) {
						Log.d(TAG,
								"回复平台 UDP "
										+ Util.printHexString(PackageFactory
												.creatPackage(
														(byte) 0x01,
														new byte[] {
																data[9],
																data[10],
																data[11],
																data[12],
																parse_str[parse_str.length - 2],
																data[2], 0 })));
					}
				}
			}
		}
	}

	/**
	 * The stop flag is checked only between receives, so stopping takes effect after the next
	 * receiveData returns.
	 */
	class ListenPortThread extends Thread {
		boolean flag = true;

		@Override
		public void run() {
			super.run();
			try {
				while (flag) {
					byte[] b = mUdp.receiveData();

					parseData(b);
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
