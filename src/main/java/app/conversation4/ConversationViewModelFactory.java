package app.conversation4;

import android.os.Bundle;

import runtime.Preconditions;
import app.conversation2.ConversationComponents;
import app.conversation3.ConversationApi;
import kotlinx.coroutines.CoroutineScope;
import repository.ConversationRepository;
import androidx.savedstate.SavedStateRegistryOwner;
import settings.MessagingSettings;
import storage.MessagingStorage;
import tracking.VisibleScreenTracker;

/**
 * Creates a ConversationViewModel from the dependencies fixed at construction and a saved-state
 * handle supplied per creation.
 */
public final class ConversationViewModelFactory extends androidx.lifecycle.AbstractSavedStateViewModelFactory {

  public final ConversationApi conversationKit;

  public final MessagingSettings messagingSettings;
  public final ConversationRepository conversationRepository;
  public final ConversationComponents conversationComponents;
  public final MessagingStorage messagingStorage;
  public final io.flutter.plugin.editing.h_2 editingPlugin;
  public final VisibleScreenTracker visibleScreenTracker;
  public final CoroutineScope sdkCoroutineScope;
  public final String conversationId;

  public ConversationViewModelFactory(MessagingSettings messagingSettings, ConversationRepository conversationRepository, ConversationApi conversationKit, ConversationComponents conversationComponents, MessagingStorage messagingStorage, io.flutter.plugin.editing.h_2 editingPlugin, VisibleScreenTracker visibleScreenTracker, CoroutineScope sdkCoroutineScope, String conversationId, SavedStateRegistryOwner owner, Bundle args) {
    super(owner, args);

    // Only these four dependencies are null-checked. The settings, repository, components, editing
    // plugin and conversationId may be null and reach the view model unchanged.
    Preconditions.checkNotNullParameter(conversationKit, "conversationKit");
    Preconditions.checkNotNullParameter(messagingStorage, "messagingStorage");
    Preconditions.checkNotNullParameter(visibleScreenTracker, "visibleScreenTracker");
    Preconditions.checkNotNullParameter(sdkCoroutineScope, "sdkCoroutineScope");

    this.messagingSettings = messagingSettings;
    this.conversationRepository = conversationRepository;
    this.conversationKit = conversationKit;
    this.conversationComponents = conversationComponents;
    this.messagingStorage = messagingStorage;
    this.editingPlugin = editingPlugin;
    this.visibleScreenTracker = visibleScreenTracker;
    this.sdkCoroutineScope = sdkCoroutineScope;
    this.conversationId = conversationId;
  }

  @Override
  public androidx.lifecycle.ViewModel create(String key, Class modelClass, androidx.lifecycle.SavedStateHandle handle) {

    io.flutter.plugin.editing.h_2 editingPlugin = this.editingPlugin;

    return
        new ConversationViewModel(
            messagingSettings,
            conversationRepository,
            conversationKit,
            conversationComponents,
            messagingStorage,
            editingPlugin,
            handle,
            visibleScreenTracker,
            sdkCoroutineScope,
            conversationId);
  }
}
