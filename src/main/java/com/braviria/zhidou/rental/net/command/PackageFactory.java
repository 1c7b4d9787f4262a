/*
 * Frames command bytes for sending and extracts the data part from received frames. creatPackage
 * takes a Command's request bytes, DES-encrypts them, and lays them out as two 0x29 bytes, main
 * command, length, four zero bytes, data, an XOR check byte and the end byte 0x0d. getDataSegment
 * cuts the data back out of such a frame and decrypts it. The BBCCheckRByte overloads compute the
 * XOR check.
 */
package com.braviria.zhidou.rental.net.command;

import com.braviria.zhidou.rental.util.DesEncrypt;
import com.braviria.zhidou.rental.util.Util;

/**
 * @Description 封包器
 * 
 */
public class PackageFactory {

	private static final String TAG = "Rental.PackageFactory";

	/**
	 * udp与tcp定义
	 */
	public static final int TCP = 1;
	public static final int UDP = 2;
	
	/**
	 * A new byte[4] holds zeros, so these four frame bytes are zero in every frame built here.
	 */
	private static final byte[] mFakeIP = new byte[4];

	/**
	 * @param maincmd
	 * @param cmd
	 * @return
	 * @Description use the input Command to packaging
	 */
	public static byte[] creatPackage(byte maincmd, Command cmd) {
		byte[] dataPackage = null;

		if (null != cmd) {
			try {

				// Any exception while building or encrypting is caught below and yields a frame
				// with no data.
				byte[] cmdBytes = cmd.getCmdBytes();
				byte[] encByte = DesEncrypt.EncryptDES(cmdBytes); 
				dataPackage = creatPackage(maincmd, encByte);
			} catch (Exception e) {
				e.printStackTrace();
				dataPackage = creatPackage(maincmd, (byte[]) null);
			}
		} else {
			dataPackage = creatPackage(maincmd, (byte[]) null);
		}

		return dataPackage;
	}

	/**
	 * @param mainCmd
	 *            the main cmd of dataPackage
	 * @param cmdBytes
	 *            the data segment of dataPackage
	 * @return the byte[] of created datapackage
	 */
	public static byte[] creatPackage(byte mainCmd, byte[] cmdBytes) {

		// 0x29 0x29 | mainCmd | length(2) | 0.0.0.0(4) | cmd data | check | 0x0d
		byte[] dataPackage = null;

		byte[] packageLength = {0x00, 0x06 };

		int cmdLenght = 0;
		if (null != cmdBytes) {
			cmdLenght = cmdBytes.length;
		}

		try {

			// The length counts the four zero bytes, the data, the check byte and the end byte.
			// For example, 100 data bytes give 106, and the whole frame is 111 bytes.
			int dataPackageLength = 6 + cmdLenght;

			byte[] tempBytes = Util.int2bytes(dataPackageLength);

			// Only positions 2 and 3 of int2bytes' result are used; if the conversion throws, the
			// field stays {0x00, 0x06}, the value for empty data.
			packageLength[0] = tempBytes[2];
			packageLength[1] = tempBytes[3];
		} catch (Exception e) {
			e.printStackTrace();
		}

		dataPackage = new byte[5 + 6 + cmdLenght];
		int index = 0;
		dataPackage[index] = 0x29;
		++index;
		dataPackage[index] = 0x29;
		++index;
		dataPackage[index] = mainCmd;
		++index;
		System.arraycopy(packageLength, 0, dataPackage, index, 2);
		index = index + 2;
		System.arraycopy(mFakeIP, 0, dataPackage, index, 4);
		index = index + 4;
		if (null != cmdBytes) {
			System.arraycopy(cmdBytes, 0, dataPackage, index, cmdBytes.length);
			index = index + cmdBytes.length;
		}
		// XOR of every byte from the first 0x29 through the last data byte.
		byte crc = PackageFactory.BBCCheckRByte(dataPackage, 0, index - 1);
		dataPackage[index++] = crc;
		dataPackage[index] = 0x0d;


		return dataPackage;
	}

	/**
	 * @param Package
	 *            the packageData
	 * @return a byte array of datasegment in it ,return null if param is not a
	 *         valid package .
	 */
	public static byte[] getDataSegment(byte[] Package) {

		// Treats the frame as encrypted.
		return getDataSegment(Package, true);

	}

	public static byte[] getDataSegment(byte[] Package, boolean isEncrypted) {
		byte[] dataSegmentByteArray = null;

		try {

			// Drops the nine leading bytes and the last two (check and end byte) without verifying
			// them. A null array, or one shorter than 11 bytes, throws here, which is caught and
			// yields null.
			dataSegmentByteArray = new byte[Package.length - 11];
			System.arraycopy(Package, 9, dataSegmentByteArray, 0, Package.length
					- 11);
			if (isEncrypted) {
				dataSegmentByteArray = DesEncrypt.DecryptDES(dataSegmentByteArray);
			}

		} catch (Exception e) {
			e.printStackTrace();
			dataSegmentByteArray = null;
		}

		return dataSegmentByteArray;
	}

	/**
	 * XOR of all bytes, seeded with res instead of zero.
	 */
	public static byte BBCCheckRByte(byte res, byte[] pCheckByte) {
		byte nXORValue;
		int i;
		nXORValue = res;
		for (i = 0; i < pCheckByte.length; i++) {
			nXORValue ^= pCheckByte[i];
		}
		return nXORValue;
	}

	public static byte BBCCheckRByte(byte[] buf) {
		byte nXORValue = 0;
		int i;
		for (i = 0; i < buf.length; i++) {
			nXORValue ^= buf[i];
		}
		return nXORValue;
	}

	/**
	 * end is inclusive: (buf, 0, 2) XORs buf[0], buf[1] and buf[2].
	 */
	public static byte BBCCheckRByte(byte[] buf, int start, int end) {
		byte nXORValue = 0;
		int i;
		for (i = start; i <= end; i++) {
			nXORValue ^= buf[i];
		}
		return nXORValue;
	}
}
