/*
 * Keeps the listeners that AppProcessLifecycle notifies, in registration order, and hands each
 * event to all of them.
 */
package com.prilavio.support;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Observers of AppProcessLifecycle. */
public class AppEventRegistry {

    private final AppProcessLifecycle owner;
    private final List<AppEventListener> observers = new ArrayList<>();

    AppEventRegistry(AppProcessLifecycle owner) {
        this.owner = owner;
    }

    // The Application observer is the one whose activities are counted; a new one starts afresh
    public void addObserver(AppEventListener observer) {
        // Re-attaching also resets the lifecycle counters. Listeners are not deduplicated, so one
        // added twice gets each event twice.
        if (observer instanceof Application && observer != owner.application) {
            observers.clear();
            owner.attach((Application) observer);
        }
        observers.add(observer);
    }

    void dispatch(Consumer<AppEventListener> event) {
        // Iterates over a copy, so a listener added during an event does not break the loop; the
        // new one first hears the next event.
        for (AppEventListener observer : new ArrayList<>(observers)) event.accept(observer);
    }
}
