/*
 * Turns a schedule rule into the labels of selectable reservation durations, and turns a chosen
 * option or delay into a "yyyy-MM-dd HH:mm:ss" timestamp counted from now. All methods share one
 * static formatter.
 */
package com.braviria.zhidou.rental.mobile.util;

import android.content.Context;
import android.content.res.Resources;

import com.braviria.zhidou.rental.element.ScheduleRules;
import com.braviria.zhidou.rental.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 *	@description 	时间文字描述工具
 */
public class TimeStrTool {
	/**
	 * A single formatter shared by every method. It uses the device's default locale and time
	 * zone.
	 */
	private static SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * 根据租车规则，及最大租车预约时长分割时间选项
	 * @param rule	租车规则
	 * @param maxTime 最大租车预约时间
	 * @return
	 */
	public static String[] getStrs(ScheduleRules rule, int maxTime, Context context) {
		String[] temp = null;
		Resources rs = context.getResources();
		try {
			int freeTime = Integer.parseInt(rule.getFreeTime());
			int unit = Integer.parseInt(rule.getUnitTime());
			// The number of options runs from freeTime to maxTime in steps of unit. For example,
			// freeTime 30, unit 15 and maxTime 120 give (120-30)/15+1 = 7 options: 30, 45, …, 120
			// minutes. Integer division drops a partial last step.
			int len = (maxTime - freeTime) / unit + 1;
			temp = new String[len];
			int min = 0;
			for(int i=0;i<len;i++) {
				min = freeTime + unit * i;
				// Under an hour, only minutes are shown. Otherwise 90 becomes 1, the hour string,
				// 30, the minute string.
				if(min < 60) {
					temp[i] = min + rs.getString(R.string.minute);
				} else {
					temp[i] = (min / 60) + rs.getString(R.string.hour) + (min % 60) + rs.getString(R.string.minute);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * 根据租车规则及相应的分割的时间索引，得出对应的时间点
	 * @param rule	租车规则
	 * @param pos 时间分割选项下标
	 * @return
	 */
	public static String getTime(ScheduleRules rule, int pos) {
		int min = 0;
		try {
			int freeTime = Integer.parseInt(rule.getFreeTime());
			int unit = Integer.parseInt(rule.getUnitTime());
			// Option i means freeTime + unit*i minutes, matching getStrs. With freeTime 30 and
			// unit 15, pos 2 is 60 minutes from now. If the rule cannot be parsed, min stays 0 and
			// the current time is returned.
			if(pos > 0) {
				min = freeTime + unit * pos;
			} else {
				min = freeTime;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SDF.format(new Date(System.currentTimeMillis() + min * 60 * 1000));
	}
	
	/**
	 * delayTime is in milliseconds.
	 */
	public static String getTime(long delayTime) {
		return SDF.format(new Date(System.currentTimeMillis() + delayTime));
	}
	
	public static String getCurFormatTime() {
		return SDF.format(new Date(System.currentTimeMillis()));
	}
}
