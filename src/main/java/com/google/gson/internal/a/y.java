package com.google.gson.internal.a;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

final class y extends com.google.gson.TypeAdapter {

  @Override
  public void write(final com.google.gson.stream.JsonWriter out, final Object value) throws IOException {
    a(out, (Class) value);
  }

  @Override
  public Object read(final com.google.gson.stream.JsonReader in) throws IOException {
    return a(in);
  }

  /**
   * Class values are refused in both directions. Only null passes, so a Class field works only
   * while it holds null.
   */
  public void a(final com.google.gson.stream.JsonWriter out, final Class value) throws IOException {
    if (value != null) {
      throw new UnsupportedOperationException("Attempted to serialize java.lang.Class: " + value.getName()
              + ". Forgot to register a type adapter?");
    }
    out.nullValue();
  }

  public Class a(final com.google.gson.stream.JsonReader in) throws IOException {
    if (in.peek() != JsonToken.NULL) {
      throw new UnsupportedOperationException("Attempted to deserialize a java.lang.Class. Forgot to register a type adapter?");
    }
    in.nextNull();
    return null;
  }
}
