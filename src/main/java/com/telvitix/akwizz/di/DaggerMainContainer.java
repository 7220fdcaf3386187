/*
 * Builds and holds the app's object graph with Dagger. A Builder collects five modules, makes
 * fresh instances for every one except AppModule when they are missing, and returns a
 * MainContainerImpl. The constructor wires provider objects in initialize and then initialize2,
 * and each provider is handed providers assigned before it, so no object is created until
 * something asks for one. Most providers are wrapped in DoubleCheck, which makes each such object
 * a per-container singleton, while storage and REST API objects come straight from StorageModule
 * on every request. Most inject methods give a screen, dialog or service a newly built view-model
 * factory plus shared singletons, and the getters hand shared objects to callers outside
 * injection.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.IUserModel;
import com.telvitix.akwizz.celebration.ActivityCelebration;
import com.telvitix.akwizz.celebration.ActivityCelebration_MembersInjector;
import com.telvitix.akwizz.celebration.CelebrationViewModelFactory;
import com.telvitix.akwizz.challengescreen.ChallengesActivity;
import com.telvitix.akwizz.challengescreen.ChallengesActivity_MembersInjector;
import com.telvitix.akwizz.challengescreen.ChallengesViewModelFactory;
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper;
import com.telvitix.akwizz.challengescreen.challenges.jukebox.JukeboxActivityRef;
import com.telvitix.akwizz.challengescreen.challenges.jukebox.JukeboxActivityRef_MembersInjector;
import com.telvitix.akwizz.challengescreen.challenges.jukebox.JukeboxViewModelFactory;
import com.telvitix.akwizz.challengescreen.challenges.microsite.MicrositeChallenge;
import com.telvitix.akwizz.challengescreen.challenges.microsite.MicrositeChallenge_MembersInjector;
import com.telvitix.akwizz.challengescreen.challenges.microsite.MicrositeViewModelFactory;
import com.telvitix.akwizz.config.EventReportingService;
import com.telvitix.akwizz.config.EventReportingService_MembersInjector;
import com.telvitix.akwizz.config.IExceptionReporter;
import com.telvitix.akwizz.data.api.AuthorizationApi;
import com.telvitix.akwizz.data.api.CampaignMetricsApi;
import com.telvitix.akwizz.data.api.CampaignsApi;
import com.telvitix.akwizz.data.api.IRestApi;
import com.telvitix.akwizz.data.api.NewRelicApi;
import com.telvitix.akwizz.data.api.OneOffApi;
import com.telvitix.akwizz.data.api.OwApi;
import com.telvitix.akwizz.data.api.RewardshopApi;
import com.telvitix.akwizz.data.api.Tracker;
import com.telvitix.akwizz.data.api.UserApi;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.di.modules.ApiModule;
import com.telvitix.akwizz.di.modules.ApiModule_ProvideAuthApiFactory;
import com.telvitix.akwizz.di.modules.ApiModule_ProvideCampaignsApiFactory;
import com.telvitix.akwizz.di.modules.ApiModule_ProvideLandbotApiFactory;
import com.telvitix.akwizz.di.modules.ApiModule_ProvideMetricsApiFactory;
import com.telvitix.akwizz.di.modules.ApiModule_ProvideOneOffApiFactory;
import com.telvitix.akwizz.di.modules.ApiModule_ProvideOwApiFactory;
import com.telvitix.akwizz.di.modules.ApiModule_ProvideTrackerApiFactory;
import com.telvitix.akwizz.di.modules.ApiModule_ProvideUserApiFactory;
import com.telvitix.akwizz.di.modules.ApiModule_ProviderNewRelicApiFactory;
import com.telvitix.akwizz.di.modules.AppModule;
import com.telvitix.akwizz.di.modules.AppModule_ProvideAppFactory;
import com.telvitix.akwizz.di.modules.AppModule_ProvideCampaignHelperFactory;
import com.telvitix.akwizz.di.modules.AppModule_ProvideExceptionReporterFactory;
import com.telvitix.akwizz.di.modules.AppModule_ProvideRtaManagerFactory;
import com.telvitix.akwizz.di.modules.AppModule_ProvideUserModelFactory;
import com.telvitix.akwizz.di.modules.InteractorsModule;
import com.telvitix.akwizz.di.modules.InteractorsModule_ProvideCampaignsInteractorFactory;
import com.telvitix.akwizz.di.modules.InteractorsModule_ProvideNotificationsInteractorFactory;
import com.telvitix.akwizz.di.modules.InteractorsModule_ProvideRewardsInteractorFactory;
import com.telvitix.akwizz.di.modules.InteractorsModule_ProvideUserInteractorFactory;
import com.telvitix.akwizz.di.modules.StorageModule;
import com.telvitix.akwizz.di.modules.StorageModule_ProvideRestApiFactory;
import com.telvitix.akwizz.di.modules.StorageModule_ProvideStorageFactory;
import com.telvitix.akwizz.di.modules.UseCaseModule;
import com.telvitix.akwizz.di.modules.UseCaseModule_ProvidNewRelicUseCaseFactory;
import com.telvitix.akwizz.di.modules.UseCaseModule_ProvideCampaignsUseCaseFactory;
import com.telvitix.akwizz.di.modules.UseCaseModule_ProvideMetricsUseCaseFactory;
import com.telvitix.akwizz.di.modules.UseCaseModule_ProvideOnboardingUseCaseFactory;
import com.telvitix.akwizz.di.modules.UseCaseModule_ProvideOwUseCaseFactory;
import com.telvitix.akwizz.di.modules.UseCaseModule_ProvideRewardsUseCaseFactory;
import com.telvitix.akwizz.di.modules.UseCaseModule_ProvideTosUseCaseFactory;
import com.telvitix.akwizz.di.modules.UseCaseModule_ProvideTrackerUseCaseFactory;
import com.telvitix.akwizz.di.modules.UseCaseModule_ProvideUserUseCaseFactory;
import com.telvitix.akwizz.domain.ICampaignsUseCase;
import com.telvitix.akwizz.domain.IMetricsUseCase;
import com.telvitix.akwizz.domain.INewRelicUseCase;
import com.telvitix.akwizz.domain.IOnboardingUseCase;
import com.telvitix.akwizz.domain.IOwUseCase;
import com.telvitix.akwizz.domain.IRewardsUseCase;
import com.telvitix.akwizz.domain.ITosUseCase;
import com.telvitix.akwizz.domain.ITracker;
import com.telvitix.akwizz.domain.IUserUseCase;
import com.telvitix.akwizz.domain.RewardsUseCase;
import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor;
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor;
import com.telvitix.akwizz.domain.interactors.IRewardsInteractor;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;
import com.telvitix.akwizz.homescreen.HomeActivity;
import com.telvitix.akwizz.homescreen.HomeActivity_MembersInjector;
import com.telvitix.akwizz.homescreen.HomeViewModelFactory;
import com.telvitix.akwizz.homescreen.expanded_deck.ExpandedDeckActivity;
import com.telvitix.akwizz.homescreen.expanded_deck.ExpandedDeckActivity_MembersInjector;
import com.telvitix.akwizz.homescreen.expanded_deck.ExpandedDeckViewModelFactory;
import com.telvitix.akwizz.internal_config.InternalConfigActivity;
import com.telvitix.akwizz.internal_config.InternalConfigActivity_MembersInjector;
import com.telvitix.akwizz.invite_a_friend.FragmentFriendsLandingPage;
import com.telvitix.akwizz.invite_a_friend.FragmentFriendsLandingPage_MembersInjector;
import com.telvitix.akwizz.invite_a_friend.FragmentFriendsList;
import com.telvitix.akwizz.invite_a_friend.FragmentFriendsList_MembersInjector;
import com.telvitix.akwizz.invite_a_friend.FragmentSetNickname;
import com.telvitix.akwizz.invite_a_friend.FragmentSetNickname_MembersInjector;
import com.telvitix.akwizz.invite_a_friend.FriendsActivity;
import com.telvitix.akwizz.invite_a_friend.FriendsActivity_MembersInjector;
import com.telvitix.akwizz.invite_a_friend.FriendsViewModelFactory;
import com.telvitix.akwizz.invite_a_friend.SetNicknameViewModelFactory;
import com.telvitix.akwizz.leaderboard.LeaderBoardActivity;
import com.telvitix.akwizz.leaderboard.LeaderBoardActivity_MembersInjector;
import com.telvitix.akwizz.leaderboard.LeaderboardViewModelFactory;
import com.telvitix.akwizz.onboarding.OnboardingActivity;
import com.telvitix.akwizz.onboarding.OnboardingActivity_MembersInjector;
import com.telvitix.akwizz.onboarding.OnboardingViewModelFactory;
import com.telvitix.akwizz.onboarding.service.AppAuthService;
import com.telvitix.akwizz.optin.OptinViewModelFactory;
import com.telvitix.akwizz.optin.OptinsFragmentDialog;
import com.telvitix.akwizz.optin.OptinsFragmentDialog_MembersInjector;
import com.telvitix.akwizz.retention_calendar.RetentionCalendarDialog;
import com.telvitix.akwizz.retention_calendar.RetentionCalendarDialog_MembersInjector;
import com.telvitix.akwizz.retention_calendar.RetentionCalendarViewModelFactory;
import com.telvitix.akwizz.rewardshop.RewardShopActivity;
import com.telvitix.akwizz.rewardshop.RewardShopActivity_MembersInjector;
import com.telvitix.akwizz.settings.SettingsActivity;
import com.telvitix.akwizz.settings.SettingsActivity_MembersInjector;
import com.telvitix.akwizz.smilesboost.SmilesBoostActivity;
import com.telvitix.akwizz.smilesboost.SmilesBoostActivity_MembersInjector;
import com.telvitix.akwizz.smilesboost.SmilesBoostViewModelFactory;
import com.telvitix.akwizz.smilesscreen.FragmentDetailedTransaction;
import com.telvitix.akwizz.smilesscreen.FragmentDetailedTransaction_MembersInjector;
import com.telvitix.akwizz.smilesscreen.FragmentTransactionsList;
import com.telvitix.akwizz.smilesscreen.FragmentTransactionsList_MembersInjector;
import com.telvitix.akwizz.smilesscreen.SmilesOverviewActivity;
import com.telvitix.akwizz.smilesscreen.SmilesOverviewViewModelFactory;
import com.telvitix.akwizz.userscreen.settings.DeveloperFragment;
import com.telvitix.akwizz.userscreen.settings.DeveloperFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.zalvatra.ads.AdsManager;

/**
 * Entry point of the container: instances come only from builder(), since this class's constructor
 * is private and the implementation class is private as well.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerMainContainer {
  // Never instantiated; the class only hosts builder() and the nested types.
  private DaggerMainContainer() {
  }

  // Each call returns a new Builder, so containers built from separate builders share no
  // DoubleCheck-cached object, even when they are given the same module instances.
  public static Builder builder() {
    return new Builder();
  }

  // Collects module instances. Setters may be called in any order and more than once, with the
  // last value kept, and build() succeeds after any subset of them as long as appModule was set.
  public static final class Builder {
    /**
     * Stays null until its setter runs; build() then replaces a null here with new ApiModule(),
     * and the interactors, storage and use-case modules get the same treatment.
     */
    private ApiModule apiModule;

    /**
     * The one module with no default; it must be supplied through appModule() before build().
     */
    private AppModule appModule;

    private InteractorsModule interactorsModule;

    private StorageModule storageModule;

    private UseCaseModule useCaseModule;

    private Builder() {
    }

    /**
     * Each setter rejects null at once through Preconditions.checkNotNull, which throws
     * NullPointerException, so a null module field can only come from never calling its setter.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder interactorsModule(InteractorsModule interactorsModule) {
      this.interactorsModule = Preconditions.checkNotNull(interactorsModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder useCaseModule(UseCaseModule useCaseModule) {
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }

    /**
     * Defaults are written into the builder's own fields, so a second build() on the same builder
     * reuses those module objects but still returns a separate MainContainerImpl with its own
     * cached singletons.
     */
    public MainContainer build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // Unlike the other four modules, AppModule gets no default: this throws
      // IllegalStateException naming AppModule when appModule() was never called.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (interactorsModule == null) {
        this.interactorsModule = new InteractorsModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule();
      }
      // Passes the five modules in; only AppModule and StorageModule stay referenced by the
      // container after construction, the other three live on inside the factories created from
      // them.
      return new MainContainerImpl(apiModule, appModule, interactorsModule, storageModule, useCaseModule);
    }
  }

  // Holds one provider field per binding. appModule and storageModule are kept because several
  // methods below call their provide methods directly on every request, while the other modules
  // are needed only during wiring.
  private static final class MainContainerImpl implements MainContainer {
    private final AppModule appModule;

    private final StorageModule storageModule;

    private final MainContainerImpl mainContainerImpl = this;

    /**
     * Provider fields are assigned exactly once, in initialize or initialize2, and none is
     * reassigned later; reading one before the constructor finishes would see null.
     */
    Provider<IOnboardingUseCase> provideOnboardingUseCaseProvider;

    Provider<IUserUseCase> provideUserUseCaseProvider;

    Provider<UserApi> provideUserApiProvider;

    Provider<ICampaignsUseCase> provideCampaignsUseCaseProvider;

    Provider<IMetricsUseCase> provideMetricsUseCaseProvider;

    Provider<IOwUseCase> provideOwUseCaseProvider;

    Provider<IUserInteractor> provideUserInteractorProvider;

    Provider<INewRelicUseCase> providNewRelicUseCaseProvider;

    Provider<AuthorizationApi> provideAuthApiProvider;

    Provider<ICampaignsHelper> provideCampaignHelperProvider;

    Provider<CampaignsApi> provideCampaignsApiProvider;

    Provider<ICampaignsInteractor> provideCampaignsInteractorProvider;

    Provider<IExceptionReporter> provideExceptionReporterProvider;

    Provider<RewardshopApi> provideLandbotApiProvider;

    Provider<CampaignMetricsApi> provideMetricsApiProvider;

    Provider<INotificationsInteractor> provideNotificationsInteractorProvider;

    Provider<OneOffApi> provideOneOffApiProvider;

    Provider<OwApi> provideOwApiProvider;

    Provider<IRestApi> provideRestApiProvider;

    Provider<IRewardsInteractor> provideRewardsInteractorProvider;

    Provider<IRewardsUseCase> provideRewardsUseCaseProvider;

    Provider<AdsManager> provideRtaManagerProvider;

    Provider<IStorage> provideStorageProvider;

    Provider<ITosUseCase> provideTosUseCaseProvider;

    Provider<Tracker> provideTrackerApiProvider;

    Provider<ITracker> provideTrackerUseCaseProvider;

    Provider<IUserModel> provideUserModelProvider;

    Provider<NewRelicApi> providerNewRelicApiProvider;

    MainContainerImpl(ApiModule apiModuleParam, AppModule appModuleParam,
        InteractorsModule interactorsModuleParam, StorageModule storageModuleParam,
        UseCaseModule useCaseModuleParam) {
      this.appModule = appModuleParam;
      this.storageModule = storageModuleParam;
      // initialize must run before initialize2, because the providers built in initialize2 take
      // providers assigned in initialize as arguments; swapping the calls would pass fields that
      // are still null at that point.
      initialize(apiModuleParam, appModuleParam, interactorsModuleParam, storageModuleParam, useCaseModuleParam);
      initialize2(apiModuleParam, appModuleParam, interactorsModuleParam, storageModuleParam, useCaseModuleParam);
    }

    /**
     * Order inside this method matters for the same reason: each create call captures the provider
     * fields as they are at that moment, so a binding must be assigned above any binding that
     * lists it as a dependency.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApiModule apiModuleParam, final AppModule appModuleParam,
        final InteractorsModule interactorsModuleParam, final StorageModule storageModuleParam,
        final UseCaseModule useCaseModuleParam) {
      // DoubleCheck.provider only wraps the factory; the first get() builds the UserApi under a
      // lock and later calls return that same object, and if the build throws, nothing is cached
      // and the next get() tries again.
      this.provideUserApiProvider = DoubleCheck.provider(ApiModule_ProvideUserApiFactory.create(apiModuleParam));
      // Takes provideUserApiProvider, which is why the user API is wired first.
      this.provideTosUseCaseProvider = DoubleCheck.provider(UseCaseModule_ProvideTosUseCaseFactory.create(useCaseModuleParam, provideUserApiProvider));
      this.provideUserInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideUserInteractorFactory.create(interactorsModuleParam));
      this.provideUserModelProvider = DoubleCheck.provider(AppModule_ProvideUserModelFactory.create(appModuleParam));
      // Not wrapped in DoubleCheck: every get() on this provider calls StorageModule's
      // provideStorage again, and whether that yields one shared object is up to StorageModule.
      this.provideStorageProvider = StorageModule_ProvideStorageFactory.create(storageModuleParam);
      // Also unwrapped, so the REST API is fetched from StorageModule anew on each get(), the same
      // way getRestApi() and the factory methods below fetch it directly.
      this.provideRestApiProvider = StorageModule_ProvideRestApiFactory.create(storageModuleParam);
      this.provideTrackerApiProvider = DoubleCheck.provider(ApiModule_ProvideTrackerApiFactory.create(apiModuleParam));
      this.provideMetricsApiProvider = DoubleCheck.provider(ApiModule_ProvideMetricsApiFactory.create(apiModuleParam));
      // Metrics use case depends on the metrics API wired just above and on the unwrapped storage
      // provider, so the storage object it receives is the one returned at its own creation time.
      this.provideMetricsUseCaseProvider = DoubleCheck.provider(UseCaseModule_ProvideMetricsUseCaseFactory.create(useCaseModuleParam, provideMetricsApiProvider, provideStorageProvider));
      this.provideOwApiProvider = DoubleCheck.provider(ApiModule_ProvideOwApiFactory.create(apiModuleParam));
      this.provideOwUseCaseProvider = DoubleCheck.provider(UseCaseModule_ProvideOwUseCaseFactory.create(useCaseModuleParam, provideOwApiProvider, provideStorageProvider));
      this.provideCampaignsInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideCampaignsInteractorFactory.create(interactorsModuleParam));
      this.provideNotificationsInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideNotificationsInteractorFactory.create(interactorsModuleParam));
      this.provideRewardsInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideRewardsInteractorFactory.create(interactorsModuleParam));
      // Depends on nine providers, all assigned above. The first get() can trigger a chain of
      // creations, e.g. tracker use case, then metrics use case, then metrics API and storage,
      // then OW use case, then OW API, before the tracker itself is built and cached.
      this.provideTrackerUseCaseProvider = DoubleCheck.provider(UseCaseModule_ProvideTrackerUseCaseFactory.create(useCaseModuleParam, provideTrackerApiProvider, provideMetricsUseCaseProvider, provideStorageProvider, provideUserModelProvider, provideOwUseCaseProvider, provideCampaignsInteractorProvider, provideUserInteractorProvider, provideNotificationsInteractorProvider, provideRewardsInteractorProvider));
      this.provideExceptionReporterProvider = DoubleCheck.provider(AppModule_ProvideExceptionReporterFactory.create(appModuleParam));
      // Receives the tracker use case provider itself rather than its value, so the tracker is
      // created only when onboarding is first requested, and both then use the one cached tracker.
      this.provideOnboardingUseCaseProvider = DoubleCheck.provider(UseCaseModule_ProvideOnboardingUseCaseFactory.create(useCaseModuleParam, provideUserInteractorProvider, provideUserApiProvider, provideStorageProvider, provideRestApiProvider, provideTrackerUseCaseProvider, provideExceptionReporterProvider));
      this.provideLandbotApiProvider = DoubleCheck.provider(ApiModule_ProvideLandbotApiFactory.create(apiModuleParam));
      this.provideRtaManagerProvider = DoubleCheck.provider(AppModule_ProvideRtaManagerFactory.create(appModuleParam));
      this.provideAuthApiProvider = DoubleCheck.provider(ApiModule_ProvideAuthApiFactory.create(apiModuleParam));
      // The user use case shares the cached user interactor, user API and tracker with onboarding,
      // so state held in those objects is seen by both.
      this.provideUserUseCaseProvider = DoubleCheck.provider(UseCaseModule_ProvideUserUseCaseFactory.create(useCaseModuleParam, provideUserInteractorProvider, provideUserApiProvider, provideTrackerUseCaseProvider, provideAuthApiProvider, provideStorageProvider));
      this.provideOneOffApiProvider = DoubleCheck.provider(ApiModule_ProvideOneOffApiFactory.create(apiModuleParam));
      this.provideCampaignsApiProvider = DoubleCheck.provider(ApiModule_ProvideCampaignsApiFactory.create(apiModuleParam));
      this.provideCampaignHelperProvider = DoubleCheck.provider(AppModule_ProvideCampaignHelperFactory.create(appModuleParam));
      // The binding with the most dependencies, twelve providers. Most view-model factories below
      // request it, so whichever screen asks first pays for creating it along with any dependency
      // not yet cached.
      this.provideCampaignsUseCaseProvider = DoubleCheck.provider(UseCaseModule_ProvideCampaignsUseCaseFactory.create(useCaseModuleParam, provideTrackerUseCaseProvider, provideOneOffApiProvider, provideRestApiProvider, provideCampaignsApiProvider, provideMetricsUseCaseProvider, provideOwUseCaseProvider, provideStorageProvider, provideUserApiProvider, provideNotificationsInteractorProvider, provideCampaignsInteractorProvider, provideCampaignHelperProvider, provideUserInteractorProvider));
    }

    /**
     * Finishes the graph with the rewards use case and the NewRelic pair; these read providers
     * assigned in initialize, so this method must come second.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApiModule apiModuleParam, final AppModule appModuleParam,
        final InteractorsModule interactorsModuleParam, final StorageModule storageModuleParam,
        final UseCaseModule useCaseModuleParam) {
      // This cached RewardsUseCase is the one handed to the celebration factory; rewardsUseCase()
      // below builds a separate instance from the same kinds of dependencies.
      this.provideRewardsUseCaseProvider = DoubleCheck.provider(UseCaseModule_ProvideRewardsUseCaseFactory.create(useCaseModuleParam, provideRewardsInteractorProvider, provideStorageProvider, provideLandbotApiProvider, provideRestApiProvider, provideUserModelProvider));
      this.providerNewRelicApiProvider = DoubleCheck.provider(ApiModule_ProviderNewRelicApiFactory.create(apiModuleParam));
      // Wired after providerNewRelicApiProvider, its only dependency.
      this.providNewRelicUseCaseProvider = DoubleCheck.provider(UseCaseModule_ProvidNewRelicUseCaseFactory.create(useCaseModuleParam, providerNewRelicApiProvider));
    }

    /**
     * Each delegating inject overload passes the instance to a private helper that sets its
     * members; the helper returns the same instance, which is ignored here.
     */
    @Override
    public void inject(OptinsFragmentDialog optinsFragmentDialog) {
      injectOptinsFragmentDialog(optinsFragmentDialog);
    }

    @Override
    public void inject(RewardShopActivity rewardShopActivity) {
      injectRewardShopActivity(rewardShopActivity);
    }

    @Override
    public void inject(SmilesOverviewActivity smilesOverviewActivity) {
    }

    @Override
    public void inject(OnboardingActivity onboardingActivity) {
      injectOnboardingActivity(onboardingActivity);
    }

    @Override
    public void inject(AppAuthService appAuthService) {
    }

    @Override
    public void inject(FriendsActivity friendsActivity) {
      injectFriendsActivity(friendsActivity);
    }

    @Override
    public void inject(FragmentFriendsLandingPage fragmentFriendsLandingPage) {
      injectFragmentFriendsLandingPage(fragmentFriendsLandingPage);
    }

    @Override
    public void inject(FragmentFriendsList fragmentFriendsList) {
      injectFragmentFriendsList(fragmentFriendsList);
    }

    @Override
    public void inject(FragmentSetNickname fragmentSetNickname) {
      injectFragmentSetNickname(fragmentSetNickname);
    }

    @Override
    public void inject(HomeActivity homeActivity) {
      injectHomeActivity(homeActivity);
    }

    @Override
    public void inject(ExpandedDeckActivity expandedDeckActivity) {
      injectExpandedDeckActivity(expandedDeckActivity);
    }

    @Override
    public void inject(ChallengesActivity challengesActivity) {
      injectChallengesActivity(challengesActivity);
    }

    @Override
    public void inject(DeveloperFragment developerFragment) {
      injectDeveloperFragment(developerFragment);
    }

    @Override
    public void inject(LeaderBoardActivity leaderBoardActivity) {
      injectLeaderBoardActivity(leaderBoardActivity);
    }

    @Override
    public void inject(RetentionCalendarDialog retentionCalendarDialog) {
      injectRetentionCalendarDialog(retentionCalendarDialog);
    }

    @Override
    public void inject(EventReportingService eventReportingService) {
      injectEventReportingService(eventReportingService);
    }

    @Override
    public void inject(MicrositeChallenge microsite) {
      injectMicrositeChallenge(microsite);
    }

    @Override
    public void inject(FragmentTransactionsList fragmentTransactionsList) {
      injectFragmentTransactionsList(fragmentTransactionsList);
    }

    @Override
    public void inject(FragmentDetailedTransaction fragmentDetailedTransaction) {
      injectFragmentDetailedTransaction(fragmentDetailedTransaction);
    }

    @Override
    public void inject(ActivityCelebration celebrationActivity) {
      injectActivityCelebration(celebrationActivity);
    }

    @Override
    public void inject(SmilesBoostActivity smilesBoostActivity) {
      injectSmilesBoostActivity(smilesBoostActivity);
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
      injectSettingsActivity(settingsActivity);
    }

    @Override
    public void inject(InternalConfigActivity internalConfigActivity) {
      injectInternalConfigActivity(internalConfigActivity);
    }

    @Override
    public void inject(JukeboxActivityRef jukeboxActivity) {
      injectJukeboxActivityRef(jukeboxActivity);
    }

    /**
     * Returns the cached user use case, the same object given to the friends, set-nickname and
     * smiles-overview factories.
     */
    @Override
    public IUserUseCase getUserUseCase() {
      return provideUserUseCaseProvider.get();
    }

    @Override
    public IRestApi getRestApi() {
      // Calls the module method directly instead of going through provideRestApiProvider; both
      // paths run StorageModule's provideRestApi on every call, so the result follows the same
      // rule as a get() on that provider.
      return StorageModule_ProvideRestApiFactory.provideRestApi(storageModule);
    }

    @Override
    public IUserModel getUserModel() {
      // The same cached IUserModel that is injected into home, reward shop, developer, internal
      // config and event reporting members.
      return provideUserModelProvider.get();
    }

    @Override
    public INewRelicUseCase getNewRelicUseCase() {
      // The first call creates the NewRelic API and its use case; later calls return the cached
      // use case.
      return providNewRelicUseCaseProvider.get();
    }

    @Override
    public AdsManager getAdsManager() {
      // Comes from AppModule's provideRtaManager binding and is cached, so every screen injected
      // with an ads manager and every caller of this getter share one AdsManager.
      return provideRtaManagerProvider.get();
    }

    /**
     * Creates a new factory on each call; only the ToS use case inside it is shared.
     */
    OptinViewModelFactory optinViewModelFactory() {
      return new OptinViewModelFactory(provideTosUseCaseProvider.get());
    }

    private OptinsFragmentDialog injectOptinsFragmentDialog(OptinsFragmentDialog instance) {
      OptinsFragmentDialog_MembersInjector.injectViewModelFactory(instance, optinViewModelFactory());
      return instance;
    }

    /**
     * Built only on the cached user interactor, so each factory instance is cheap and independent.
     */
    LeaderboardViewModelFactory leaderboardViewModelFactory() {
      return new LeaderboardViewModelFactory(provideUserInteractorProvider.get());
    }

    /**
     * Constructs a RewardsUseCase directly rather than through provideRewardsUseCaseProvider, so
     * each call yields a new object; storage and REST API come from direct module calls, while the
     * rewards interactor, Landbot API and user model are the cached singletons.
     */
    RewardsUseCase rewardsUseCase() {
      return new RewardsUseCase(provideRewardsInteractorProvider.get(), StorageModule_ProvideStorageFactory.provideStorage(storageModule), provideLandbotApiProvider.get(), StorageModule_ProvideRestApiFactory.provideRestApi(storageModule), provideUserModelProvider.get());
    }

    /**
     * The user model injected here is the cached one, the same object getUserModel() returns.
     */
    private RewardShopActivity injectRewardShopActivity(RewardShopActivity instance) {
      RewardShopActivity_MembersInjector.injectViewModelFactory(instance, leaderboardViewModelFactory());
      RewardShopActivity_MembersInjector.injectUserModel(instance, provideUserModelProvider.get());
      return instance;
    }

    /**
     * Gathers seven arguments: the app object and REST API straight from their modules, four
     * cached singletons, and a new RewardsUseCase from rewardsUseCase(), so each onboarding
     * factory holds its own rewards use case.
     */
    OnboardingViewModelFactory onboardingViewModelFactory() {
      return new OnboardingViewModelFactory(AppModule_ProvideAppFactory.provideApp(appModule), provideUserModelProvider.get(), provideUserInteractorProvider.get(), provideOnboardingUseCaseProvider.get(), provideTosUseCaseProvider.get(), rewardsUseCase(), StorageModule_ProvideRestApiFactory.provideRestApi(storageModule));
    }

    /**
     * Requesting the onboarding use case here creates and caches the tracker use case and user API
     * if no earlier request did.
     */
    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
      OnboardingActivity_MembersInjector.injectViewModelFactory(instance, onboardingViewModelFactory());
      OnboardingActivity_MembersInjector.injectAdsManager(instance, provideRtaManagerProvider.get());
      return instance;
    }

    /**
     * Shared by three injection targets below; each gets its own factory instance, but all of them
     * wrap the same cached user interactor, user use case and campaigns use case.
     */
    FriendsViewModelFactory friendsViewModelFactory() {
      return new FriendsViewModelFactory(provideUserInteractorProvider.get(), provideUserUseCaseProvider.get(), provideCampaignsUseCaseProvider.get());
    }

    private FriendsActivity injectFriendsActivity(FriendsActivity instance) {
      FriendsActivity_MembersInjector.injectViewModelFactory(instance, friendsViewModelFactory());
      return instance;
    }

    private FragmentFriendsLandingPage injectFragmentFriendsLandingPage(
        FragmentFriendsLandingPage instance) {
      FragmentFriendsLandingPage_MembersInjector.injectViewModelFactory(instance, friendsViewModelFactory());
      return instance;
    }

    private FragmentFriendsList injectFragmentFriendsList(FragmentFriendsList instance) {
      FragmentFriendsList_MembersInjector.injectViewModelFactory(instance, friendsViewModelFactory());
      return instance;
    }

    /**
     * Only the cached user use case goes in, so a nickname set through it is held by the same
     * object the friends screens use.
     */
    SetNicknameViewModelFactory setNicknameViewModelFactory() {
      return new SetNicknameViewModelFactory(provideUserUseCaseProvider.get());
    }

    private FragmentSetNickname injectFragmentSetNickname(FragmentSetNickname instance) {
      FragmentSetNickname_MembersInjector.injectViewModelFactory(instance, setNicknameViewModelFactory());
      return instance;
    }

    /**
     * Takes eight arguments: the app object and storage fetched from their modules on every call,
     * and six cached singletons including the ads manager.
     */
    HomeViewModelFactory homeViewModelFactory() {
      return new HomeViewModelFactory(AppModule_ProvideAppFactory.provideApp(appModule), provideUserInteractorProvider.get(), provideCampaignsInteractorProvider.get(), provideNotificationsInteractorProvider.get(), provideCampaignsUseCaseProvider.get(), provideUserModelProvider.get(), StorageModule_ProvideStorageFactory.provideStorage(storageModule), provideRtaManagerProvider.get());
    }

    /**
     * Injecting two HomeActivity instances yields two HomeViewModelFactory objects, but the
     * campaigns helper, user model and ads manager given to the second are the very objects given
     * to the first, since each comes from a DoubleCheck provider.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivity_MembersInjector.injectViewModelFactory(instance, homeViewModelFactory());
      HomeActivity_MembersInjector.injectCampaignsHelper(instance, provideCampaignHelperProvider.get());
      HomeActivity_MembersInjector.injectUserModel(instance, provideUserModelProvider.get());
      HomeActivity_MembersInjector.injectAdsManager(instance, provideRtaManagerProvider.get());
      return instance;
    }

    /**
     * Storage and REST API are fetched from StorageModule at the moment the factory is built; the
     * four other arguments are cached singletons.
     */
    ExpandedDeckViewModelFactory expandedDeckViewModelFactory() {
      return new ExpandedDeckViewModelFactory(provideNotificationsInteractorProvider.get(), provideUserInteractorProvider.get(), provideCampaignsUseCaseProvider.get(), StorageModule_ProvideStorageFactory.provideStorage(storageModule), StorageModule_ProvideRestApiFactory.provideRestApi(storageModule), provideRtaManagerProvider.get());
    }

    private ExpandedDeckActivity injectExpandedDeckActivity(ExpandedDeckActivity instance) {
      ExpandedDeckActivity_MembersInjector.injectViewModelFactory(instance, expandedDeckViewModelFactory());
      // The same cached campaigns helper that home activity receives.
      ExpandedDeckActivity_MembersInjector.injectCampaignsHelper(instance, provideCampaignHelperProvider.get());
      return instance;
    }

    /**
     * Wraps only the cached campaigns use case, so its first call may create that use case and its
     * twelve dependencies.
     */
    ChallengesViewModelFactory challengesViewModelFactory() {
      return new ChallengesViewModelFactory(provideCampaignsUseCaseProvider.get());
    }

    private ChallengesActivity injectChallengesActivity(ChallengesActivity instance) {
      ChallengesActivity_MembersInjector.injectViewModelFactory(instance, challengesViewModelFactory());
      ChallengesActivity_MembersInjector.injectAdsManager(instance, provideRtaManagerProvider.get());
      return instance;
    }

    /**
     * Receives no view-model factory, only three cached singletons: ads manager, user interactor
     * and user model.
     */
    private DeveloperFragment injectDeveloperFragment(DeveloperFragment instance) {
      DeveloperFragment_MembersInjector.injectAdsManager(instance, provideRtaManagerProvider.get());
      DeveloperFragment_MembersInjector.injectUserInteractor(instance, provideUserInteractorProvider.get());
      DeveloperFragment_MembersInjector.injectUserModel(instance, provideUserModelProvider.get());
      return instance;
    }

    private LeaderBoardActivity injectLeaderBoardActivity(LeaderBoardActivity instance) {
      LeaderBoardActivity_MembersInjector.injectViewModelFactory(instance, leaderboardViewModelFactory());
      return instance;
    }

    /**
     * REST API and storage come from direct module calls each time; the campaigns use case and
     * user interactor are cached.
     */
    RetentionCalendarViewModelFactory retentionCalendarViewModelFactory() {
      return new RetentionCalendarViewModelFactory(StorageModule_ProvideRestApiFactory.provideRestApi(storageModule), provideCampaignsUseCaseProvider.get(), StorageModule_ProvideStorageFactory.provideStorage(storageModule), provideUserInteractorProvider.get());
    }

    private RetentionCalendarDialog injectRetentionCalendarDialog(RetentionCalendarDialog instance) {
      // The factory goes in through injectViewModelProvider, the member setter this dialog's
      // injector exposes.
      RetentionCalendarDialog_MembersInjector.injectViewModelProvider(instance, retentionCalendarViewModelFactory());
      RetentionCalendarDialog_MembersInjector.injectAdsManager(instance, provideRtaManagerProvider.get());
      return instance;
    }

    private EventReportingService injectEventReportingService(EventReportingService instance) {
      // Only the cached user model is set, so a service injected after any screen holds the same
      // user model that screen holds.
      EventReportingService_MembersInjector.injectUserModel(instance, provideUserModelProvider.get());
      return instance;
    }

    MicrositeViewModelFactory micrositeViewModelFactory() {
      return new MicrositeViewModelFactory(provideCampaignsUseCaseProvider.get(), provideUserInteractorProvider.get(), StorageModule_ProvideStorageFactory.provideStorage(storageModule));
    }

    private MicrositeChallenge injectMicrositeChallenge(MicrositeChallenge instance) {
      MicrositeChallenge_MembersInjector.injectAdsManager(instance, provideRtaManagerProvider.get());
      // The ads manager is set before the view-model factory; building that factory may first
      // create the campaigns use case and its dependencies.
      MicrositeChallenge_MembersInjector.injectViewModelFactory(instance, micrositeViewModelFactory());
      return instance;
    }

    /**
     * Used by both transaction fragments; each injection builds a new factory around the same
     * cached user use case, campaigns use case and user interactor.
     */
    SmilesOverviewViewModelFactory smilesOverviewViewModelFactory() {
      return new SmilesOverviewViewModelFactory(provideUserUseCaseProvider.get(), provideCampaignsUseCaseProvider.get(), provideUserInteractorProvider.get());
    }

    private FragmentTransactionsList injectFragmentTransactionsList(
        FragmentTransactionsList instance) {
      FragmentTransactionsList_MembersInjector.injectFactory(instance, smilesOverviewViewModelFactory());
      return instance;
    }

    private FragmentDetailedTransaction injectFragmentDetailedTransaction(
        FragmentDetailedTransaction instance) {
      FragmentDetailedTransaction_MembersInjector.injectFactory(instance, smilesOverviewViewModelFactory());
      FragmentDetailedTransaction_MembersInjector.injectAdsManager(instance, provideRtaManagerProvider.get());
      return instance;
    }

    /**
     * Unlike the onboarding factory, this one gets the cached rewards use case from
     * provideRewardsUseCaseProvider, so every celebration factory shares one RewardsUseCase,
     * together with four cached interactors and the campaigns use case.
     */
    CelebrationViewModelFactory celebrationViewModelFactory() {
      return new CelebrationViewModelFactory(provideUserInteractorProvider.get(), provideRewardsInteractorProvider.get(), provideNotificationsInteractorProvider.get(), provideCampaignsInteractorProvider.get(), provideCampaignsUseCaseProvider.get(), provideRewardsUseCaseProvider.get());
    }

    private ActivityCelebration injectActivityCelebration(ActivityCelebration instance) {
      ActivityCelebration_MembersInjector.injectViewModelFactory(instance, celebrationViewModelFactory());
      return instance;
    }

    /**
     * Needs only the app object from AppModule and the cached user model.
     */
    SmilesBoostViewModelFactory smilesBoostViewModelFactory() {
      return new SmilesBoostViewModelFactory(AppModule_ProvideAppFactory.provideApp(appModule), provideUserModelProvider.get());
    }

    private SmilesBoostActivity injectSmilesBoostActivity(SmilesBoostActivity instance) {
      SmilesBoostActivity_MembersInjector.injectAdsManager(instance, provideRtaManagerProvider.get());
      SmilesBoostActivity_MembersInjector.injectViewModelFactory(instance, smilesBoostViewModelFactory());
      return instance;
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      // Only the cached ads manager is injected; no view-model factory is built for this screen.
      SettingsActivity_MembersInjector.injectAdsManager(instance, provideRtaManagerProvider.get());
      return instance;
    }

    private InternalConfigActivity injectInternalConfigActivity(InternalConfigActivity instance) {
      // Only the cached user model is injected.
      InternalConfigActivity_MembersInjector.injectUserModel(instance, provideUserModelProvider.get());
      return instance;
    }

    /**
     * Combines the cached campaigns use case with the cached ads manager, the same AdsManager the
     * activity itself receives next.
     */
    JukeboxViewModelFactory jukeboxViewModelFactory() {
      return new JukeboxViewModelFactory(provideCampaignsUseCaseProvider.get(), provideRtaManagerProvider.get());
    }

    private JukeboxActivityRef injectJukeboxActivityRef(JukeboxActivityRef instance) {
      JukeboxActivityRef_MembersInjector.injectViewModelFactory(instance, jukeboxViewModelFactory());
      JukeboxActivityRef_MembersInjector.injectAdsManager(instance, provideRtaManagerProvider.get());
      return instance;
    }
  }
}
