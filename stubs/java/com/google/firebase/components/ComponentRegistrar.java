package com.google.firebase.components;

/** Stands in for Firebase's component registrar interface. */
public interface ComponentRegistrar {
}
