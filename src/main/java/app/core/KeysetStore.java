/*
 * Collects settings in untyped slots and turns them into one of several products, with each build
 * method giving the same slots its own meaning. For keysets, initialize fills context and storage,
 * which readOrCreateKeyset reads the keyset from and writes a new one through. openKeyset loads
 * the master key first when a key name is set, then reads or creates the keyset. buildImageLoader
 * fills missing slots with defaults, and buildEvent demands five slots. fillBundle and sendAsync
 * decorate and send a messaging request. Callers must fill the slots with the types each method
 * casts to.
 */
package app.core;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import messaging.ClientInfo;

import keysetproto.EncryptedKeyset;
import keysetproto.KeyMessage;
import keysetproto.KeyStatus;
import com.google.crypto.tink.proto.KeyTemplate;
import keysetproto.KeysetBuilder;
import keysetproto.KeysetInfo;
import keysetproto.KeysetMessage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.CheckBox;

import com.google.android.gms.internal.measurement.O1;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.v_2;

import imaging.ImageDefaults;
import imaging.ImageEngine;
import imaging.ImageLoader;
import imaging.ImageUtils;
import imaging.RequestCache;
import imaging.ThreadExecutor;
import imaging.ThreadFactoryImpl;

import appinit.AppContext;
import app.textfield.MultiCallback;
import common.ClientMetadata;
import common.LoggerTag;
import continuations.RpcCallback;
import crypto.MasterKeyCipher;
import encoding.HexCodec;
import fields.FieldWrapper;
import enums.HeartbeatCodes;
import heartbeat.HeartbeatPrefs;
import heartbeat.HeartbeatRecorder;
import heartbeat.HeartbeatSource;
import inject.LazySupplier;
import installations.InstallationsClient;
import keysetutil.KeysetHandles;
import keystore.AndroidKeystore;
import platform.KeysetHolder;
import platform.UserAgentSource;
import rpc.ClientHelper;
import rpc.MessengerClient;
import rpc.RequestMessage;
import rpc.RequestQueue;
import rpc.ResultMapper;
import app.util.BundleUtils;
import tasks.PendingTask;
import taskutil.TaskSettings;
import taskwait.TaskAwaiter;
import transformations.Transformations;
import transport.EventPayload;
import transport.EventRecord;
import util.TextFormatting;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Builder-style holder whose untyped slots are filled and read by several build methods:
 * keyset storage, image loader setup, transport events and messaging requests.
 */
public final class KeysetStore {
    /**
     * Keysets: executor holds the key name, secondary the master key cipher, fallback the key
     * template holder and autoMetadata the result. Images: storage is the downloader, secondary
     * the cache, executor the thread pool, fallback the transformer and autoMetadata a
     * Bitmap.Config. Events: the six slots are the EventRecord fields in order. Messaging: context
     * is the app, storage the client metadata, executor the messenger client, secondary and
     * fallback lazy suppliers, and autoMetadata the installations client.
     */
    public Object context;
    public Object storage;
    public Object executor;
    public Object secondary;
    public Object fallback;
    public Object autoMetadata;

    /**
     * View slots of the screens that use this holder as their view binding (sign-in, airtime,
     * move money, change PIN and change e-mail). Each screen fills the slots its code reads, some
     * views under two names.
     */
    public Object root;
    public Object container;
    public Object progress;
    public Object progressBar;
    public Object mobileInput;
    public Object userPhoneInput;
    public Object pinInput;
    public Object amount;
    public Object button;
    public Object toggle;
    public Object numberCheck;
    public CheckBox sameNumberCheckBox;
    public Object mobileNumber;
    public FieldWrapper numberField;
    public Object scrollView;
    public Object amountInput;
    public Object providerInput;
    public Object phoneInput;
    public Object progressLayout;
    public Object firstInput;
    public Object secondInput;
    public Object currentPinInput;
    public Object newPinInput;
    public Object confirmPinInput;
    public Object newEmailInput;
    public Object confirmEmailInput;

    public KeysetStore()
    {
        this.context = null;
        this.storage = null;
        this.executor = null;
        this.secondary = null;
        this.fallback = null;
    }

    /**
     * Keeps the application context instead of the given one, so the holder does not hold on to a
     * shorter-lived context such as an activity.
     */
    public KeysetStore(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        this.context = context.getApplicationContext();
    }

    public KeysetStore(int unused) {}

    /**
     * Sets the context and preference names used to read and write the keyset.
     */
    public void initialize(
            final Context context,
            final String keysetName,
            final String prefFileName) {
        if (context == null) {
            throw new IllegalArgumentException("need an Android context");
        }
        // Overwrites the context slot, including an application context stored by a constructor.
        // Both slots are built from the same three values and differ only in the last argument.
        this.context = new O1(context, keysetName, prefFileName, 20);
        this.storage = new O1(context, keysetName, prefFileName, 21);
    }

    /**
     * Adds an entry to the auto metadata map, which must have been set before.
     */
    public void putMetadata(String key, String value) {
        // autoMetadata must already hold a Map that accepts puts; a duplicate key replaces the
        // earlier value.
        Map metadata = (Map) this.autoMetadata;
        if (metadata == null) throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        metadata.put(key, value);
    }

    /**
     * Loads the master key if a key name is set, then reads or creates the keyset.
     */
    public synchronized CallbackHolder openKeyset() throws IOException, GeneralSecurityException
    {
        // The master key must come first, because readOrCreateKeyset chooses encrypted or plain
        // storage by whether secondary is null. loadMasterKey may itself return null, which leads
        // to plain storage.
        if (this.executor != null) {
            this.secondary = loadMasterKey();
        }
        // autoMetadata ends up holding the keyset holder, replacing any metadata map put there.
        this.autoMetadata = readOrCreateKeyset();
        CallbackHolder manager = new CallbackHolder(2);
        manager.target = (KeysetHolder) this.autoMetadata;
        return manager;
    }

    /**
     * Fills each empty slot with a default and then builds the loader; slots already set are used
     * as given. secondary is passed to the engine, the RequestCache and the loader's listener
     * argument. autoMetadata may stay null, which gives a null Bitmap.Config.
     */
    public ImageLoader buildImageLoader() {
        LoggerTag cache = (LoggerTag) this.storage;
        Context context = (Context) this.context;
        if (cache == null) {
            StringBuilder sb = ImageUtils.keyBuilder;
            // The disk cache lives in a fixed subdirectory of the app cache directory and is
            // created on first use.
            File cacheDir = context.getApplicationContext().getCacheDir();
            File finalDir = new File(cacheDir, "picasso-cache");
            if (!finalDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                finalDir.mkdirs();
            }
            // Starts from the 5 MB floor, then aims for 2% of the volume's total size; if StatFs
            // rejects the path, the floor stays. Example: a 32 GB volume gives about 655 MB,
            // clamped to 50 MB, and a 200 MB volume gives 4 MB, raised to 5 MB.
            long size = 5242880L;
            try {
                StatFs fs = new StatFs(finalDir.getAbsolutePath());
                size = (fs.getBlockCountLong() * fs.getBlockSizeLong()) / 50L;
            } catch (IllegalArgumentException e) {
            }
            // Between 5 MB and 50 MB.
            long maxSize = Math.max(Math.min(size, 52428800L), 5242880L);

            OkHttpClient.Builder ob = new OkHttpClient.Builder();
            ob.cache(new Cache(finalDir, maxSize));
            OkHttpClient client = ob.build();
            this.storage = new LoggerTag(2, client);

        }
        if (this.secondary == null) {
            this.secondary = new LoggerTag(context, 1);
        }
        if (this.executor == null) {
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            // A PriorityBlockingQueue orders waiting tasks by their natural order, so queued
            // runnables must be comparable.
            PriorityBlockingQueue<Runnable> priorityBlockingQueue = new PriorityBlockingQueue<>();
            ThreadFactoryImpl threadFactoryImpl = new ThreadFactoryImpl();
            this.executor = new ThreadExecutor(3, 3, 0L, timeUnit, priorityBlockingQueue, threadFactoryImpl);
        }
        if (this.fallback == null) {
            this.fallback = ImageDefaults.identity;
        }
        LoggerTag statsSnapshot = (LoggerTag) this.secondary;
        RequestCache cacheSummary = new RequestCache(statsSnapshot);
        ThreadExecutor service = (ThreadExecutor) this.executor;
        Transformations handler = ImageLoader.handler;
        LoggerTag downloader = (LoggerTag) this.storage;
        LoggerTag cache3 = (LoggerTag) this.secondary;
        ImageEngine impl = new ImageEngine(context, service, handler, downloader, cache3, cacheSummary);
        LoggerTag listener = (LoggerTag) this.secondary;
        ImageDefaults requestTransformer = (ImageDefaults) this.fallback;
        Bitmap.Config bitmapConfig = (Bitmap.Config) this.autoMetadata;
        return new ImageLoader(context, impl, listener, requestTransformer, cacheSummary, bitmapConfig);
    }

    public EventRecord buildEvent() {
        // Appends a space-led name for each null slot among the five checked; storage is passed
        // unchecked and may be null. Example: with context and executor null and the rest set, the
        // message reads "Missing required properties: transportName encodedPayload". Only when
        // nothing was appended are the slots cast to their EventRecord types.
        String str = "";
        if (this.context == null) {
            str = " transportName";
        }
        if (this.executor == null) {
            str = str.concat(" encodedPayload");
        }
        if (this.secondary == null) {
            str = TextFormatting.concat(str, " eventMillis");
        }
        if (this.fallback == null) {
            str = TextFormatting.concat(str, " uptimeMillis");
        }
        if (this.autoMetadata == null) {
            str = TextFormatting.concat(str, " autoMetadata");
        }
        if (str.isEmpty()) {
            return new EventRecord((String) this.context, (Integer) this.storage, (EventPayload) this.executor, (Long) this.secondary, (Long) this.fallback, (Map) this.autoMetadata);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Returns the continuation that continueWith creates, not the original task; the MultiCallback
     * receives this store.
     */
    public PendingTask attachTimeout(PendingTask task) {
        return task.continueWith(new TaskSettings(), new MultiCallback(22, this));
    }

    /**
     * Tries three sources in order. First the encrypted keyset when secondary holds a master key,
     * then the plain keyset, then a newly generated one, but only if a read hit
     * FileNotFoundException. A decryption or parse failure is logged and falls through to the
     * plain read, and an empty plain keyset throws. Generation needs fallback to be a KeysetHolder
     * whose payload is a KeyTemplate, and the new keyset is written through storage before it is
     * returned.
     */
    public KeysetHolder readOrCreateKeyset() throws IOException, GeneralSecurityException {
        try {
            MasterKeyCipher masterKey = (MasterKeyCipher) this.secondary;
            if (masterKey != null) {
                // Try reading and decrypting the keyset.
                try {
                    KeysetMessage keyset =
                            (KeysetMessage) KeysetHolder.readEncrypted((O1) this.context, masterKey).payload;
                    v_2 builder = (v_2) keyset.f(5);
                    builder.c();
                    v_2.d(builder.j, keyset);
                    return new KeysetHolder(16, (KeysetBuilder) builder);
                } catch (InvalidProtocolBufferException | GeneralSecurityException e) {
                    Log.w("q", "cannot decrypt keyset: ", e);
                }
            }
            // Else, try just reading the keyset.
            KeysetMessage keyset = KeysetMessage.parseFrom(((O1) this.context).E(),
                    com.google.crypto.tink.shaded.protobuf.p_2.a());
            if (keyset.getKeyCount() <= 0) {
                throw new GeneralSecurityException("empty keyset");
            }
            v_2 builder = (v_2) keyset.f(5);
            builder.c();
            v_2.d(builder.j, keyset);
            return new KeysetHolder(16, (KeysetBuilder) builder);
        } catch (FileNotFoundException notFound) {
            Log.w("q", "keyset not found, will generate a new one", notFound);
            if (this.fallback == null) {
                throw new GeneralSecurityException("cannot read or generate keyset");
            }
            // Generate a new keyset.
            v_2 keysetBuilder = KeysetMessage.newBuilder();
            // The builder starts empty, so after one key is added the keyset holds exactly that
            // key, and the first key id read below is its id.
            KeysetHolder first = new KeysetHolder(16, keysetBuilder);
            KeysetHolder template = (KeysetHolder) this.fallback;
            synchronized (first) {
                KeyTemplate keyTemplate = (KeyTemplate) template.payload;
                synchronized (first) {
                    KeyMessage newKey = first.newKey(keyTemplate);
                    keysetBuilder.c();
                    KeysetMessage.addKey((KeysetMessage) keysetBuilder.j, newKey);
                }
            }
            int primaryKeyId =
                    KeysetHandles.getKeysetInfo((KeysetMessage) first.snapshot().payload).getFirstKeyInfo().getKeyId();
            // Make the generated key the primary one.
            synchronized (first) {
                // For a newly generated keyset the match is at index 0. A key that is missing or
                // not ENABLED throws, rather than leaving a keyset without a valid primary.
                int i = 0;
                while (true) {
                    KeysetMessage current = (KeysetMessage) ((KeysetBuilder) first.payload).j;
                    if (i >= current.getKeyCount()) {
                        throw new GeneralSecurityException("key not found: " + primaryKeyId);
                    }
                    KeyMessage key = current.getKey(i);
                    if (key.getKeyId() == primaryKeyId) {
                        if (!key.getStatus().equals(KeyStatus.ENABLED)) {
                            throw new GeneralSecurityException(
                                    "cannot set key as primary because it's not enabled: " + primaryKeyId);
                        }
                        v_2 primaryBuilder = (KeysetBuilder) first.payload;
                        primaryBuilder.c();
                        KeysetMessage.setPrimaryKeyId((KeysetMessage) primaryBuilder.j, primaryKeyId);
                        break;
                    }
                    i++;
                }
            }

            // With a master key, the keyset is encrypted with empty associated data and decrypted
            // again before storing. A cipher that cannot round-trip the keyset therefore fails
            // here. The stored value is the hex text of an EncryptedKeyset that carries the
            // ciphertext and the keyset's info.
            if (this.secondary != null) {
                KeysetHolder handle = first.snapshot();
                O1 writer = (O1) this.storage;
                MasterKeyCipher masterKey = (MasterKeyCipher) this.secondary;
                KeysetMessage keyset = (KeysetMessage) handle.payload;
                byte[] encrypted = masterKey.encrypt(keyset.c(), new byte[0]);
                try {
                    if (!KeysetMessage.parseFrom(masterKey.decrypt(encrypted, new byte[0]),
                            com.google.crypto.tink.shaded.protobuf.p_2.a()).equals(keyset)) {
                        throw new GeneralSecurityException("cannot encrypt keyset");
                    }
                } catch (InvalidProtocolBufferException invalid) {
                    throw new GeneralSecurityException("invalid keyset, corrupted key material");
                }
                v_2 encryptedBuilder = EncryptedKeyset.newBuilder();
                com.google.crypto.tink.shaded.protobuf.h encryptedBytes =
                        com.google.crypto.tink.shaded.protobuf.i_2.e(encrypted, 0, encrypted.length);
                encryptedBuilder.c();
                EncryptedKeyset.setEncryptedKeyset((EncryptedKeyset) encryptedBuilder.j, encryptedBytes);
                KeysetInfo info = KeysetHandles.getKeysetInfo(keyset);
                encryptedBuilder.c();
                EncryptedKeyset.setKeysetInfo((EncryptedKeyset) encryptedBuilder.j, info);
                com.google.crypto.tink.shaded.protobuf.a_2 message = (EncryptedKeyset) encryptedBuilder.a();
                String hex = HexCodec.encode(message.c());
                // commit writes synchronously and returns false on failure; that becomes an
                // IOException, so no unsaved keyset is returned.
                if (!((SharedPreferences.Editor) writer.b).putString((String) writer.c, hex).commit()) {
                    throw new IOException("Failed to write to SharedPreferences");
                }
            } else {
                // Without a master key, the keyset is stored as plain hex, which the plain read
                // path above can parse.
                KeysetHolder handle = first.snapshot();
                O1 writer = (O1) this.storage;
                com.google.crypto.tink.shaded.protobuf.a_2 keyset = (KeysetMessage) handle.payload;
                String hex = HexCodec.encode(keyset.c());
                if (!((SharedPreferences.Editor) writer.b).putString((String) writer.c, hex).commit()) {
                    throw new IOException("Failed to write to SharedPreferences");
                }
            }
            return first;
        }
    }

    /**
     * Returns the cipher for the key named by executor, or null so that storage stays unencrypted.
     * An existing key that cannot be used raises KeyStoreException. A key that fails to generate,
     * or one just generated that is unusable, only disables encryption.
     */
    public MasterKeyCipher loadMasterKey() throws GeneralSecurityException {
        // If the keyset is encrypted in Android Keystore, the master key already exists.
        AndroidKeystore out = new AndroidKeystore();
        boolean masterKeyExists = out.hasKey((String) this.executor);

        if (!masterKeyExists) {
            // Try generating the Android Keystore master key.
            try {
                AndroidKeystore.generateKey((String) this.executor);
            } catch (GeneralSecurityException | ProviderException ex) {
                Log.w("q", "cannot use Android Keystore, it'll be disabled", ex);
                return null;
            }
        }
        try {
            return out.getAead((String) this.executor);
        } catch (GeneralSecurityException | ProviderException ex) {
            if (masterKeyExists) {
                throw new KeyStoreException(
                        BundleUtils.concat("the master key ", (String) this.executor, " exists but is unusable"),
                        ex);
            }
            Log.w("q", "cannot use Android Keystore, it'll be disabled", ex);
            return null;
        }
    }

    /**
     * Fills the {@code extras} bundle with default parameters.
     */
    public void fillBundle(String token, String action, Bundle extras)
            throws InterruptedException, ExecutionException {
        // token goes under both sender and subtype, and action under scope. The other entries come
        // from the slots, so context must hold an AppContext, storage a ClientMetadata and
        // autoMetadata an InstallationsClient.
        extras.putString("scope", action);
        extras.putString("sender", token);
        extras.putString("subtype", token);
        AppContext firebaseApp = (AppContext) this.context;
        firebaseApp.ensureActive();
        extras.putString("gmp_app_id", firebaseApp.options.applicationId);
        ClientMetadata metadata = (ClientMetadata) this.storage;
        int gmsVersion;
        synchronized (metadata) {
            // A version code of 0 means not read yet. If the package lookup returns null, it stays
            // 0, "0" is sent, and the next call tries again. The metadata lock keeps concurrent
            // callers from racing the lazy fill.
            if (metadata.gmsVersionCode == 0) {
                PackageInfo info = metadata.getPackageInfo("com.google.android.gms");
                if (info != null) {
                    metadata.gmsVersionCode = info.versionCode;
                }
            }
            gmsVersion = metadata.gmsVersionCode;
        }
        extras.putString("gmsv", Integer.toString(gmsVersion));
        extras.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        extras.putString("app_ver", ((ClientMetadata) this.storage).getAppVersionCode());
        ClientMetadata metadata2 = (ClientMetadata) this.storage;
        String appVersionName;
        synchronized (metadata2) {
            if (metadata2.appVersionName == null) {
                metadata2.loadAppVersionInfo();
            }
            appVersionName = metadata2.appVersionName;
        }
        extras.putString("app_ver_name", appVersionName);
        AppContext namedApp = (AppContext) this.context;
        namedApp.ensureActive();
        String appName = namedApp.name;
        String nameHash = "[HASH-ERROR]";
        try {
            // Hashes the app name's bytes in the platform default charset; if SHA-1 is
            // unavailable, the placeholder already in nameHash is sent.
            nameHash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(appName.getBytes()), 11);
        } catch (NoSuchAlgorithmException e) {
        }
        extras.putString("firebase-app-name-hash", nameHash);

        // A failed or empty auth token is only logged and its entry left out. A failure while
        // awaiting the installation id below propagates to the caller.
        try {
            String authToken = TaskAwaiter.await(((InstallationsClient) this.autoMetadata).getToken()).token;
            if (!TextUtils.isEmpty(authToken)) {
                extras.putString("Goog-Firebase-Installations-Auth", authToken);
            } else {
                Log.w("FirebaseMessaging", "FIS auth token is empty");
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e);
        }
        String externalId = TaskAwaiter.await(((InstallationsClient) this.autoMetadata).getId());
        extras.putString("appid", externalId);
        extras.putString("cliv", "fcm-24.1.0");

        int heartbeatLevel;
        HeartbeatSource heartbeatSource = (HeartbeatSource) ((LazySupplier) this.fallback).get();
        UserAgentSource userAgentSource = (UserAgentSource) ((LazySupplier) this.secondary).get();
        // Heartbeat entries are added only when both lazy suppliers yield non-null values and
        // shouldRecord allows a record now. In that case the date is saved and old dates cleaned
        // up under the prefs lock, and level 3 is sent; level 1 adds nothing.
        if (heartbeatSource != null && userAgentSource != null) {
            HeartbeatRecorder recorder = (HeartbeatRecorder) heartbeatSource;
            synchronized (recorder) {
                long currentTimeMillis = System.currentTimeMillis();
                HeartbeatPrefs read = recorder.storageProvider.get();
                boolean acquire;
                synchronized (read) {
                    acquire = read.shouldRecord(currentTimeMillis);
                }
                if (acquire) {
                    synchronized (read) {
                        String dateString = read.formatDate(System.currentTimeMillis());
                        read.preferences.edit().putString("last-used-date", dateString).commit();
                        read.cleanUpDates(dateString);
                    }
                    heartbeatLevel = 3;
                } else {
                    heartbeatLevel = 1;
                }
            }
            if (heartbeatLevel != 1) {
                extras.putString("Firebase-Client-Log-Type", Integer.toString(HeartbeatCodes.code(heartbeatLevel)));
                extras.putString("Firebase-Client", userAgentSource.getUserAgent());
            }
        }
    }

    /**
     * Turns a fillBundle failure into a failed task instead of throwing. The client's version code
     * then picks the route: below 12000000, a direct send with an RpcCallback continuation, which
     * fails with MISSING_INSTANCEID_SERVICE when the service type is 0. Otherwise, the request is
     * queued on the shared RequestQueue.
     */
    public PendingTask sendAsync(String to, String action, Bundle data) {
        try {
            fillBundle(to, action, data);
        } catch (InterruptedException | ExecutionException e) {
            PendingTask fail = new PendingTask();
            fail.setException(e);
            return fail;
        }
        MessengerClient client = (MessengerClient) this.executor;
        ClientInfo info = client.info;
        int versionCode = info.getVersionCode();
        ClientHelper helper = ClientHelper.instance;
        PendingTask result;
        if (versionCode < 12000000) {
            if (info.getServiceType() != 0) {
                result = client.send(data).continueWithTask(helper, new RpcCallback(client, 19, data));
            } else {
                IOException missing = new IOException("MISSING_INSTANCEID_SERVICE");
                result = new PendingTask();
                result.setException(missing);
            }
        } else {
            RequestQueue instance = RequestQueue.getInstance(client.context);
            int i;
            // The id is read and incremented under the queue's lock, so two concurrent calls get
            // distinct ids, for example n and n + 1.
            synchronized (instance) {
                i = instance.nextRequestId++;
            }
            result = instance.enqueue(new RequestMessage(i, 1, data, 1)).continueWith(helper, ResultMapper.instance);
        }
        return result;
    }

}
