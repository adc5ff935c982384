package com.google.gson.internal.a;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

final class y extends com.google.gson.w {

  @Override
  public void a(final com.google.gson.stream.c out, final Object value) throws IOException {
    a(out, (Class) value);
  }

  @Override
  public Object b(final com.google.gson.stream.a in) {
    return a(in);
  }

  /**
   * Class values are refused in both directions. Only null passes, so a Class field works only
   * while it holds null.
   */
  public void a(final com.google.gson.stream.c out, final Class value) throws IOException {
    if (value != null) {
      throw new UnsupportedOperationException("Attempted to serialize java.lang.Class: " + value.getName()
              + ". Forgot to register a type adapter?");
    }
    out.f();
  }

  public Class a(final com.google.gson.stream.a in) {
    if (in.f() != JsonToken.NULL) {
      throw new UnsupportedOperationException("Attempted to deserialize a java.lang.Class. Forgot to register a type adapter?");
    }
    in.j();
    return null;
  }
}
