// Stand-in for the com.ypy.eventbus EventBus (outside library, not available): hands every call on to
// greenrobot EventBus 2.4.0, which has the same members; subscribers' onEvent(T) methods are delivered by greenrobot.
package com.ypy.eventbus;

public class EventBus {
	private static final EventBus defaultInstance = new EventBus();

	public static EventBus getDefault() {
		return defaultInstance;
	}

	public void register(Object subscriber) {
		de.greenrobot.event.EventBus.getDefault().register(subscriber);
	}

	public void unregister(Object subscriber) {
		de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
	}

	public void post(Object event) {
		de.greenrobot.event.EventBus.getDefault().post(event);
	}
}
