/*
 * Sets up the dependency-injection tree for the app as one root singleton component and seven
 * nested subcomponents, one each for activity-retained, activity, fragment, view,
 * view-with-fragment, ViewModel and service scope. A parent reaches a child through a small module
 * that names the child under `subcomponents` and binds the child's Builder to the matching Hilt
 * builder interface, so the Hilt component managers can ask the parent for that builder.
 * SingletonC is the parent of ActivityRetainedC and ServiceC. ActivityRetainedC is the parent of
 * ActivityC and ViewModelC, ActivityC of FragmentC and ViewC, and FragmentC of ViewWithFragmentC.
 * ViewModel key modules sit in ActivityRetainedC while the matching binds modules sit in
 * ViewModelC, so each screen's ViewModel needs an entry in both lists.
 */
package com.dravebex.client.android;

import com.dravebex.client.android.di.AppModule;
import com.dravebex.client.android.ui.article.ArticleDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.article.ArticleListViewModel_HiltModules;
import com.dravebex.client.android.ui.article.PublishViewModel_HiltModules;
import com.dravebex.client.android.ui.article.VideoDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.article.VideoFeedViewModel_HiltModules;
import com.dravebex.client.android.ui.article.VideoPublishViewModel_HiltModules;
import com.dravebex.client.android.ui.blindbox.BlindBoxDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.blindbox.BlindBoxListViewModel_HiltModules;
import com.dravebex.client.android.ui.blindbox.BlindBoxOrderViewModel_HiltModules;
import com.dravebex.client.android.ui.community.CommunityViewModel_HiltModules;
import com.dravebex.client.android.ui.equipment.EquipmentViewModel_HiltModules;
import com.dravebex.client.android.ui.fishing.FishingDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.fishing.FishingListViewModel_HiltModules;
import com.dravebex.client.android.ui.fishing.FishingPublishViewModel_HiltModules;
import com.dravebex.client.android.ui.fishing.MySpotsViewModel_HiltModules;
import com.dravebex.client.android.ui.home.HomeViewModel_HiltModules;
import com.dravebex.client.android.ui.hydrology.HydrologyStationDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.hydrology.HydrologyStationListViewModel_HiltModules;
import com.dravebex.client.android.ui.login.LoginViewModel_HiltModules;
import com.dravebex.client.android.ui.login.RegisterViewModel_HiltModules;
import com.dravebex.client.android.ui.mall.MallViewModel_HiltModules;
import com.dravebex.client.android.ui.message.MessageDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.message.MessageListViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.AboutViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.FavoritesViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.FeedbackListViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.FeedbackSubmitViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.MineViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.MyPostsViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.MyReportDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.MyReportsViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.MyReviewsViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.MyVideosViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.NoticeDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.ProfileEditViewModel_HiltModules;
import com.dravebex.client.android.ui.news.NewsDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.order.AddressEditViewModel_HiltModules;
import com.dravebex.client.android.ui.order.AddressListViewModel_HiltModules;
import com.dravebex.client.android.ui.order.OrderConfirmViewModel_HiltModules;
import com.dravebex.client.android.ui.order.OrderDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.order.OrderListViewModel_HiltModules;
import com.dravebex.client.android.ui.order.OrderPayViewModel_HiltModules;
import com.dravebex.client.android.ui.order.RefundDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.order.RefundListViewModel_HiltModules;
import com.dravebex.client.android.ui.order.ReviewListViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.CompetitionDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.CompetitionViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.LotteryDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.LotteryListViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.LotteryResultViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.LotteryViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.MyShopsViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.ShopDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.ShopListViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.ShopPublishViewModel_HiltModules;
import com.dravebex.client.android.ui.product.BrandDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.product.BrandListViewModel_HiltModules;
import com.dravebex.client.android.ui.product.CartViewModel_HiltModules;
import com.dravebex.client.android.ui.product.CategoryViewModel_HiltModules;
import com.dravebex.client.android.ui.product.ManufacturerAssetDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.product.ProductDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.product.ProductListViewModel_HiltModules;
import com.dravebex.client.android.ui.search.SearchViewModel_HiltModules;
import com.dravebex.client.android.ui.secondhand.SecondhandDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.secondhand.SecondhandListViewModel_HiltModules;
import com.dravebex.client.android.ui.secondhand.SecondhandOrderDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.secondhand.SecondhandOrderListViewModel_HiltModules;
import com.dravebex.client.android.ui.secondhand.SecondhandPublishViewModel_HiltModules;
import com.dravebex.client.android.ui.user.UserProfileViewModel_HiltModules;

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
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Nesting every component, builder and module under one outer name lets the builder modules at the
 * bottom refer to the components directly, and the module interfaces, declared without `public`,
 * stay visible only inside this package.
 */
public final class LureApplication_HiltComponents {
  /**
   * Never instantiated; the outer class only groups the nested types.
   */
  private LureApplication_HiltComponents() {
  }

  /**
   * Leaf of the tree: it installs no modules and offers no child builders, so everything it
   * injects must come from FragmentC or the components above it.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Extends the Hilt builder type so that ViewWithFragmentCBuilderModule can bind it, and
     * FragmentC hands it out through ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-scoped child of ActivityC. Installing ViewWithFragmentCBuilderModule is what makes
   * ViewWithFragmentC its child, and DefaultViewModelFactories.FragmentEntryPoint lets fragment
   * code get the default ViewModel factory from this component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public static abstract class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * FragmentCBuilderModule, installed in ActivityC, binds this builder as a
     * FragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View-scoped leaf under ActivityC with no modules of its own, so a view sees only ActivityC,
   * ActivityRetainedC and SingletonC bindings.
   */
  @Subcomponent
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewCBuilderModule, which ActivityC installs, binds this builder as a ViewComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Each BindsModule entry adds one ViewModel to the map that HiltViewModelFactory reads through
   * ViewModelFactoriesEntryPoint, and HiltWrapper_HiltViewModelFactory_ViewModelModule supplies
   * the factory-side bindings. A new ViewModel needs its BindsModule listed here and its KeyModule
   * listed in ActivityRetainedC. If either entry is missing, the factory has no key for the
   * ViewModel or no provider behind the key. Dagger ignores the order of the entries.
   */
  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.BindsModule.class,
          AddressEditViewModel_HiltModules.BindsModule.class,
          AddressListViewModel_HiltModules.BindsModule.class,
          ArticleDetailViewModel_HiltModules.BindsModule.class,
          ArticleListViewModel_HiltModules.BindsModule.class,
          BlindBoxDetailViewModel_HiltModules.BindsModule.class,
          BlindBoxListViewModel_HiltModules.BindsModule.class,
          BlindBoxOrderViewModel_HiltModules.BindsModule.class,
          BrandDetailViewModel_HiltModules.BindsModule.class,
          BrandListViewModel_HiltModules.BindsModule.class,
          CartViewModel_HiltModules.BindsModule.class,
          CategoryViewModel_HiltModules.BindsModule.class,
          CommunityViewModel_HiltModules.BindsModule.class,
          CompetitionDetailViewModel_HiltModules.BindsModule.class,
          CompetitionViewModel_HiltModules.BindsModule.class,
          EquipmentViewModel_HiltModules.BindsModule.class,
          FavoritesViewModel_HiltModules.BindsModule.class,
          FeedbackListViewModel_HiltModules.BindsModule.class,
          FeedbackSubmitViewModel_HiltModules.BindsModule.class,
          FishingDetailViewModel_HiltModules.BindsModule.class,
          FishingListViewModel_HiltModules.BindsModule.class,
          FishingPublishViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          HydrologyStationDetailViewModel_HiltModules.BindsModule.class,
          HydrologyStationListViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          LotteryDetailViewModel_HiltModules.BindsModule.class,
          LotteryListViewModel_HiltModules.BindsModule.class,
          LotteryResultViewModel_HiltModules.BindsModule.class,
          LotteryViewModel_HiltModules.BindsModule.class,
          MallViewModel_HiltModules.BindsModule.class,
          ManufacturerAssetDetailViewModel_HiltModules.BindsModule.class,
          MessageDetailViewModel_HiltModules.BindsModule.class,
          MessageListViewModel_HiltModules.BindsModule.class,
          MineViewModel_HiltModules.BindsModule.class,
          MyPostsViewModel_HiltModules.BindsModule.class,
          MyReportDetailViewModel_HiltModules.BindsModule.class,
          MyReportsViewModel_HiltModules.BindsModule.class,
          MyReviewsViewModel_HiltModules.BindsModule.class,
          MyShopsViewModel_HiltModules.BindsModule.class,
          MySpotsViewModel_HiltModules.BindsModule.class,
          MyVideosViewModel_HiltModules.BindsModule.class,
          NewsDetailViewModel_HiltModules.BindsModule.class,
          NoticeDetailViewModel_HiltModules.BindsModule.class,
          OrderConfirmViewModel_HiltModules.BindsModule.class,
          OrderDetailViewModel_HiltModules.BindsModule.class,
          OrderListViewModel_HiltModules.BindsModule.class,
          OrderPayViewModel_HiltModules.BindsModule.class,
          ProductDetailViewModel_HiltModules.BindsModule.class,
          ProductListViewModel_HiltModules.BindsModule.class,
          ProfileEditViewModel_HiltModules.BindsModule.class,
          PublishViewModel_HiltModules.BindsModule.class,
          RefundDetailViewModel_HiltModules.BindsModule.class,
          RefundListViewModel_HiltModules.BindsModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          ReviewListViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SecondhandDetailViewModel_HiltModules.BindsModule.class,
          SecondhandListViewModel_HiltModules.BindsModule.class,
          SecondhandOrderDetailViewModel_HiltModules.BindsModule.class,
          SecondhandOrderListViewModel_HiltModules.BindsModule.class,
          SecondhandPublishViewModel_HiltModules.BindsModule.class,
          ShopDetailViewModel_HiltModules.BindsModule.class,
          ShopListViewModel_HiltModules.BindsModule.class,
          ShopPublishViewModel_HiltModules.BindsModule.class,
          UserProfileViewModel_HiltModules.BindsModule.class,
          VideoDetailViewModel_HiltModules.BindsModule.class,
          VideoFeedViewModel_HiltModules.BindsModule.class,
          VideoPublishViewModel_HiltModules.BindsModule.class
      }
  )
  public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // HiltViewModelFactory builds a new ViewModelC for each ViewModel it creates, using the
    // builder from ViewModelCBuilderModule in ActivityRetainedC. A ViewModel can therefore depend
    // on ActivityRetainedC and SingletonC bindings, but not on ActivityC ones.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-scoped child of ActivityRetainedC. FragmentCBuilderModule and ViewCBuilderModule make
   * FragmentC and ViewC its children, and the two builder entry points let the fragment and view
   * component managers fetch those builders. Extending MainActivity_GeneratedInjector adds
   * injectMainActivity, which is the only activity injector method this component declares. The
   * DefaultViewModelFactories and ActivityCreator entry points let the activity build its
   * ViewModel factory from this component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public static abstract class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // ActivityCBuilderModule binds this builder, and ActivityComponentManager obtains it through
    // ActivityComponentBuilderEntryPoint on ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Outlives configuration changes and is the parent of both ActivityC and ViewModelC, through
   * ActivityCBuilderModule and ViewModelCBuilderModule, so a recreated activity still meets the
   * same retained parent. Each KeyModule adds one ViewModel class to the key set that the factory
   * checks before it passes creation to ViewModelC. The two HiltWrapper modules add Hilt's
   * retained-lifecycle and saved-state support for this scope.
   */
  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.KeyModule.class,
          AddressEditViewModel_HiltModules.KeyModule.class,
          AddressListViewModel_HiltModules.KeyModule.class,
          ArticleDetailViewModel_HiltModules.KeyModule.class,
          ArticleListViewModel_HiltModules.KeyModule.class,
          BlindBoxDetailViewModel_HiltModules.KeyModule.class,
          BlindBoxListViewModel_HiltModules.KeyModule.class,
          BlindBoxOrderViewModel_HiltModules.KeyModule.class,
          BrandDetailViewModel_HiltModules.KeyModule.class,
          BrandListViewModel_HiltModules.KeyModule.class,
          CartViewModel_HiltModules.KeyModule.class,
          CategoryViewModel_HiltModules.KeyModule.class,
          CommunityViewModel_HiltModules.KeyModule.class,
          CompetitionDetailViewModel_HiltModules.KeyModule.class,
          CompetitionViewModel_HiltModules.KeyModule.class,
          EquipmentViewModel_HiltModules.KeyModule.class,
          FavoritesViewModel_HiltModules.KeyModule.class,
          FeedbackListViewModel_HiltModules.KeyModule.class,
          FeedbackSubmitViewModel_HiltModules.KeyModule.class,
          FishingDetailViewModel_HiltModules.KeyModule.class,
          FishingListViewModel_HiltModules.KeyModule.class,
          FishingPublishViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          HydrologyStationDetailViewModel_HiltModules.KeyModule.class,
          HydrologyStationListViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          LotteryDetailViewModel_HiltModules.KeyModule.class,
          LotteryListViewModel_HiltModules.KeyModule.class,
          LotteryResultViewModel_HiltModules.KeyModule.class,
          LotteryViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          MallViewModel_HiltModules.KeyModule.class,
          ManufacturerAssetDetailViewModel_HiltModules.KeyModule.class,
          MessageDetailViewModel_HiltModules.KeyModule.class,
          MessageListViewModel_HiltModules.KeyModule.class,
          MineViewModel_HiltModules.KeyModule.class,
          MyPostsViewModel_HiltModules.KeyModule.class,
          MyReportDetailViewModel_HiltModules.KeyModule.class,
          MyReportsViewModel_HiltModules.KeyModule.class,
          MyReviewsViewModel_HiltModules.KeyModule.class,
          MyShopsViewModel_HiltModules.KeyModule.class,
          MySpotsViewModel_HiltModules.KeyModule.class,
          MyVideosViewModel_HiltModules.KeyModule.class,
          NewsDetailViewModel_HiltModules.KeyModule.class,
          NoticeDetailViewModel_HiltModules.KeyModule.class,
          OrderConfirmViewModel_HiltModules.KeyModule.class,
          OrderDetailViewModel_HiltModules.KeyModule.class,
          OrderListViewModel_HiltModules.KeyModule.class,
          OrderPayViewModel_HiltModules.KeyModule.class,
          ProductDetailViewModel_HiltModules.KeyModule.class,
          ProductListViewModel_HiltModules.KeyModule.class,
          ProfileEditViewModel_HiltModules.KeyModule.class,
          PublishViewModel_HiltModules.KeyModule.class,
          RefundDetailViewModel_HiltModules.KeyModule.class,
          RefundListViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          ReviewListViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SecondhandDetailViewModel_HiltModules.KeyModule.class,
          SecondhandListViewModel_HiltModules.KeyModule.class,
          SecondhandOrderDetailViewModel_HiltModules.KeyModule.class,
          SecondhandOrderListViewModel_HiltModules.KeyModule.class,
          SecondhandPublishViewModel_HiltModules.KeyModule.class,
          ShopDetailViewModel_HiltModules.KeyModule.class,
          ShopListViewModel_HiltModules.KeyModule.class,
          ShopPublishViewModel_HiltModules.KeyModule.class,
          UserProfileViewModel_HiltModules.KeyModule.class,
          VideoDetailViewModel_HiltModules.KeyModule.class,
          VideoFeedViewModel_HiltModules.KeyModule.class,
          VideoPublishViewModel_HiltModules.KeyModule.class
      }
  )
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // ActivityRetainedCBuilderModule in SingletonC binds this builder, and the retained component
    // manager reaches it through the entry point on SingletonC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-scoped leaf under SingletonC with no modules of its own, so apart from the service
   * instance given to its builder, a service sees only singleton-level bindings.
   */
  @Subcomponent
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * ServiceCBuilderModule binds this builder, and ServiceComponentManager reaches it through
     * ServiceComponentBuilderEntryPoint on SingletonC.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements LureApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = LureApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Lets FragmentC hand out the ViewWithFragmentC builder as a ViewWithFragmentComponentBuilder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(LureApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC its child.
   */
  @dagger.Module(
      subcomponents = LureApplication_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(LureApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC next to FragmentCBuilderModule, so views and fragments share the same
   * activity-level parent.
   */
  @dagger.Module(
      subcomponents = LureApplication_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(LureApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so a ViewModel's component does not
   * depend on any single activity instance.
   */
  @dagger.Module(
      subcomponents = LureApplication_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(LureApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC; each new activity gets a new ActivityC from the same retained
   * parent.
   */
  @dagger.Module(
      subcomponents = LureApplication_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(LureApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC its direct child.
   */
  @dagger.Module(
      subcomponents = LureApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(LureApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC next to ActivityRetainedCBuilderModule.
   */
  @dagger.Module(
      subcomponents = LureApplication_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(LureApplication_HiltComponents.ServiceC.Builder builder);
  }
}
