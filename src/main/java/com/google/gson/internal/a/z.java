package com.google.gson.internal.a;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

final class z extends com.google.gson.w {

  @Override
  public void a(final com.google.gson.stream.c out, final Object value) throws IOException {
    a(out, (AtomicIntegerArray) value);
  }

  @Override
  public Object b(final com.google.gson.stream.a in) {
    return a(in);
  }

  /**
   * Values are collected in a list first because the element count is known only after the loop.
   * An empty JSON array yields a length-0 array.
   */
  public AtomicIntegerArray a(final com.google.gson.stream.a in) {
    final List<Integer> list = new ArrayList<Integer>();
    in.a();
    while (in.e()) {
      try {
        final int integer = in.m();
        list.add(Integer.valueOf(integer));
      } catch (final NumberFormatException e) {
        throw new JsonSyntaxException(e);
      }
    }
    in.b();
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
  public void a(final com.google.gson.stream.c out, final AtomicIntegerArray value) throws IOException {
    out.b();
    for (int i = 0, length = value.length(); i < length; i++) {
      out.a(value.get(i));
    }
    out.c();
  }
}
