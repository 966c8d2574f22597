package com.google.firebase.components;

/** Stands in for Firebase's component container interface. */
public interface ComponentContainer {
}
