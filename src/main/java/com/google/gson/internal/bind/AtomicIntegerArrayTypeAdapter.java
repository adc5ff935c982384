/*
 * Converts an AtomicIntegerArray to and from a JSON array of ints: reading buffers the numbers in
 * a list and then copies them into a new array, and writing emits each element in index order.
 */
package com.google.gson.internal.bind;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

final class AtomicIntegerArrayTypeAdapter extends TypeAdapter<AtomicIntegerArray> {

  @Override
  public AtomicIntegerArray read(final JsonReader in) throws IOException {
    // The element count is unknown until the closing bracket, so values wait here until the
    // fixed-size array can be built.
    final List<Integer> list = new ArrayList<Integer>();
    in.beginArray();
    while (in.hasNext()) {
      try {
        list.add(in.nextInt());
      } catch (final NumberFormatException e) {
        // A value that is not an int, such as 1.5, is reported as a JSON syntax error.
        throw new JsonSyntaxException(e);
      }
    }
    in.endArray();
    final int length = list.size();
    final AtomicIntegerArray array = new AtomicIntegerArray(length);
    for (int i = 0; i < length; ++i) {
      array.set(i, list.get(i));
    }
    return array;
  }

  @Override
  public void write(final JsonWriter out, final AtomicIntegerArray value) throws IOException {
    out.beginArray();
    for (int i = 0, length = value.length(); i < length; i++) {
      out.value(value.get(i));
    }
    out.endArray();
  }
}
