/*
 * Blocks conversion of java.lang.Class values in both directions; only a null Class maps to and
 * from JSON null, and any real value throws so that a dedicated adapter must be registered.
 */
package com.google.gson.internal.bind;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class ClassTypeAdapter extends TypeAdapter<Class> {

  @Override
  public void write(final JsonWriter out, final Class value) throws IOException {
    if (value != null) {
      throw new UnsupportedOperationException("Attempted to serialize java.lang.Class: " + value.getName()
              + ". Forgot to register a type adapter?");
    }
    out.nullValue();
  }

  @Override
  public Class read(final JsonReader in) throws IOException {
    // Any token other than null is rejected before the reader advances.
    if (in.peek() != JsonToken.NULL) {
      throw new UnsupportedOperationException("Attempted to deserialize a java.lang.Class. Forgot to register a type adapter?");
    }
    in.nextNull();
    return null;
  }
}
