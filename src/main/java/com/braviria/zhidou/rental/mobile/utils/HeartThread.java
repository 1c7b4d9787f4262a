/*
 * Thread subclass whose run only defers to Thread's default run.
 */
package com.braviria.zhidou.rental.mobile.utils;

public class HeartThread extends Thread{

	@Override
	public void run() {
		super.run();
	}
}
