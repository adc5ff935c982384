package com.google.gson.internal.a;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

final class z extends com.google.gson.TypeAdapter {

  @Override
  public void write(final com.google.gson.stream.JsonWriter out, final Object value) throws IOException {
    a(out, (AtomicIntegerArray) value);
  }

  @Override
  public Object read(final com.google.gson.stream.JsonReader in) throws IOException {
    return a(in);
  }

  /**
   * Values are collected in a list first because the element count is known only after the loop.
   * An empty JSON array yields a length-0 array.
   */
  public AtomicIntegerArray a(final com.google.gson.stream.JsonReader in) throws IOException {
    final List<Integer> list = new ArrayList<Integer>();
    in.beginArray();
    while (in.hasNext()) {
      try {
        final int integer = in.nextInt();
        list.add(Integer.valueOf(integer));
      } catch (final NumberFormatException e) {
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

  /**
   * value must not be null, because value.length() would throw.
   */
  public void a(final com.google.gson.stream.JsonWriter out, final AtomicIntegerArray value) throws IOException {
    out.beginArray();
    for (int i = 0, length = value.length(); i < length; i++) {
      out.value(value.get(i));
    }
    out.endArray();
  }
}
