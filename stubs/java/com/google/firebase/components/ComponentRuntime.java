package com.google.firebase.components;

/** Stands in for Firebase's ComponentRuntime: the accessor that e_2 calls. */
public class ComponentRuntime {

    public static class Builder {
        static ComponentRegistrar access$2200(ComponentRegistrar registrar) {
            return registrar;
        }
    }
}
