/*
 * Fills eight fields of a MyFirebaseMessagingService with their dependencies. It holds one
 * Provider per field. injectMembers calls get on each provider in a fixed order and hands the
 * result to a matching static setter, which writes the service field directly. The static setters
 * can also be called on their own with an object that is already built, and the messaging-service
 * component does exactly that, bypassing the providers here.
 */
package com.quavivik.services.driver.fcm;

import bd.UpdateRemoteConfigUseCase;

import dagger.MembersInjector;

import ee.ScoringUseCase;

import he.IsUserLoggedUseCase;

import javax.inject.Provider;

import je.CheckFreezeTimerTaskUseCase;
import je.ConfigFreezeTimeUseCase;

import sc.PushFCMTokenUseCase;

import sd.CleanAllTablesUseCase;

import xa.SharedPreferenceHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  // One provider per injected service field. injectMembers queries each exactly once per call.
  private final Provider<IsUserLoggedUseCase> isUserLoggedUseCaseProvider;

  private final Provider<PushFCMTokenUseCase> pushFCMTokenUseCaseProvider;

  private final Provider<ScoringUseCase> scoringUseCaseProvider;

  private final Provider<UpdateRemoteConfigUseCase> updateRemoteConfigUseCaseProvider;

  private final Provider<ConfigFreezeTimeUseCase> configFreezeTimeUseCaseProvider;

  private final Provider<CheckFreezeTimerTaskUseCase> checkFreezeTimerTaskUseCaseProvider;

  private final Provider<CleanAllTablesUseCase> cleanAllTablesUseCaseProvider;

  private final Provider<SharedPreferenceHelper> prefProvider;

  // The constructor only stores the providers, so no dependency is built at construction time.
  // Nothing is null-checked here: a null provider fails with a NullPointerException only when
  // injectMembers calls get on it.
  public MyFirebaseMessagingService_MembersInjector(
      Provider<IsUserLoggedUseCase> isUserLoggedUseCaseProvider,
      Provider<PushFCMTokenUseCase> pushFCMTokenUseCaseProvider,
      Provider<ScoringUseCase> scoringUseCaseProvider,
      Provider<UpdateRemoteConfigUseCase> updateRemoteConfigUseCaseProvider,
      Provider<ConfigFreezeTimeUseCase> configFreezeTimeUseCaseProvider,
      Provider<CheckFreezeTimerTaskUseCase> checkFreezeTimerTaskUseCaseProvider,
      Provider<CleanAllTablesUseCase> cleanAllTablesUseCaseProvider,
      Provider<SharedPreferenceHelper> prefProvider) {
    this.isUserLoggedUseCaseProvider = isUserLoggedUseCaseProvider;
    this.pushFCMTokenUseCaseProvider = pushFCMTokenUseCaseProvider;
    this.scoringUseCaseProvider = scoringUseCaseProvider;
    this.updateRemoteConfigUseCaseProvider = updateRemoteConfigUseCaseProvider;
    this.configFreezeTimeUseCaseProvider = configFreezeTimeUseCaseProvider;
    this.checkFreezeTimerTaskUseCaseProvider = checkFreezeTimerTaskUseCaseProvider;
    this.cleanAllTablesUseCaseProvider = cleanAllTablesUseCaseProvider;
    this.prefProvider = prefProvider;
  }

  // This factory method is equivalent to the constructor and takes the same eight providers in the
  // same order. Callers must keep that parameter order, because every argument is a Provider and a
  // swap of same-shaped arguments shows up as a type mismatch only where the generic types differ.
  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<IsUserLoggedUseCase> isUserLoggedUseCaseProvider,
      Provider<PushFCMTokenUseCase> pushFCMTokenUseCaseProvider,
      Provider<ScoringUseCase> scoringUseCaseProvider,
      Provider<UpdateRemoteConfigUseCase> updateRemoteConfigUseCaseProvider,
      Provider<ConfigFreezeTimeUseCase> configFreezeTimeUseCaseProvider,
      Provider<CheckFreezeTimerTaskUseCase> checkFreezeTimerTaskUseCaseProvider,
      Provider<CleanAllTablesUseCase> cleanAllTablesUseCaseProvider,
      Provider<SharedPreferenceHelper> prefProvider) {
    return new MyFirebaseMessagingService_MembersInjector(isUserLoggedUseCaseProvider, pushFCMTokenUseCaseProvider, scoringUseCaseProvider, updateRemoteConfigUseCaseProvider, configFreezeTimeUseCaseProvider, checkFreezeTimerTaskUseCaseProvider, cleanAllTablesUseCaseProvider, prefProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    injectIsUserLoggedUseCase(instance, isUserLoggedUseCaseProvider.get());
    injectPushFCMTokenUseCase(instance, pushFCMTokenUseCaseProvider.get());
    injectScoringUseCase(instance, scoringUseCaseProvider.get());
    injectUpdateRemoteConfigUseCase(instance, updateRemoteConfigUseCaseProvider.get());
    injectConfigFreezeTimeUseCase(instance, configFreezeTimeUseCaseProvider.get());
    injectCheckFreezeTimerTaskUseCase(instance, checkFreezeTimerTaskUseCaseProvider.get());
    injectCleanAllTablesUseCase(instance, cleanAllTablesUseCaseProvider.get());
    injectPref(instance, prefProvider.get());
  }

  // The field is written directly, which requires it to be accessible from this package. There is
  // no null check: passing null leaves the service field null.
  public static void injectIsUserLoggedUseCase(MyFirebaseMessagingService instance,
      IsUserLoggedUseCase isUserLoggedUseCase) {
    instance.isUserLoggedUseCase = isUserLoggedUseCase;
  }

  public static void injectPushFCMTokenUseCase(MyFirebaseMessagingService instance,
      PushFCMTokenUseCase pushFCMTokenUseCase) {
    instance.pushFCMTokenUseCase = pushFCMTokenUseCase;
  }

  public static void injectScoringUseCase(MyFirebaseMessagingService instance,
      ScoringUseCase scoringUseCase) {
    instance.scoringUseCase = scoringUseCase;
  }

  public static void injectUpdateRemoteConfigUseCase(MyFirebaseMessagingService instance,
      UpdateRemoteConfigUseCase updateRemoteConfigUseCase) {
    instance.updateRemoteConfigUseCase = updateRemoteConfigUseCase;
  }

  public static void injectConfigFreezeTimeUseCase(MyFirebaseMessagingService instance,
      ConfigFreezeTimeUseCase configFreezeTimeUseCase) {
    instance.configFreezeTimeUseCase = configFreezeTimeUseCase;
  }

  public static void injectCheckFreezeTimerTaskUseCase(MyFirebaseMessagingService instance,
      CheckFreezeTimerTaskUseCase checkFreezeTimerTaskUseCase) {
    instance.checkFreezeTimerTaskUseCase = checkFreezeTimerTaskUseCase;
  }

  public static void injectCleanAllTablesUseCase(MyFirebaseMessagingService instance,
      CleanAllTablesUseCase cleanAllTablesUseCase) {
    instance.cleanAllTablesUseCase = cleanAllTablesUseCase;
  }

  // This setter is the only one whose value the component passes straight from a memoized provider
  // rather than wrapping it in a fresh use case.
  public static void injectPref(MyFirebaseMessagingService instance,
      SharedPreferenceHelper pref) {
    instance.pref = pref;
  }
}
