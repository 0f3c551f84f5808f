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
        EventBus.getDefault().post(message);
    }

    public static void register(Object subscriber) {
        // register is called only when isRegistered returns false for the subscriber, and
        // unregister only when it returns true, so repeated calls are guarded.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
