/*
 * Stateless Function1 singleton that reports whether a given UnwrappedType is a captured type.
 */
package peldera;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorKt;

public class CapturedTypeFunction implements Function1 {
  public static final CapturedTypeFunction INSTANCE = new CapturedTypeFunction();

  /**
   * The argument is cast unchecked, so a non-UnwrappedType throws ClassCastException; the boolean
   * result is boxed to Object.
   */
  @Override
  public Object invoke(Object receiver) {
    // body of kotlin-reflect's private CapturedTypeApproximationKt lambda ({ it.isCaptured() })
    return CapturedTypeConstructorKt.isCaptured((UnwrappedType) receiver);
  }
}
