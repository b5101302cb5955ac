package typeutils;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt;

/**
 * Stateless shared adapter; an argument that is not an UnwrappedType throws ClassCastException.
 */
public class TypeUtilsFunctionB implements Function1 {
  public static final TypeUtilsFunctionB INSTANCE = new TypeUtilsFunctionB();

  @Override
  public Object invoke(Object it) {
    return TypeUtilsKt.b((UnwrappedType) it);
  }
}
