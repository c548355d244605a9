/*
 * A saved-state view model factory that captures the conversation view model's dependencies at
 * construction. On each create call it builds a new ConversationViewModel from them plus the
 * SavedStateHandle the framework supplies. The owner and default args go to the androidx base
 * class, which provides a handle tied to that owner's saved state.
 */
package app.conversation4;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import app.conversation2.ConversationComponents;
import app.conversation3.ConversationApi;
import kotlinx.coroutines.CoroutineScope;
import repository.ConversationRepository;
import androidx.savedstate.SavedStateRegistryOwner;
import settings.MessagingSettings;
import storage.MessagingStorage;
import tracking.VisibleScreenTracker;

public final class ConversationViewModelFactory extends androidx.lifecycle.AbstractSavedStateViewModelFactory {

  public final ConversationApi conversationKit;

  public final MessagingSettings messagingSettings;
  public final ConversationRepository conversationRepository;
  public final ConversationComponents conversationComponents;
  public final MessagingStorage messagingStorage;
  public final ConversationTracker conversationTracker;
  public final VisibleScreenTracker visibleScreenTracker;
  public final CoroutineScope sdkCoroutineScope;
  public final String conversationId;

  public ConversationViewModelFactory(MessagingSettings messagingSettings, ConversationRepository conversationRepository, ConversationApi conversationKit, ConversationComponents conversationComponents, MessagingStorage messagingStorage, ConversationTracker conversationTracker, VisibleScreenTracker visibleScreenTracker, CoroutineScope sdkCoroutineScope, String conversationId, SavedStateRegistryOwner owner, Bundle args) {
    // Java requires the superclass call first, so the null checks below run after it.
    super(owner, args);

    // Only these four are null-checked. Settings, repository, components, tracker and
    // conversationId are stored as given, even when null.
    Intrinsics.checkNotNullParameter(conversationKit, "conversationKit");
    Intrinsics.checkNotNullParameter(messagingStorage, "messagingStorage");
    Intrinsics.checkNotNullParameter(visibleScreenTracker, "visibleScreenTracker");
    Intrinsics.checkNotNullParameter(sdkCoroutineScope, "sdkCoroutineScope");

    this.messagingSettings = messagingSettings;
    this.conversationRepository = conversationRepository;
    this.conversationKit = conversationKit;
    this.conversationComponents = conversationComponents;
    this.messagingStorage = messagingStorage;
    this.conversationTracker = conversationTracker;
    this.visibleScreenTracker = visibleScreenTracker;
    this.sdkCoroutineScope = sdkCoroutineScope;
    this.conversationId = conversationId;
  }

  @Override
  public androidx.lifecycle.ViewModel create(String key, Class modelClass, androidx.lifecycle.SavedStateHandle handle) {

    // key and modelClass are ignored, so every request yields a ConversationViewModel. Note the
    // argument order differs from this constructor's: handle goes after conversationTracker and
    // before visibleScreenTracker.
    return
        new ConversationViewModel(
            messagingSettings,
            conversationRepository,
            conversationKit,
            conversationComponents,
            messagingStorage,
            conversationTracker,
            handle,
            visibleScreenTracker,
            sdkCoroutineScope,
            conversationId);
  }
}
