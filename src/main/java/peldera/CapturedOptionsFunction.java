/*
 * Stateless Function1 singleton that, when invoked, switches a DescriptorRendererOptions object to
 * fully qualified classifier names.
 */
package peldera;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions;
import kotlin.Unit;
import kotlin.reflect.jvm.internal.impl.renderer.ClassifierNamePolicy;

public class CapturedOptionsFunction implements Function1 {
  public static final CapturedOptionsFunction INSTANCE = new CapturedOptionsFunction();

  @Override
  public Object invoke(Object obj) {
    // body of kotlin-reflect's private CapturedTypeApproximationKt lambda (withOptions { classifierNamePolicy = FULLY_QUALIFIED })
    ((DescriptorRendererOptions) obj).setClassifierNamePolicy(ClassifierNamePolicy.FULLY_QUALIFIED.INSTANCE);
    // Unit is returned only to meet the Function1 contract; the real work is the setter's side
    // effect on the passed options.
    return Unit.INSTANCE;
  }
}
