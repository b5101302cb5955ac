package peldera;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.typesApproximation.CapturedTypeApproximationKt;

/**
 * Stateless shared adapter; any argument that is not an UnwrappedType fails with
 * ClassCastException.
 */
public class CapturedTypeFunction implements Function1 {
  public static final CapturedTypeFunction INSTANCE = new CapturedTypeFunction();

  @Override
  public Object invoke(Object receiver) {
    return CapturedTypeApproximationKt.b((UnwrappedType) receiver);
  }
}
