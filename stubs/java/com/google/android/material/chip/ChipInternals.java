package com.google.android.material.chip;

import android.widget.CompoundButton;

import com.google.android.material.internal.MaterialCheckable;

import java.lang.reflect.Field;

/**
 * Stand-in for Chip's internal checked-change listener (private in Material 1.6.0), which the
 * chip's own checked-change forwarding, merged into app.shopping.ToggleCheckedListener (default
 * kind), calls: the listener as a CompoundButton listener, or null when none is set.
 */
public final class ChipInternals {
    private ChipInternals() {
    }

    @SuppressWarnings("unchecked")
    public static CompoundButton.OnCheckedChangeListener internalListener(Chip chip) {
        MaterialCheckable.OnCheckedChangeListener<Chip> listener;
        try {
            Field field = Chip.class.getDeclaredField("onCheckedChangeListenerInternal");
            field.setAccessible(true);
            listener = (MaterialCheckable.OnCheckedChangeListener<Chip>) field.get(chip);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (listener == null) {
            return null;
        }
        return (button, checked) -> listener.onCheckedChanged(chip, checked);
    }
}
