package com.google.firebase.inject;

/** Stands in for Firebase's Provider interface. */
public interface Provider {
    Object get();
}
