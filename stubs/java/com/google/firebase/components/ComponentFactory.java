package com.google.firebase.components;

/** Stands in for Firebase's component factory interface. */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
