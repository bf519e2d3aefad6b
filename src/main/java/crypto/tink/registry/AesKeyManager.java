/*
 * Adapts key fields into AEAD primitives for the registry: it reports AeadPrimitive as both its
 * primitive class and its key class, and wraps each FieldWrapper it is given in a new WrappedAead.
 */
package crypto.tink.registry;

import java.util.logging.Logger;

import keys.FieldWrapper;

import primitives.AeadPrimitive;
import primitives.PrimitiveWrapper;

public final class AesKeyManager implements PrimitiveWrapper {
    public static final Logger logger = Logger.getLogger(AesKeyManager.class.getName());

    @Override // PrimitiveWrapper
    public final Class getPrimitiveClass() {
        return AeadPrimitive.class;
    }

    @Override // PrimitiveWrapper
    public final Object createPrimitive(FieldWrapper keyField) {
        // Each call builds a fresh WrappedAead, so no primitive is shared between calls.
        return new WrappedAead(keyField);
    }

    @Override // PrimitiveWrapper
    public final Class getKeyClass() {
        return AeadPrimitive.class;
    }
}
