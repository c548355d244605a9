/*
 * Holds several unrelated roles in one class, chosen by the constructor used: a scoped dependency
 * container, factories for guest and user conversation clients, a builder of chat list rows, an
 * HTTP request description, a messaging-extras and RPC sender, a drawable tint resolver, and a
 * screen factory. Each constructor records its role in `kind` and stores its collaborators in the
 * six generic slots, whose types differ from role to role. Every instance method casts those slots
 * to the types its own role stored. Calling a method that belongs to another role therefore fails
 * with a ClassCastException or a NullPointerException, so callers must stay within the methods
 * that match the constructor they used.
 */
package app.conversation2;

import socket.SocketConfig;

import app.conversation.ConversationHub;
import request.TaskCallback;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import messagingui.MessagingScreen;

import rpc.BundleExtractor;
import rpc.ImmediateExecutor;
import rpc.MessengerClient;
import rpc.RpcClient;
import rpc.RpcRequest;

import rpctasks.RetryContinuation;

import gms.GmsMetadata;

import sorting.ComparatorSet;

import repository.ConversationRepository;

import firebaseapp.AppInstance;

import environment.EnvironmentModule;

import items.ActiveTypingUser;
import items.DividerEntry;
import items.LoadMoreEntry;
import items.MessageEntry;
import items.MessageLogState;
import items.MessageReceipt;
import items.QuickReplyEntry;
import items.TypingIndicatorEntry;

import colors.ColorBlend;

import kotlin.jvm.functions.Function0;

import components.ComponentSpec;
import components.DeferredDependency;
import components.DependencyContainer;
import components.DependencyKey;
import components.DependencySpec;
import components.RestrictedEventPublisher;

import kotlin.jvm.internal.Intrinsics;

import failure.UnreachableBranchException;

import caching.CacheParser;

import persistence.StorageFactory;

import appmeta.PackageMetadata;

import prefs.PreferenceSerializer;
import prefs.PreferenceStore;
import serialization.Serializer;

import inject.InstanceHolder;
import inject.InstanceProvider;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import datastore.KeyValueStore;

import util.Conversions;

import auth.TokenProvider;

import settings.MessagingSettings;

import task.AsyncResult;

import app.conversation3.ConversationApi;
import conversationkit.ConversationKitSettings;
import conversationkit.FileRestClient;

import clients.ClientDtoProvider;
import clients.DispatcherProvider;
import clients.GuestAccess;
import json.JsonCodec;
import clients.UserAccess;

import conversationstore.ConversationClient;
import conversationstore.ConversationStorage;

import restapi.ServiceClient;

import cache.CachePolicy;
import cache.StateStore;

import rendering.CellRenderingBuilder;

import support.PreferenceStores;
import support.TaskAwait;
import support.UserSession;

import compat.CompatActivity;

import live.RealtimeClient;

import events.EventPublisher;

import heartbeat.HeartbeatController;
import heartbeat.HeartbeatSource;

import storage.StorageAdapter;

import http.CacheDirectives;
import http.HeaderList;
import http.HttpClient;
import http.RequestBody;
import http.RequestUrl;

import userapi.HeaderValue;
import userapi.UserHttpClient;
import userapi.UserRestClient;

import providers.ValueSource;

import resources.ColorLists;

import installations.AuthToken;
import installations.InstallationsApi;
import installations.InstallationsClient;

import concurrent.TaskRunner;

import userclient.UserConversationClient;

import model.AppInfo;
import model.ContentType;
import model.ConversationKitConfig;
import model.DeliveryStatus;
import model.MessageContentBase;

import widget.ActivityReference;
import widget.ResourceManager;
import widget.ThemeColors;
import widget.TintFilters;

import ui.ScreenDependencies;

import timefmt.TimestampFormatter;

import netdefaults.ConnectionDefaults;

import rest.RestClientFactory;

import validation.StatusChecks;


import platforminfo.UserAgentSource;

import executors.DirectExecutor;

import tracking.NavigationHandler;
import tracking.VisibleScreenTracker;

import app.conversation4.ConversationViewModel;
import app.conversation4.DefaultValueSupplier;
import app.conversation4.SendTypingStopCoroutine;

import logtype.LogTypes;

import lazy.LazyProvider;

import kotlin.Pair;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.model.TypingUser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import zendesk.conversationkit.android.model.Author;
import zendesk.conversationkit.android.model.Conversation;
import zendesk.conversationkit.android.model.Message;
import zendesk.conversationkit.android.model.MessageAction$Reply;
import zendesk.conversationkit.android.model.MessageContent$FormResponse;
import zendesk.conversationkit.android.model.MessageContent$Text;
import zendesk.conversationkit.android.model.Participant;
import zendesk.conversationkit.android.model.RealtimeSettings;
import zendesk.conversationkit.android.model.User;

/**
 * Serves as both an InstanceProvider, through the no-argument get that builds a screen, and a
 * DependencyContainer, through the keyed accessors. The keyed accessors only work on instances
 * from the constructor that takes a ComponentSpec, because only that constructor fills the slots
 * with key sets and a backing container.
 */
public final class ConversationComponents implements InstanceProvider, DependencyContainer {
    // Selects which of the merged roles this instance plays; set by the constructor used.
    public final int kind;
    /**
     * Set by every constructor and final, so its role-specific value never changes after
     * construction.
     */
    public final Object first;
    /**
     * The second to sixth slots are mutable and are left null by some constructors;
     * getCachedInstance writes the sixth slot lazily.
     */
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;

    /**
     * Builds the client-factory role used by createConversation and createRealtimeConversation.
     * clientFactory and storage are not null-checked, but createRealtimeConversation reads fields
     * of the second slot, so a null clientFactory fails only when that method runs.
     */
    public ConversationComponents(RestClientFactory restClientFactory, ServiceClient clientFactory, StorageFactory storageFactory, ClientDtoProvider clientDtoProvider, FileRestClient restClientFiles, KeyValueStore storage) {
        this.kind = 3;
        Intrinsics.checkNotNullParameter(restClientFactory, "restClientFactory");
        Intrinsics.checkNotNullParameter(storageFactory, "storageFactory");
        Intrinsics.checkNotNullParameter(clientDtoProvider, "clientDtoProvider");
        Intrinsics.checkNotNullParameter(restClientFiles, "restClientFiles");
        this.first = restClientFactory;
        this.second = clientFactory;
        this.third = storageFactory;
        this.fourth = clientDtoProvider;
        this.fifth = restClientFiles;
        this.sixth = storage;
    }

    /**
     * Linear scan of an id table; an empty array returns false. resolveColorStateList uses it on
     * the tables filled by the no-argument constructor.
     */
    public static boolean containsId(int[] array, int id) {
        for (int v : array) {
            if (v == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList picks the first state set that matches the view's state, so the order
     * disabled, pressed, focused, default decides priority: a disabled view gets the disabled
     * color even while pressed. Pressed and focused both use the theme color blended with
     * enabledColor, and the default state uses enabledColor unchanged.
     */
    public static ColorStateList buildColorStateList(Context context, int enabledColor) {
        int[] colors = new int[4];
        int color = ThemeColors.themeColor(context, 2130968781);
        colors[0] = ThemeColors.disabledColor(context, 2130968779);
        colors[1] = ColorBlend.composite(color, enabledColor);
        colors[2] = ColorBlend.composite(color, enabledColor);
        colors[3] = enabledColor;
        int[][] states = {ThemeColors.DISABLED_STATES, ThemeColors.PRESSED_STATES, ThemeColors.FOCUSED_STATES, ThemeColors.EMPTY_STATES};
        return new ColorStateList(states, colors);
    }

    /**
     * Produces a three-layer drawable with the platform ids that progress-style widgets look up
     * for background, secondary progress and progress. Each source drawable is reused when it is
     * already a bitmap of exactly borderWidth by borderWidth pixels; otherwise it is drawn into a
     * new square bitmap of that size. Bitmap.createBitmap rejects a width of zero or less, so a
     * dimension resource that resolves to 0 fails here.
     */
    public static LayerDrawable buildLayeredBackground(ResourceManager resourceProvider, Context context, int borderWidthRes) {
        int borderWidth = context.getResources().getDimensionPixelSize(borderWidthRes);
        Drawable fillDrawable = resourceProvider.getDrawable(context, 2131230803);
        Drawable borderDrawable = resourceProvider.getDrawable(context, 2131230804);
        BitmapDrawable fillDrawableBmp;
        BitmapDrawable progressDrawable;
        if (fillDrawable instanceof BitmapDrawable && fillDrawable.getIntrinsicWidth() == borderWidth
                && fillDrawable.getIntrinsicHeight() == borderWidth) {
            fillDrawableBmp = (BitmapDrawable) fillDrawable;
            progressDrawable = new BitmapDrawable(fillDrawableBmp.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(borderWidth, borderWidth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            fillDrawable.setBounds(0, 0, borderWidth, borderWidth);
            fillDrawable.draw(canvas);
            fillDrawableBmp = new BitmapDrawable(bitmap);
            progressDrawable = new BitmapDrawable(bitmap);
        }
        // Only the progress layer repeats horizontally. In the rasterized case the fill and
        // progress layers share one bitmap, but they are separate drawables, so this tile mode
        // does not change the fill layer.
        progressDrawable.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable borderDrawableBmp;
        if (borderDrawable instanceof BitmapDrawable && borderDrawable.getIntrinsicWidth() == borderWidth
                && borderDrawable.getIntrinsicHeight() == borderWidth) {
            borderDrawableBmp = (BitmapDrawable) borderDrawable;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(borderWidth, borderWidth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            borderDrawable.setBounds(0, 0, borderWidth, borderWidth);
            borderDrawable.draw(canvas);
            borderDrawableBmp = new BitmapDrawable(bitmap);
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{fillDrawableBmp, borderDrawableBmp, progressDrawable});
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * mutate() gives the drawable its own state before the filter is applied, so other drawables
     * loaded from the same resource keep their colors. A null mode falls back to
     * TintFilters.DEFAULT_MODE.
     */
    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode tintMode) {
        drawable.mutate().setColorFilter(TintFilters.create(color, tintMode == null ? TintFilters.DEFAULT_MODE : tintMode));
    }

    /**
     * Rejects any class whose key was not declared as a direct dependency in the first slot, then
     * delegates to the backing container in the sixth slot. An EventPublisher is wrapped with the
     * component's published-event set from the fifth slot. The constructor adds EventPublisher to
     * the declared set only when that event set is non-empty, so a component that publishes
     * nothing cannot obtain one.
     */
    @Override
    public Object get(Class type) {
        DependencyKey key = DependencyKey.of(type);
        if (!((Set) this.first).contains(key)) {
            throw new UnreachableBranchException("Attempting to request an undeclared dependency " + type + ".");
        }
        Object dependency = ((DependencyContainer) this.sixth).get(type);
        if (!type.equals(EventPublisher.class)) {
            return dependency;
        }
        return new RestrictedEventPublisher((Set) this.fifth, (EventPublisher) dependency);
    }

    /**
     * Applies the same declared-key check as the Class overload, but returns the backing
     * container's object without the EventPublisher wrapping.
     */
    @Override
    public Object get(DependencyKey key) {
        if (!((Set) this.first).contains(key)) {
            throw new UnreachableBranchException("Attempting to request an undeclared dependency " + key + ".");
        }
        return ((DependencyContainer) this.sixth).get(key);
    }

    /**
     * Accepts only keys that the ComponentSpec constructor sorted into the fourth slot, meaning
     * dependencies with injection 0 and type 2.
     */
    @Override
    public Set setOf(DependencyKey key) {
        if (!((Set) this.fourth).contains(key)) {
            throw new UnreachableBranchException("Attempting to request an undeclared dependency Set<" + key + ">.");
        }
        return ((DependencyContainer) this.sixth).setOf(key);
    }

    /**
     * Accepts only keys in the second slot, meaning dependencies whose injection is neither 0 nor
     * 2 and whose type is not 2.
     */
    @Override
    public ValueSource getProvider(DependencyKey key) {
        if (!((Set) this.second).contains(key)) {
            throw new UnreachableBranchException("Attempting to request an undeclared dependency Provider<" + key + ">.");
        }
        return ((DependencyContainer) this.sixth).getProvider(key);
    }

    /**
     * Converts the class to a key and runs the same declared-provider check as the key overload.
     */
    @Override
    public ValueSource getProvider(Class type) {
        return getProvider(DependencyKey.of(type));
    }

    /**
     * Accepts only keys in the third slot, meaning dependencies declared with injection 2.
     */
    @Override
    public DeferredDependency getDeferred(DependencyKey key) {
        if (!((Set) this.third).contains(key)) {
            throw new UnreachableBranchException("Attempting to request an undeclared dependency Deferred<" + key + ">.");
        }
        return ((DependencyContainer) this.sixth).getDeferred(key);
    }

    /**
     * Screen-factory role. It reads the holders and lazy providers again on every call and creates
     * a new NavigationHandler each time, so every screen gets fresh navigation state. The null
     * checks run after all values are fetched and cover every argument except messageLogState,
     * which may be passed through as null.
     */
    @Override
    public Object get() {
        MessagingSettings messagingSettings = (MessagingSettings) ((InstanceHolder) this.first).instance;
        MessageLogState messageLogState = (MessageLogState) ((RestClientFactory) this.fourth).get();
        ConversationApi conversationApi = (ConversationApi) ((InstanceHolder) this.second).instance;
        CompatActivity activity = (CompatActivity) ((InstanceHolder) this.third).instance;
        NavigationHandler navigationHandler = new NavigationHandler();
        ConversationRepository conversationRepository = (ConversationRepository) ((LazyProvider) this.fifth).get();
        VisibleScreenTracker screenTracker = (VisibleScreenTracker) ((LazyProvider) this.sixth).get();
        Intrinsics.checkNotNullParameter(messagingSettings, "messagingSettings");
        Intrinsics.checkNotNullParameter(conversationApi, "conversationKit");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(conversationRepository, "repository");
        Intrinsics.checkNotNullParameter(screenTracker, "visibleScreenTracker");
        return new MessagingScreen(messagingSettings, messageLogState, conversationApi, activity, navigationHandler, conversationRepository, screenTracker);
    }

    /**
     * Builds the guest-access client. The service client comes from the factory in the first slot,
     * keyed by the config's app id and base URL. Conversation storage is per app id from the
     * storage factory in the third slot. The shared storage, DTO provider and key-value store are
     * the instances held by this object.
     */
    public GuestAccess createConversation(ConversationKitSettings conversationKitSettings, ConversationKitConfig config) {
        Intrinsics.checkNotNullParameter(conversationKitSettings, "conversationKitSettings");
        Intrinsics.checkNotNullParameter(config, "config");
        StorageFactory storageFactory = (StorageFactory) this.third;
        DispatcherProvider coroutineDispatcher = storageFactory.dispatchers();
        AppInfo appInfo = config.app;
        String baseUrl = config.baseUrl;
        RestClientFactory restClientFactory = (RestClientFactory) this.first;
        String appId = appInfo.id;
        ServiceClient serviceClient = restClientFactory.createClient(appId, baseUrl);
        ConversationStorage conversationStorage = storageFactory.conversationStorage(appId);
        StorageAdapter sharedStorage = storageFactory.sharedStorage();
        KeyValueStore dataStore = (KeyValueStore) this.sixth;
        ClientDtoProvider clientDtoProvider = (ClientDtoProvider) this.fourth;
        ConversationClient conversationClient = new ConversationClient(conversationKitSettings, config, serviceClient, clientDtoProvider, conversationStorage, coroutineDispatcher, sharedStorage, dataStore);
        return new GuestAccess(conversationClient, coroutineDispatcher);
    }

    /**
     * Builds the user-access client in four parts: a socket client for the user's realtime server,
     * a user HTTP client tagged with app-id and client-id headers, a per-user preferences store,
     * and the same shared storage as the guest path. The socket client reuses the JSON codec and
     * token provider of the service client in the second slot, so both transports share
     * serialization and credentials.
     */
    public UserAccess createRealtimeConversation(ConversationKitSettings conversationKitSettings, ConversationKitConfig config, User user, String clientId) {
        Intrinsics.checkNotNullParameter(conversationKitSettings, "conversationKitSettings");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        StorageFactory storageFactory = (StorageFactory) this.third;
        DispatcherProvider coroutineDispatcher = storageFactory.dispatchers();
        UserSession userSession = user.session();
        ServiceClient serviceClient = (ServiceClient) this.second;
        RealtimeSettings realtimeSettings = user.realtimeSettings;
        Intrinsics.checkNotNullParameter(realtimeSettings, "realtimeSettings");
        String serverUrl = realtimeSettings.serverUrl;
        Intrinsics.checkNotNullParameter(serverUrl, "serverUrl");
        HttpClient httpClient = new HttpClient();
        TimestampFormatter transportFactory = new TimestampFormatter(httpClient);
        SocketConfig pusherOptions = new SocketConfig(serverUrl, transportFactory);
        JsonCodec json = (JsonCodec) serviceClient.codec;
        TokenProvider tokenProvider = (TokenProvider) serviceClient.tokenProvider;
        RealtimeClient pusher = new RealtimeClient(pusherOptions, realtimeSettings, userSession, json, tokenProvider);
        AppInfo appInfo = config.app;
        RestClientFactory restClientFactory = (RestClientFactory) this.first;
        String appId = appInfo.id;
        Intrinsics.checkNotNullParameter(appId, "appId");
        String appUserId = user.id;
        Intrinsics.checkNotNullParameter(appUserId, "appUserId");
        String baseUrl = config.baseUrl;
        HeaderValue appIdHeader = new HeaderValue(appId, null, 1);
        Pair appIdPair = new Pair("x-smooch-appid", appIdHeader);
        HeaderValue clientIdHeader = new HeaderValue(clientId, null, 2);
        // Every request from this client carries the x-smooch-appid and x-smooch-clientid headers
        // built just above.
        UserHttpClient userHttpClient = restClientFactory.createUserHttpClient(baseUrl, MapsKt.mapOf(new Pair[]{appIdPair, new Pair("x-smooch-clientid", clientIdHeader)}));
        FileRestClient objectStorageRestClient = (FileRestClient) restClientFactory.fileClient;
        UserRestClient userRestClient = new UserRestClient(appId, appUserId, userHttpClient, objectStorageRestClient);
        // The preferences name is a fixed prefix joined to the user id, so each user id gets its
        // own store; for example, ids "a" and "b" never share stored values.
        String key = "zendesk.conversationkit.user.".concat(appUserId);
        Serializer storageSerializer = (Serializer) storageFactory.serializer;
        PreferenceSerializer serializer = new PreferenceSerializer(storageSerializer);
        PreferenceStore userPrefs = PreferenceStores.open(key, (Context) storageFactory.context, serializer);
        StorageAdapter userStorage = new StorageAdapter(userPrefs, 1);
        ConversationStorage conversationStorage = storageFactory.conversationStorage(appId);
        StorageAdapter sharedStorage = storageFactory.sharedStorage();
        KeyValueStore dataStore = (KeyValueStore) this.sixth;
        FileRestClient fileClient = (FileRestClient) this.fifth;
        ClientDtoProvider clientDtoProvider = (ClientDtoProvider) this.fourth;
        UserConversationClient userClient = new UserConversationClient(conversationKitSettings, config, user, pusher, userRestClient, userStorage, conversationStorage, coroutineDispatcher, sharedStorage, dataStore, fileClient, clientDtoProvider);
        return new UserAccess(userClient, coroutineDispatcher);
    }

    /**
     * Parses the header list in the third slot on first use and stores the result in the sixth
     * slot, so later calls return the same object. If the parser returned null, each call would
     * parse again.
     */
    public CacheDirectives getCachedInstance() {
        CacheDirectives saved = (CacheDirectives) this.sixth;
        if (saved == null) {
            saved = CacheParser.parse((HeaderList) this.third);
            this.sixth = saved;
        }
        return saved;
    }

    /**
     * A null sixth slot means no job has been stored, which is reported as inactive.
     */
    public boolean isActive() {
        Job job = (Job) this.sixth;
        if (job == null) {
            return false;
        }
        return job.isActive();
    }

    /**
     * Attaches the continuation on a DirectExecutor, so it runs on whichever thread completes the
     * task. The returned task is the continuation's result, not the original task.
     */
    public AsyncResult attachListeners(AsyncResult task) {
        return task.continueWith(new DirectExecutor(), new TaskCallback(16, this));
    }

    /**
     * Convenience overload that goes through the same declared-deferred check as getDeferred.
     */
    public DeferredDependency getDeferredByClass(Class type) {
        return getDeferred(DependencyKey.of(type));
    }

    /**
     * Maps a drawable id to its tint list. A few ids are tested directly, then the id tables in
     * the second, fifth and sixth slots are checked in that order, so an id listed in more than
     * one table takes the first match. An unknown id returns null, meaning no tint.
     */
    public ColorStateList resolveColorStateList(Context context, int id) {
        if (id == 2131230760) {
            return ColorLists.load(context, 2131099669);
        }
        if (id == 2131230806) {
            return ColorLists.load(context, 2131099672);
        }
        if (id == 2131230805) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList themeList = ThemeColors.themeColorList(context, 2130968798);
            // When the theme attribute already resolves to a stateful list, its disabled and
            // default colors are reused. Otherwise the disabled color is derived from the same
            // attribute. In both branches the checked state takes a separate theme color, and
            // disabled comes first so it wins over checked.
            if (themeList != null && themeList.isStateful()) {
                states[0] = ThemeColors.DISABLED_STATES;
                colors[0] = themeList.getColorForState(states[0], 0);
                states[1] = ThemeColors.CHECKED_STATES;
                colors[1] = ThemeColors.themeColor(context, 2130968780);
                states[2] = ThemeColors.EMPTY_STATES;
                colors[2] = themeList.getDefaultColor();
            } else {
                states[0] = ThemeColors.DISABLED_STATES;
                colors[0] = ThemeColors.disabledColor(context, 2130968798);
                states[1] = ThemeColors.CHECKED_STATES;
                colors[1] = ThemeColors.themeColor(context, 2130968780);
                states[2] = ThemeColors.EMPTY_STATES;
                colors[2] = ThemeColors.themeColor(context, 2130968798);
            }
            return new ColorStateList(states, colors);
        }
        if (id == 2131230748) {
            return buildColorStateList(context, ThemeColors.themeColor(context, 2130968779));
        }
        if (id == 2131230742) {
            return buildColorStateList(context, 0);
        }
        if (id == 2131230747) {
            return buildColorStateList(context, ThemeColors.themeColor(context, 2130968777));
        }
        if (id == 2131230801 || id == 2131230802) {
            return ColorLists.load(context, 2131099671);
        }
        if (containsId((int[]) this.second, id)) {
            return ThemeColors.themeColorList(context, 2130968782);
        }
        if (containsId((int[]) this.fifth, id)) {
            return ColorLists.load(context, 2131099668);
        }
        if (containsId((int[]) this.sixth, id)) {
            return ColorLists.load(context, 2131099667);
        }
        if (id == 2131230798) {
            return ColorLists.load(context, 2131099670);
        }
        return null;
    }

    /**
     * Turns a conversation into the ordered rows of the message list. Answered forms are dropped,
     * form responses take the author and times of the form they answer, and the rest are sorted.
     * An optional load-more row comes first. The messages are then split at newMessageDivider; a
     * "new" divider goes between the two parts when the first newer message is from someone else.
     * A typing row goes last. Both parts go through addMessageItems with one shared day set, so a
     * day divider is never repeated across the split.
     */
    public ArrayList buildMessageItems(Conversation conversation, LocalDateTime newMessageDivider, TypingUser typingUser, int loadMoreStatus) {
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        Intrinsics.checkNotNullParameter(typingUser, "typingUser");
        StatusChecks.requireStatus(loadMoreStatus, "loadMoreStatus");
        ArrayList newList = new ArrayList<>();
        ArrayList quotedIds = new ArrayList<>();
        Iterable messages = conversation.messages;
        // First pass: collects the message ids that form responses quote, so the next pass can
        // tell which forms have already been answered.
        for (Object item : messages) {
            MessageContentBase content = ((Message) item).content;
            String quotedId = content instanceof MessageContent$FormResponse ? ((MessageContent$FormResponse) content).quotedMessageId : null;
            if (quotedId != null) {
                quotedIds.add(quotedId);
            }
        }
        // Form messages that already have a response are left out.
        ArrayList visibleMessages = new ArrayList<>();
        for (Object item : messages) {
            Message message = (Message) item;
            // A message is dropped only when it is a FORM and its id appears among the quoted ids.
            // Other content types are kept even if some response quotes them.
            if (message.content.type == ContentType.FORM && quotedIds.contains(message.id)) {
                continue;
            }
            visibleMessages.add(message);
        }
        ArrayList resolvedMessages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visibleMessages, 10));
        for (Object item : visibleMessages) {
            Message message = (Message) item;
            MessageContentBase content = message.content;
            // A form response whose quoted id is null fails the check below. When the quoted
            // message exists, the response is copied with that message's author, created and
            // received values, so it appears in the quoted form's place and under its author. When
            // the quoted message is missing, the response is kept unchanged.
            if (content instanceof MessageContent$FormResponse) {
                String quotedMessageId = ((MessageContent$FormResponse) content).quotedMessageId;
                Intrinsics.checkNotNullParameter(quotedMessageId, "quotedMessageId");
                Message quotedMessage = null;
                for (Object candidate : messages) {
                    if (Intrinsics.areEqual(((Message) candidate).id, quotedMessageId)) {
                        quotedMessage = (Message) candidate;
                        break;
                    }
                }
                if (quotedMessage != null) {
                    message = Message.copyOf(message, quotedMessage.author, null, quotedMessage.created, quotedMessage.received, null, null, 2021);
                }
            }
            resolvedMessages.add(message);
        }
        // Sorting happens after resolution, so a form response is ordered by the time values it
        // took from the quoted form, not its own.
        List inputList = CollectionsKt.sortedWith(resolvedMessages, new ComparatorSet(14));
        if (!inputList.isEmpty()) {
            // Any status except 3 adds a load-more row at the top; status 3 adds none.
            if (loadMoreStatus != 3) {
                newList.add(new LoadMoreEntry(loadMoreStatus));
            }
            LinkedHashSet addedDays = new LinkedHashSet<>();
            Pair split;
            // Messages strictly earlier than the divider time go to the older part, and a message
            // at exactly the divider time counts as newer. For example, with a divider at 10:00,
            // messages at 09:50 and 10:00 split into [09:50] and [10:00]. Without a divider, every
            // message is older.
            if (newMessageDivider != null) {
                ArrayList older = new ArrayList<>();
                ArrayList newer = new ArrayList<>();
                for (Object item : inputList) {
                    if (((Message) item).timestamp().compareTo(newMessageDivider) < 0) {
                        older.add(item);
                        continue;
                    }
                    newer.add(item);
                }
                split = new Pair(older, newer);
            } else {
                split = new Pair(inputList, EmptyList.INSTANCE);
            }
            List before = (List) split.getFirst();
            List after = (List) split.getSecond();
            // The last message overall is passed on as the newest, so only that message can show a
            // receipt without having failed, and only that message can offer quick replies.
            // inputList is non-empty here, so one of the two parts always has a last element.
            Message lastLoadedMessage = (Message) (after.isEmpty() ? CollectionsKt.last(before) : CollectionsKt.last(after));
            // The first part gets no earlier message to compare with, so its first message always
            // counts as a time gap and gets a divider.
            addMessageItems(before, conversation.participant, null, lastLoadedMessage, addedDays, newList);
            if (!after.isEmpty()) {
                // The "new" divider appears only when the first newer message was not written by
                // the conversation's own participant; the user's own messages never open a
                // new-messages section.
                if (!((Message) CollectionsKt.first(after)).isAuthoredBy(conversation.participant)) {
                    String text;
                    if (newMessageDivider == null || (text = newMessageDivider.toString()) == null) {
                        text = (String) ((Function0) this.fifth).invoke();
                    }
                    Intrinsics.checkNotNullExpressionValue(text, "newMessageDividerDate?.toString() ?: idProvider()");
                    String label = ((CompatActivity) ((ActivityReference) this.second).activity).getString(2131820737);
                    Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.stri\u2026sation_message_label_new)");
                    newList.add(new DividerEntry(1, text, label));
                }
                Message lastBefore = (Message) CollectionsKt.lastOrNull(before);
                Message lastAfter = (Message) CollectionsKt.last(after);
                // The last older message is passed in so that the first newer message measures its
                // time gap across the divider instead of always getting a time divider.
                addMessageItems(after, conversation.participant, lastBefore, lastAfter, addedDays, newList);
            }
            if (typingUser instanceof ActiveTypingUser) {
                String avatarUrl = ((ActiveTypingUser) typingUser).avatarUrl;
                newList.add(new TypingIndicatorEntry(avatarUrl));
            }
        }
        return newList;
    }

    /**
     * Adds rows for one run of messages to list. For each message it decides grouping with the
     * neighbors in this run, picks the bubble shape, inserts day or time dividers, and builds the
     * entry for its content type. Neighbors are looked up only in messages, so grouping never
     * crosses the split made by buildMessageItems, while lastLoadedMessage is used only for the
     * time-gap divider check. addedDays is shared across calls and is updated here.
     */
    public void addMessageItems(List messages, Participant currentParticipant, Message lastLoadedMessage, Message newMessage, LinkedHashSet addedDays, ArrayList list) {
        Iterator iterator = messages.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Message message = (Message) item;
            Message previous = (Message) CollectionsKt.getOrNull(messages, index - 1);
            DeliveryStatus status = message.status;
            DeliveryStatus pending = DeliveryStatus.PENDING;
            Author author = message.author;
            String authorId = author.userId;
            boolean sameAuthorAsPrevious;
            // When neither message is pending, the whole Author objects are compared. When either
            // is pending, only the user ids are compared, so a pending message groups with its
            // author's earlier messages even if other author fields differ.
            if (status != pending && (previous != null ? previous.status : null) != pending) {
                sameAuthorAsPrevious = author.equals(previous != null ? previous.author : null);
            } else {
                sameAuthorAsPrevious = Intrinsics.areEqual(authorId, previous != null ? previous.author.userId : null);
            }
            // Grouping also requires both messages to be PENDING or SENT, so a failed message
            // always breaks a group.
            boolean previousSendingOrSent = previous != null && (status == pending || status == DeliveryStatus.SENT)
                    && (previous.status == pending || previous.status == DeliveryStatus.SENT);
            // Messages less than 15 minutes (900000 ms) apart are grouped.
            boolean previousWithin15Mins = previous != null
                    && Conversions.toEpochMillis(message.timestamp()) - Conversions.toEpochMillis(previous.timestamp()) < 900000L;
            ContentType previousType = previous != null ? previous.content.type : null;
            List groupableTypes = (List) this.sixth;
            // The groupable type list comes from the sixth slot: TEXT, FILE, IMAGE and
            // UNSUPPORTED. A null previous type is never in it.
            boolean previousGroupable = CollectionsKt.contains(groupableTypes, previousType);
            Message next = (Message) CollectionsKt.getOrNull(messages, nextIndex);
            boolean sameAuthorAsNext;
            if (status != pending && (next != null ? next.status : null) != pending) {
                sameAuthorAsNext = author.equals(next != null ? next.author : null);
            } else {
                sameAuthorAsNext = Intrinsics.areEqual(authorId, next != null ? next.author.userId : null);
            }
            boolean nextSendingOrSent = next != null && (status == pending || status == DeliveryStatus.SENT)
                    && (next.status == pending || next.status == DeliveryStatus.SENT);
            boolean nextWithin15Mins = next != null
                    && Conversions.toEpochMillis(next.timestamp()) - Conversions.toEpochMillis(message.timestamp()) < 900000L;
            boolean nextGroupable = CollectionsKt.contains(groupableTypes, next != null ? next.content.type : null);
            // Direction 2 marks the participant's own messages and 1 marks everyone else's. Author
            // names and avatars below are shown only for direction 1.
            int direction = message.isAuthoredBy(currentParticipant) ? 2 : 1;
            boolean groupedWithPrevious = sameAuthorAsPrevious && previousSendingOrSent && previousWithin15Mins;
            boolean groupedWithNext = sameAuthorAsNext && nextSendingOrSent && nextWithin15Mins;
            // 1 standalone, 2 first of a group, 3 inside a group, 4 last of a group
            int position;
            // Worked case: three sent texts from one author at 10:00, 10:05 and 10:10. The first
            // is grouped only with the next message, giving position 2. The middle is grouped both
            // ways, giving 3. The last is grouped only with the previous one, giving 4. A lone
            // message gives 1.
            if (!groupedWithPrevious && !groupedWithNext) {
                position = 1;
            } else if (groupedWithPrevious || !groupedWithNext) {
                if (groupedWithPrevious && !groupedWithNext) {
                    position = 4;
                } else {
                    position = 3;
                }
            } else {
                position = 2;
            }
            MessageContentBase content = message.content;
            ContentType type = content.type;
            // Shape follows position but is also cut off by type: a message whose own type is not
            // groupable is always shape 1, and so is a first or last message whose grouped
            // neighbor is not groupable. In the three-text case above, the shapes come out 2, 3,
            // 4. If the middle message were not a groupable type, all three would be shape 1.
            boolean standaloneShape = position == 1 || !groupableTypes.contains(type)
                    || position == 2 && !nextGroupable || position == 4 && !previousGroupable;
            int shape = standaloneShape ? 1
                    : position == 2 && nextGroupable || position == 3 && !previousGroupable ? 2
                    : position == 4 && previousGroupable || position == 3 && !nextGroupable ? 4 : 3;
            // From here on, previous is used only for the time-gap divider, so the first message
            // of a run compares against the message passed in by the caller.
            if (previous == null) {
                previous = lastLoadedMessage;
            }
            LocalDateTime timestamp = message.timestamp();
            Function0 clock = (Function0) this.fourth;
            LocalDateTime now = (LocalDateTime) clock.invoke();
            // A message counts as another day when its year and day of year differ from the
            // clock's current time; day-of-year is compared together with the year so that the
            // same date in different years stays distinct.
            boolean otherDay = !(now.getYear() == timestamp.getYear() && now.getDayOfYear() == timestamp.getDayOfYear());
            boolean dayAlreadyShown = false;
            for (Object day : addedDays) {
                LocalDateTime shownDay = (LocalDateTime) day;
                if (shownDay.getYear() == timestamp.getYear() && shownDay.getDayOfYear() == timestamp.getDayOfYear()) {
                    dayAlreadyShown = true;
                    break;
                }
            }
            // A gap means there is no earlier message or the earlier one is at least 900000 ms (15
            // minutes) older.
            boolean gapFromPrevious = !(previous != null
                    && Conversions.toEpochMillis(message.timestamp()) - Conversions.toEpochMillis(previous.timestamp()) < 900000L);
            TimestampFormatter formatter = (TimestampFormatter) this.third;
            Function0 idProvider = (Function0) this.fifth;
            DateTimeFormatter dayAndTimeFormat = (DateTimeFormatter) formatter.dayAndTimeFormat;
            // Dividers depend on the day and the gap. The first message seen for a past day gets a
            // day-and-time divider and records that day. A later message on a past day gets
            // another day-and-time divider only after a gap. A message from today gets a time-only
            // divider after a gap. Example: yesterday at 08:00 and 08:05 gives one divider; today
            // at 09:00 and 09:20 gives two time-only dividers.
            if (otherDay && !dayAlreadyShown) {
                addedDays.add(message.timestamp());
                String id = (String) idProvider.invoke();
                LocalDateTime dividerTime = message.timestamp();
                Intrinsics.checkNotNullParameter(dividerTime, "timestamp");
                String text = dayAndTimeFormat.format(dividerTime);
                Intrinsics.checkNotNullExpressionValue(text, "dayAndTimeFormat.format(timestamp)");
                list.add(new DividerEntry(2, id, text));
            } else if (otherDay && gapFromPrevious) {
                String id = (String) idProvider.invoke();
                LocalDateTime dividerTime = message.timestamp();
                Intrinsics.checkNotNullParameter(dividerTime, "timestamp");
                String text = dayAndTimeFormat.format(dividerTime);
                Intrinsics.checkNotNullExpressionValue(text, "dayAndTimeFormat.format(timestamp)");
                list.add(new DividerEntry(2, id, text));
            } else if (gapFromPrevious) {
                String id = (String) idProvider.invoke();
                LocalDateTime dividerTime = message.timestamp();
                Intrinsics.checkNotNullParameter(dividerTime, "timestamp");
                String text = ((DateTimeFormatter) formatter.timeOnlyFormat).format(dividerTime);
                Intrinsics.checkNotNullExpressionValue(text, "timeOnlyFormat.format(timestamp)");
                list.add(new DividerEntry(2, id, text));
            }
            // A message no more than 3000 ms older than the clock counts as recent; recent
            // messages that have not failed are rendered with animation by the receipt builder.
            boolean recent = Conversions.toEpochMillis((LocalDateTime) clock.invoke()) - Conversions.toEpochMillis(message.timestamp()) <= 3000L;
            DeliveryStatus failed = DeliveryStatus.FAILED;
            boolean animate = status != failed && recent;
            boolean isNewest = Intrinsics.areEqual(newMessage, message);
            CellRenderingBuilder cellRenderBuilder = (CellRenderingBuilder) this.first;
            String avatarUrl = author.avatarUrl;
            String authorName = author.displayName;
            String messageId = message.id;
            List entries;
            // Each handled ordinal produces its own rows, and any ordinal not listed ends in the
            // default branch's exception.
            switch (type.ordinal()) {
                case 0:
                case 6:
                case 7:
                case 8:
                case 9:
                case 4:
                case 3:
                case 2:
                    {
                        MessageContent$FormResponse response = content instanceof MessageContent$FormResponse
                                ? (MessageContent$FormResponse) content : null;
                        String entryId;
                        // For a form response the row id is the quoted form's id, so the response
                        // row takes the identity of the form it replaced; other content uses its
                        // own message id.
                        if (response == null || (entryId = response.quotedMessageId) == null) {
                            entryId = messageId;
                        }
                        // The author name is kept only on the first row of a group (position 1 or
                        // 2) and only for other people's messages.
                        if (position != 1 && position != 2 || direction != 1) {
                            authorName = null;
                        }
                        // The avatar is kept only on the last row of a group (position 1 or 4) and
                        // only for other people's messages, so it sits beside the group's final
                        // bubble.
                        String shownAvatar = position != 1 && position != 4 || direction != 1 ? null : avatarUrl;
                        MessageReceipt receipt = cellRenderBuilder.buildReceipt(message, direction, animate);
                        // A receipt is shown only on the newest message or on a failed one; all
                        // other rows get null.
                        MessageReceipt shownReceipt = !isNewest && status != failed ? null : receipt;
                        entries = Conversions.listOf(new MessageEntry(entryId, authorName, shownAvatar, direction, position, shape, 1, message.status, message, shownReceipt));
                        break;
                    }
                case 5:
                    {
                        // This branch keeps the author's avatar at every position and uses row
                        // variant 2 instead of 1.
                        if (position != 1 && position != 2 || direction != 1) {
                            authorName = null;
                        }
                        MessageReceipt receipt = cellRenderBuilder.buildReceipt(message, direction, animate);
                        MessageReceipt shownReceipt = !isNewest && status != failed ? null : receipt;
                        entries = Conversions.listOf(new MessageEntry(message.id, authorName, author.avatarUrl, direction, position, shape, 2, message.status, message, shownReceipt));
                        break;
                    }
                case 1:
                    {
                        ArrayList textEntries = new ArrayList<>();
                        entries = textEntries;
                        if (position != 1 && position != 2 || direction != 1) {
                            authorName = null;
                        }
                        String shownAvatar = position != 1 && position != 4 || direction != 1 ? null : avatarUrl;
                        MessageReceipt receipt = cellRenderBuilder.buildReceipt(message, direction, animate);
                        MessageReceipt shownReceipt = !isNewest && status != failed ? null : receipt;
                        textEntries.add(new MessageEntry(message.id, authorName, shownAvatar, direction, position, shape, 1, message.status, message, shownReceipt));
                        // Quick replies are offered only under the newest message, and only from
                        // the Reply actions of text content. When there are no actions, or none of
                        // them is a Reply, no quick-reply row is added.
                        if (isNewest) {
                            MessageContent$Text text = content instanceof MessageContent$Text ? (MessageContent$Text) content : null;
                            Iterable actions;
                            ArrayList replies;
                            if (text != null && (actions = text.actions) != null) {
                                replies = new ArrayList<>();
                                for (Object action : actions) {
                                    if (action instanceof MessageAction$Reply) {
                                        replies.add(action);
                                    }
                                }
                            } else {
                                replies = null;
                            }
                            if (replies != null && !replies.isEmpty()) {
                                textEntries.add(new QuickReplyEntry(messageId, replies));
                            }
                        }
                        break;
                    }
                default:
                    throw new UnreachableBranchException();
            }
            // Rows are appended after any divider added above, so each divider sits directly
            // before the message it introduces.
            list.addAll(entries);
            index = nextIndex;
        }
    }

    /**
     * Request role: returns a fresh builder initialized from this request. The tags are copied
     * into a new mutable map and the headers into a new header builder, so editing the builder
     * leaves this object unchanged.
     */
    public ConversationHub buildRequest() {
        ConversationHub conversationHub = new ConversationHub(false);
        conversationHub.tertiary = (RequestUrl) this.first;
        conversationHub.quaternary = (String) this.second;
        conversationHub.primary = (RequestBody) this.fourth;
        Map tags = (Map) this.fifth;
        conversationHub.secondary = tags.isEmpty() ? new LinkedHashMap<>() : MapsKt.toMutableMap(tags);
        conversationHub.quinary = ((HeaderList) this.third).newBuilder();
        return conversationHub;
    }

    /**
     * Launches the coroutine in the scope from the fifth slot, then cancels the job in the sixth
     * slot if one was stored. Cancellation comes after the launch, so the new coroutine has
     * already started by the time the previous job is cancelled. A null sixth slot, as left by the
     * view-model constructor, skips the cancel.
     */
    public void resetSession(String timezoneId) {
        SendTypingStopCoroutine coroutine = new SendTypingStopCoroutine(this, timezoneId, null);
        BuildersKt.launch((CoroutineScope) this.fifth, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
        Job job = (Job) this.sixth;
        if (job != null) {
            job.cancel(null);
        }
    }

    @Override
    public String toString() {
        // Only the request role has its own text form; every other kind falls back to
        // Object.toString.
        switch (this.kind) {
            case 4:
                {
                    StringBuilder sb = new StringBuilder("Request{method=");
                    sb.append((String) this.second);
                    sb.append(", url=");
                    sb.append((RequestUrl) this.first);
                    HeaderList headers = (HeaderList) this.third;
                    // Header pairs are printed as name:value separated by commas, and values are
                    // printed in full. Example: method GET, url u, headers (a,1) and (b,2), and no
                    // tags give "Request{method=GET, url=u, headers=[a:1, b:2]}". Empty headers or
                    // empty tags are left out entirely.
                    if (headers.size() != 0) {
                        sb.append(", headers=[");
                        Iterator iterator = headers.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            int nextIndex = index + 1;
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            Pair header = (Pair) item;
                            String name = (String) header.getFirst();
                            String value = (String) header.getSecond();
                            if (index > 0) {
                                sb.append(", ");
                            }
                            sb.append(name);
                            sb.append(':');
                            sb.append(value);
                            index = nextIndex;
                        }
                        sb.append(']');
                    }
                    Map tags = (Map) this.fifth;
                    if (!tags.isEmpty()) {
                        sb.append(", tags=");
                        sb.append(tags);
                    }
                    String result = sb.append('}').toString();
                    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
                    return result;
                }
            default:
                return super.toString();
        }
    }

    /**
     * Fills the bundle with the fields a messaging registration request carries: scope and sender,
     * app id, OS and app versions, the Play services version, a hash of the app name, the
     * installation auth token and id, and optional heartbeat and user-agent fields. The sender id
     * is written under both "sender" and "subtype". Any failure of the token lookup is logged and
     * the token is left out, while the rest of the bundle is still filled.
     */
    public void addMessagingExtras(String senderId, String scope, Bundle extras) {
        extras.putString("scope", scope);
        extras.putString("sender", senderId);
        extras.putString("subtype", senderId);
        AppInstance app = (AppInstance) this.first;
        app.ensureActive();
        extras.putString("gmp_app_id", app.options.applicationId);
        PackageMetadata metadata = (PackageMetadata) this.second;
        int gmsVersion;
        // The Play services version is read once and cached on the shared metadata object under
        // its lock. A cached 0 means it has not been read yet, so when the package info is missing
        // every call queries again and "0" is sent.
        synchronized (metadata) {
            if (metadata.gmsVersionCode == 0) {
                PackageInfo packageInfo = metadata.packageInfo("com.google.android.gms");
                if (packageInfo != null) {
                    metadata.gmsVersionCode = packageInfo.versionCode;
                }
            }
            gmsVersion = metadata.gmsVersionCode;
        }
        extras.putString("gmsv", Integer.toString(gmsVersion));
        extras.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        extras.putString("app_ver", ((PackageMetadata) this.second).appVersionCode());
        extras.putString("app_ver_name", ((PackageMetadata) this.second).appVersionName());
        AppInstance appIdentifier = (AppInstance) this.first;
        appIdentifier.ensureActive();
        String appName = appIdentifier.name;
        String nameHash;
        try {
            // The hash is a SHA-1 digest of the app name's bytes, Base64-encoded. If the digest
            // algorithm is unavailable, a fixed marker string is sent instead.
            nameHash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(appName.getBytes()), 11);
        } catch (NoSuchAlgorithmException e) {
            nameHash = "[HASH-ERROR]";
        }
        extras.putString("firebase-app-name-hash", nameHash);
        try {
            if (false) {
                throw (ExecutionException) null;
            }
            if (false) {
                throw (InterruptedException) null;
            }
            String authToken = ((AuthToken) TaskAwait.await(((InstallationsClient) this.sixth).fetchToken())).token;
            // An empty token is not sent; the request goes on without the auth field and a warning
            // is logged.
            if (!TextUtils.isEmpty(authToken)) {
                extras.putString("Goog-Firebase-Installations-Auth", authToken);
            } else {
                Log.w("FirebaseMessaging", "FIS auth token is empty");
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e);
        }
        // Unlike the token fetch, the id fetch is outside the try block, so whatever it throws
        // reaches the caller; sendBundleAsync turns those exceptions into a failed task.
        extras.putString("appid", (String) TaskAwait.await(((InstallationsClient) this.sixth).fetchId()));
        extras.putString("cliv", "fcm-24.1.1");
        HeartbeatSource heartbeat = (HeartbeatSource) ((ValueSource) this.fifth).get();
        UserAgentSource userAgent = (UserAgentSource) ((ValueSource) this.fourth).get();
        // The client log fields are added only when both providers return a value and the
        // heartbeat code is not 1.
        if (heartbeat != null && userAgent != null) {
            int heartbeatCode = ((HeartbeatController) heartbeat).heartbeatCode();
            if (heartbeatCode != 1) {
                extras.putString("Firebase-Client-Log-Type", Integer.toString(LogTypes.code(heartbeatCode)));
                extras.putString("Firebase-Client", userAgent.userAgent());
            }
        }
    }

    public Set getSetByClass(Class type) {
        return setOf(DependencyKey.of(type));
    }

    /**
     * Fills the bundle, then sends it by the route matching the installed Play services version.
     * Below 12000000, the bundle goes through the RPC client with a retry continuation, unless the
     * implementation type is 0, in which case the result is a failed task with
     * MISSING_INSTANCEID_SERVICE. From that version on, it goes through the shared messenger with
     * a fresh request id. An exception while filling the bundle is returned as a failed task
     * rather than thrown.
     */
    public AsyncResult sendBundleAsync(String senderId, String scope, Bundle bundle) {
        try {
            if (false) {
                throw (InterruptedException) null;
            }
            if (false) {
                throw (ExecutionException) null;
            }
            addMessagingExtras(senderId, scope, bundle);
        } catch (InterruptedException e) {
            return TaskAwait.failed(e);
        } catch (ExecutionException e) {
            return TaskAwait.failed(e);
        }
        RpcClient rpcClient = (RpcClient) this.third;
        GmsMetadata metadata = rpcClient.metadata;
        int versionCode = metadata.versionCode();
        ImmediateExecutor executor = ImmediateExecutor.INSTANCE;
        AsyncResult result;
        if (versionCode < 12000000) {
            result = metadata.implementationType() != 0
                    ? rpcClient.send(bundle).continueWithTask(executor, new RetryContinuation(rpcClient, 5, bundle))
                    : TaskAwait.failed(new IOException("MISSING_INSTANCEID_SERVICE"));
        } else {
            MessengerClient messengerClient = MessengerClient.of(rpcClient.context);
            int requestId;
            // Request ids are taken and incremented under the messenger's lock, so concurrent
            // sends never share an id.
            synchronized (messengerClient) {
                requestId = messengerClient.nextRequestId++;
            }
            result = messengerClient.send(new RpcRequest(requestId, 1, bundle, 1)).continueWith(executor, BundleExtractor.INSTANCE);
        }
        return result;
    }

    /**
     * View-model role used by resetSession. The sixth slot is left null.
     */
    public ConversationComponents(ScreenDependencies deps, ConversationViewModel conversationScreenViewModel, androidx.lifecycle.LifecycleCoroutineScope lifecycleScope, VisibleScreenTracker screenTracker, CoroutineScope sdkCoroutineScope) {
        this.kind = 8;
        Intrinsics.checkNotNullParameter(conversationScreenViewModel, "conversationScreenViewModel");
        Intrinsics.checkNotNullParameter(sdkCoroutineScope, "sdkCoroutineScope");
        this.first = deps;
        this.second = conversationScreenViewModel;
        this.third = lifecycleScope;
        this.fourth = screenTracker;
        this.fifth = sdkCoroutineScope;
    }

    /**
     * Request role. Only the url and method are null-checked; toString and buildRequest
     * dereference the headers and tags, so null values for those fail there.
     */
    public ConversationComponents(RequestUrl url, String method, HeaderList headers, RequestBody body, Map tags) {
        this.kind = 4;
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(method, "method");
        this.first = url;
        this.second = method;
        this.third = headers;
        this.fourth = body;
        this.fifth = tags;
    }

    /**
     * List-row builder role for buildMessageItems and addMessageItems. The clock and the id
     * generator are fixed defaults, not parameters. The sixth slot lists the content types allowed
     * to share a bubble group.
     */
    public ConversationComponents(CellRenderingBuilder cellRenderBuilder, ActivityReference context, TimestampFormatter dateFormatter) {
        this.kind = 9;
        DefaultValueSupplier currentTime = DefaultValueSupplier.nowProviderA;
        DefaultValueSupplier newId = DefaultValueSupplier.uuidProvider;
        this.first = cellRenderBuilder;
        this.second = context;
        this.third = dateFormatter;
        this.fourth = currentTime;
        this.fifth = newId;
        this.sixth = CollectionsKt.listOf(new ContentType[]{ContentType.TEXT, ContentType.FILE, ContentType.IMAGE, ContentType.UNSUPPORTED});
    }

    /**
     * Container role. Each declared dependency is sorted by its injection and type codes:
     * injection 0 goes to the direct set, or to the set-of set when its type is 2; injection 2
     * goes to the deferred set; any other injection goes to the provider set unless its type is 2.
     * For example, a dependency with injection 1 and type 0 can only be fetched through
     * getProvider.
     */
    public ConversationComponents(ComponentSpec component, DependencyContainer componentContainer) {
        this.kind = 1;
        HashSet required = new HashSet<>();
        HashSet provided = new HashSet<>();
        HashSet requiredDeferred = new HashSet<>();
        HashSet requiredProvider = new HashSet<>();
        HashSet unused = new HashSet<>();
        for (DependencySpec dependency : (Set<DependencySpec>) component.dependencies) {
            int injection = dependency.injection;
            int type = dependency.type;
            DependencyKey key = dependency.key;
            if (injection == 0) {
                if (type == 2) {
                    requiredProvider.add(key);
                    continue;
                }
                required.add(key);
                continue;
            }
            if (injection == 2) {
                requiredDeferred.add(key);
                continue;
            }
            if (type == 2) {
                unused.add(key);
                continue;
            }
            provided.add(key);
        }
        Set publishedEvents = component.publishedEvents;
        // A component that declares published events is allowed to request an EventPublisher,
        // which get(Class) then wraps with this event set.
        if (!publishedEvents.isEmpty()) {
            required.add(DependencyKey.of(EventPublisher.class));
        }
        // The key sets are stored as unmodifiable views, so callers of this object cannot widen
        // what a component may request.
        this.first = Collections.unmodifiableSet(required);
        this.second = Collections.unmodifiableSet(provided);
        this.third = Collections.unmodifiableSet(requiredDeferred);
        this.fourth = Collections.unmodifiableSet(requiredProvider);
        Collections.unmodifiableSet(unused);
        this.fifth = publishedEvents;
        this.sixth = componentContainer;
    }

    /**
     * Screen-factory role used by get(). The environment argument is not stored.
     */
    public ConversationComponents(EnvironmentModule environment, InstanceHolder messagingSettings, RestClientFactory messageLogStateProvider, InstanceHolder conversationKit, InstanceHolder activity, LazyProvider repository, LazyProvider visibleScreenTracker) {
        this.kind = 0;
        this.first = messagingSettings;
        this.fourth = messageLogStateProvider;
        this.second = conversationKit;
        this.third = activity;
        this.fifth = repository;
        this.sixth = visibleScreenTracker;
    }

    /**
     * Tint-resolver role. resolveColorStateList looks up drawable ids in the second, fifth and
     * sixth tables, in that order.
     */
    public ConversationComponents() {
        this.kind = 5;
        this.first = new int[]{2131230816, 2131230814, 2131230740};
        this.second = new int[]{2131230764, 2131230799, 2131230771, 2131230766, 2131230767, 2131230770, 2131230769};
        this.third = new int[]{2131230813, 2131230815, 2131230757, 2131230809, 2131230810, 2131230811, 2131230812};
        this.fourth = new int[]{2131230789, 2131230755, 2131230788};
        this.fifth = new int[]{2131230807, 2131230817};
        this.sixth = new int[]{2131230743, 2131230749, 2131230744, 2131230750};
    }

    public ConversationComponents(Context context) {
        this.kind = 2;
        // Keeps the application context, which lives for the whole process, rather than the
        // context passed in, which may belong to a single screen.
        this.first = context.getApplicationContext();
        this.second = CachePolicy.DEFAULT;
        this.third = null;
        this.fourth = null;
        this.fifth = null;
        this.sixth = new StateStore();
    }

    /**
     * Messaging role. ensureActive runs before the app's context is read, and one RpcClient is
     * created per instance and reused by every send.
     */
    public ConversationComponents(AppInstance app, PackageMetadata metadata, ValueSource userAgentProvider, ValueSource heartbeatProvider, InstallationsApi installations) {
        this.kind = 7;
        app.ensureActive();
        Context context = app.context;
        RpcClient rpcClient = new RpcClient(context);
        this.first = app;
        this.second = metadata;
        this.third = rpcClient;
        this.fourth = userAgentProvider;
        this.fifth = heartbeatProvider;
        this.sixth = installations;
    }

    /**
     * Only the first and sixth slots are set; the others stay null.
     */
    public ConversationComponents(TaskRunner taskRunner) {
        this.kind = 6;
        Intrinsics.checkNotNullParameter(taskRunner, "taskRunner");
        this.first = taskRunner;
        this.sixth = ConnectionDefaults.INSTANCE;
    }
}
