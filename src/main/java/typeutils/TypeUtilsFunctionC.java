package typeutils;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt;

/**
 * Stateless shared adapter; an argument that is not an UnwrappedType throws ClassCastException.
 */
public class TypeUtilsFunctionC implements Function1 {
  public static final TypeUtilsFunctionC INSTANCE = new TypeUtilsFunctionC();

  @Override
  public Object invoke(Object it) {
    return TypeUtilsKt.c((UnwrappedType) it);
  }
}
