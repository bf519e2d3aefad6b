package crypto.tink.registry;

import config.BaseConfig;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import primitives.AeadPrimitive;
import primitives.KeyRegistry;

import proto.ConfigProto;

/**
 * Registers the AEAD key managers and the AEAD wrapper with KeyRegistry when the class is first
 * initialised. The static block builds one KeyTypeFactory for each AEAD key type, in the order 0,
 * 3, 4, 2, 6, 7, 5, 8, each keyed by AeadPrimitive in its own map, and then calls registerAll.
 * registerAll registers the base configuration, then the typed key managers, then AesKeyManager as
 * the wrapper. The class is abstract and has only static members, so loading it is how the
 * registration is triggered.
 */
public abstract class KeyManagerRegistration {
    static {
        HashMap hashMap = new HashMap();
        // The loop body runs once, for key type 0; each later block repeats the same steps for one
        // more type in a fresh map.
        for (int i = 0; i < 1; i++) {
            // Key type 0 is the composite branch of KeyTypeFactory.createKey, which pairs a cipher
            // with a MAC.
            KeyTypeFactory keyTypeFactory = new KeyTypeFactory(AeadPrimitive.class, 0);
            Class cls = keyTypeFactory.primitiveClass;
            if (hashMap.containsKey(cls)) {
                throw new IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive " + cls.getCanonicalName());
            }
            hashMap.put(cls, keyTypeFactory);
        }
        Class cls2 = AeadPrimitive.class;
        Collections.unmodifiableMap(hashMap);
        HashMap hashMap2 = new HashMap();
        // The remaining numbers select createKey branches: 3 is GCM, 4 GCM-SIV, 2 EAX, 6 remote
        // key, 7 envelope, 5 stream and 8 extended stream.
        KeyTypeFactory keyTypeFactory2 = new KeyTypeFactory(AeadPrimitive.class, 3);
        Class cls3 = keyTypeFactory2.primitiveClass;
        if (hashMap2.containsKey(cls3)) {
            throw new IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive " + cls3.getCanonicalName());
        }
        hashMap2.put(cls3, keyTypeFactory2);
        Class cls4 = AeadPrimitive.class;
        Collections.unmodifiableMap(hashMap2);
        HashMap hashMap3 = new HashMap();
        KeyTypeFactory keyTypeFactory3 = new KeyTypeFactory(AeadPrimitive.class, 4);
        Class cls5 = keyTypeFactory3.primitiveClass;
        if (hashMap3.containsKey(cls5)) {
            throw new IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive " + cls5.getCanonicalName());
        }
        hashMap3.put(cls5, keyTypeFactory3);
        Class cls6 = AeadPrimitive.class;
        Collections.unmodifiableMap(hashMap3);
        HashMap hashMap4 = new HashMap();
        KeyTypeFactory keyTypeFactory4 = new KeyTypeFactory(AeadPrimitive.class, 2);
        Class cls7 = keyTypeFactory4.primitiveClass;
        if (hashMap4.containsKey(cls7)) {
            throw new IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive " + cls7.getCanonicalName());
        }
        hashMap4.put(cls7, keyTypeFactory4);
        Class cls8 = AeadPrimitive.class;
        Collections.unmodifiableMap(hashMap4);
        HashMap hashMap5 = new HashMap();
        KeyTypeFactory keyTypeFactory5 = new KeyTypeFactory(AeadPrimitive.class, 6);
        Class cls9 = keyTypeFactory5.primitiveClass;
        if (hashMap5.containsKey(cls9)) {
            throw new IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive " + cls9.getCanonicalName());
        }
        hashMap5.put(cls9, keyTypeFactory5);
        Class cls10 = AeadPrimitive.class;
        Collections.unmodifiableMap(hashMap5);
        HashMap hashMap6 = new HashMap();
        KeyTypeFactory keyTypeFactory6 = new KeyTypeFactory(AeadPrimitive.class, 7);
        Class cls11 = keyTypeFactory6.primitiveClass;
        if (hashMap6.containsKey(cls11)) {
            throw new IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive " + cls11.getCanonicalName());
        }
        hashMap6.put(cls11, keyTypeFactory6);
        Class cls12 = AeadPrimitive.class;
        Collections.unmodifiableMap(hashMap6);
        HashMap hashMap7 = new HashMap();
        KeyTypeFactory keyTypeFactory7 = new KeyTypeFactory(AeadPrimitive.class, 5);
        Class cls13 = keyTypeFactory7.primitiveClass;
        if (hashMap7.containsKey(cls13)) {
            throw new IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive " + cls13.getCanonicalName());
        }
        hashMap7.put(cls13, keyTypeFactory7);
        Class cls14 = AeadPrimitive.class;
        Collections.unmodifiableMap(hashMap7);
        HashMap hashMap8 = new HashMap();
        KeyTypeFactory keyTypeFactory8 = new KeyTypeFactory(AeadPrimitive.class, 8);
        Class cls15 = keyTypeFactory8.primitiveClass;
        if (hashMap8.containsKey(cls15)) {
            throw new IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive " + cls15.getCanonicalName());
        }
        hashMap8.put(cls15, keyTypeFactory8);
        Class cls16 = AeadPrimitive.class;
        Collections.unmodifiableMap(hashMap8);
        int i2 = ConfigProto.CONFIG_NAME_FIELD_NUMBER;
        try {
            // Because registerAll runs inside the initialiser, loading the class performs the
            // registration; a GeneralSecurityException becomes ExceptionInInitializerError, and
            // the JVM then reports NoClassDefFoundError on any later use of the class.
            registerAll();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Registers in a fixed sequence: the base configuration first, then the key managers, each
     * passed true as the second argument, and then the wrapper that turns key fields into AEAD
     * primitives.
     */
    public static void registerAll() throws GeneralSecurityException {
        BaseConfig.register();
        KeyRegistry.registerKeyManager(new TypedKeyManager(0), true);
        KeyRegistry.registerKeyManager(new TypedKeyManager(2), true);
        KeyRegistry.registerKeyManager(new TypedKeyManager(3), true);
        // Only registered when the platform provides AES-GCM-SIV
        boolean gcmSivAvailable = true;
        try {
            // Requesting a Cipher only probes the installed providers and the object is discarded;
            // either exception means no provider offers this transformation.
            Cipher.getInstance("AES/GCM-SIV/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            gcmSivAvailable = false;
        }
        if (gcmSivAvailable) {
            KeyRegistry.registerKeyManager(new TypedKeyManager(4), true);
        }
        // A failed probe does not stop registration; the remaining managers and the wrapper are
        // still registered.
        KeyRegistry.registerKeyManager(new TypedKeyManager(5), true);
        KeyRegistry.registerKeyManager(new TypedKeyManager(6), true);
        KeyRegistry.registerKeyManager(new TypedKeyManager(7), true);
        KeyRegistry.registerKeyManager(new TypedKeyManager(8), true);
        // The wrapper is registered after all the key managers, and its getPrimitiveClass ties it
        // to AeadPrimitive.
        KeyRegistry.registerWrapper(new AesKeyManager());
    }
}
