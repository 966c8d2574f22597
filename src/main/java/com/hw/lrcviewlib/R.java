package com.hw.lrcviewlib;

public final class R {
  public static final class string {
    public static final int app_name = 2131755051;

    /**
     * Private constructor: this class only holds a constant and is never instantiated.
     */
    private string() {}
  }
}
