/*
 * Supplies ToolAIChatMessageRepositoryImpl objects for Dagger. The repository has no dependencies,
 * so one shared factory instance is enough.
 */
package com.sx.business.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ToolAIChatMessageRepositoryImpl_Factory implements Factory<ToolAIChatMessageRepositoryImpl> {
  @Override
  public ToolAIChatMessageRepositoryImpl get() {
    return newInstance();
  }

  public static ToolAIChatMessageRepositoryImpl_Factory create() {
    // Returns the single holder-owned factory instead of allocating one on each call.
    return InstanceHolder.INSTANCE;
  }

  public static ToolAIChatMessageRepositoryImpl newInstance() {
    return new ToolAIChatMessageRepositoryImpl();
  }

  /**
   * The JVM initializes this holder class only on first use, so INSTANCE is created lazily and
   * exactly once.
   */
  public static final class InstanceHolder {
    static final ToolAIChatMessageRepositoryImpl_Factory INSTANCE = new ToolAIChatMessageRepositoryImpl_Factory();
  }
}
