package com.calledex.clock.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Wraps an int type, and optionally a payload, in an EventMessage for the default EventBus.
 */
public class EventPoster {
    public static void post(int type) {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(type);
        post(eventMessage);
    }

    public static void post(int type, Object data) {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(type);
        eventMessage.setData(data);
        post(eventMessage);
    }

    public static void post(EventMessage message) {
        EventBus.getDefault().b(message);
    }

    public static void register(Object subscriber) {
        // c is called only when a returns false for the subscriber, and d only when a returns
        // true, so repeated calls are guarded.
        if (!EventBus.getDefault().a(subscriber)) {
            EventBus.getDefault().c(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().a(subscriber)) {
            EventBus.getDefault().d(subscriber);
        }
    }
}
