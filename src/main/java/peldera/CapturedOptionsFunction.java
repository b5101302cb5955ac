package peldera;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions;
import kotlin.reflect.jvm.internal.impl.types.typesApproximation.CapturedTypeApproximationKt;

/**
 * Stateless shared adapter; any argument that is not DescriptorRendererOptions fails with
 * ClassCastException at the cast.
 */
public class CapturedOptionsFunction implements Function1 {
  public static final CapturedOptionsFunction INSTANCE = new CapturedOptionsFunction();

  @Override
  public Object invoke(Object obj) {
    return CapturedTypeApproximationKt.a((DescriptorRendererOptions) obj);
  }
}
