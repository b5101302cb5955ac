/*
 * Stateless Function1 singleton that tests whether an UnwrappedType is a type parameter.
 */
package typeutils;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;

public class TypeUtilsFunctionA implements Function1 {
  public static final TypeUtilsFunctionA INSTANCE = new TypeUtilsFunctionA();

  /**
   * Non-UnwrappedType arguments fail the cast with ClassCastException; the boolean is boxed for
   * the Object return.
   */
  @Override
  public Object invoke(Object it) {
    // body of kotlin-reflect's private TypeUtilsKt lambda of containsTypeParameter()
    return TypeUtils.isTypeParameter((UnwrappedType) it);
  }
}
