package com.google.firebase.components;

/** Stands in for Firebase's Component: the accessors that a_2, b_2 and c_2 call. */
public final class Component {

    static Object access$2200(Object value, ComponentContainer container) {
        return value;
    }

    static Object access$2300(Object value, ComponentContainer container) {
        return value;
    }

    static Object access$2400(Object value, ComponentContainer container) {
        return value;
    }
}
