/*
 * Stateless Function1 singleton that flags an UnwrappedType that is a builder-inference stub, has
 * a type-variable constructor or is an error type.
 */
package typeutils;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt;
import kotlin.reflect.jvm.internal.impl.types.StubTypeForBuilderInference;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariableTypeConstructorMarker;

public class TypeUtilsFunctionD implements Function1 {
  public static final TypeUtilsFunctionD INSTANCE = new TypeUtilsFunctionD();

  @Override
  public Object invoke(Object it) {
    // body of kotlin-reflect's private TypeUtilsKt lambda of shouldBeUpdated()
    UnwrappedType type = (UnwrappedType) it;
    // Checks run left to right and stop at the first true, so a stub type returns true without its
    // constructor or error status being examined.
    return type instanceof StubTypeForBuilderInference
        || type.getConstructor() instanceof TypeVariableTypeConstructorMarker || KotlinTypeKt.isError(type);
  }
}
