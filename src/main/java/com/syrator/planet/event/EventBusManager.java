/*
 * Holds one app-wide EventBus built with EventBusIndex and routes posting and registration through
 * it with null and duplicate guards. getInstance creates the manager on first call.
 */
package com.syrator.planet.event;

import com.eldabex.base.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {
    private static EventBusManager instance;

    public static EventBusManager getInstance() {
        if (instance == null) {
            instance = new EventBusManager();
        }
        return instance;
    }

    private EventBus eventBus;

    private EventBusManager() {
        // With these flags off, events that find no subscriber and exceptions thrown in subscriber
        // methods pass silently, with no log and no follow-up event.
        eventBus = EventBus.builder().addIndex(new EventBusIndex())
                .sendNoSubscriberEvent(false).sendSubscriberExceptionEvent(false).logSubscriberExceptions(false).logNoSubscriberMessages(false).build();
    }

    public void post(Object object) {

        // Null is logged and dropped here instead of reaching EventBus.
        if( object == null ){
            Logger.d("object is null!!!");
            return;
        }
        eventBus.post(object);
    }

    /**
     * Same as {@link #post(Object)}.
     */
    public void postEventBus(Object object) {
        post(object);
    }

    public void register(Object subscriber) {
        // EventBus.register throws for an object already registered, so repeat calls are skipped.
        if( !eventBus.isRegistered(subscriber) ){
            eventBus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        // A second unregister call for the same object does nothing.
        if( eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

}
