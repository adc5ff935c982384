/*
 * Holds the adapters and factories Gson uses for basic JDK types as public static constants, most
 * of them taken straight from TypeAdapters, plus an enum adapter of its own. Each factory pairs an
 * adapter with the class or classes it serves, built through four helper methods that pass their
 * arguments on to TypeAdapters unchanged. The constants are set in textual order during class
 * initialization, so a field's initializer may read only fields declared above it. For enums,
 * EnumTypeAdapterFactory builds an EnumTypeAdapter, which maps each constant to a JSON string and
 * honours SerializedName when present.
 */
package com.google.gson.internal.bind;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * 基本的适配器操作
 */
public final class BasicTypeAdapters {

  /**
   * TIMESTAMP_FACTORY is assigned only in the static block further down. Fields initialized above
   * that block run first, so none of them may read TIMESTAMP_FACTORY.
   */
  public static final TypeAdapterFactory TIMESTAMP_FACTORY;
  public static final TypeAdapter<Boolean> BOOLEAN = TypeAdapters.BOOLEAN;
  public static final TypeAdapter<Boolean> BOOLEAN_AS_STRING = TypeAdapters.BOOLEAN_AS_STRING;
  /**
   * The two-class form matches both the primitive and its wrapper, so a boolean field and a
   * Boolean field get the same adapter.
   */
  public static final TypeAdapterFactory BOOLEAN_FACTORY = newFactory(boolean.class, Boolean.class, BOOLEAN);
  public static final TypeAdapter<Number> BYTE = TypeAdapters.BYTE;
  public static final TypeAdapterFactory BYTE_FACTORY = newFactory(byte.class, Byte.class, BYTE);
  public static final TypeAdapter<Number> SHORT = TypeAdapters.SHORT;
  public static final TypeAdapterFactory SHORT_FACTORY = newFactory(short.class, Short.class, SHORT);
  public static final TypeAdapter<Number> INTEGER = TypeAdapters.INTEGER;
  public static final TypeAdapterFactory INTEGER_FACTORY = newFactory(int.class, Integer.class, INTEGER);
  public static final TypeAdapter<AtomicInteger> ATOMIC_INTEGER = TypeAdapters.ATOMIC_INTEGER;
  public static final TypeAdapterFactory ATOMIC_INTEGER_FACTORY = newFactory(AtomicInteger.class, ATOMIC_INTEGER);
  public static final TypeAdapter<AtomicBoolean> ATOMIC_BOOLEAN = TypeAdapters.ATOMIC_BOOLEAN;
  public static final TypeAdapterFactory ATOMIC_BOOLEAN_FACTORY = newFactory(AtomicBoolean.class, ATOMIC_BOOLEAN);
  /**
   * Unlike its neighbours, this adapter is built here; nullSafe wraps it so a JSON null reads as
   * null and a null value writes null without reaching the inner adapter.
   */
  public static final TypeAdapter<AtomicIntegerArray> ATOMIC_INTEGER_ARRAY = new AtomicIntegerArrayTypeAdapter().nullSafe();
  public static final TypeAdapterFactory ATOMIC_INTEGER_ARRAY_FACTORY = newFactory(AtomicIntegerArray.class, ATOMIC_INTEGER_ARRAY);
  public static final TypeAdapter<Number> LONG = TypeAdapters.LONG;
  public static final TypeAdapter<Number> FLOAT = TypeAdapters.FLOAT;
  public static final TypeAdapter<Number> DOUBLE = TypeAdapters.DOUBLE;
  public static final TypeAdapter<Number> NUMBER = TypeAdapters.NUMBER;
  /**
   * Only Number itself is matched; LONG, FLOAT, DOUBLE, BIG_DECIMAL and BIG_INTEGER are exposed as
   * adapters only, and this class builds no factory for them.
   */
  public static final TypeAdapterFactory NUMBER_FACTORY = newFactory(Number.class, NUMBER);
  public static final TypeAdapter<Character> CHARACTER = TypeAdapters.CHARACTER;
  public static final TypeAdapterFactory CHARACTER_FACTORY = newFactory(char.class, Character.class, CHARACTER);
  public static final TypeAdapter<String> STRING = TypeAdapters.STRING;
  public static final TypeAdapter<BigDecimal> BIG_DECIMAL = TypeAdapters.BIG_DECIMAL;
  public static final TypeAdapter<BigInteger> BIG_INTEGER = TypeAdapters.BIG_INTEGER;
  public static final TypeAdapterFactory STRING_FACTORY = newFactory(String.class, STRING);
  public static final TypeAdapter<StringBuilder> STRING_BUILDER = TypeAdapters.STRING_BUILDER;
  public static final TypeAdapterFactory STRING_BUILDER_FACTORY = newFactory(StringBuilder.class, STRING_BUILDER);
  public static final TypeAdapter<StringBuffer> STRING_BUFFER = TypeAdapters.STRING_BUFFER;
  public static final TypeAdapterFactory STRING_BUFFER_FACTORY = newFactory(StringBuffer.class, STRING_BUFFER);
  public static final TypeAdapter<URL> URL = TypeAdapters.URL;
  public static final TypeAdapterFactory URL_FACTORY = newFactory(URL.class, URL);
  public static final TypeAdapter<URI> URI = TypeAdapters.URI;
  public static final TypeAdapterFactory URI_FACTORY = newFactory(URI.class, URI);
  public static final TypeAdapter<InetAddress> INET_ADDRESS = TypeAdapters.INET_ADDRESS;
  /**
   * A hierarchy factory also matches subclasses, so Inet4Address and Inet6Address values use
   * INET_ADDRESS too.
   */
  public static final TypeAdapterFactory INET_ADDRESS_FACTORY = newTypeHierarchyFactory(InetAddress.class, INET_ADDRESS);
  public static final TypeAdapter<UUID> UUID = TypeAdapters.UUID;
  public static final TypeAdapterFactory UUID_FACTORY = newFactory(UUID.class, UUID);
  public static final TypeAdapter<Currency> CURRENCY = TypeAdapters.CURRENCY;
  public static final TypeAdapterFactory CURRENCY_FACTORY = newFactory(Currency.class, CURRENCY);

  static {
    TIMESTAMP_FACTORY = TypeAdapters.TIMESTAMP_FACTORY;
  }

  /**
   * A new instance rather than a TypeAdapters constant, and not wrapped in nullSafe.
   */
  public static final TypeAdapter<Class> CLASS = new ClassTypeAdapter();

  public static final TypeAdapterFactory CLASS_FACTORY = newFactory(Class.class, CLASS);

  public static final TypeAdapter<BitSet> BIT_SET = TypeAdapters.BIT_SET;

  public static final TypeAdapterFactory BIT_SET_FACTORY = newFactory(BitSet.class, BIT_SET);

  public static final TypeAdapter<Calendar> CALENDAR = TypeAdapters.CALENDAR;

  /**
   * Matches exactly Calendar or GregorianCalendar, not other subclasses.
   */
  public static final TypeAdapterFactory CALENDAR_FACTORY = newFactoryForMultipleTypes(Calendar.class, GregorianCalendar.class, CALENDAR);

  public static final TypeAdapter<Locale> LOCALE = TypeAdapters.LOCALE;
  public static final TypeAdapterFactory LOCALE_FACTORY = newFactory(Locale.class, LOCALE);

  public static final TypeAdapter<JsonElement> JSON_ELEMENT = TypeAdapters.JSON_ELEMENT;
  public static final TypeAdapterFactory JSON_ELEMENT_FACTORY = newTypeHierarchyFactory(JsonElement.class, JSON_ELEMENT);

  /**
   * Each call to create reflects over the enum again and builds a fresh EnumTypeAdapter.
   */
  public static final TypeAdapterFactory ENUM_FACTORY = new EnumTypeAdapterFactory();

  /**
   * Matches the exact class only; subclasses of type are not served.
   */
  public static <TT> TypeAdapterFactory newFactory(final Class<TT> type, final TypeAdapter<TT> typeAdapter) {
    return TypeAdapters.newFactory(type, typeAdapter);
  }

  public static <TT> TypeAdapterFactory newFactory(final Class<TT> unboxed, final Class<TT> boxed, final TypeAdapter<? super TT> typeAdapter) {
    return TypeAdapters.newFactory(unboxed, boxed, typeAdapter);
  }

  public static <TT> TypeAdapterFactory newFactoryForMultipleTypes(final Class<TT> baseType, final Class<? extends TT> subType,
                                         final TypeAdapter<? super TT> typeAdapter) {
    return TypeAdapters.newFactoryForMultipleTypes(baseType, subType, typeAdapter);
  }

  public static <T1> TypeAdapterFactory newTypeHierarchyFactory(final Class<T1> type, final TypeAdapter<T1> typeAdapter) {
    return TypeAdapters.newTypeHierarchyFactory(type, typeAdapter);
  }

  /**
   * Both maps are filled once in the constructor and only read afterwards. Example: a constant FOO
   * annotated with value "foo" and alternate "f" reads from "foo" or "f" and writes "foo"; the
   * text "FOO" then reads as null.
   */
  static final class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter<T> {
    private final Map<String, T> nameToConstant = new HashMap<String, T>();
    private final Map<T, String> constantToName = new HashMap<T, String>();

    public EnumTypeAdapter(final Class<T> classOfT) {
      try {
        // When two constants claim the same string as name or alternate, the later one in
        // declaration order overwrites the earlier entry in nameToConstant.
        for (final T constant : classOfT.getEnumConstants()) {
          String name = constant.name();
          // Every enum constant is a public static field named after the constant, so this lookup
          // is expected to succeed and the catch below treats failure as impossible.
          final Field field = classOfT.getField(name);
          final SerializedName annotation = field.getAnnotation(SerializedName.class);
          // When the field carries SerializedName, its value replaces the constant name for both
          // reading and writing. Each alternate is accepted only when reading.
          if (annotation != null) {
            name = annotation.value();
            for (final String alternate : annotation.alternate()) {
              nameToConstant.put(alternate, constant);
            }
          }
          nameToConstant.put(name, constant);
          constantToName.put(constant, name);
        }
      } catch (final NoSuchFieldException e) {
        throw new AssertionError(e);
      }
    }

    @Override
    public T read(final JsonReader in) throws IOException {
      final T result;
      // A JSON null token yields null. Any other value is looked up in nameToConstant, and a name
      // that is not in the map also yields null.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        result = null;
      } else {
        // JsonReader.nextString also accepts a number token and returns its text; an object, array
        // or boolean token makes it throw IllegalStateException.
        result = nameToConstant.get(in.nextString());
      }
      return result;
    }

    @Override
    public void write(final JsonWriter out, final T value) throws IOException {
      // Every constant has an entry in constantToName, so null is written only when value itself
      // is null.
      out.value(value == null ? null : constantToName.get(value));
    }
  }
}
