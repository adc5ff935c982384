package com.google.gson.internal.a;

import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonToken;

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
public final class x {

  /**
   * S is assigned only in the static block further down. Fields initialized above that block run
   * first, so none of them may read S.
   */
  public static final com.google.gson.TypeAdapterFactory S;
  public static final com.google.gson.TypeAdapter<Boolean> e = TypeAdapters.BOOLEAN;
  public static final com.google.gson.TypeAdapter<Boolean> f = TypeAdapters.BOOLEAN_AS_STRING;
  /**
   * Static fields initialize in declaration order, so each adapter field must stay above the
   * factory built from it; otherwise the factory would receive null.
   */
  public static final com.google.gson.TypeAdapterFactory g = a(boolean.class, Boolean.class, e);
  public static final com.google.gson.TypeAdapter<Number> h = TypeAdapters.BYTE;
  public static final com.google.gson.TypeAdapterFactory i = a(byte.class, Byte.class, h);
  public static final com.google.gson.TypeAdapter<Number> j = TypeAdapters.SHORT;
  public static final com.google.gson.TypeAdapterFactory k = a(short.class, Short.class, j);
  public static final com.google.gson.TypeAdapter<Number> l = TypeAdapters.INTEGER;
  public static final com.google.gson.TypeAdapterFactory m = a(int.class, Integer.class, l);
  public static final com.google.gson.TypeAdapter<AtomicInteger> n = TypeAdapters.ATOMIC_INTEGER;
  public static final com.google.gson.TypeAdapterFactory o = a(AtomicInteger.class, n);
  public static final com.google.gson.TypeAdapter<AtomicBoolean> p = TypeAdapters.ATOMIC_BOOLEAN;
  public static final com.google.gson.TypeAdapterFactory q = a(AtomicBoolean.class, p);
  public static final com.google.gson.TypeAdapter<AtomicIntegerArray> r = new z().nullSafe();
  public static final com.google.gson.TypeAdapterFactory s = a(AtomicIntegerArray.class, r);
  public static final com.google.gson.TypeAdapter<Number> t = TypeAdapters.LONG;
  public static final com.google.gson.TypeAdapter<Number> u = TypeAdapters.FLOAT;
  public static final com.google.gson.TypeAdapter<Number> v = TypeAdapters.DOUBLE;
  public static final com.google.gson.TypeAdapter<Number> w = TypeAdapters.NUMBER;
  public static final com.google.gson.TypeAdapterFactory x = a(Number.class, w);
  public static final com.google.gson.TypeAdapter<Character> y = TypeAdapters.CHARACTER;
  public static final com.google.gson.TypeAdapterFactory z = a(char.class, Character.class, y);
  public static final com.google.gson.TypeAdapter<String> A = TypeAdapters.STRING;
  public static final com.google.gson.TypeAdapter<BigDecimal> B = TypeAdapters.BIG_DECIMAL;
  public static final com.google.gson.TypeAdapter<BigInteger> C = TypeAdapters.BIG_INTEGER;
  public static final com.google.gson.TypeAdapterFactory D = a(String.class, A);
  public static final com.google.gson.TypeAdapter<StringBuilder> E = TypeAdapters.STRING_BUILDER;
  public static final com.google.gson.TypeAdapterFactory F = a(StringBuilder.class, E);
  public static final com.google.gson.TypeAdapter<StringBuffer> G = TypeAdapters.STRING_BUFFER;
  public static final com.google.gson.TypeAdapterFactory H = a(StringBuffer.class, G);
  public static final com.google.gson.TypeAdapter<URL> I = TypeAdapters.URL;
  public static final com.google.gson.TypeAdapterFactory J = a(URL.class, I);
  public static final com.google.gson.TypeAdapter<URI> K = TypeAdapters.URI;
  public static final com.google.gson.TypeAdapterFactory L = a(URI.class, K);
  public static final com.google.gson.TypeAdapter<InetAddress> M = TypeAdapters.INET_ADDRESS;
  public static final com.google.gson.TypeAdapterFactory N = b(InetAddress.class, M);
  public static final com.google.gson.TypeAdapter<UUID> O = TypeAdapters.UUID;
  public static final com.google.gson.TypeAdapterFactory P = a(UUID.class, O);
  public static final com.google.gson.TypeAdapter<Currency> Q = TypeAdapters.CURRENCY;
  public static final com.google.gson.TypeAdapterFactory R = a(Currency.class, Q);

  static {
    S = TypeAdapters.TIMESTAMP_FACTORY;
  }

  public static final com.google.gson.TypeAdapter<Class> a = new y();

  public static final com.google.gson.TypeAdapterFactory b = a(Class.class, a);

  public static final com.google.gson.TypeAdapter<BitSet> c = TypeAdapters.BIT_SET;

  public static final com.google.gson.TypeAdapterFactory d = a(BitSet.class, c);

  public static final com.google.gson.TypeAdapter<Calendar> T = TypeAdapters.CALENDAR;

  public static final com.google.gson.TypeAdapterFactory U = b(Calendar.class, GregorianCalendar.class, T);

  public static final com.google.gson.TypeAdapter<Locale> V = TypeAdapters.LOCALE;
  public static final com.google.gson.TypeAdapterFactory W = a(Locale.class, V);

  public static final com.google.gson.TypeAdapter<com.google.gson.JsonElement> X = TypeAdapters.JSON_ELEMENT;
  public static final com.google.gson.TypeAdapterFactory Y = b(com.google.gson.JsonElement.class, X);

  public static final com.google.gson.TypeAdapterFactory Z = new aw();

  public static <TT> com.google.gson.TypeAdapterFactory a(final Class<TT> type, final com.google.gson.TypeAdapter<TT> typeAdapter) {
    return TypeAdapters.newFactory(type, typeAdapter);
  }

  /**
   * unboxed and boxed share TT, so a primitive class literal and its wrapper, such as int.class
   * and Integer.class, share one adapter.
   */
  public static <TT> com.google.gson.TypeAdapterFactory a(final Class<TT> unboxed, final Class<TT> boxed, final com.google.gson.TypeAdapter<? super TT> typeAdapter) {
    return TypeAdapters.newFactory(unboxed, boxed, typeAdapter);
  }

  /**
   * subType must extend baseType; Calendar with GregorianCalendar is one such pair.
   */
  public static <TT> com.google.gson.TypeAdapterFactory b(final Class<TT> baseType, final Class<? extends TT> subType,
                                         final com.google.gson.TypeAdapter<? super TT> typeAdapter) {
    return TypeAdapters.newFactoryForMultipleTypes(baseType, subType, typeAdapter);
  }

  public static <T1> com.google.gson.TypeAdapterFactory b(final Class<T1> type, final com.google.gson.TypeAdapter<T1> typeAdapter) {
    return TypeAdapters.newTypeHierarchyFactory(type, typeAdapter);
  }

  /**
   * Maps enum constants to JSON names in both directions. Both maps are filled once, in the
   * constructor, from the constants of classOfT.
   */
  static final class a<T extends Enum<T>> extends com.google.gson.TypeAdapter {
    private final Map<String, T> a = new HashMap<String, T>();
    private final Map<T, String> b = new HashMap<T, String>();

    @Override
    public void write(final com.google.gson.stream.JsonWriter out, final Object value) throws IOException {
      a(out, (T) value);
    }

    @Override
    public Object read(final com.google.gson.stream.JsonReader in) throws IOException {
      return a(in);
    }

    public a(final Class<T> classOfT) {
      try {
        for (final T constant : classOfT.getEnumConstants()) {
          String name = constant.name();
          // Enum constants are public fields, so getField finds each one by name; that is why a
          // NoSuchFieldException is treated as an AssertionError.
          final Field field = classOfT.getField(name);
          final com.google.gson.annotations.SerializedName annotation = field.getAnnotation(com.google.gson.annotations.SerializedName.class);
          // When the field carries annotation c, its a() value replaces the constant name for both
          // reading and writing. Each b() value is accepted only when reading.
          if (annotation != null) {
            name = annotation.value();
            for (final String alternate : annotation.alternate()) {
              a.put(alternate, constant);
            }
          }
          // This is put after the alternates, so it overrides an alternate with the same text. If
          // two constants claim one name, the later-declared constant wins when reading.
          a.put(name, constant);
          b.put(constant, name);
        }
      } catch (final NoSuchFieldException e) {
        throw new AssertionError(e);
      }
    }

    public T a(final com.google.gson.stream.JsonReader in) throws IOException {
      final T result;
      // A JSON null token yields null. Any other value is looked up in a, and a name that is not
      // in the map also yields null.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        result = null;
      } else {
        result = a.get(in.nextString());
      }
      return result;
    }

    public void a(final com.google.gson.stream.JsonWriter out, final T value) throws IOException {
      // Every constant has an entry in b, so null is written only when value itself is null.
      out.value(value == null ? null : b.get(value));
    }
  }
}
