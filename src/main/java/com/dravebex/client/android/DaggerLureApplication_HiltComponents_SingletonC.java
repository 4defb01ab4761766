/*
 * Builds and wires the app's object graph with Dagger Hilt. SingletonCImpl owns one
 * DoubleCheck-wrapped provider each for the session store, the JSON setup, the token refresher,
 * the API client and eleven API interfaces. Nested objects for retained activity state,
 * activities, fragments, views, view models and services keep references to their parents so they
 * can reach those shared instances. Every object is made on demand by a SwitchingProvider, which
 * turns an integer id into one construction expression. Control starts at builder(), which needs
 * an ApplicationContextModule, and runs down through the retained, activity, fragment and view
 * builders. Each activity hands out a factory that joins 69 view model class names to providers
 * that build a fresh view model per request.
 */
package com.dravebex.client.android;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.dravebex.client.android.data.remote.ApiClient;
import com.dravebex.client.android.data.remote.TokenRefresher;
import com.dravebex.client.android.data.remote.api.AuthApi;
import com.dravebex.client.android.data.remote.api.BlindBoxApi;
import com.dravebex.client.android.data.remote.api.CommonApi;
import com.dravebex.client.android.data.remote.api.CommunityApi;
import com.dravebex.client.android.data.remote.api.FishingApi;
import com.dravebex.client.android.data.remote.api.HydrologyApi;
import com.dravebex.client.android.data.remote.api.MessageApi;
import com.dravebex.client.android.data.remote.api.SecondhandApi;
import com.dravebex.client.android.data.remote.api.ShopApi;
import com.dravebex.client.android.data.remote.api.ShopEntryApi;
import com.dravebex.client.android.data.remote.api.UserApi;
import com.dravebex.client.android.data.store.SessionStore;
import com.dravebex.client.android.di.AppModule_ProvideApiClientFactory;
import com.dravebex.client.android.di.AppModule_ProvideAuthApiFactory;
import com.dravebex.client.android.di.AppModule_ProvideBlindBoxApiFactory;
import com.dravebex.client.android.di.AppModule_ProvideCommonApiFactory;
import com.dravebex.client.android.di.AppModule_ProvideCommunityApiFactory;
import com.dravebex.client.android.di.AppModule_ProvideFishingApiFactory;
import com.dravebex.client.android.di.AppModule_ProvideHydrologyApiFactory;
import com.dravebex.client.android.di.AppModule_ProvideJsonFactory;
import com.dravebex.client.android.di.AppModule_ProvideMessageApiFactory;
import com.dravebex.client.android.di.AppModule_ProvideSecondhandApiFactory;
import com.dravebex.client.android.di.AppModule_ProvideSessionStoreFactory;
import com.dravebex.client.android.di.AppModule_ProvideShopApiFactory;
import com.dravebex.client.android.di.AppModule_ProvideShopEntryApiFactory;
import com.dravebex.client.android.di.AppModule_ProvideTokenRefresherFactory;
import com.dravebex.client.android.di.AppModule_ProvideUserApiFactory;
import com.dravebex.client.android.ui.article.ArticleDetailViewModel;
import com.dravebex.client.android.ui.article.ArticleDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.article.ArticleListViewModel;
import com.dravebex.client.android.ui.article.ArticleListViewModel_HiltModules;
import com.dravebex.client.android.ui.article.PublishViewModel;
import com.dravebex.client.android.ui.article.PublishViewModel_HiltModules;
import com.dravebex.client.android.ui.article.VideoDetailViewModel;
import com.dravebex.client.android.ui.article.VideoDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.article.VideoFeedViewModel;
import com.dravebex.client.android.ui.article.VideoFeedViewModel_HiltModules;
import com.dravebex.client.android.ui.article.VideoPublishViewModel;
import com.dravebex.client.android.ui.article.VideoPublishViewModel_HiltModules;
import com.dravebex.client.android.ui.blindbox.BlindBoxDetailViewModel;
import com.dravebex.client.android.ui.blindbox.BlindBoxDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.blindbox.BlindBoxListViewModel;
import com.dravebex.client.android.ui.blindbox.BlindBoxListViewModel_HiltModules;
import com.dravebex.client.android.ui.blindbox.BlindBoxOrderViewModel;
import com.dravebex.client.android.ui.blindbox.BlindBoxOrderViewModel_HiltModules;
import com.dravebex.client.android.ui.community.CommunityViewModel;
import com.dravebex.client.android.ui.community.CommunityViewModel_HiltModules;
import com.dravebex.client.android.ui.equipment.EquipmentViewModel;
import com.dravebex.client.android.ui.equipment.EquipmentViewModel_HiltModules;
import com.dravebex.client.android.ui.fishing.FishingDetailViewModel;
import com.dravebex.client.android.ui.fishing.FishingDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.fishing.FishingListViewModel;
import com.dravebex.client.android.ui.fishing.FishingListViewModel_HiltModules;
import com.dravebex.client.android.ui.fishing.FishingPublishViewModel;
import com.dravebex.client.android.ui.fishing.FishingPublishViewModel_HiltModules;
import com.dravebex.client.android.ui.fishing.MySpotsViewModel;
import com.dravebex.client.android.ui.fishing.MySpotsViewModel_HiltModules;
import com.dravebex.client.android.ui.home.HomeViewModel;
import com.dravebex.client.android.ui.home.HomeViewModel_HiltModules;
import com.dravebex.client.android.ui.hydrology.HydrologyStationDetailViewModel;
import com.dravebex.client.android.ui.hydrology.HydrologyStationDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.hydrology.HydrologyStationListViewModel;
import com.dravebex.client.android.ui.hydrology.HydrologyStationListViewModel_HiltModules;
import com.dravebex.client.android.ui.login.LoginViewModel;
import com.dravebex.client.android.ui.login.LoginViewModel_HiltModules;
import com.dravebex.client.android.ui.login.RegisterViewModel;
import com.dravebex.client.android.ui.login.RegisterViewModel_HiltModules;
import com.dravebex.client.android.ui.mall.MallViewModel;
import com.dravebex.client.android.ui.mall.MallViewModel_HiltModules;
import com.dravebex.client.android.ui.message.MessageDetailViewModel;
import com.dravebex.client.android.ui.message.MessageDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.message.MessageListViewModel;
import com.dravebex.client.android.ui.message.MessageListViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.AboutViewModel;
import com.dravebex.client.android.ui.mine.AboutViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.FavoritesViewModel;
import com.dravebex.client.android.ui.mine.FavoritesViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.FeedbackListViewModel;
import com.dravebex.client.android.ui.mine.FeedbackListViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.FeedbackSubmitViewModel;
import com.dravebex.client.android.ui.mine.FeedbackSubmitViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.MineViewModel;
import com.dravebex.client.android.ui.mine.MineViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.MyPostsViewModel;
import com.dravebex.client.android.ui.mine.MyPostsViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.MyReportDetailViewModel;
import com.dravebex.client.android.ui.mine.MyReportDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.MyReportsViewModel;
import com.dravebex.client.android.ui.mine.MyReportsViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.MyReviewsViewModel;
import com.dravebex.client.android.ui.mine.MyReviewsViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.MyVideosViewModel;
import com.dravebex.client.android.ui.mine.MyVideosViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.NoticeDetailViewModel;
import com.dravebex.client.android.ui.mine.NoticeDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.mine.ProfileEditViewModel;
import com.dravebex.client.android.ui.mine.ProfileEditViewModel_HiltModules;
import com.dravebex.client.android.ui.news.NewsDetailViewModel;
import com.dravebex.client.android.ui.news.NewsDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.order.AddressEditViewModel;
import com.dravebex.client.android.ui.order.AddressEditViewModel_HiltModules;
import com.dravebex.client.android.ui.order.AddressListViewModel;
import com.dravebex.client.android.ui.order.AddressListViewModel_HiltModules;
import com.dravebex.client.android.ui.order.OrderConfirmViewModel;
import com.dravebex.client.android.ui.order.OrderConfirmViewModel_HiltModules;
import com.dravebex.client.android.ui.order.OrderDetailViewModel;
import com.dravebex.client.android.ui.order.OrderDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.order.OrderListViewModel;
import com.dravebex.client.android.ui.order.OrderListViewModel_HiltModules;
import com.dravebex.client.android.ui.order.OrderPayViewModel;
import com.dravebex.client.android.ui.order.OrderPayViewModel_HiltModules;
import com.dravebex.client.android.ui.order.RefundDetailViewModel;
import com.dravebex.client.android.ui.order.RefundDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.order.RefundListViewModel;
import com.dravebex.client.android.ui.order.RefundListViewModel_HiltModules;
import com.dravebex.client.android.ui.order.ReviewListViewModel;
import com.dravebex.client.android.ui.order.ReviewListViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.CompetitionDetailViewModel;
import com.dravebex.client.android.ui.pkg.CompetitionDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.CompetitionViewModel;
import com.dravebex.client.android.ui.pkg.CompetitionViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.LotteryDetailViewModel;
import com.dravebex.client.android.ui.pkg.LotteryDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.LotteryListViewModel;
import com.dravebex.client.android.ui.pkg.LotteryListViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.LotteryResultViewModel;
import com.dravebex.client.android.ui.pkg.LotteryResultViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.LotteryViewModel;
import com.dravebex.client.android.ui.pkg.LotteryViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.MyShopsViewModel;
import com.dravebex.client.android.ui.pkg.MyShopsViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.ShopDetailViewModel;
import com.dravebex.client.android.ui.pkg.ShopDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.ShopListViewModel;
import com.dravebex.client.android.ui.pkg.ShopListViewModel_HiltModules;
import com.dravebex.client.android.ui.pkg.ShopPublishViewModel;
import com.dravebex.client.android.ui.pkg.ShopPublishViewModel_HiltModules;
import com.dravebex.client.android.ui.product.BrandDetailViewModel;
import com.dravebex.client.android.ui.product.BrandDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.product.BrandListViewModel;
import com.dravebex.client.android.ui.product.BrandListViewModel_HiltModules;
import com.dravebex.client.android.ui.product.CartViewModel;
import com.dravebex.client.android.ui.product.CartViewModel_HiltModules;
import com.dravebex.client.android.ui.product.CategoryViewModel;
import com.dravebex.client.android.ui.product.CategoryViewModel_HiltModules;
import com.dravebex.client.android.ui.product.ManufacturerAssetDetailViewModel;
import com.dravebex.client.android.ui.product.ManufacturerAssetDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.product.ProductDetailViewModel;
import com.dravebex.client.android.ui.product.ProductDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.product.ProductListViewModel;
import com.dravebex.client.android.ui.product.ProductListViewModel_HiltModules;
import com.dravebex.client.android.ui.search.SearchViewModel;
import com.dravebex.client.android.ui.search.SearchViewModel_HiltModules;
import com.dravebex.client.android.ui.secondhand.SecondhandDetailViewModel;
import com.dravebex.client.android.ui.secondhand.SecondhandDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.secondhand.SecondhandListViewModel;
import com.dravebex.client.android.ui.secondhand.SecondhandListViewModel_HiltModules;
import com.dravebex.client.android.ui.secondhand.SecondhandOrderDetailViewModel;
import com.dravebex.client.android.ui.secondhand.SecondhandOrderDetailViewModel_HiltModules;
import com.dravebex.client.android.ui.secondhand.SecondhandOrderListViewModel;
import com.dravebex.client.android.ui.secondhand.SecondhandOrderListViewModel_HiltModules;
import com.dravebex.client.android.ui.secondhand.SecondhandPublishViewModel;
import com.dravebex.client.android.ui.secondhand.SecondhandPublishViewModel_HiltModules;
import com.dravebex.client.android.ui.user.UserProfileViewModel;
import com.dravebex.client.android.ui.user.UserProfileViewModel_HiltModules;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import kotlinx.serialization.json.Json;

/**
 * The suppressed warnings cover the unchecked (T) casts in every SwitchingProvider.get(), the raw
 * Provider casts used to fill the view model map, and references to Kotlin-internal declarations
 * from the Java side. Removing the annotation changes only compiler diagnostics, not behaviour.
 * The outer class itself holds no state; every object graph lives in a SingletonCImpl made through
 * builder().
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerLureApplication_HiltComponents_SingletonC {
  // The private constructor keeps this outer class from being instantiated, so builder() is the
  // only way in. Calling builder() twice and building twice gives two separate SingletonCImpl
  // graphs, each with its own single SessionStore, ApiClient and API instances, so nothing is
  // shared between them.
  private DaggerLureApplication_HiltComponents_SingletonC() {
  }

  // Returns a new, empty Builder on each call. The caller must pass an ApplicationContextModule to
  // it before build(), or build() fails.
  public static Builder builder() {
    return new Builder();
  }

  // The Builder collects the one required input, an ApplicationContextModule, and creates the root
  // SingletonCImpl from it. It holds no other state, so the same Builder could build more than one
  // graph, all sharing the same module object.
  public static final class Builder {
    /**
     * This stays null until applicationContextModule(...) is called. build() checks it instead of
     * falling back to a default, so a missing module is reported when the graph is created and not
     * at the first dependency lookup.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null straight away through Preconditions.checkNotNull, which throws
     * NullPointerException, so the field is only ever null or a real module. A second call
     * replaces the first value; only the last module passed reaches build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when the module was never set, naming
     * the missing class. Otherwise a new SingletonCImpl is returned, and its constructor has
     * already run initialize(), so every provider field is in place before the caller sees the
     * object.
     */
    public LureApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // SingletonCImpl is the root of the graph and lives as long as the caller keeps it. Its
  // providers are wrapped in DoubleCheck, so each of the fifteen objects is made at most once and
  // then shared. Child builders receive this instance, which is how every activity, fragment, view
  // model and service reaches the same SessionStore, ApiClient and API objects.
  private static final class SingletonCImpl extends LureApplication_HiltComponents.SingletonC {
    /**
     * The module is kept because several construction paths call
     * ApplicationContextModule_ProvideContextFactory or ProvideApplicationFactory with it every
     * time they run. These are SwitchingProvider case 0 here and view model cases such as 12, 18
     * and 22. Those context and application lookups are not cached in a DoubleCheck of their own.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * This alias to the same object is handed to every SwitchingProvider and child builder, so
     * nested classes can read this instance's provider fields and module at get() time.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * The SessionStore provider is read by ApiClient (case 2), TokenRefresher (case 3),
     * MainActivity injection and several view models. Because it is wrapped in DoubleCheck, all of
     * them receive one shared instance built from the application context.
     */
    private Provider<SessionStore> provideSessionStoreProvider;

    /**
     * Json has no inputs (case 4). It is cached here so the TokenRefresher and anything else that
     * asks for it share one instance.
     */
    private Provider<Json> provideJsonProvider;

    /**
     * TokenRefresher needs the SessionStore and Json. The ApiClient receives it at construction
     * time, so the client and the refresher are built against the same session store object.
     */
    private Provider<TokenRefresher> provideTokenRefresherProvider;

    /**
     * Every API interface is built from this single ApiClient (cases 1 and 5 to 14). The first
     * request for any API therefore builds the client, and later APIs reuse it.
     */
    private Provider<ApiClient> provideApiClientProvider;

    /**
     * These eleven API providers, through provideSecondhandApiProvider, each map to one switch
     * case that passes the cached ApiClient to an AppModule factory. Since each is wrapped in
     * DoubleCheck, a view model that asks for an API always gets the same object as every other
     * view model asking for that API.
     */
    private Provider<CommonApi> provideCommonApiProvider;

    private Provider<UserApi> provideUserApiProvider;

    private Provider<CommunityApi> provideCommunityApiProvider;

    private Provider<BlindBoxApi> provideBlindBoxApiProvider;

    private Provider<ShopApi> provideShopApiProvider;

    private Provider<ShopEntryApi> provideShopEntryApiProvider;

    private Provider<FishingApi> provideFishingApiProvider;

    private Provider<HydrologyApi> provideHydrologyApiProvider;

    private Provider<AuthApi> provideAuthApiProvider;

    private Provider<MessageApi> provideMessageApiProvider;

    private Provider<SecondhandApi> provideSecondhandApiProvider;

    /**
     * The module is stored before initialize() runs. No provider is read during construction,
     * though: initialize() only creates provider objects, and the module is first read when some
     * provider's get() is called.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // initialize() must finish inside the constructor. Each SwitchingProvider reads sibling
      // provider fields such as provideApiClientProvider at get() time, and a get() made while a
      // field was still null would throw NullPointerException. Completing setup here means no
      // outside caller can reach a half-filled instance.
      initialize(applicationContextModuleParam);

    }

    /**
     * Wraps each SwitchingProvider in DoubleCheck.provider, which calls the delegate at most once
     * and returns the cached object afterwards, with locking so concurrent first calls share one
     * result. The parameter is unused in the body because the module is already in a field.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The assignment order puts dependencies before dependents: SessionStore id 0, then Json id
      // 4, TokenRefresher id 3, ApiClient id 2, and CommonApi id 1 last. Because lookups happen
      // lazily in get(), this order is not what makes the graph work; only the id passed to each
      // provider must match the type of the field it fills.
      this.provideSessionStoreProvider = DoubleCheck.provider(new SwitchingProvider<SessionStore>(singletonCImpl, 0));
      this.provideJsonProvider = DoubleCheck.provider(new SwitchingProvider<Json>(singletonCImpl, 4));
      this.provideTokenRefresherProvider = DoubleCheck.provider(new SwitchingProvider<TokenRefresher>(singletonCImpl, 3));
      // Worked trace of the first CommonApi request. The DoubleCheck for id 1 is empty, so case 1
      // asks provideApiClientProvider. Case 2 in turn asks SessionStore (case 0, built from the
      // context) and TokenRefresher. Case 3 reuses the now cached SessionStore and builds Json
      // through case 4. Result: one of each object, and later calls return the cached ones.
      this.provideApiClientProvider = DoubleCheck.provider(new SwitchingProvider<ApiClient>(singletonCImpl, 2));
      this.provideCommonApiProvider = DoubleCheck.provider(new SwitchingProvider<CommonApi>(singletonCImpl, 1));
      // Ids 5 to 14 are the other ten API interfaces. Each is independent of the others and
      // depends only on the shared ApiClient, so they may be created in any order.
      this.provideUserApiProvider = DoubleCheck.provider(new SwitchingProvider<UserApi>(singletonCImpl, 5));
      this.provideCommunityApiProvider = DoubleCheck.provider(new SwitchingProvider<CommunityApi>(singletonCImpl, 6));
      this.provideBlindBoxApiProvider = DoubleCheck.provider(new SwitchingProvider<BlindBoxApi>(singletonCImpl, 7));
      this.provideShopApiProvider = DoubleCheck.provider(new SwitchingProvider<ShopApi>(singletonCImpl, 8));
      this.provideShopEntryApiProvider = DoubleCheck.provider(new SwitchingProvider<ShopEntryApi>(singletonCImpl, 9));
      this.provideFishingApiProvider = DoubleCheck.provider(new SwitchingProvider<FishingApi>(singletonCImpl, 10));
      this.provideHydrologyApiProvider = DoubleCheck.provider(new SwitchingProvider<HydrologyApi>(singletonCImpl, 11));
      this.provideAuthApiProvider = DoubleCheck.provider(new SwitchingProvider<AuthApi>(singletonCImpl, 12));
      this.provideMessageApiProvider = DoubleCheck.provider(new SwitchingProvider<MessageApi>(singletonCImpl, 13));
      this.provideSecondhandApiProvider = DoubleCheck.provider(new SwitchingProvider<SecondhandApi>(singletonCImpl, 14));
    }

    /**
     * The body is empty, so LureApplication gets no member injection from this graph. A new
     * injected field on the application would need a statement here to receive a value.
     */
    @Override
    public void injectLureApplication(LureApplication lureApplication) {
    }

    /**
     * Returns an empty immutable set on every call, so no Boolean value is contributed under this
     * binding.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new ActivityRetainedCBuilder tied to this root. Every retained child
     * built from it reads the same singleton providers, while holding its own
     * ActivityRetainedLifecycle.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call returns a new ServiceCBuilder. Services attach directly to the root, with no
     * activity layer between.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * The provider maps an integer id to one construction expression, so a single class serves
     * every singleton binding. It caches nothing itself; the caching comes from the DoubleCheck
     * wrapper created in initialize(). It keeps a reference back to the root so it can reach
     * sibling providers and the module only when get() is called.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * The id selects the switch case and must be one of 0 to 14. The generic type T given at
       * construction must be the type that case returns, because the cast to T is unchecked. A
       * mismatch would only surface as a ClassCastException where the value is later used.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Each call runs the construction for this id afresh. Only the DoubleCheck wrapper in front
       * of it keeps this from happening more than once per graph. Dependencies are fetched through
       * the root's cached providers, so nested objects come out as shared instances rather than
       * new copies.
       */
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // An id outside 0 to 14 reaches the default branch and throws AssertionError carrying the
        // id. A binding that is added therefore needs both a case here and a matching id in
        // initialize().
        switch (id) {
          // SessionStore is built from the application context obtained from the stored module. It
          // has no other graph dependencies, which is why it can be the first one initialized.
          case 0: // com.dravebex.client.android.data.store.SessionStore 
          return (T) AppModule_ProvideSessionStoreFactory.provideSessionStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // CommonApi is created from the cached ApiClient. The first CommonApi request therefore
          // triggers the whole client chain traced at initialize(), while later calls hit the
          // DoubleCheck cache.
          case 1: // com.dravebex.client.android.data.remote.api.CommonApi 
          return (T) AppModule_ProvideCommonApiFactory.provideCommonApi(singletonCImpl.provideApiClientProvider.get());

          // ApiClient receives the same SessionStore instance that the TokenRefresher gets, since
          // both come from the DoubleCheck-cached provider. The client and the refresher thus see
          // one shared session state.
          case 2: // com.dravebex.client.android.data.remote.ApiClient 
          return (T) AppModule_ProvideApiClientFactory.provideApiClient(singletonCImpl.provideSessionStoreProvider.get(), singletonCImpl.provideTokenRefresherProvider.get());

          // The TokenRefresher is built from the cached SessionStore and the cached Json. If the
          // SessionStore was already created by an earlier request, only Json may be new at this
          // point.
          case 3: // com.dravebex.client.android.data.remote.TokenRefresher 
          return (T) AppModule_ProvideTokenRefresherFactory.provideTokenRefresher(singletonCImpl.provideSessionStoreProvider.get(), singletonCImpl.provideJsonProvider.get());

          // Json is created through AppModule's factory with no arguments. Its single instance is
          // shared through the DoubleCheck wrapper.
          case 4: // kotlinx.serialization.json.Json 
          return (T) AppModule_ProvideJsonFactory.provideJson();

          // Cases 5 to 14 all follow the same pattern: an AppModule factory applied to the cached
          // ApiClient. Each API therefore shares the client's session and token refresher.
          case 5: // com.dravebex.client.android.data.remote.api.UserApi 
          return (T) AppModule_ProvideUserApiFactory.provideUserApi(singletonCImpl.provideApiClientProvider.get());

          case 6: // com.dravebex.client.android.data.remote.api.CommunityApi 
          return (T) AppModule_ProvideCommunityApiFactory.provideCommunityApi(singletonCImpl.provideApiClientProvider.get());

          case 7: // com.dravebex.client.android.data.remote.api.BlindBoxApi 
          return (T) AppModule_ProvideBlindBoxApiFactory.provideBlindBoxApi(singletonCImpl.provideApiClientProvider.get());

          case 8: // com.dravebex.client.android.data.remote.api.ShopApi 
          return (T) AppModule_ProvideShopApiFactory.provideShopApi(singletonCImpl.provideApiClientProvider.get());

          case 9: // com.dravebex.client.android.data.remote.api.ShopEntryApi 
          return (T) AppModule_ProvideShopEntryApiFactory.provideShopEntryApi(singletonCImpl.provideApiClientProvider.get());

          case 10: // com.dravebex.client.android.data.remote.api.FishingApi 
          return (T) AppModule_ProvideFishingApiFactory.provideFishingApi(singletonCImpl.provideApiClientProvider.get());

          case 11: // com.dravebex.client.android.data.remote.api.HydrologyApi 
          return (T) AppModule_ProvideHydrologyApiFactory.provideHydrologyApi(singletonCImpl.provideApiClientProvider.get());

          case 12: // com.dravebex.client.android.data.remote.api.AuthApi 
          return (T) AppModule_ProvideAuthApiFactory.provideAuthApi(singletonCImpl.provideApiClientProvider.get());

          case 13: // com.dravebex.client.android.data.remote.api.MessageApi 
          return (T) AppModule_ProvideMessageApiFactory.provideMessageApi(singletonCImpl.provideApiClientProvider.get());

          case 14: // com.dravebex.client.android.data.remote.api.SecondhandApi 
          return (T) AppModule_ProvideSecondhandApiFactory.provideSecondhandApi(singletonCImpl.provideApiClientProvider.get());

          // This branch is reachable only if a provider was created with an id that has no case.
          // It fails loudly with the id instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builds an ActivityRetainedCImpl and requires a SavedStateHandleHolder first. It keeps the root
  // so the retained object it builds can hand the same singleton graph down to activities and view
  // models.
  private static final class ActivityRetainedCBuilder implements LureApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * This field is null until savedStateHandleHolder(...) is called. build() checks it rather
     * than letting a null through.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * A null argument throws NullPointerException immediately. A repeated call overwrites the
     * earlier holder, and the builder returns itself so calls can be chained.
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * An unset holder makes checkBuilderRequirement throw IllegalStateException. Otherwise a new
     * retained object is returned, and its own initialize() has already created the lifecycle
     * provider.
     */
    @Override
    public LureApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Builds an ActivityCImpl for one Activity, under a given retained object. Both parents are
  // fixed at construction, so every activity built here shares that retained object's lifecycle
  // and the root's singletons.
  private static final class ActivityCBuilder implements LureApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The activity stays null until activity(...) is called, and the setter rejects null. It is
     * required before build().
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * A missing activity throws IllegalStateException. The new ActivityCImpl receives the same
     * root and retained references this builder was made with.
     */
    @Override
    public LureApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Builds a FragmentCImpl for one Fragment, bound to the enclosing activity, retained object and
  // root. This gives fragments access to the activity's view model factory.
  private static final class FragmentCBuilder implements LureApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * A missing fragment throws IllegalStateException. The fragment object itself is passed to the
     * constructor, which does not keep it; only the parent references are stored.
     */
    @Override
    public LureApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builds a ViewWithFragmentCImpl for a View that sits inside a fragment. It carries all four
  // ancestors, so the view's object chains up to the fragment, the activity, the retained object
  // and the root.
  private static final class ViewWithFragmentCBuilder implements LureApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * A missing view throws IllegalStateException. The null check in view(...) already ensures the
     * field is either unset or a real View.
     */
    @Override
    public LureApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds a ViewCImpl for a View attached to an activity without a fragment layer. It therefore
  // carries only the root, retained and activity references.
  private static final class ViewCBuilder implements LureApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Like the fragment-view builder, this fails with IllegalStateException when no view was
     * given, and otherwise passes the parents through unchanged.
     */
    @Override
    public LureApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Builds a ViewModelCImpl, which needs both a SavedStateHandle and a ViewModelLifecycle. It
  // hangs off the retained object, not an activity, so the view models it creates reach the root's
  // singletons through that object.
  private static final class ViewModelCBuilder implements LureApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * This stays null until set, and build() requires it. The SavedStateHandle ends up in the new
     * ViewModelCImpl's field, where switch case 44 reads it.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * This is also required by build(). It is passed on to the new ViewModelCImpl constructor.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Both checks run before construction, so a missing handle or lifecycle throws
     * IllegalStateException naming that class. If both are missing, the SavedStateHandle check
     * fails first, because it runs first.
     */
    @Override
    public LureApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Builds a ServiceCImpl for one Service. Its only parent is the root, so services see singleton
  // bindings but no activity-level objects.
  private static final class ServiceCBuilder implements LureApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * A missing service throws IllegalStateException. The Service object goes to the constructor,
     * which does not store it.
     */
    @Override
    public LureApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Stands for a view inside a fragment. It keeps the four ancestor references it receives and
  // declares no bindings or methods of its own here.
  private static final class ViewWithFragmentCImpl extends LureApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * This self alias follows the same pattern as the other nested objects. No child builder here
     * takes it.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Stands for one fragment. It gives fragments the same view model factory as their activity and
  // can create builders for views inside the fragment.
  private static final class FragmentCImpl extends LureApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity, so a fragment uses the same 69 class-name keys as its activity. A
     * fresh ViewModelCBuilder tied to the same retained object is created per call, which means
     * view models built for a fragment also draw from the same root singletons.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call returns a new builder that carries this fragment and its three ancestors. A view
     * created inside the fragment thus keeps the whole chain.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Stands for an activity-level view. It keeps its three ancestors and adds no bindings of its
  // own.
  private static final class ViewCImpl extends LureApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Stands for one activity. It injects MainActivity, publishes the set of view model keys, and
  // creates the view model factory plus the fragment and view builders. Every one of these reuses
  // the root and retained references held here.
  private static final class ActivityCImpl extends LureApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * The public entry point forwards to injectMainActivity2, where the field assignments live. It
     * drops that method's return value.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Each call creates a new InternalFactoryFactory. It pairs the class-name key map from
     * getViewModelKeys() with a new ViewModelCBuilder, so the key set and the builder that
     * constructs the view models travel together. Nothing is cached across calls.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * The map is rebuilt on every call. Its keys are fully qualified class-name strings from
     * LazyClassKeyProvider, and LazyClassKeyMap resolves a Class lookup through that class's name,
     * so building the map refers to no view model Class object.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // 69 entries, one for each view model, in the same alphabetical order as ids 0 to 68 in
      // ViewModelCImpl. The expected size is only a presizing hint. ImmutableMap.Builder.build()
      // throws IllegalArgumentException if two puts share a key string, so two entries pointing at
      // the same field would fail here at call time. Each value comes from the class's
      // KeyModule.provide().
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(69).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_AboutViewModel, AboutViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_AddressEditViewModel, AddressEditViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_AddressListViewModel, AddressListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_article_ArticleDetailViewModel, ArticleDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_article_ArticleListViewModel, ArticleListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_blindbox_BlindBoxDetailViewModel, BlindBoxDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_blindbox_BlindBoxListViewModel, BlindBoxListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_blindbox_BlindBoxOrderViewModel, BlindBoxOrderViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_product_BrandDetailViewModel, BrandDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_product_BrandListViewModel, BrandListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_product_CartViewModel, CartViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_product_CategoryViewModel, CategoryViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_community_CommunityViewModel, CommunityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_CompetitionDetailViewModel, CompetitionDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_CompetitionViewModel, CompetitionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_equipment_EquipmentViewModel, EquipmentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_FavoritesViewModel, FavoritesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_FeedbackListViewModel, FeedbackListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_FeedbackSubmitViewModel, FeedbackSubmitViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_fishing_FishingDetailViewModel, FishingDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_fishing_FishingListViewModel, FishingListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_fishing_FishingPublishViewModel, FishingPublishViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_home_HomeViewModel, HomeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_hydrology_HydrologyStationDetailViewModel, HydrologyStationDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_hydrology_HydrologyStationListViewModel, HydrologyStationListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_login_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_LotteryDetailViewModel, LotteryDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_LotteryListViewModel, LotteryListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_LotteryResultViewModel, LotteryResultViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_LotteryViewModel, LotteryViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mall_MallViewModel, MallViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_product_ManufacturerAssetDetailViewModel, ManufacturerAssetDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_message_MessageDetailViewModel, MessageDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_message_MessageListViewModel, MessageListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_MineViewModel, MineViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_MyPostsViewModel, MyPostsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_MyReportDetailViewModel, MyReportDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_MyReportsViewModel, MyReportsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_MyReviewsViewModel, MyReviewsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_MyShopsViewModel, MyShopsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_fishing_MySpotsViewModel, MySpotsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_MyVideosViewModel, MyVideosViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_news_NewsDetailViewModel, NewsDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_NoticeDetailViewModel, NoticeDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_OrderConfirmViewModel, OrderConfirmViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_OrderDetailViewModel, OrderDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_OrderListViewModel, OrderListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_OrderPayViewModel, OrderPayViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_product_ProductDetailViewModel, ProductDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_product_ProductListViewModel, ProductListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_ProfileEditViewModel, ProfileEditViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_article_PublishViewModel, PublishViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_RefundDetailViewModel, RefundDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_RefundListViewModel, RefundListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_login_RegisterViewModel, RegisterViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_ReviewListViewModel, ReviewListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_search_SearchViewModel, SearchViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_secondhand_SecondhandDetailViewModel, SecondhandDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_secondhand_SecondhandListViewModel, SecondhandListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_secondhand_SecondhandOrderDetailViewModel, SecondhandOrderDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_secondhand_SecondhandOrderListViewModel, SecondhandOrderListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_secondhand_SecondhandPublishViewModel, SecondhandPublishViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_ShopDetailViewModel, ShopDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_ShopListViewModel, ShopListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_ShopPublishViewModel, ShopPublishViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_user_UserProfileViewModel, UserProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_article_VideoDetailViewModel, VideoDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_article_VideoFeedViewModel, VideoFeedViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_dravebex_client_android_ui_article_VideoPublishViewModel, VideoPublishViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a fresh ViewModelCBuilder tied to the root and the retained object, not to this
     * activity. View models built from it therefore take nothing from the activity object.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each call returns a new fragment builder carrying this activity. Any fragment built from it
     * shares the activity's parents.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each call returns a new builder for views attached straight to this activity, with no
     * fragment in between.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets MainActivity's SessionStore through MainActivity_MembersInjector. The instance is the
     * root's DoubleCheck-cached one, the same object the ApiClient, TokenRefresher and view models
     * receive. If this is the first SessionStore request, it is built here.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      // Any further injected field on MainActivity needs its own injector call in this method.
      // Without it the field would keep whatever value the activity set by itself.
      MainActivity_MembersInjector.injectSessionStore(instance, singletonCImpl.provideSessionStoreProvider.get());
      return instance;
    }

    /**
     * Holds the class-name strings used as map keys by getViewModelKeys(). Each string must be
     * exactly the fully qualified name of its class, because LazyClassKeyMap matches a Class by
     * its name. A misspelled string would make that view model's key lookup miss.
     */
    private static final class LazyClassKeyProvider {
      /**
       * Each static string names one view model class. The same 69 strings appear again in
       * ViewModelCImpl.LazyClassKeyProvider, and the two copies must agree so that key lookups and
       * provider lookups land on the same class.
       */
      static String com_dravebex_client_android_ui_blindbox_BlindBoxListViewModel = "com.dravebex.client.android.ui.blindbox.BlindBoxListViewModel";
    
      static String com_dravebex_client_android_ui_pkg_LotteryViewModel = "com.dravebex.client.android.ui.pkg.LotteryViewModel";
    
      static String com_dravebex_client_android_ui_hydrology_HydrologyStationListViewModel = "com.dravebex.client.android.ui.hydrology.HydrologyStationListViewModel";
    
      static String com_dravebex_client_android_ui_secondhand_SecondhandDetailViewModel = "com.dravebex.client.android.ui.secondhand.SecondhandDetailViewModel";
    
      static String com_dravebex_client_android_ui_order_AddressListViewModel = "com.dravebex.client.android.ui.order.AddressListViewModel";
    
      static String com_dravebex_client_android_ui_secondhand_SecondhandOrderListViewModel = "com.dravebex.client.android.ui.secondhand.SecondhandOrderListViewModel";
    
      static String com_dravebex_client_android_ui_article_ArticleListViewModel = "com.dravebex.client.android.ui.article.ArticleListViewModel";
    
      static String com_dravebex_client_android_ui_mine_MineViewModel = "com.dravebex.client.android.ui.mine.MineViewModel";
    
      static String com_dravebex_client_android_ui_mine_AboutViewModel = "com.dravebex.client.android.ui.mine.AboutViewModel";
    
      static String com_dravebex_client_android_ui_login_LoginViewModel = "com.dravebex.client.android.ui.login.LoginViewModel";
    
      static String com_dravebex_client_android_ui_mine_MyPostsViewModel = "com.dravebex.client.android.ui.mine.MyPostsViewModel";
    
      static String com_dravebex_client_android_ui_user_UserProfileViewModel = "com.dravebex.client.android.ui.user.UserProfileViewModel";
    
      static String com_dravebex_client_android_ui_product_ProductDetailViewModel = "com.dravebex.client.android.ui.product.ProductDetailViewModel";
    
      static String com_dravebex_client_android_ui_product_BrandDetailViewModel = "com.dravebex.client.android.ui.product.BrandDetailViewModel";
    
      static String com_dravebex_client_android_ui_article_PublishViewModel = "com.dravebex.client.android.ui.article.PublishViewModel";
    
      static String com_dravebex_client_android_ui_mall_MallViewModel = "com.dravebex.client.android.ui.mall.MallViewModel";
    
      static String com_dravebex_client_android_ui_pkg_CompetitionViewModel = "com.dravebex.client.android.ui.pkg.CompetitionViewModel";
    
      static String com_dravebex_client_android_ui_news_NewsDetailViewModel = "com.dravebex.client.android.ui.news.NewsDetailViewModel";
    
      static String com_dravebex_client_android_ui_order_OrderPayViewModel = "com.dravebex.client.android.ui.order.OrderPayViewModel";
    
      static String com_dravebex_client_android_ui_order_OrderDetailViewModel = "com.dravebex.client.android.ui.order.OrderDetailViewModel";
    
      static String com_dravebex_client_android_ui_hydrology_HydrologyStationDetailViewModel = "com.dravebex.client.android.ui.hydrology.HydrologyStationDetailViewModel";
    
      static String com_dravebex_client_android_ui_message_MessageListViewModel = "com.dravebex.client.android.ui.message.MessageListViewModel";
    
      static String com_dravebex_client_android_ui_pkg_LotteryResultViewModel = "com.dravebex.client.android.ui.pkg.LotteryResultViewModel";
    
      static String com_dravebex_client_android_ui_article_ArticleDetailViewModel = "com.dravebex.client.android.ui.article.ArticleDetailViewModel";
    
      static String com_dravebex_client_android_ui_secondhand_SecondhandListViewModel = "com.dravebex.client.android.ui.secondhand.SecondhandListViewModel";
    
      static String com_dravebex_client_android_ui_order_RefundDetailViewModel = "com.dravebex.client.android.ui.order.RefundDetailViewModel";
    
      static String com_dravebex_client_android_ui_secondhand_SecondhandPublishViewModel = "com.dravebex.client.android.ui.secondhand.SecondhandPublishViewModel";
    
      static String com_dravebex_client_android_ui_mine_MyVideosViewModel = "com.dravebex.client.android.ui.mine.MyVideosViewModel";
    
      static String com_dravebex_client_android_ui_message_MessageDetailViewModel = "com.dravebex.client.android.ui.message.MessageDetailViewModel";
    
      static String com_dravebex_client_android_ui_community_CommunityViewModel = "com.dravebex.client.android.ui.community.CommunityViewModel";
    
      static String com_dravebex_client_android_ui_article_VideoDetailViewModel = "com.dravebex.client.android.ui.article.VideoDetailViewModel";
    
      static String com_dravebex_client_android_ui_order_OrderListViewModel = "com.dravebex.client.android.ui.order.OrderListViewModel";
    
      static String com_dravebex_client_android_ui_pkg_ShopDetailViewModel = "com.dravebex.client.android.ui.pkg.ShopDetailViewModel";
    
      static String com_dravebex_client_android_ui_pkg_ShopListViewModel = "com.dravebex.client.android.ui.pkg.ShopListViewModel";
    
      static String com_dravebex_client_android_ui_article_VideoFeedViewModel = "com.dravebex.client.android.ui.article.VideoFeedViewModel";
    
      static String com_dravebex_client_android_ui_fishing_FishingListViewModel = "com.dravebex.client.android.ui.fishing.FishingListViewModel";
    
      static String com_dravebex_client_android_ui_mine_NoticeDetailViewModel = "com.dravebex.client.android.ui.mine.NoticeDetailViewModel";
    
      static String com_dravebex_client_android_ui_home_HomeViewModel = "com.dravebex.client.android.ui.home.HomeViewModel";
    
      static String com_dravebex_client_android_ui_product_ManufacturerAssetDetailViewModel = "com.dravebex.client.android.ui.product.ManufacturerAssetDetailViewModel";
    
      static String com_dravebex_client_android_ui_mine_MyReportDetailViewModel = "com.dravebex.client.android.ui.mine.MyReportDetailViewModel";
    
      static String com_dravebex_client_android_ui_pkg_ShopPublishViewModel = "com.dravebex.client.android.ui.pkg.ShopPublishViewModel";
    
      static String com_dravebex_client_android_ui_order_AddressEditViewModel = "com.dravebex.client.android.ui.order.AddressEditViewModel";
    
      static String com_dravebex_client_android_ui_pkg_CompetitionDetailViewModel = "com.dravebex.client.android.ui.pkg.CompetitionDetailViewModel";
    
      static String com_dravebex_client_android_ui_order_ReviewListViewModel = "com.dravebex.client.android.ui.order.ReviewListViewModel";
    
      static String com_dravebex_client_android_ui_product_BrandListViewModel = "com.dravebex.client.android.ui.product.BrandListViewModel";
    
      static String com_dravebex_client_android_ui_pkg_MyShopsViewModel = "com.dravebex.client.android.ui.pkg.MyShopsViewModel";
    
      static String com_dravebex_client_android_ui_mine_FavoritesViewModel = "com.dravebex.client.android.ui.mine.FavoritesViewModel";
    
      static String com_dravebex_client_android_ui_mine_MyReviewsViewModel = "com.dravebex.client.android.ui.mine.MyReviewsViewModel";
    
      static String com_dravebex_client_android_ui_mine_FeedbackListViewModel = "com.dravebex.client.android.ui.mine.FeedbackListViewModel";
    
      static String com_dravebex_client_android_ui_search_SearchViewModel = "com.dravebex.client.android.ui.search.SearchViewModel";
    
      static String com_dravebex_client_android_ui_pkg_LotteryListViewModel = "com.dravebex.client.android.ui.pkg.LotteryListViewModel";
    
      static String com_dravebex_client_android_ui_article_VideoPublishViewModel = "com.dravebex.client.android.ui.article.VideoPublishViewModel";
    
      static String com_dravebex_client_android_ui_order_OrderConfirmViewModel = "com.dravebex.client.android.ui.order.OrderConfirmViewModel";
    
      static String com_dravebex_client_android_ui_fishing_FishingPublishViewModel = "com.dravebex.client.android.ui.fishing.FishingPublishViewModel";
    
      static String com_dravebex_client_android_ui_pkg_LotteryDetailViewModel = "com.dravebex.client.android.ui.pkg.LotteryDetailViewModel";
    
      static String com_dravebex_client_android_ui_product_ProductListViewModel = "com.dravebex.client.android.ui.product.ProductListViewModel";
    
      static String com_dravebex_client_android_ui_fishing_FishingDetailViewModel = "com.dravebex.client.android.ui.fishing.FishingDetailViewModel";
    
      static String com_dravebex_client_android_ui_mine_FeedbackSubmitViewModel = "com.dravebex.client.android.ui.mine.FeedbackSubmitViewModel";
    
      static String com_dravebex_client_android_ui_login_RegisterViewModel = "com.dravebex.client.android.ui.login.RegisterViewModel";
    
      static String com_dravebex_client_android_ui_fishing_MySpotsViewModel = "com.dravebex.client.android.ui.fishing.MySpotsViewModel";
    
      static String com_dravebex_client_android_ui_mine_MyReportsViewModel = "com.dravebex.client.android.ui.mine.MyReportsViewModel";
    
      static String com_dravebex_client_android_ui_blindbox_BlindBoxDetailViewModel = "com.dravebex.client.android.ui.blindbox.BlindBoxDetailViewModel";
    
      static String com_dravebex_client_android_ui_order_RefundListViewModel = "com.dravebex.client.android.ui.order.RefundListViewModel";
    
      static String com_dravebex_client_android_ui_product_CartViewModel = "com.dravebex.client.android.ui.product.CartViewModel";
    
      static String com_dravebex_client_android_ui_blindbox_BlindBoxOrderViewModel = "com.dravebex.client.android.ui.blindbox.BlindBoxOrderViewModel";
    
      static String com_dravebex_client_android_ui_mine_ProfileEditViewModel = "com.dravebex.client.android.ui.mine.ProfileEditViewModel";
    
      static String com_dravebex_client_android_ui_equipment_EquipmentViewModel = "com.dravebex.client.android.ui.equipment.EquipmentViewModel";
    
      static String com_dravebex_client_android_ui_product_CategoryViewModel = "com.dravebex.client.android.ui.product.CategoryViewModel";
    
      static String com_dravebex_client_android_ui_secondhand_SecondhandOrderDetailViewModel = "com.dravebex.client.android.ui.secondhand.SecondhandOrderDetailViewModel";
    
      AboutViewModel com_dravebex_client_android_ui_mine_AboutViewModel2;

      AddressEditViewModel com_dravebex_client_android_ui_order_AddressEditViewModel2;

      AddressListViewModel com_dravebex_client_android_ui_order_AddressListViewModel2;

      ArticleDetailViewModel com_dravebex_client_android_ui_article_ArticleDetailViewModel2;

      ArticleListViewModel com_dravebex_client_android_ui_article_ArticleListViewModel2;

      BlindBoxDetailViewModel com_dravebex_client_android_ui_blindbox_BlindBoxDetailViewModel2;

      BlindBoxListViewModel com_dravebex_client_android_ui_blindbox_BlindBoxListViewModel2;

      BlindBoxOrderViewModel com_dravebex_client_android_ui_blindbox_BlindBoxOrderViewModel2;

      BrandDetailViewModel com_dravebex_client_android_ui_product_BrandDetailViewModel2;

      BrandListViewModel com_dravebex_client_android_ui_product_BrandListViewModel2;

      CartViewModel com_dravebex_client_android_ui_product_CartViewModel2;

      CategoryViewModel com_dravebex_client_android_ui_product_CategoryViewModel2;

      CommunityViewModel com_dravebex_client_android_ui_community_CommunityViewModel2;

      CompetitionDetailViewModel com_dravebex_client_android_ui_pkg_CompetitionDetailViewModel2;

      CompetitionViewModel com_dravebex_client_android_ui_pkg_CompetitionViewModel2;

      EquipmentViewModel com_dravebex_client_android_ui_equipment_EquipmentViewModel2;

      FavoritesViewModel com_dravebex_client_android_ui_mine_FavoritesViewModel2;

      FeedbackListViewModel com_dravebex_client_android_ui_mine_FeedbackListViewModel2;

      FeedbackSubmitViewModel com_dravebex_client_android_ui_mine_FeedbackSubmitViewModel2;

      FishingDetailViewModel com_dravebex_client_android_ui_fishing_FishingDetailViewModel2;

      FishingListViewModel com_dravebex_client_android_ui_fishing_FishingListViewModel2;

      FishingPublishViewModel com_dravebex_client_android_ui_fishing_FishingPublishViewModel2;

      HomeViewModel com_dravebex_client_android_ui_home_HomeViewModel2;

      HydrologyStationDetailViewModel com_dravebex_client_android_ui_hydrology_HydrologyStationDetailViewModel2;

      HydrologyStationListViewModel com_dravebex_client_android_ui_hydrology_HydrologyStationListViewModel2;

      LoginViewModel com_dravebex_client_android_ui_login_LoginViewModel2;

      LotteryDetailViewModel com_dravebex_client_android_ui_pkg_LotteryDetailViewModel2;

      LotteryListViewModel com_dravebex_client_android_ui_pkg_LotteryListViewModel2;

      LotteryResultViewModel com_dravebex_client_android_ui_pkg_LotteryResultViewModel2;

      LotteryViewModel com_dravebex_client_android_ui_pkg_LotteryViewModel2;

      MallViewModel com_dravebex_client_android_ui_mall_MallViewModel2;

      ManufacturerAssetDetailViewModel com_dravebex_client_android_ui_product_ManufacturerAssetDetailViewModel2;

      MessageDetailViewModel com_dravebex_client_android_ui_message_MessageDetailViewModel2;

      MessageListViewModel com_dravebex_client_android_ui_message_MessageListViewModel2;

      MineViewModel com_dravebex_client_android_ui_mine_MineViewModel2;

      MyPostsViewModel com_dravebex_client_android_ui_mine_MyPostsViewModel2;

      MyReportDetailViewModel com_dravebex_client_android_ui_mine_MyReportDetailViewModel2;

      MyReportsViewModel com_dravebex_client_android_ui_mine_MyReportsViewModel2;

      MyReviewsViewModel com_dravebex_client_android_ui_mine_MyReviewsViewModel2;

      MyShopsViewModel com_dravebex_client_android_ui_pkg_MyShopsViewModel2;

      MySpotsViewModel com_dravebex_client_android_ui_fishing_MySpotsViewModel2;

      MyVideosViewModel com_dravebex_client_android_ui_mine_MyVideosViewModel2;

      NewsDetailViewModel com_dravebex_client_android_ui_news_NewsDetailViewModel2;

      NoticeDetailViewModel com_dravebex_client_android_ui_mine_NoticeDetailViewModel2;

      OrderConfirmViewModel com_dravebex_client_android_ui_order_OrderConfirmViewModel2;

      OrderDetailViewModel com_dravebex_client_android_ui_order_OrderDetailViewModel2;

      OrderListViewModel com_dravebex_client_android_ui_order_OrderListViewModel2;

      OrderPayViewModel com_dravebex_client_android_ui_order_OrderPayViewModel2;

      ProductDetailViewModel com_dravebex_client_android_ui_product_ProductDetailViewModel2;

      ProductListViewModel com_dravebex_client_android_ui_product_ProductListViewModel2;

      ProfileEditViewModel com_dravebex_client_android_ui_mine_ProfileEditViewModel2;

      PublishViewModel com_dravebex_client_android_ui_article_PublishViewModel2;

      RefundDetailViewModel com_dravebex_client_android_ui_order_RefundDetailViewModel2;

      RefundListViewModel com_dravebex_client_android_ui_order_RefundListViewModel2;

      RegisterViewModel com_dravebex_client_android_ui_login_RegisterViewModel2;

      ReviewListViewModel com_dravebex_client_android_ui_order_ReviewListViewModel2;

      SearchViewModel com_dravebex_client_android_ui_search_SearchViewModel2;

      SecondhandDetailViewModel com_dravebex_client_android_ui_secondhand_SecondhandDetailViewModel2;

      SecondhandListViewModel com_dravebex_client_android_ui_secondhand_SecondhandListViewModel2;

      SecondhandOrderDetailViewModel com_dravebex_client_android_ui_secondhand_SecondhandOrderDetailViewModel2;

      SecondhandOrderListViewModel com_dravebex_client_android_ui_secondhand_SecondhandOrderListViewModel2;

      SecondhandPublishViewModel com_dravebex_client_android_ui_secondhand_SecondhandPublishViewModel2;

      ShopDetailViewModel com_dravebex_client_android_ui_pkg_ShopDetailViewModel2;

      ShopListViewModel com_dravebex_client_android_ui_pkg_ShopListViewModel2;

      ShopPublishViewModel com_dravebex_client_android_ui_pkg_ShopPublishViewModel2;

      UserProfileViewModel com_dravebex_client_android_ui_user_UserProfileViewModel2;

      VideoDetailViewModel com_dravebex_client_android_ui_article_VideoDetailViewModel2;

      VideoFeedViewModel com_dravebex_client_android_ui_article_VideoFeedViewModel2;

      VideoPublishViewModel com_dravebex_client_android_ui_article_VideoPublishViewModel2;
    }
  }

  // Stands for one view model request scope. Each ViewModelCBuilder.build() produces a new
  // instance with 69 new SwitchingProviders. None of them is wrapped in DoubleCheck, so every
  // get() on a provider constructs a new view model, and keeping an instance alive is up to the
  // caller.
  private static final class ViewModelCImpl extends LureApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The handle is kept in a field because case 44 reads it at get() time. Each ViewModelCImpl
     * has its own handle, so view models built from different builders never share one.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * The alias is passed into every SwitchingProvider so the view model cases can reach
     * savedStateHandle through viewModelCImpl.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * There are 69 provider fields, one for each view model, and each holds the SwitchingProvider
     * whose id matches that view model's case. They are filled only in initialize() and then
     * exposed through getHiltViewModelMap().
     */
    private Provider<AboutViewModel> aboutViewModelProvider;

    private Provider<AddressEditViewModel> addressEditViewModelProvider;

    private Provider<AddressListViewModel> addressListViewModelProvider;

    private Provider<ArticleDetailViewModel> articleDetailViewModelProvider;

    private Provider<ArticleListViewModel> articleListViewModelProvider;

    private Provider<BlindBoxDetailViewModel> blindBoxDetailViewModelProvider;

    private Provider<BlindBoxListViewModel> blindBoxListViewModelProvider;

    private Provider<BlindBoxOrderViewModel> blindBoxOrderViewModelProvider;

    private Provider<BrandDetailViewModel> brandDetailViewModelProvider;

    private Provider<BrandListViewModel> brandListViewModelProvider;

    private Provider<CartViewModel> cartViewModelProvider;

    private Provider<CategoryViewModel> categoryViewModelProvider;

    private Provider<CommunityViewModel> communityViewModelProvider;

    private Provider<CompetitionDetailViewModel> competitionDetailViewModelProvider;

    private Provider<CompetitionViewModel> competitionViewModelProvider;

    private Provider<EquipmentViewModel> equipmentViewModelProvider;

    private Provider<FavoritesViewModel> favoritesViewModelProvider;

    private Provider<FeedbackListViewModel> feedbackListViewModelProvider;

    private Provider<FeedbackSubmitViewModel> feedbackSubmitViewModelProvider;

    private Provider<FishingDetailViewModel> fishingDetailViewModelProvider;

    private Provider<FishingListViewModel> fishingListViewModelProvider;

    private Provider<FishingPublishViewModel> fishingPublishViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<HydrologyStationDetailViewModel> hydrologyStationDetailViewModelProvider;

    private Provider<HydrologyStationListViewModel> hydrologyStationListViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<LotteryDetailViewModel> lotteryDetailViewModelProvider;

    private Provider<LotteryListViewModel> lotteryListViewModelProvider;

    private Provider<LotteryResultViewModel> lotteryResultViewModelProvider;

    private Provider<LotteryViewModel> lotteryViewModelProvider;

    private Provider<MallViewModel> mallViewModelProvider;

    private Provider<ManufacturerAssetDetailViewModel> manufacturerAssetDetailViewModelProvider;

    private Provider<MessageDetailViewModel> messageDetailViewModelProvider;

    private Provider<MessageListViewModel> messageListViewModelProvider;

    private Provider<MineViewModel> mineViewModelProvider;

    private Provider<MyPostsViewModel> myPostsViewModelProvider;

    private Provider<MyReportDetailViewModel> myReportDetailViewModelProvider;

    private Provider<MyReportsViewModel> myReportsViewModelProvider;

    private Provider<MyReviewsViewModel> myReviewsViewModelProvider;

    private Provider<MyShopsViewModel> myShopsViewModelProvider;

    private Provider<MySpotsViewModel> mySpotsViewModelProvider;

    private Provider<MyVideosViewModel> myVideosViewModelProvider;

    private Provider<NewsDetailViewModel> newsDetailViewModelProvider;

    private Provider<NoticeDetailViewModel> noticeDetailViewModelProvider;

    private Provider<OrderConfirmViewModel> orderConfirmViewModelProvider;

    private Provider<OrderDetailViewModel> orderDetailViewModelProvider;

    private Provider<OrderListViewModel> orderListViewModelProvider;

    private Provider<OrderPayViewModel> orderPayViewModelProvider;

    private Provider<ProductDetailViewModel> productDetailViewModelProvider;

    private Provider<ProductListViewModel> productListViewModelProvider;

    private Provider<ProfileEditViewModel> profileEditViewModelProvider;

    private Provider<PublishViewModel> publishViewModelProvider;

    private Provider<RefundDetailViewModel> refundDetailViewModelProvider;

    private Provider<RefundListViewModel> refundListViewModelProvider;

    private Provider<RegisterViewModel> registerViewModelProvider;

    private Provider<ReviewListViewModel> reviewListViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SecondhandDetailViewModel> secondhandDetailViewModelProvider;

    private Provider<SecondhandListViewModel> secondhandListViewModelProvider;

    private Provider<SecondhandOrderDetailViewModel> secondhandOrderDetailViewModelProvider;

    private Provider<SecondhandOrderListViewModel> secondhandOrderListViewModelProvider;

    private Provider<SecondhandPublishViewModel> secondhandPublishViewModelProvider;

    private Provider<ShopDetailViewModel> shopDetailViewModelProvider;

    private Provider<ShopListViewModel> shopListViewModelProvider;

    private Provider<ShopPublishViewModel> shopPublishViewModelProvider;

    private Provider<UserProfileViewModel> userProfileViewModelProvider;

    private Provider<VideoDetailViewModel> videoDetailViewModelProvider;

    private Provider<VideoFeedViewModel> videoFeedViewModelProvider;

    private Provider<VideoPublishViewModel> videoPublishViewModelProvider;

    /**
     * The root and retained references are stored before initialize() runs, because every
     * SwitchingProvider created there captures them. The handle is stored here as well so case 44
     * can read it.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // initialize() must run in the constructor so that every provider field is set before
      // getHiltViewModelMap() reads them. A null field would be put into the ImmutableMap, and
      // ImmutableMap rejects null values.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Plain SwitchingProviders are assigned with no DoubleCheck wrapper. Asking the same provider
     * twice yields two distinct view models, each built from the same cached singleton APIs. The
     * lifecycle parameter is accepted but not read in this body.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Each call passes the three parent references and an id. The diamond infers T from the
      // field type, so the field's view model type has to match the case for that id.
      this.aboutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.addressEditViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.addressListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.articleDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.articleListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.blindBoxDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.blindBoxListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.blindBoxOrderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.brandDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.brandListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.cartViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.categoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.communityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.competitionDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.competitionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.equipmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.favoritesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.feedbackListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.feedbackSubmitViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.fishingDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.fishingListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.fishingPublishViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      // Ids follow the alphabetical order of the simple class names, which is also the order of
      // entries in both maps. An id is just a switch selector, so renumbering is safe only if the
      // matching case moves with it.
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.hydrologyStationDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.hydrologyStationListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.lotteryDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.lotteryListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.lotteryResultViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.lotteryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.mallViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.manufacturerAssetDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.messageDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.messageListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.mineViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.myPostsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.myReportDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.myReportsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.myReviewsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.myShopsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.mySpotsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.myVideosViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.newsDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.noticeDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.orderConfirmViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.orderDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.orderListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.orderPayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.productDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.productListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
      this.profileEditViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.publishViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.refundDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.refundListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
      this.registerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
      this.reviewListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
      this.secondhandDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57);
      this.secondhandListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 58);
      this.secondhandOrderDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 59);
      this.secondhandOrderListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 60);
      this.secondhandPublishViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 61);
      this.shopDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 62);
      this.shopListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 63);
      this.shopPublishViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 64);
      this.userProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 65);
      this.videoDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 66);
      this.videoFeedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 67);
      // Id 68 is the last case. 69 providers for ids 0 to 68 matches the expected size given to
      // both map builders.
      this.videoPublishViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 68);
    }

    /**
     * Rebuilt on each call from the provider fields. Each entry maps a class-name string to the
     * SwitchingProvider for that class, so looking up a class and calling get() constructs one new
     * view model.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The raw (Provider) casts let a Provider of a concrete view model type be stored as a
      // javax.inject.Provider of ViewModel, since generic types do not vary with their arguments.
      // Duplicate key strings would make build() throw IllegalArgumentException, and a null field
      // would be rejected as a null value.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(69).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_AboutViewModel, ((Provider) aboutViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_AddressEditViewModel, ((Provider) addressEditViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_AddressListViewModel, ((Provider) addressListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_article_ArticleDetailViewModel, ((Provider) articleDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_article_ArticleListViewModel, ((Provider) articleListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_blindbox_BlindBoxDetailViewModel, ((Provider) blindBoxDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_blindbox_BlindBoxListViewModel, ((Provider) blindBoxListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_blindbox_BlindBoxOrderViewModel, ((Provider) blindBoxOrderViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_product_BrandDetailViewModel, ((Provider) brandDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_product_BrandListViewModel, ((Provider) brandListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_product_CartViewModel, ((Provider) cartViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_product_CategoryViewModel, ((Provider) categoryViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_community_CommunityViewModel, ((Provider) communityViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_CompetitionDetailViewModel, ((Provider) competitionDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_CompetitionViewModel, ((Provider) competitionViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_equipment_EquipmentViewModel, ((Provider) equipmentViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_FavoritesViewModel, ((Provider) favoritesViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_FeedbackListViewModel, ((Provider) feedbackListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_FeedbackSubmitViewModel, ((Provider) feedbackSubmitViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_fishing_FishingDetailViewModel, ((Provider) fishingDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_fishing_FishingListViewModel, ((Provider) fishingListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_fishing_FishingPublishViewModel, ((Provider) fishingPublishViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_home_HomeViewModel, ((Provider) homeViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_hydrology_HydrologyStationDetailViewModel, ((Provider) hydrologyStationDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_hydrology_HydrologyStationListViewModel, ((Provider) hydrologyStationListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_login_LoginViewModel, ((Provider) loginViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_LotteryDetailViewModel, ((Provider) lotteryDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_LotteryListViewModel, ((Provider) lotteryListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_LotteryResultViewModel, ((Provider) lotteryResultViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_LotteryViewModel, ((Provider) lotteryViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mall_MallViewModel, ((Provider) mallViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_product_ManufacturerAssetDetailViewModel, ((Provider) manufacturerAssetDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_message_MessageDetailViewModel, ((Provider) messageDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_message_MessageListViewModel, ((Provider) messageListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_MineViewModel, ((Provider) mineViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_MyPostsViewModel, ((Provider) myPostsViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_MyReportDetailViewModel, ((Provider) myReportDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_MyReportsViewModel, ((Provider) myReportsViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_MyReviewsViewModel, ((Provider) myReviewsViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_MyShopsViewModel, ((Provider) myShopsViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_fishing_MySpotsViewModel, ((Provider) mySpotsViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_MyVideosViewModel, ((Provider) myVideosViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_news_NewsDetailViewModel, ((Provider) newsDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_NoticeDetailViewModel, ((Provider) noticeDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_OrderConfirmViewModel, ((Provider) orderConfirmViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_OrderDetailViewModel, ((Provider) orderDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_OrderListViewModel, ((Provider) orderListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_OrderPayViewModel, ((Provider) orderPayViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_product_ProductDetailViewModel, ((Provider) productDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_product_ProductListViewModel, ((Provider) productListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_mine_ProfileEditViewModel, ((Provider) profileEditViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_article_PublishViewModel, ((Provider) publishViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_RefundDetailViewModel, ((Provider) refundDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_RefundListViewModel, ((Provider) refundListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_login_RegisterViewModel, ((Provider) registerViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_order_ReviewListViewModel, ((Provider) reviewListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_search_SearchViewModel, ((Provider) searchViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_secondhand_SecondhandDetailViewModel, ((Provider) secondhandDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_secondhand_SecondhandListViewModel, ((Provider) secondhandListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_secondhand_SecondhandOrderDetailViewModel, ((Provider) secondhandOrderDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_secondhand_SecondhandOrderListViewModel, ((Provider) secondhandOrderListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_secondhand_SecondhandPublishViewModel, ((Provider) secondhandPublishViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_ShopDetailViewModel, ((Provider) shopDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_ShopListViewModel, ((Provider) shopListViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_pkg_ShopPublishViewModel, ((Provider) shopPublishViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_user_UserProfileViewModel, ((Provider) userProfileViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_article_VideoDetailViewModel, ((Provider) videoDetailViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_article_VideoFeedViewModel, ((Provider) videoFeedViewModelProvider)).put(LazyClassKeyProvider.com_dravebex_client_android_ui_article_VideoPublishViewModel, ((Provider) videoPublishViewModelProvider)).build());
    }

    /**
     * Returns an empty immutable map on every call, so no class has an entry here.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * This holds a second copy of the same 69 key strings used by ActivityCImpl's map. Renaming or
     * moving a view model class means updating both copies, or the key lookup and the provider
     * lookup fall out of step.
     */
    private static final class LazyClassKeyProvider {
      static String com_dravebex_client_android_ui_blindbox_BlindBoxListViewModel = "com.dravebex.client.android.ui.blindbox.BlindBoxListViewModel";
    
      static String com_dravebex_client_android_ui_pkg_LotteryViewModel = "com.dravebex.client.android.ui.pkg.LotteryViewModel";
    
      static String com_dravebex_client_android_ui_hydrology_HydrologyStationListViewModel = "com.dravebex.client.android.ui.hydrology.HydrologyStationListViewModel";
    
      static String com_dravebex_client_android_ui_secondhand_SecondhandDetailViewModel = "com.dravebex.client.android.ui.secondhand.SecondhandDetailViewModel";
    
      static String com_dravebex_client_android_ui_order_AddressListViewModel = "com.dravebex.client.android.ui.order.AddressListViewModel";
    
      static String com_dravebex_client_android_ui_secondhand_SecondhandOrderListViewModel = "com.dravebex.client.android.ui.secondhand.SecondhandOrderListViewModel";
    
      static String com_dravebex_client_android_ui_article_ArticleListViewModel = "com.dravebex.client.android.ui.article.ArticleListViewModel";
    
      static String com_dravebex_client_android_ui_mine_MineViewModel = "com.dravebex.client.android.ui.mine.MineViewModel";
    
      static String com_dravebex_client_android_ui_mine_AboutViewModel = "com.dravebex.client.android.ui.mine.AboutViewModel";
    
      static String com_dravebex_client_android_ui_login_LoginViewModel = "com.dravebex.client.android.ui.login.LoginViewModel";
    
      static String com_dravebex_client_android_ui_mine_MyPostsViewModel = "com.dravebex.client.android.ui.mine.MyPostsViewModel";
    
      static String com_dravebex_client_android_ui_user_UserProfileViewModel = "com.dravebex.client.android.ui.user.UserProfileViewModel";
    
      static String com_dravebex_client_android_ui_product_ProductDetailViewModel = "com.dravebex.client.android.ui.product.ProductDetailViewModel";
    
      static String com_dravebex_client_android_ui_product_BrandDetailViewModel = "com.dravebex.client.android.ui.product.BrandDetailViewModel";
    
      static String com_dravebex_client_android_ui_article_PublishViewModel = "com.dravebex.client.android.ui.article.PublishViewModel";
    
      static String com_dravebex_client_android_ui_mall_MallViewModel = "com.dravebex.client.android.ui.mall.MallViewModel";
    
      static String com_dravebex_client_android_ui_pkg_CompetitionViewModel = "com.dravebex.client.android.ui.pkg.CompetitionViewModel";
    
      static String com_dravebex_client_android_ui_news_NewsDetailViewModel = "com.dravebex.client.android.ui.news.NewsDetailViewModel";
    
      static String com_dravebex_client_android_ui_order_OrderPayViewModel = "com.dravebex.client.android.ui.order.OrderPayViewModel";
    
      static String com_dravebex_client_android_ui_order_OrderDetailViewModel = "com.dravebex.client.android.ui.order.OrderDetailViewModel";
    
      static String com_dravebex_client_android_ui_hydrology_HydrologyStationDetailViewModel = "com.dravebex.client.android.ui.hydrology.HydrologyStationDetailViewModel";
    
      static String com_dravebex_client_android_ui_message_MessageListViewModel = "com.dravebex.client.android.ui.message.MessageListViewModel";
    
      static String com_dravebex_client_android_ui_pkg_LotteryResultViewModel = "com.dravebex.client.android.ui.pkg.LotteryResultViewModel";
    
      static String com_dravebex_client_android_ui_article_ArticleDetailViewModel = "com.dravebex.client.android.ui.article.ArticleDetailViewModel";
    
      static String com_dravebex_client_android_ui_secondhand_SecondhandListViewModel = "com.dravebex.client.android.ui.secondhand.SecondhandListViewModel";
    
      static String com_dravebex_client_android_ui_order_RefundDetailViewModel = "com.dravebex.client.android.ui.order.RefundDetailViewModel";
    
      static String com_dravebex_client_android_ui_secondhand_SecondhandPublishViewModel = "com.dravebex.client.android.ui.secondhand.SecondhandPublishViewModel";
    
      static String com_dravebex_client_android_ui_mine_MyVideosViewModel = "com.dravebex.client.android.ui.mine.MyVideosViewModel";
    
      static String com_dravebex_client_android_ui_message_MessageDetailViewModel = "com.dravebex.client.android.ui.message.MessageDetailViewModel";
    
      static String com_dravebex_client_android_ui_community_CommunityViewModel = "com.dravebex.client.android.ui.community.CommunityViewModel";
    
      static String com_dravebex_client_android_ui_article_VideoDetailViewModel = "com.dravebex.client.android.ui.article.VideoDetailViewModel";
    
      static String com_dravebex_client_android_ui_order_OrderListViewModel = "com.dravebex.client.android.ui.order.OrderListViewModel";
    
      static String com_dravebex_client_android_ui_pkg_ShopDetailViewModel = "com.dravebex.client.android.ui.pkg.ShopDetailViewModel";
    
      static String com_dravebex_client_android_ui_pkg_ShopListViewModel = "com.dravebex.client.android.ui.pkg.ShopListViewModel";
    
      static String com_dravebex_client_android_ui_article_VideoFeedViewModel = "com.dravebex.client.android.ui.article.VideoFeedViewModel";
    
      static String com_dravebex_client_android_ui_fishing_FishingListViewModel = "com.dravebex.client.android.ui.fishing.FishingListViewModel";
    
      static String com_dravebex_client_android_ui_mine_NoticeDetailViewModel = "com.dravebex.client.android.ui.mine.NoticeDetailViewModel";
    
      static String com_dravebex_client_android_ui_home_HomeViewModel = "com.dravebex.client.android.ui.home.HomeViewModel";
    
      static String com_dravebex_client_android_ui_product_ManufacturerAssetDetailViewModel = "com.dravebex.client.android.ui.product.ManufacturerAssetDetailViewModel";
    
      static String com_dravebex_client_android_ui_mine_MyReportDetailViewModel = "com.dravebex.client.android.ui.mine.MyReportDetailViewModel";
    
      static String com_dravebex_client_android_ui_pkg_ShopPublishViewModel = "com.dravebex.client.android.ui.pkg.ShopPublishViewModel";
    
      static String com_dravebex_client_android_ui_order_AddressEditViewModel = "com.dravebex.client.android.ui.order.AddressEditViewModel";
    
      static String com_dravebex_client_android_ui_pkg_CompetitionDetailViewModel = "com.dravebex.client.android.ui.pkg.CompetitionDetailViewModel";
    
      static String com_dravebex_client_android_ui_order_ReviewListViewModel = "com.dravebex.client.android.ui.order.ReviewListViewModel";
    
      static String com_dravebex_client_android_ui_product_BrandListViewModel = "com.dravebex.client.android.ui.product.BrandListViewModel";
    
      static String com_dravebex_client_android_ui_pkg_MyShopsViewModel = "com.dravebex.client.android.ui.pkg.MyShopsViewModel";
    
      static String com_dravebex_client_android_ui_mine_FavoritesViewModel = "com.dravebex.client.android.ui.mine.FavoritesViewModel";
    
      static String com_dravebex_client_android_ui_mine_MyReviewsViewModel = "com.dravebex.client.android.ui.mine.MyReviewsViewModel";
    
      static String com_dravebex_client_android_ui_mine_FeedbackListViewModel = "com.dravebex.client.android.ui.mine.FeedbackListViewModel";
    
      static String com_dravebex_client_android_ui_search_SearchViewModel = "com.dravebex.client.android.ui.search.SearchViewModel";
    
      static String com_dravebex_client_android_ui_pkg_LotteryListViewModel = "com.dravebex.client.android.ui.pkg.LotteryListViewModel";
    
      static String com_dravebex_client_android_ui_article_VideoPublishViewModel = "com.dravebex.client.android.ui.article.VideoPublishViewModel";
    
      static String com_dravebex_client_android_ui_order_OrderConfirmViewModel = "com.dravebex.client.android.ui.order.OrderConfirmViewModel";
    
      static String com_dravebex_client_android_ui_fishing_FishingPublishViewModel = "com.dravebex.client.android.ui.fishing.FishingPublishViewModel";
    
      static String com_dravebex_client_android_ui_pkg_LotteryDetailViewModel = "com.dravebex.client.android.ui.pkg.LotteryDetailViewModel";
    
      static String com_dravebex_client_android_ui_product_ProductListViewModel = "com.dravebex.client.android.ui.product.ProductListViewModel";
    
      static String com_dravebex_client_android_ui_fishing_FishingDetailViewModel = "com.dravebex.client.android.ui.fishing.FishingDetailViewModel";
    
      static String com_dravebex_client_android_ui_mine_FeedbackSubmitViewModel = "com.dravebex.client.android.ui.mine.FeedbackSubmitViewModel";
    
      static String com_dravebex_client_android_ui_login_RegisterViewModel = "com.dravebex.client.android.ui.login.RegisterViewModel";
    
      static String com_dravebex_client_android_ui_fishing_MySpotsViewModel = "com.dravebex.client.android.ui.fishing.MySpotsViewModel";
    
      static String com_dravebex_client_android_ui_mine_MyReportsViewModel = "com.dravebex.client.android.ui.mine.MyReportsViewModel";
    
      static String com_dravebex_client_android_ui_blindbox_BlindBoxDetailViewModel = "com.dravebex.client.android.ui.blindbox.BlindBoxDetailViewModel";
    
      static String com_dravebex_client_android_ui_order_RefundListViewModel = "com.dravebex.client.android.ui.order.RefundListViewModel";
    
      static String com_dravebex_client_android_ui_product_CartViewModel = "com.dravebex.client.android.ui.product.CartViewModel";
    
      static String com_dravebex_client_android_ui_blindbox_BlindBoxOrderViewModel = "com.dravebex.client.android.ui.blindbox.BlindBoxOrderViewModel";
    
      static String com_dravebex_client_android_ui_mine_ProfileEditViewModel = "com.dravebex.client.android.ui.mine.ProfileEditViewModel";
    
      static String com_dravebex_client_android_ui_equipment_EquipmentViewModel = "com.dravebex.client.android.ui.equipment.EquipmentViewModel";
    
      static String com_dravebex_client_android_ui_product_CategoryViewModel = "com.dravebex.client.android.ui.product.CategoryViewModel";
    
      static String com_dravebex_client_android_ui_secondhand_SecondhandOrderDetailViewModel = "com.dravebex.client.android.ui.secondhand.SecondhandOrderDetailViewModel";
    
      AboutViewModel com_dravebex_client_android_ui_mine_AboutViewModel2;

      AddressEditViewModel com_dravebex_client_android_ui_order_AddressEditViewModel2;

      AddressListViewModel com_dravebex_client_android_ui_order_AddressListViewModel2;

      ArticleDetailViewModel com_dravebex_client_android_ui_article_ArticleDetailViewModel2;

      ArticleListViewModel com_dravebex_client_android_ui_article_ArticleListViewModel2;

      BlindBoxDetailViewModel com_dravebex_client_android_ui_blindbox_BlindBoxDetailViewModel2;

      BlindBoxListViewModel com_dravebex_client_android_ui_blindbox_BlindBoxListViewModel2;

      BlindBoxOrderViewModel com_dravebex_client_android_ui_blindbox_BlindBoxOrderViewModel2;

      BrandDetailViewModel com_dravebex_client_android_ui_product_BrandDetailViewModel2;

      BrandListViewModel com_dravebex_client_android_ui_product_BrandListViewModel2;

      CartViewModel com_dravebex_client_android_ui_product_CartViewModel2;

      CategoryViewModel com_dravebex_client_android_ui_product_CategoryViewModel2;

      CommunityViewModel com_dravebex_client_android_ui_community_CommunityViewModel2;

      CompetitionDetailViewModel com_dravebex_client_android_ui_pkg_CompetitionDetailViewModel2;

      CompetitionViewModel com_dravebex_client_android_ui_pkg_CompetitionViewModel2;

      EquipmentViewModel com_dravebex_client_android_ui_equipment_EquipmentViewModel2;

      FavoritesViewModel com_dravebex_client_android_ui_mine_FavoritesViewModel2;

      FeedbackListViewModel com_dravebex_client_android_ui_mine_FeedbackListViewModel2;

      FeedbackSubmitViewModel com_dravebex_client_android_ui_mine_FeedbackSubmitViewModel2;

      FishingDetailViewModel com_dravebex_client_android_ui_fishing_FishingDetailViewModel2;

      FishingListViewModel com_dravebex_client_android_ui_fishing_FishingListViewModel2;

      FishingPublishViewModel com_dravebex_client_android_ui_fishing_FishingPublishViewModel2;

      HomeViewModel com_dravebex_client_android_ui_home_HomeViewModel2;

      HydrologyStationDetailViewModel com_dravebex_client_android_ui_hydrology_HydrologyStationDetailViewModel2;

      HydrologyStationListViewModel com_dravebex_client_android_ui_hydrology_HydrologyStationListViewModel2;

      LoginViewModel com_dravebex_client_android_ui_login_LoginViewModel2;

      LotteryDetailViewModel com_dravebex_client_android_ui_pkg_LotteryDetailViewModel2;

      LotteryListViewModel com_dravebex_client_android_ui_pkg_LotteryListViewModel2;

      LotteryResultViewModel com_dravebex_client_android_ui_pkg_LotteryResultViewModel2;

      LotteryViewModel com_dravebex_client_android_ui_pkg_LotteryViewModel2;

      MallViewModel com_dravebex_client_android_ui_mall_MallViewModel2;

      ManufacturerAssetDetailViewModel com_dravebex_client_android_ui_product_ManufacturerAssetDetailViewModel2;

      MessageDetailViewModel com_dravebex_client_android_ui_message_MessageDetailViewModel2;

      MessageListViewModel com_dravebex_client_android_ui_message_MessageListViewModel2;

      MineViewModel com_dravebex_client_android_ui_mine_MineViewModel2;

      MyPostsViewModel com_dravebex_client_android_ui_mine_MyPostsViewModel2;

      MyReportDetailViewModel com_dravebex_client_android_ui_mine_MyReportDetailViewModel2;

      MyReportsViewModel com_dravebex_client_android_ui_mine_MyReportsViewModel2;

      MyReviewsViewModel com_dravebex_client_android_ui_mine_MyReviewsViewModel2;

      MyShopsViewModel com_dravebex_client_android_ui_pkg_MyShopsViewModel2;

      MySpotsViewModel com_dravebex_client_android_ui_fishing_MySpotsViewModel2;

      MyVideosViewModel com_dravebex_client_android_ui_mine_MyVideosViewModel2;

      NewsDetailViewModel com_dravebex_client_android_ui_news_NewsDetailViewModel2;

      NoticeDetailViewModel com_dravebex_client_android_ui_mine_NoticeDetailViewModel2;

      OrderConfirmViewModel com_dravebex_client_android_ui_order_OrderConfirmViewModel2;

      OrderDetailViewModel com_dravebex_client_android_ui_order_OrderDetailViewModel2;

      OrderListViewModel com_dravebex_client_android_ui_order_OrderListViewModel2;

      OrderPayViewModel com_dravebex_client_android_ui_order_OrderPayViewModel2;

      ProductDetailViewModel com_dravebex_client_android_ui_product_ProductDetailViewModel2;

      ProductListViewModel com_dravebex_client_android_ui_product_ProductListViewModel2;

      ProfileEditViewModel com_dravebex_client_android_ui_mine_ProfileEditViewModel2;

      PublishViewModel com_dravebex_client_android_ui_article_PublishViewModel2;

      RefundDetailViewModel com_dravebex_client_android_ui_order_RefundDetailViewModel2;

      RefundListViewModel com_dravebex_client_android_ui_order_RefundListViewModel2;

      RegisterViewModel com_dravebex_client_android_ui_login_RegisterViewModel2;

      ReviewListViewModel com_dravebex_client_android_ui_order_ReviewListViewModel2;

      SearchViewModel com_dravebex_client_android_ui_search_SearchViewModel2;

      SecondhandDetailViewModel com_dravebex_client_android_ui_secondhand_SecondhandDetailViewModel2;

      SecondhandListViewModel com_dravebex_client_android_ui_secondhand_SecondhandListViewModel2;

      SecondhandOrderDetailViewModel com_dravebex_client_android_ui_secondhand_SecondhandOrderDetailViewModel2;

      SecondhandOrderListViewModel com_dravebex_client_android_ui_secondhand_SecondhandOrderListViewModel2;

      SecondhandPublishViewModel com_dravebex_client_android_ui_secondhand_SecondhandPublishViewModel2;

      ShopDetailViewModel com_dravebex_client_android_ui_pkg_ShopDetailViewModel2;

      ShopListViewModel com_dravebex_client_android_ui_pkg_ShopListViewModel2;

      ShopPublishViewModel com_dravebex_client_android_ui_pkg_ShopPublishViewModel2;

      UserProfileViewModel com_dravebex_client_android_ui_user_UserProfileViewModel2;

      VideoDetailViewModel com_dravebex_client_android_ui_article_VideoDetailViewModel2;

      VideoFeedViewModel com_dravebex_client_android_ui_article_VideoFeedViewModel2;

      VideoPublishViewModel com_dravebex_client_android_ui_article_VideoPublishViewModel2;
    }

    /**
     * The view model provider maps ids 0 to 68 to constructor calls. It reads singleton
     * dependencies through the root's cached providers and the SavedStateHandle through
     * viewModelCImpl, and it caches nothing itself.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Each call builds a new view model. Its API arguments are the shared singleton instances,
       * so two view models of different types that take UserApi, for example, receive the same
       * UserApi object.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // An id outside 0 to 68 reaches the default branch and throws AssertionError. Adding a
        // view model needs a new case, a field, an initialize() line and entries in both maps.
        switch (id) {
          // AboutViewModel depends only on the cached CommonApi. Its first creation may trigger
          // the whole ApiClient chain if no API has been requested yet.
          case 0: // com.dravebex.client.android.ui.mine.AboutViewModel 
          return (T) new AboutViewModel(singletonCImpl.provideCommonApiProvider.get());

          case 1: // com.dravebex.client.android.ui.order.AddressEditViewModel 
          return (T) new AddressEditViewModel(singletonCImpl.provideUserApiProvider.get());

          case 2: // com.dravebex.client.android.ui.order.AddressListViewModel 
          return (T) new AddressListViewModel(singletonCImpl.provideUserApiProvider.get());

          // When a constructor takes more than one API, each argument comes from its own cached
          // provider. CommunityApi and UserApi here are separate objects, but both are built on
          // the one shared ApiClient.
          case 3: // com.dravebex.client.android.ui.article.ArticleDetailViewModel 
          return (T) new ArticleDetailViewModel(singletonCImpl.provideCommunityApiProvider.get(), singletonCImpl.provideUserApiProvider.get());

          case 4: // com.dravebex.client.android.ui.article.ArticleListViewModel 
          return (T) new ArticleListViewModel(singletonCImpl.provideCommunityApiProvider.get());

          case 5: // com.dravebex.client.android.ui.blindbox.BlindBoxDetailViewModel 
          return (T) new BlindBoxDetailViewModel(singletonCImpl.provideBlindBoxApiProvider.get());

          case 6: // com.dravebex.client.android.ui.blindbox.BlindBoxListViewModel 
          return (T) new BlindBoxListViewModel(singletonCImpl.provideBlindBoxApiProvider.get());

          case 7: // com.dravebex.client.android.ui.blindbox.BlindBoxOrderViewModel 
          return (T) new BlindBoxOrderViewModel(singletonCImpl.provideBlindBoxApiProvider.get());

          case 8: // com.dravebex.client.android.ui.product.BrandDetailViewModel 
          return (T) new BrandDetailViewModel(singletonCImpl.provideShopApiProvider.get(), singletonCImpl.provideUserApiProvider.get());

          case 9: // com.dravebex.client.android.ui.product.BrandListViewModel 
          return (T) new BrandListViewModel(singletonCImpl.provideShopApiProvider.get());

          case 10: // com.dravebex.client.android.ui.product.CartViewModel 
          return (T) new CartViewModel(singletonCImpl.provideShopApiProvider.get());

          case 11: // com.dravebex.client.android.ui.product.CategoryViewModel 
          return (T) new CategoryViewModel(singletonCImpl.provideShopApiProvider.get());

          case 12: // com.dravebex.client.android.ui.community.CommunityViewModel 
          // Four arguments are passed in constructor order: CommunityApi, CommonApi, the shared
          // SessionStore and the application context. The context is fetched from the module on
          // each construction instead of from a cached provider.
          return (T) new CommunityViewModel(singletonCImpl.provideCommunityApiProvider.get(), singletonCImpl.provideCommonApiProvider.get(), singletonCImpl.provideSessionStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 13: // com.dravebex.client.android.ui.pkg.CompetitionDetailViewModel 
          return (T) new CompetitionDetailViewModel(singletonCImpl.provideShopEntryApiProvider.get(), singletonCImpl.provideCommonApiProvider.get(), singletonCImpl.provideCommunityApiProvider.get(), singletonCImpl.provideUserApiProvider.get());

          case 14: // com.dravebex.client.android.ui.pkg.CompetitionViewModel 
          return (T) new CompetitionViewModel(singletonCImpl.provideShopEntryApiProvider.get());

          case 15: // com.dravebex.client.android.ui.equipment.EquipmentViewModel 
          return (T) new EquipmentViewModel(singletonCImpl.provideShopApiProvider.get(), singletonCImpl.provideCommonApiProvider.get());

          case 16: // com.dravebex.client.android.ui.mine.FavoritesViewModel 
          return (T) new FavoritesViewModel(singletonCImpl.provideUserApiProvider.get());

          // The constructor takes no arguments, so building this view model touches no API and
          // starts none of the ApiClient chain.
          case 17: // com.dravebex.client.android.ui.mine.FeedbackListViewModel 
          return (T) new FeedbackListViewModel();

          // This case passes the Application object from the module, not the plain context used by
          // cases 12 and 22. Both come from the same stored ApplicationContextModule.
          case 18: // com.dravebex.client.android.ui.mine.FeedbackSubmitViewModel 
          return (T) new FeedbackSubmitViewModel(singletonCImpl.provideCommonApiProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 19: // com.dravebex.client.android.ui.fishing.FishingDetailViewModel 
          return (T) new FishingDetailViewModel(singletonCImpl.provideFishingApiProvider.get(), singletonCImpl.provideCommonApiProvider.get(), singletonCImpl.provideUserApiProvider.get());

          case 20: // com.dravebex.client.android.ui.fishing.FishingListViewModel 
          return (T) new FishingListViewModel(singletonCImpl.provideFishingApiProvider.get());

          case 21: // com.dravebex.client.android.ui.fishing.FishingPublishViewModel 
          return (T) new FishingPublishViewModel(singletonCImpl.provideFishingApiProvider.get(), singletonCImpl.provideCommonApiProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          // Here the context comes first and CommonApi second, which is the reverse of the
          // API-first order most cases use. A change to the constructor's parameter order has to
          // be matched here.
          case 22: // com.dravebex.client.android.ui.home.HomeViewModel 
          return (T) new HomeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideCommonApiProvider.get());

          case 23: // com.dravebex.client.android.ui.hydrology.HydrologyStationDetailViewModel 
          return (T) new HydrologyStationDetailViewModel(singletonCImpl.provideHydrologyApiProvider.get(), singletonCImpl.provideUserApiProvider.get());

          case 24: // com.dravebex.client.android.ui.hydrology.HydrologyStationListViewModel 
          return (T) new HydrologyStationListViewModel(singletonCImpl.provideHydrologyApiProvider.get(), singletonCImpl.provideUserApiProvider.get());

          // LoginViewModel receives AuthApi, UserApi and the same SessionStore the ApiClient uses.
          // Any state it writes to the store is therefore the state the client and token refresher
          // see.
          case 25: // com.dravebex.client.android.ui.login.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.provideAuthApiProvider.get(), singletonCImpl.provideUserApiProvider.get(), singletonCImpl.provideSessionStoreProvider.get());

          case 26: // com.dravebex.client.android.ui.pkg.LotteryDetailViewModel 
          return (T) new LotteryDetailViewModel(singletonCImpl.provideShopEntryApiProvider.get());

          case 27: // com.dravebex.client.android.ui.pkg.LotteryListViewModel 
          return (T) new LotteryListViewModel(singletonCImpl.provideShopEntryApiProvider.get());

          case 28: // com.dravebex.client.android.ui.pkg.LotteryResultViewModel 
          return (T) new LotteryResultViewModel(singletonCImpl.provideShopEntryApiProvider.get());

          case 29: // com.dravebex.client.android.ui.pkg.LotteryViewModel 
          return (T) new LotteryViewModel(singletonCImpl.provideShopEntryApiProvider.get());

          case 30: // com.dravebex.client.android.ui.mall.MallViewModel 
          return (T) new MallViewModel(singletonCImpl.provideShopApiProvider.get(), singletonCImpl.provideCommonApiProvider.get(), singletonCImpl.provideSessionStoreProvider.get());

          case 31: // com.dravebex.client.android.ui.product.ManufacturerAssetDetailViewModel 
          return (T) new ManufacturerAssetDetailViewModel(singletonCImpl.provideShopApiProvider.get(), singletonCImpl.provideUserApiProvider.get(), singletonCImpl.provideCommonApiProvider.get(), singletonCImpl.provideCommunityApiProvider.get());

          case 32: // com.dravebex.client.android.ui.message.MessageDetailViewModel 
          return (T) new MessageDetailViewModel(singletonCImpl.provideMessageApiProvider.get(), singletonCImpl.provideCommonApiProvider.get(), singletonCImpl.provideSessionStoreProvider.get());

          case 33: // com.dravebex.client.android.ui.message.MessageListViewModel 
          return (T) new MessageListViewModel(singletonCImpl.provideMessageApiProvider.get());

          case 34: // com.dravebex.client.android.ui.mine.MineViewModel 
          return (T) new MineViewModel(singletonCImpl.provideUserApiProvider.get(), singletonCImpl.provideMessageApiProvider.get(), singletonCImpl.provideSessionStoreProvider.get());

          case 35: // com.dravebex.client.android.ui.mine.MyPostsViewModel 
          return (T) new MyPostsViewModel(singletonCImpl.provideUserApiProvider.get());

          case 36: // com.dravebex.client.android.ui.mine.MyReportDetailViewModel 
          return (T) new MyReportDetailViewModel(singletonCImpl.provideUserApiProvider.get());

          case 37: // com.dravebex.client.android.ui.mine.MyReportsViewModel 
          return (T) new MyReportsViewModel(singletonCImpl.provideUserApiProvider.get());

          case 38: // com.dravebex.client.android.ui.mine.MyReviewsViewModel 
          return (T) new MyReviewsViewModel(singletonCImpl.provideUserApiProvider.get());

          case 39: // com.dravebex.client.android.ui.pkg.MyShopsViewModel 
          return (T) new MyShopsViewModel(singletonCImpl.provideShopEntryApiProvider.get());

          case 40: // com.dravebex.client.android.ui.fishing.MySpotsViewModel 
          return (T) new MySpotsViewModel(singletonCImpl.provideUserApiProvider.get());

          case 41: // com.dravebex.client.android.ui.mine.MyVideosViewModel 
          return (T) new MyVideosViewModel(singletonCImpl.provideUserApiProvider.get());

          case 42: // com.dravebex.client.android.ui.news.NewsDetailViewModel 
          return (T) new NewsDetailViewModel(singletonCImpl.provideCommonApiProvider.get(), singletonCImpl.provideUserApiProvider.get(), singletonCImpl.provideCommunityApiProvider.get());

          case 43: // com.dravebex.client.android.ui.mine.NoticeDetailViewModel 
          return (T) new NoticeDetailViewModel(singletonCImpl.provideCommonApiProvider.get());

          case 44: // com.dravebex.client.android.ui.order.OrderConfirmViewModel 
          // Only this case reads the SavedStateHandle; every other case takes only singletons or
          // module values. The handle belongs to the ViewModelCImpl this provider was created
          // with, so it varies per view model request and not per graph.
          return (T) new OrderConfirmViewModel(singletonCImpl.provideShopApiProvider.get(), singletonCImpl.provideUserApiProvider.get(), viewModelCImpl.savedStateHandle);

          case 45: // com.dravebex.client.android.ui.order.OrderDetailViewModel 
          return (T) new OrderDetailViewModel(singletonCImpl.provideShopApiProvider.get(), singletonCImpl.provideCommonApiProvider.get());

          case 46: // com.dravebex.client.android.ui.order.OrderListViewModel 
          return (T) new OrderListViewModel(singletonCImpl.provideShopApiProvider.get());

          case 47: // com.dravebex.client.android.ui.order.OrderPayViewModel 
          return (T) new OrderPayViewModel(singletonCImpl.provideShopApiProvider.get());

          case 48: // com.dravebex.client.android.ui.product.ProductDetailViewModel 
          return (T) new ProductDetailViewModel(singletonCImpl.provideShopApiProvider.get(), singletonCImpl.provideUserApiProvider.get(), singletonCImpl.provideCommunityApiProvider.get());

          case 49: // com.dravebex.client.android.ui.product.ProductListViewModel 
          return (T) new ProductListViewModel(singletonCImpl.provideShopApiProvider.get());

          // Six arguments, the most here after SearchViewModel's seven. Four APIs, the shared
          // SessionStore and the Application, in that constructor order. Any reordering of the
          // constructor must be mirrored exactly, because several parameters have distinct types
          // but are positional.
          case 50: // com.dravebex.client.android.ui.mine.ProfileEditViewModel 
          return (T) new ProfileEditViewModel(singletonCImpl.provideUserApiProvider.get(), singletonCImpl.provideAuthApiProvider.get(), singletonCImpl.provideCommonApiProvider.get(), singletonCImpl.provideFishingApiProvider.get(), singletonCImpl.provideSessionStoreProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 51: // com.dravebex.client.android.ui.article.PublishViewModel 
          return (T) new PublishViewModel(singletonCImpl.provideCommunityApiProvider.get(), singletonCImpl.provideCommonApiProvider.get());

          case 52: // com.dravebex.client.android.ui.order.RefundDetailViewModel 
          return (T) new RefundDetailViewModel(singletonCImpl.provideUserApiProvider.get(), singletonCImpl.provideShopApiProvider.get());

          case 53: // com.dravebex.client.android.ui.order.RefundListViewModel 
          return (T) new RefundListViewModel(singletonCImpl.provideUserApiProvider.get());

          case 54: // com.dravebex.client.android.ui.login.RegisterViewModel 
          return (T) new RegisterViewModel(singletonCImpl.provideAuthApiProvider.get(), singletonCImpl.provideUserApiProvider.get(), singletonCImpl.provideCommonApiProvider.get(), singletonCImpl.provideSessionStoreProvider.get());

          case 55: // com.dravebex.client.android.ui.order.ReviewListViewModel 
          return (T) new ReviewListViewModel(singletonCImpl.provideUserApiProvider.get());

          // Seven API objects are passed in a fixed order: FishingApi, HydrologyApi, UserApi,
          // ShopApi, CommunityApi, ShopEntryApi, SecondhandApi. If this is the first request for
          // any of them, each one's DoubleCheck provider builds it now.
          case 56: // com.dravebex.client.android.ui.search.SearchViewModel 
          return (T) new SearchViewModel(singletonCImpl.provideFishingApiProvider.get(), singletonCImpl.provideHydrologyApiProvider.get(), singletonCImpl.provideUserApiProvider.get(), singletonCImpl.provideShopApiProvider.get(), singletonCImpl.provideCommunityApiProvider.get(), singletonCImpl.provideShopEntryApiProvider.get(), singletonCImpl.provideSecondhandApiProvider.get());

          // Passes SecondhandApi, CommonApi, UserApi, the SessionStore and the Application. Cases
          // 57 to 61 all take the Application from the module rather than from a cached provider.
          case 57: // com.dravebex.client.android.ui.secondhand.SecondhandDetailViewModel 
          return (T) new SecondhandDetailViewModel(singletonCImpl.provideSecondhandApiProvider.get(), singletonCImpl.provideCommonApiProvider.get(), singletonCImpl.provideUserApiProvider.get(), singletonCImpl.provideSessionStoreProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 58: // com.dravebex.client.android.ui.secondhand.SecondhandListViewModel 
          return (T) new SecondhandListViewModel(singletonCImpl.provideSecondhandApiProvider.get(), singletonCImpl.provideShopApiProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 59: // com.dravebex.client.android.ui.secondhand.SecondhandOrderDetailViewModel 
          return (T) new SecondhandOrderDetailViewModel(singletonCImpl.provideSecondhandApiProvider.get(), singletonCImpl.provideSessionStoreProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 60: // com.dravebex.client.android.ui.secondhand.SecondhandOrderListViewModel 
          return (T) new SecondhandOrderListViewModel(singletonCImpl.provideSecondhandApiProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 61: // com.dravebex.client.android.ui.secondhand.SecondhandPublishViewModel 
          return (T) new SecondhandPublishViewModel(singletonCImpl.provideSecondhandApiProvider.get(), singletonCImpl.provideShopApiProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 62: // com.dravebex.client.android.ui.pkg.ShopDetailViewModel 
          return (T) new ShopDetailViewModel(singletonCImpl.provideShopEntryApiProvider.get(), singletonCImpl.provideUserApiProvider.get(), singletonCImpl.provideCommonApiProvider.get(), singletonCImpl.provideCommunityApiProvider.get());

          case 63: // com.dravebex.client.android.ui.pkg.ShopListViewModel 
          return (T) new ShopListViewModel(singletonCImpl.provideShopEntryApiProvider.get());

          case 64: // com.dravebex.client.android.ui.pkg.ShopPublishViewModel 
          return (T) new ShopPublishViewModel(singletonCImpl.provideShopEntryApiProvider.get());

          case 65: // com.dravebex.client.android.ui.user.UserProfileViewModel 
          return (T) new UserProfileViewModel(singletonCImpl.provideUserApiProvider.get(), singletonCImpl.provideMessageApiProvider.get(), singletonCImpl.provideCommonApiProvider.get());

          case 66: // com.dravebex.client.android.ui.article.VideoDetailViewModel 
          return (T) new VideoDetailViewModel(singletonCImpl.provideCommunityApiProvider.get(), singletonCImpl.provideUserApiProvider.get());

          case 67: // com.dravebex.client.android.ui.article.VideoFeedViewModel 
          return (T) new VideoFeedViewModel(singletonCImpl.provideCommunityApiProvider.get(), singletonCImpl.provideUserApiProvider.get());

          case 68: // com.dravebex.client.android.ui.article.VideoPublishViewModel 
          return (T) new VideoPublishViewModel(singletonCImpl.provideCommunityApiProvider.get(), singletonCImpl.provideCommonApiProvider.get());

          // Reached only by an id with no case. It throws AssertionError with that id instead of
          // returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Stands for state retained across an activity's recreation. It owns one cached
  // ActivityRetainedLifecycle and is the parent of both activity objects and view model builders,
  // so these share the same lifecycle and root.
  private static final class ActivityRetainedCImpl extends LureApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so every getActivityRetainedLifecycle() call on this object returns
     * the same lifecycle object. A different retained object has its own.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * The holder is passed only to initialize(). The root reference is stored first because the
     * SwitchingProvider created in initialize() captures it.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    /**
     * Creates the single lifecycle provider with id 0 and wraps it so the lifecycle is built on
     * first request and then reused.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each call returns a new ActivityCBuilder bound to this retained object. Every activity built
     * from it reaches the same lifecycle and the same root singletons.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The first call builds the lifecycle through the factory, and later calls return the cached
     * instance.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * This provider handles just one binding, id 0. It keeps both parent references even though
     * case 0 reads neither, because the factory it calls takes no arguments.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          // The lifecycle comes from the Hilt library's factory with no inputs from this graph.
          // The DoubleCheck in initialize() is what makes it one per retained object.
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 throws AssertionError. Adding a retained binding requires a new
          // case and its own id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Stands for one service. It keeps only the root, so a service sees singleton bindings but none
  // from activities or view models.
  private static final class ServiceCImpl extends LureApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    /**
     * Only the root reference is stored. The service argument is accepted because the builder
     * passes it, but no binding here reads it.
     */
    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }
}
