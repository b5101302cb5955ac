/*
 * Stateless Function1 singleton that flags an UnwrappedType whose constructor is declared by a
 * type alias or a type parameter.
 */
package typeutils;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

public class TypeUtilsFunctionC implements Function1 {
  public static final TypeUtilsFunctionC INSTANCE = new TypeUtilsFunctionC();

  @Override
  public Object invoke(Object it) {
    // body of kotlin-reflect's private TypeUtilsKt lambda of requiresTypeAliasExpansion()
    ClassifierDescriptor descriptor = ((UnwrappedType) it).getConstructor().getDeclarationDescriptor();
    // instanceof is false for null, so a constructor with no descriptor gives false; a
    // class-declared type also gives false, while an alias or type parameter gives true.
    return descriptor instanceof TypeAliasDescriptor || descriptor instanceof TypeParameterDescriptor;
  }
}
