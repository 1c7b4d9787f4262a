/*
 * Sends one command over a new TCP connection and returns the data segment of the reply.
 * `requstNet` opens a socket with a 15-second read timeout and writes the packet that
 * `PackageFactory` builds with type byte 0xD1. It then reads a reply that must start with 0x29
 * 0x29 0x01, followed by a two-byte length and that many bytes. The socket is closed on every
 * path.
 */
package com.braviria.zhidou.rental.net;

import android.util.Log;

import com.braviria.zhidou.rental.net.command.Command;
import com.braviria.zhidou.rental.net.command.PackageFactory;
import com.braviria.zhidou.rental.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class ShortTcp {

		private static final boolean DEBUG = true;
		private static final String TAG = "ShortTcp";
		private String mDstName;
		private int mPort;
		public static final int TCP_SUCCESS = 0;
		public static final int TCP_ERR = -1;
		public static final int DEFAULT_TIMEOUT = 15 * 1000;

		public ShortTcp(String dstAddr, int port) {
			mDstName = dstAddr;
			mPort = port;
		}

		/**
		 * Returns null if the header bytes don't match, the checksum differs or any exception is
		 * thrown, so callers must treat null as failure.
		 */
		public byte[] requstNet(Command cmd) {
			byte check = 0;
			Socket socket = null;
			OutputStream mOutputStream;
			InputStream mInputStream;
			byte[] temp = new byte[1];
			byte[] length_byte = new byte[2];

			byte[] return_str = null;
			try {
				socket = new Socket(mDstName, mPort);
				// The value is in milliseconds. A read that blocks longer throws, the catch below
				// handles it, and the method returns null.
				socket.setSoTimeout(DEFAULT_TIMEOUT);
				mOutputStream = socket.getOutputStream();
				mInputStream = socket.getInputStream();
				byte[] package_str = PackageFactory.creatPackage(
						(byte) 0xD1, cmd);

				mOutputStream.write(package_str);
				mOutputStream.flush();

				if (DEBUG) {
					Log.d(TAG, "请求的命令数据段:" + new String(cmd.getCmdBytes(), "gbk"));
				}

				mInputStream.read(temp);
				if (temp[0] == 0x29) {
					mInputStream.read(temp);
					if (temp[0] == 0x29) {
						mInputStream.read(temp);
						if (temp[0] == 0x01) {
							mInputStream.read(temp);
							length_byte[0] = temp[0];
							mInputStream.read(temp);
							length_byte[1] = temp[0];

							int data_len = Util.bytes2int(new byte[] { 0, 0,
									length_byte[0], length_byte[1] });

							// Holds the 5 header bytes plus `data_len`. For example, length bytes
							// 0x00 0x0A give a 15-byte buffer, and the loop fills indices 5 to 14.
							byte[] parse_str = new byte[5 + data_len];
							parse_str[0] = 0x29;
							parse_str[1] = 0x29;
							parse_str[2] = 0x01;
							parse_str[3] = length_byte[0];
							parse_str[4] = length_byte[1];

							// read until the package terminator 0x0D is in place
							int hasReadLen = 0;
							// The stream can return fewer bytes than asked, so reads repeat. On
							// end of stream the loop breaks and the unread bytes stay zero.
							while (parse_str[parse_str.length - 1] != 0x0D && hasReadLen < data_len) {
								int len = mInputStream.read(parse_str, 5 + hasReadLen,
										5 + data_len - 5 - hasReadLen);
								if (len < 0) {
									break;
								}
								hasReadLen += len;
							}
							check = PackageFactory.BBCCheckRByte(parse_str, 0, 5 + data_len
									- 3);

							// The reply's second-to-last byte is the checksum and its last byte is
							// the 0x0D terminator.
							if (parse_str[parse_str.length - 2] == check) {
								if (DEBUG) {
									Log.d(TAG,
											"得到的命令数据段:"
													+ new String(PackageFactory
															.getDataSegment(parse_str),
															"gbk"));
								}

								return_str = PackageFactory
										.getDataSegment(parse_str);
							}

						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (socket != null) {
					try {
						socket.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return return_str;
		}
	}
