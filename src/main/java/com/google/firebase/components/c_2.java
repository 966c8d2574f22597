/*
 * Component factory whose create gives its stored value and the container to a static Component
 * helper before returning the value.
 */
package com.google.firebase.components;

public final class c_2 implements ComponentFactory {
  private final Object value;

  public c_2(Object value) {
    this.value = value;
  }

  @Override
  public final Object create(ComponentContainer componentContainer) {
    Component.access$2200(value, componentContainer);
    return value;
  }
}
