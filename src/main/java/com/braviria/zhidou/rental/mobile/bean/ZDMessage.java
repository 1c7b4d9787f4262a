/*
 * Serializable message summary that holds the time of the last unread message as a string, an
 * unread count and a handle state.
 */
package com.braviria.zhidou.rental.mobile.bean;

import java.io.Serializable;

/**********************************
 * 智豆奕联消息实体类
 *********************************/
public class ZDMessage implements Serializable {

	/**
	 * A fixed id keeps earlier serialized forms readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -5388826925852596950L;

	
	
	/**
	 * This and unreadMsgCount are public and can be changed without the setters; only handleState
	 * is private.
	 */
	public String lastUnreadMsgTime;
	
	public int unreadMsgCount;
	
	private int handleState;
	
	public String getLastUnreadMsgTime() {
		return lastUnreadMsgTime;
	}
	public void setLastUnreadMsgTime(String lastUnreadMsgTime) {
		this.lastUnreadMsgTime = lastUnreadMsgTime;
	}
	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}
	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
	
	public int getHandleState() {
		return handleState;
	}
	public void setHandleState(int handleState) {
		this.handleState = handleState;
	}
	
}
