package com.prilavio.support;

/** Source of an app lifecycle event (AppProcessLifecycle). */
public interface AppEvent {
}
