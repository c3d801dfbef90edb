/*
 * get returns the single DatabaseComponent for that class and null for any other class.
 */
package com.common.support;

/**
 * The app's components; only the database component exists.
 */
public class ComponentRegistry {
    private final DatabaseComponent database = new DatabaseComponent();

    public Object get(Class<?> type) {
        return type == DatabaseComponent.class ? database : null;
    }
}
