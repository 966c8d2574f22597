/*
 * Provider whose get passes the stored registrar to a static helper on ComponentRuntime.Builder
 * and then returns that same registrar instance.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public final class e_2 implements Provider {
  private final ComponentRegistrar registrar;

  public e_2(ComponentRegistrar registrar) {
    this.registrar = registrar;
  }

  @Override
  public final Object get() {
    ComponentRuntime.Builder.access$2200(registrar);
    return registrar;
  }
}
