package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Builds BasicTypeAdapters.EnumTypeAdapter for enum types; other types get null, so Gson asks the
 * next factory.
 */
final class EnumTypeAdapterFactory implements TypeAdapterFactory {

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
    Class rawType = typeToken.getRawType();
    if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
      return null;
    }
    // A constant with a body is an anonymous subclass; its enum type is the superclass.
    if (!rawType.isEnum()) {
      rawType = rawType.getSuperclass();
    }
    return new BasicTypeAdapters.EnumTypeAdapter(rawType);
  }
}
