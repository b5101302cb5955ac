/*
 * Declares the Dagger component tree that Hilt uses for this app. A root singleton component
 * carries the app's data, network, payment and keyboard modules, and nested subcomponents cover
 * the service, activity-retained, ViewModel, activity, fragment, view and view-with-fragment
 * lifetimes, each marked with its scope annotation. The small builder modules link the levels:
 * each one names a single subcomponent, binds its Builder to Hilt's matching builder interface,
 * and is listed among its parent's modules. The chain runs from singleton to service and
 * activity-retained, from activity-retained to activity and ViewModel, from activity to fragment
 * and view, and from fragment to view-with-fragment. ActivityC and FragmentC implement the
 * injector interfaces of the listed activities and dialogs.
 */
package com.sx.aikeyboard;

import com.sx.aikeyboard.di.BusinessViewModelEntryPoint;
import com.sx.aikeyboard.di.KeyboardModule;
import com.sx.aikeyboard.multiplatform.payment.PaymentServiceModule;
import com.sx.aikeyboard.ui.chat.AIChatActivity_GeneratedInjector;
import com.sx.aikeyboard.ui.chat.AIChatViewModel_HiltModules;
import com.sx.aikeyboard.ui.chat.SelectPictureDialog_GeneratedInjector;
import com.sx.aikeyboard.ui.login.InputVerifyCodeActivity_GeneratedInjector;
import com.sx.aikeyboard.ui.login.LoginActivity_GeneratedInjector;
import com.sx.aikeyboard.ui.login.LoginJudicatorActivity_GeneratedInjector;
import com.sx.aikeyboard.ui.login.PhoneLoginActivity_GeneratedInjector;
import com.sx.aikeyboard.ui.main.MainActivity_GeneratedInjector;
import com.sx.aikeyboard.ui.main.MainViewModel_HiltModules;
import com.sx.aikeyboard.ui.main.keyboard.activity.RelationShipActivity_GeneratedInjector;
import com.sx.aikeyboard.ui.main.target.ChatTargetEditBottomSheetDialog_GeneratedInjector;
import com.sx.aikeyboard.ui.main.target.ChatTargetInfoDialog_GeneratedInjector;
import com.sx.aikeyboard.ui.payment.dialog.SharePlatformBottomDialog_GeneratedInjector;
import com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseActivity_GeneratedInjector;
import com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseViewModel_HiltModules;
import com.sx.aikeyboard.ui.splash.SplashActivity_GeneratedInjector;
import com.sx.business.data.ApiServicesModule;
import com.sx.business.data.LocalDataModule;
import com.sx.business.data.NetworkClientsModule;
import com.sx.business.data.PaymentModule;
import com.sx.business.data.RepositoriesModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * A collection of components that will be installed into the Hilt component hierarchy.
 */
public final class MainApplication_HiltComponents {
  /**
   * The constructor is private and empty, so the outer class cannot be instantiated from outside
   * and serves only to group the nested component and module types.
   */
  private MainApplication_HiltComponents() {
  }

  /**
   * Declares ViewWithFragmentC as a child of whichever component installs this module, and
   * FragmentC is the one that does, so a view created together with a fragment gets a component
   * below that fragment's component. DisableInstallInCheck exempts the module from the InstallIn
   * requirement, because it is installed by being listed explicitly.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
    /**
     * Aliases Hilt's ViewWithFragmentComponentBuilder to this subcomponent's Builder. FragmentC
     * can then hand out a builder for the concrete subcomponent through the
     * ViewWithFragmentComponentBuilderEntryPoint it implements. Without this binding, the
     * requested builder type is unsatisfied and Dagger rejects the graph.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        ViewWithFragmentC.Builder builder);
  }

  /**
   * Registered in ActivityC's modules, which makes FragmentC a child of the activity component.
   * Fragment-scoped objects can therefore depend on activity-scoped and higher bindings, but not
   * the other way round.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
    /**
     * Lets ActivityC return a FragmentComponentBuilder through FragmentComponentBuilderEntryPoint.
     * Each build call creates a separate FragmentC with its own FragmentScoped instances.
     */
    @Binds
    FragmentComponentBuilder bind(
        FragmentC.Builder builder);
  }

  /**
   * Also registered in ActivityC, so ViewC sits beside FragmentC under the activity. ViewC and
   * ViewWithFragmentC both carry ViewScoped but have different parents: ViewC reaches only
   * activity and higher bindings, while ViewWithFragmentC can also reach fragment bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
    /**
     * Backs the ViewComponentBuilder that ActivityC exposes through the
     * ViewComponentBuilderEntryPoint it implements.
     */
    @Binds
    ViewComponentBuilder bind(
        ViewC.Builder builder);
  }

  /**
   * Registered in ActivityRetainedC, so each ViewModel component is a child of the retained
   * component rather than of an activity instance. ViewModelC holds the BindsModule of
   * AIChatViewModel, MainViewModel and MembershipPurchaseViewModel. Their KeyModule counterparts
   * sit one level up, in ActivityRetainedC.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
    /**
     * Binds Hilt's ViewModelComponentBuilder to ViewModelC.Builder. Bindings in ActivityRetainedC
     * and below can then request the builder, and each build call creates one ViewModelC with its
     * own ViewModelScoped instances.
     */
    @Binds
    ViewModelComponentBuilder bind(
        ViewModelC.Builder builder);
  }

  /**
   * Registered in ActivityRetainedC, which places ActivityC under the retained component.
   * Activity-scoped objects can therefore use ActivityRetainedScoped bindings that outlive a
   * single activity instance.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
    /**
     * Backs the ActivityComponentBuilder that ActivityRetainedC exposes through the
     * ActivityComponentBuilderEntryPoint it implements.
     */
    @Binds
    ActivityComponentBuilder bind(
        ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a direct child of the application
   * component. This is the only link from the root down to the activity, ViewModel, fragment and
   * view components.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedModule {
    /**
     * Backs the ActivityRetainedComponentBuilder that SingletonC exposes through the
     * ActivityRetainedComponentBuilderEntryPoint it implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC. ServiceC has no modules and no child builders, so a service can reach
   * only singleton bindings plus whatever is ServiceScoped.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceModule {
    /**
     * Backs the ServiceComponentBuilder that SingletonC exposes through ServiceComponentManager's
     * ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(
        ServiceC.Builder builder);
  }

  /**
   * A component whose lifetime is the life of the application.
   */
  @Singleton
  @Component(
      modules = {
          ApiServicesModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          KeyboardModule.class,
          LocalDataModule.class,
          ActivityRetainedModule.class,
          ServiceModule.class,
          NetworkClientsModule.class,
          PaymentModule.class,
          PaymentServiceModule.class,
          RepositoriesModule.class
      }
  )
  public abstract static class SingletonC implements MainApplication_GeneratedInjector,
      ViewModelEntryPoint,
      BusinessViewModelEntryPoint,
      com.sx.android.framework.base.viewmodel.ViewModelEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * A component whose lifetime is the life of the service.
   */
  @ServiceScoped
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * A builder of {@link ServiceC}.
     */
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity retained instance.
   */
  @ActivityRetainedScoped
  @Subcomponent(
      modules = {
          AIChatViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MembershipPurchaseViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * A builder of {@link ActivityRetainedC}.
     */
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the ViewModel.
   */
  @ViewModelScoped
  @Subcomponent(
      modules = {
          AIChatViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MembershipPurchaseViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * A builder of {@link ViewModelC}.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity instance.
   */
  @ActivityScoped
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements AIChatActivity_GeneratedInjector,
      InputVerifyCodeActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      LoginJudicatorActivity_GeneratedInjector,
      PhoneLoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      RelationShipActivity_GeneratedInjector,
      MembershipPurchaseActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * A builder of {@link ActivityC}.
     */
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the fragment instance.
   */
  @FragmentScoped
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements SelectPictureDialog_GeneratedInjector,
      ChatTargetEditBottomSheetDialog_GeneratedInjector,
      ChatTargetInfoDialog_GeneratedInjector,
      SharePlatformBottomDialog_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * A builder of {@link FragmentC}.
     */
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view instance.
   */
  @ViewScoped
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * A builder of {@link ViewC}.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the fragment instance and also the view instance.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * A builder of {@link ViewWithFragmentC}.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
