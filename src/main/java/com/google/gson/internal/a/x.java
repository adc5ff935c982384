package com.google.gson.internal.a;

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
  public static final com.google.gson.y S;
  public static final com.google.gson.w<Boolean> e = new av();
  public static final com.google.gson.w<Boolean> f = new bd();
  /**
   * Static fields initialize in declaration order, so each adapter field must stay above the
   * factory built from it; otherwise the factory would receive null.
   */
  public static final com.google.gson.y g = a(boolean.class, Boolean.class, e);
  public static final com.google.gson.w<Number> h = new be();
  public static final com.google.gson.y i = a(byte.class, Byte.class, h);
  public static final com.google.gson.w<Number> j = new bf();
  public static final com.google.gson.y k = a(short.class, Short.class, j);
  public static final com.google.gson.w<Number> l = new bg();
  public static final com.google.gson.y m = a(int.class, Integer.class, l);
  public static final com.google.gson.w<AtomicInteger> n = new bh().a();
  public static final com.google.gson.y o = a(AtomicInteger.class, n);
  public static final com.google.gson.w<AtomicBoolean> p = new bi().a();
  public static final com.google.gson.y q = a(AtomicBoolean.class, p);
  public static final com.google.gson.w<AtomicIntegerArray> r = new z().a();
  public static final com.google.gson.y s = a(AtomicIntegerArray.class, r);
  public static final com.google.gson.w<Number> t = new aa();
  public static final com.google.gson.w<Number> u = new ab();
  public static final com.google.gson.w<Number> v = new ac();
  public static final com.google.gson.w<Number> w = new ad();
  public static final com.google.gson.y x = a(Number.class, w);
  public static final com.google.gson.w<Character> y = new ae();
  public static final com.google.gson.y z = a(char.class, Character.class, y);
  public static final com.google.gson.w<String> A = new af();
  public static final com.google.gson.w<BigDecimal> B = new ag();
  public static final com.google.gson.w<BigInteger> C = new ah();
  public static final com.google.gson.y D = a(String.class, A);
  public static final com.google.gson.w<StringBuilder> E = new ai();
  public static final com.google.gson.y F = a(StringBuilder.class, E);
  public static final com.google.gson.w<StringBuffer> G = new ak();
  public static final com.google.gson.y H = a(StringBuffer.class, G);
  public static final com.google.gson.w<URL> I = new al();
  public static final com.google.gson.y J = a(URL.class, I);
  public static final com.google.gson.w<URI> K = new am();
  public static final com.google.gson.y L = a(URI.class, K);
  public static final com.google.gson.w<InetAddress> M = new an();
  public static final com.google.gson.y N = b(InetAddress.class, M);
  public static final com.google.gson.w<UUID> O = new ao();
  public static final com.google.gson.y P = a(UUID.class, O);
  public static final com.google.gson.w<Currency> Q = new ap().a();
  public static final com.google.gson.y R = a(Currency.class, Q);

  static {
    S = new aq();
  }

  public static final com.google.gson.w<Class> a = new y();

  public static final com.google.gson.y b = a(Class.class, a);

  public static final com.google.gson.w<BitSet> c = new aj();

  public static final com.google.gson.y d = a(BitSet.class, c);

  public static final com.google.gson.w<Calendar> T = new as();

  public static final com.google.gson.y U = b(Calendar.class, GregorianCalendar.class, T);

  public static final com.google.gson.w<Locale> V = new at();
  public static final com.google.gson.y W = a(Locale.class, V);

  public static final com.google.gson.w<com.google.gson.q> X = new au();
  public static final com.google.gson.y Y = b(com.google.gson.q.class, X);

  public static final com.google.gson.y Z = new aw();

  public static <TT> com.google.gson.y a(final Class<TT> type, final com.google.gson.w<TT> typeAdapter) {
    return new ax(type, typeAdapter);
  }

  /**
   * unboxed and boxed share TT, so a primitive class literal and its wrapper, such as int.class
   * and Integer.class, share one adapter.
   */
  public static <TT> com.google.gson.y a(final Class<TT> unboxed, final Class<TT> boxed, final com.google.gson.w<? super TT> typeAdapter) {
    return new ay(unboxed, boxed, typeAdapter);
  }

  /**
   * subType must extend baseType; Calendar with GregorianCalendar is one such pair.
   */
  public static <TT> com.google.gson.y b(final Class<TT> baseType, final Class<? extends TT> subType,
                                         final com.google.gson.w<? super TT> typeAdapter) {
    return new az(baseType, subType, typeAdapter);
  }

  public static <T1> com.google.gson.y b(final Class<T1> type, final com.google.gson.w<T1> typeAdapter) {
    return new ba(type, typeAdapter);
  }

  /**
   * Maps enum constants to JSON names in both directions. Both maps are filled once, in the
   * constructor, from the constants of classOfT.
   */
  static final class a<T extends Enum<T>> extends com.google.gson.w {
    private final Map<String, T> a = new HashMap<String, T>();
    private final Map<T, String> b = new HashMap<T, String>();

    @Override
    public void a(final com.google.gson.stream.c out, final Object value) throws IOException {
      a(out, (T) value);
    }

    @Override
    public Object b(final com.google.gson.stream.a in) {
      return a(in);
    }

    public a(final Class<T> classOfT) {
      try {
        for (final T constant : classOfT.getEnumConstants()) {
          String name = constant.name();
          // Enum constants are public fields, so getField finds each one by name; that is why a
          // NoSuchFieldException is treated as an AssertionError.
          final Field field = classOfT.getField(name);
          final com.google.gson.a.c annotation = field.getAnnotation(com.google.gson.a.c.class);
          // When the field carries annotation c, its a() value replaces the constant name for both
          // reading and writing. Each b() value is accepted only when reading.
          if (annotation != null) {
            name = annotation.a();
            for (final String alternate : annotation.b()) {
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

    public T a(final com.google.gson.stream.a in) {
      final T result;
      // A JSON null token yields null. Any other value is looked up in a, and a name that is not
      // in the map also yields null.
      if (in.f() == JsonToken.NULL) {
        in.j();
        result = null;
      } else {
        result = a.get(in.h());
      }
      return result;
    }

    public void a(final com.google.gson.stream.c out, final T value) throws IOException {
      // Every constant has an entry in b, so null is written only when value itself is null.
      out.b(value == null ? null : b.get(value));
    }
  }
}
