/*
 * Stateless Function1 singleton that tests whether an UnwrappedType's constructor is declared by a
 * type alias parameter.
 */
package typeutils;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt;

public class TypeUtilsFunctionB implements Function1 {
  public static final TypeUtilsFunctionB INSTANCE = new TypeUtilsFunctionB();

  @Override
  public Object invoke(Object it) {
    // body of kotlin-reflect's private TypeUtilsKt lambda of containsTypeAliasParameters()
    ClassifierDescriptor descriptor = ((UnwrappedType) it).getConstructor().getDeclarationDescriptor();
    // A constructor without a declaration descriptor yields false; the null check runs first, so
    // isTypeAliasParameter never receives null.
    return descriptor != null && TypeUtilsKt.isTypeAliasParameter(descriptor);
  }
}
